/*
 * Manages CMS site records. It builds each site's front-end JSON from its display fields and the
 * navigation tree supplied by SitchannelService, and caches that JSON as a file named after the
 * site's otherid under the configured front path, reading the file back while it is present. Site
 * lists and trees depend on the user: system users see every site, and others see their visible
 * departments' sites plus those sites' direct children. Deleting a site removes its dependent rows
 * before the site row in one transaction. clearCacheSite evicts entries from the cmsSitCache
 * region.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DepartmentService;
import cn.priroto.xiaoyao.cms.dataDao.SitMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SitelinkService;
import cn.priroto.xiaoyao.cms.service.SitelinkcateService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.FileSystem;
import cn.priroto.xiaoyao.cms.vo.SitchannelVo;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *   cms站点service 接口实现类
 *
 */
@Service
public class SitServiceImpl extends BaseServiceImpl<SitMybatisDao, Sit> implements SitService {
    private final static Logger log = LoggerFactory.getLogger(SitServiceImpl.class);

    @Autowired
    private SitMybatisDao sitmybatisdao;

    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private ICacheManager iCacheManager;
    @Autowired
    private SiteinfoService siteinfoService;
    @Autowired
    private SitchannelService sitchannelService;
    @Autowired
    private SitelinkcateService sitelinkcateService;
    @Autowired
    private SitelinkService sitelinkService;

    /**
     * 生成站点的 json 数据
     *
     * @param servletContext
     * @param sit
     */
    @Override
    public void createSiteJson(Sit sit, ServletContext servletContext) {
        // The JSON is rebuilt from the database on every call and overwrites <otherid>.json in the
        // site's directory, the same file showSiteJson reads.
        JSONObject sitObject = getSiteJson(sit);
        String sitepath = CmsSystemUtil.getCmsSitePath(xiaoyaoConfig.getWeb().getFrontPath(), sit);
        FileSystem.createFile(sitObject.toString(), sitepath, sit.getOtherid() + ".json");
    }

    /**
     * Only the listed display fields are copied. sitchannel holds the top-level navigation
     * channels with their valid descendants as nested VOs. sit.getId() must be non-null because it
     * is turned into the site id string.
     */
    private JSONObject getSiteJson(Sit sit) {
        JSONObject sitObject = new JSONObject();
        sitObject.put("sitname", sit.getSname());
        sitObject.put("sitlogo", sit.getLogo());
        sitObject.put("sitpageurl", sit.getPageurl());
        sitObject.put("copyright", sit.getCopyright());
        sitObject.put("recordnumber", sit.getRecordnumber());
        sitObject.put("hottel", sit.getHottel());
        sitObject.put("qqcode", sit.getQqcode());
        //获取站点的导航菜单
        List<SitchannelVo> listchannel = sitchannelService.selectChannelAndChildBySitid(sit.getId().toString());
        sitObject.put("sitchannel", listchannel);
        return sitObject;
    }

    @Override
    public JSONObject showSiteJson(Sit sit, ServletContext servletContext) {
        String sitepath = CmsSystemUtil.getCmsSitePath(xiaoyaoConfig.getWeb().getFrontPath(), sit);

        // The file acts as a cache: any non-blank content is parsed as it stands, so database
        // changes appear only after createSiteJson rewrites it.
        String sitjson = FileSystem.readFile(sitepath + File.separator + sit.getOtherid() + ".json");
        JSONObject object = null;
        if (StringUtils.isNotBlank(sitjson)) {
            object = JSONObject.parseObject(sitjson);
        } else {
            // A missing or blank file means the JSON is built from the database and written out,
            // so the next call reads it from the file.
            object = getSiteJson(sit);
            FileSystem.createFile(object.toString(), sitepath, sit.getOtherid() + ".json");
        }
        return object;
    }

    @Override
    public Sit listSitByOtherid(String otherid) {
        // Returns the first site whose OTHERID matches, or null. With no ordering applied, which
        // match comes first depends on the database when several rows match.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("OTHERID", otherid);
        List<Sit> list = sitmybatisdao.selectList(queryWrapper);
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    @Transactional
    public int deleteSitById(String sitid) {
        // 删除所有子数据/而后再删除自己
        QueryWrapper queryWrapper = new QueryWrapper();
        // Articles, link categories and links name the site in SITEID, channels in SITID.
        queryWrapper.eq("SITEID", sitid);
        // Dependent rows go first so none is left pointing at a deleted site. Under
        // @Transactional, a runtime exception in any step rolls back every removal.
        siteinfoService.remove(queryWrapper);
        sitelinkcateService.remove(queryWrapper);
        sitelinkService.remove(queryWrapper);
        sitchannelService.remove(new QueryWrapper<Sitchannel>().eq("SITID", sitid));
        // Returns the number of site rows deleted, which is 0 when the id matched none.
        return sitmybatisdao.deleteById(sitid);
    }

    @Override
    public int haveSourcepath(String sourcepath, String sitid) {
        // Counts other sites already using this sourcepath. For example, editing site 5 while site
        // 8 uses the same path returns 1. A blank path returns 0 without a query, and a non-blank
        // sitid leaves the edited site out of the count.
        int isok = 0;
        if (StringUtils.isNoneBlank(sourcepath)) {
            QueryWrapper searchQuery = new QueryWrapper();
            searchQuery.eq("sourcepath".toUpperCase(), sourcepath);
            if (StringUtils.isNotBlank(sitid)) {
                searchQuery.ne("ID", sitid);
            }
            List<Sit> list = sitmybatisdao.selectList(searchQuery);
            if (null != list && list.size() > 0) {
                isok = list.size();
            }
        }
        return isok;
    }


    /**
     * 获取树
     *
     * @param user
     * @return
     */
    @Override
    public JSONArray treeSit(User user) {
        user.getRolesShowleave();
        List<Sit> listsit = null;
        // The configured system-login names are comma separated. A matching user gets every site,
        // and anyone else gets only the department-scoped list.
        if (user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            // 查询所有
            listsit = sitmybatisdao.selectList(null);
        } else {
            //部门查询
            listsit = listSitByDeptidFromUser(user);
        }
        JSONArray array = new JSONArray();
        for (Sit sit : listsit) {
            JSONObject obj = new JSONObject();
            // Sites whose otherid is "0" or equals the user's department id become roots with pId
            // "-1", and the rest attach to their parentid. otherid must be non-null here.
            if (sit.getOtherid().equals("0") || sit.getOtherid().equals(user.getDepartmentId())) {
                obj.put("name", sit.getSname());
                obj.put("id", sit.getOtherid());
                obj.put("pId", "-1");
                array.add(obj);
            } else {
                obj.put("name", sit.getSname());
                obj.put("id", sit.getOtherid());
                obj.put("pId", sit.getParentid());
                array.add(obj);
            }
        }
        return array;
    }

    @Override
    public List<Sit> listSit(User user) {
        List<Sit> listsit = null;
        if (user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            // 查询所有
            listsit = sitmybatisdao.selectList(null);
        } else {
            //部门查询
            listsit = listSitByDeptidFromUser(user);
        }
        return listsit;
    }

    /**
     * 根据查看的部门层级权限来获取内容权限
     *
     * @param user
     * @return
     */
    private List<Sit> listSitByDeptidFromUser(User user) {
        // The department lookup takes the common User VO, so the admin User's properties are
        // copied into a new instance of that type.
        cn.priroto.xiaoyao.common.base.vo.User userVo = (cn.priroto.xiaoyao.common.base.vo.User) BeanUtil.copyProperties(user, cn.priroto.xiaoyao.common.base.vo.User.class);

        // 1、获取部门信息
        List<Department> lisdept = departmentService.listDepartByUser(userVo, false);
        // No visible department means no sites, so an empty list is returned without querying.
        if (lisdept.isEmpty()) {
            return new ArrayList<>(10);
        }
        // Keys are department ids, and a duplicate id would make Collectors.toMap throw
        // IllegalStateException. Only the key set is used, as the OTHERID filter.
        Map<Long, Department> maps = lisdept.stream().collect(Collectors.toMap(Department::getId, Function.identity()));
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("OTHERID", maps.keySet());
        List<Sit> sitDeptList = sitmybatisdao.selectList(queryWrapper);
        List<Sit> listsit = new ArrayList<>(10);
        if (sitDeptList != null && sitDeptList.size() > 0) {
            // Only one level of children is fetched: sites whose PARENTID is one of the department
            // sites' ids.
            Map<Long, Sit> sitMap = sitDeptList.stream().collect(Collectors.toMap(Sit::getId, Function.identity()));

            // 去获取站点的子站点
            QueryWrapper querysit = new QueryWrapper();
            querysit.in("PARENTID", sitMap.keySet());
            listsit = sitmybatisdao.selectList(querysit);
        }
        // Removing and then appending puts the department sites after their children, and lists
        // each once even when the child query returned an equal entry. With no department site
        // found, both lists are empty and so is the result.
        listsit.removeAll(sitDeptList);
        listsit.addAll(sitDeptList);
        return listsit;
    }

    @Override
    public void clearCacheSite(String id) {
        if (StringUtils.isNotBlank(id)) {
            // id may hold several keys separated by commas, so "3,7" evicts keys "3" and "7". A
            // blank id does nothing.
            String[] ids = id.split(",");
            for (String tempid : ids) {
                iCacheManager.remove("cmsSitCache", tempid);
            }
        }
    }
}
