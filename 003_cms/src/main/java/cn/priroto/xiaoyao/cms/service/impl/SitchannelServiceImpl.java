/*
 * Queries a site's channel tree, whose rows are linked by parent id. Going up, upParentChannel
 * walks from a channel to its top ancestor to give a root-first list or a separator-joined path.
 * Going down, selectChiledChannel recursion builds the nested navigation VOs that SitServiceImpl
 * puts into the site JSON, and the flat text/id/parent arrays for tree pickers, which can leave
 * out a given channel with all its descendants. Each recursive step runs one query per channel
 * visited.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SitchannelMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.vo.SitchannelVo;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *   站点频道service 接口实现类
 *
 */
@Service
public class SitchannelServiceImpl extends BaseServiceImpl<SitchannelMybatisDao, Sitchannel> implements SitchannelService {
    private final static Logger log = LoggerFactory.getLogger(SitchannelServiceImpl.class);


    @Autowired
    private SitchannelMybatisDao sitchannelmybatisdao;

    @Autowired
    private SitService sitService;

    @Override
    public int havaChannelpath(String channelpath, String sitid, String channelid) {
        int isok = 0;
        if (StringUtils.isNoneBlank(channelpath) && StringUtils.isNotBlank(sitid)) {
            QueryWrapper searchQuery = new QueryWrapper();
            searchQuery.eq("channelpath".toUpperCase(), channelpath);
            searchQuery.eq("sitid".toUpperCase(), sitid);
            if (StringUtils.isNotBlank(channelid)) {
                searchQuery.ne("id".toUpperCase(), channelid);
            }
            List<Sitchannel> list = sitchannelmybatisdao.selectList(searchQuery);
            if (null != list && list.size() > 0) {
                isok = list.size();
            }
        }
        return isok;
    }

    @Override
    public Sitchannel selectPagemark(String sitid, String channelpath) {

        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("channelpath".toUpperCase(), channelpath);
        queryWrapper.eq("sitid".toUpperCase(), sitid);
        List<Sitchannel> list = sitchannelmybatisdao.selectList(queryWrapper);
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public String selectParentChannel(String id) {
        List<Sitchannel> list = selectParentChannelList(id);
        // Each ancestor's channelpath is followed by File.separator, root first. For example, a
        // channel news under about gives about/news/ where the separator is '/', and an unknown id
        // gives an empty string.
        StringBuffer channelpath = new StringBuffer();
        if (null != list && list.size() > 0) {
            for (Sitchannel channel : list) {
                channelpath.append(channel.getChannelpath());
                channelpath.append(File.separator);
            }
        }
        return channelpath.toString();
    }

    @Override
    public List<Sitchannel> selectParentChannelList(String id) {
        List<Sitchannel> list = new LinkedList<>();
        // upParentChannel fills the list from the given channel upward, so reversing it gives
        // root-first order.
        upParentChannel(id, list);
        if (null != list && list.size() > 0) {
            List<Sitchannel> channelListTemp = new LinkedList<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                channelListTemp.add(list.get(i));
            }
            list = channelListTemp;
        }
        return list;
    }

    /**
     * 向上递归
     *
     * @param id
     * @param list
     */
    private void upParentChannel(String id, List<Sitchannel> list) {
        // Each found channel is added before its parent is looked up, so the list runs from leaf
        // to root. A lookup that finds nothing ends the walk, so an unknown starting id leaves the
        // list empty.
        Sitchannel sc = (Sitchannel) sitchannelmybatisdao.selectById(id);
        if (null != sc) {
            list.add(sc);
            if (!"0".equals(sc.getParentid())) {
                upParentChannel(sc.getParentid().toString(), list);
            }
        }
    }

    @Override
    public List<Sitchannel> childChannelUse(String parentid) {
        QueryWrapper searchQuery = new QueryWrapper();
        searchQuery.eq("parentid".toUpperCase(), parentid);
        searchQuery.eq("isvalid".toUpperCase(), SystemConstants.SYS_S_MODEL_USE.toString());
        return selectSearchList(searchQuery);
    }

    @Override
    public List<Sitchannel> childChannel(String parentid) {
        QueryWrapper searchQuery = new QueryWrapper();
        searchQuery.eq("parentid".toUpperCase(), parentid);
        return sitchannelmybatisdao.selectList(searchQuery);
    }

    @Override
    public List<Sitchannel> selectChannelBySitid(String sitid) {
        QueryWrapper searchQuery = new QueryWrapper();
        searchQuery.eq("sitid".toUpperCase(), sitid);
        searchQuery.eq("isvalid".toUpperCase(), SystemConstants.SYS_S_MODEL_USE.toString());
        return sitchannelmybatisdao.selectList(searchQuery);
    }

    @Override
    public List<SitchannelVo> selectChannelAndChildBySitid(String sitid) {
        QueryWrapper searchQuery = new QueryWrapper();
        searchQuery.eq("sitid".toUpperCase(), sitid);
        searchQuery.eq("isvalid".toUpperCase(), SystemConstants.SYS_S_MODEL_USE.toString());
        // Only valid top-level channels (parentid 0) flagged as navigation form the first level.
        // Their descendants are added below whatever their navigation flag.
        searchQuery.eq("parentid".toUpperCase(), "0");
        searchQuery.eq("isnavigation".toUpperCase(), "1");
        List<Sitchannel> listchannel = sitchannelmybatisdao.selectList(searchQuery);
        List<SitchannelVo> listChannelVo = new ArrayList<>();
        // Long.decode needs a numeric sitid or throws NumberFormatException. The site is loaded
        // once and shared by every channel, and it must exist because its sourcepath is read for
        // each channel.
        Sit sit=sitService.selectDtoById(Long.decode(sitid));
        for (Sitchannel sitchannel : listchannel) {
            // The site is set before recursing because selectChiledChannel reads it from the
            // parent to build each child's sitepath.
            sitchannel.setSit(sit);
            sitchannel.setChannelUrlPath(sitchannel.getChannelpathparent());
            sitchannel.setSitepath("/site/" + sitchannel.getSit().getSourcepath() + "/");

            SitchannelVo scv=new SitchannelVo();
            scv.setChannelName(sitchannel.getCname());
            scv.setChannelPageUrl(sitchannel.getPageurl());
            // Only name, page URL and image reach the top-level VO; the other setters fill the
            // entity used during recursion.
            scv.setChannelImage(sitchannel.getChannelimg());

            selectChiledChannel(sitchannel, scv);
            listChannelVo.add(scv);
        }


        return listChannelVo;
    }

    /**
     * 向下递归
     *
     * @param channel
     * @param scv
     */
    private void selectChiledChannel(Sitchannel channel,SitchannelVo scv) {
        QueryWrapper searchQuery = new QueryWrapper();
        // Works depth-first: each valid child gets a VO, its own children are fetched before the
        // next sibling, and the VO list keeps query order.
        searchQuery.eq("parentid", channel.getId());
        searchQuery.eq("isvalid", SystemConstants.SYS_S_MODEL_USE.toString());
        List<Sitchannel> childlist = sitchannelmybatisdao.selectList(searchQuery);
        if (null != childlist && childlist.size() > 0) {
            List<SitchannelVo> listChannelVo = new ArrayList<>();
            for (Sitchannel childchannel : childlist) {
                childchannel.setChannelUrlPath(childchannel.getChannelpathparent());
                // Children take the site, and with it the sitepath, from their parent.
                childchannel.setSit(channel.getSit());
                childchannel.setSitepath("/site/" + channel.getSit().getSourcepath() + "/");

                SitchannelVo scvchild=new SitchannelVo();
                scvchild.setChannelName(childchannel.getCname());
                scvchild.setChannelPageUrl(childchannel.getPageurl());

                selectChiledChannel(childchannel, scvchild);
                listChannelVo.add(scvchild);
            }
            // childList and listChannel are set only when children exist, so leaves keep whatever
            // default those fields had.
            scv.setChildList(listChannelVo);
            channel.setListChannel(childlist);
        }
    }

    @Override
    public JSONArray treeChannel(String sitid, String channelid) {
        JSONArray array = new JSONArray();
        JSONObject root = new JSONObject();
        // A synthetic root node with id "0" heads the array, and top-level channels, whose parent
        // id is 0, attach to it.
        root.put("text", "根级频道");
        root.put("id", "0");
        root.put("parent", "#");
        array.add(root);
        if (StringUtils.isNotBlank(sitid)) {
            QueryWrapper searchQuery = new QueryWrapper();
            searchQuery.eq("sitid".toUpperCase(), sitid);

            if (StringUtils.isNotBlank(channelid)) {
                // When a channel is given, it and all its descendants are left out, so the tree
                // cannot offer the channel or anything below it as its new parent. An unknown
                // channelid leaves out nothing, and a non-numeric one throws
                // NumberFormatException.
                Sitchannel channel = (Sitchannel) selectDtoById(Long.decode(channelid));
                List<Sitchannel> list = new ArrayList<>();
                if (null != channel) {
                    // 所有的子集合
                    selectChiledChannel(channelid, list);
                    list.add(channel);
                    // The map only supplies the id set for NOT IN; a repeated id would make toMap
                    // throw IllegalStateException.
                    Map<Long, Sitchannel> sitchannelMap = list.stream().collect(Collectors.toMap(Sitchannel::getId, Function.identity()));
                    searchQuery.notIn("ID", sitchannelMap.keySet());
                }
            }
            // Sorting by ordernum puts siblings in display order.
            searchQuery.orderByAsc("ordernum");

            List<Sitchannel> list = sitchannelmybatisdao.selectList(searchQuery);
            for (Sitchannel channel : list) {
                JSONObject obj = new JSONObject();
                obj.put("text", channel.getCname());
                obj.put("id", channel.getId().toString());
                obj.put("parent", channel.getParentid().toString());
                array.add(obj);
            }
        }
        return array;
    }

    /**
     * 增加子集合信息
     *
     * @param channelid
     * @param list
     */
    public void selectChiledChannel(String channelid, List<Sitchannel> list) {
        // Appends every descendant of channelid depth-first, each parent before its children,
        // without the isvalid filter. This public overload takes an id, unlike the private VO
        // builder of the same name.
        QueryWrapper searchQuery = new QueryWrapper();
        searchQuery.eq("parentid".toUpperCase(), channelid);
        List<Sitchannel> child = sitchannelmybatisdao.selectList(searchQuery);
        if (null != child && child.size() > 0) {
            for (Sitchannel channel : child) {
                list.add(channel);
                selectChiledChannel(channel.getId().toString(), list);
            }
        }
    }

    @Override
    public JSONArray treeChannelUse(String sitid, String channelid) {
        JSONArray array = new JSONArray();
        if (StringUtils.isNotBlank(sitid)) {
            QueryWrapper searchQuery = new QueryWrapper();
            searchQuery.eq("sitid".toUpperCase(), sitid);
            searchQuery.eq("isvalid".toUpperCase(), SystemConstants.SYS_S_MODEL_USE.toString());
            if (StringUtils.isNotBlank(channelid)) {
                Sitchannel channel = (Sitchannel) selectDtoById(Long.decode(channelid));
                List<Sitchannel> list = new ArrayList<>();
                if (null != channel) {
                    // 所有的子集合
                    selectChiledChannel(channelid, list);
                    list.add(channel);
                    Map<Long, Sitchannel> sitchannelMap = list.stream().collect(Collectors.toMap(Sitchannel::getId, Function.identity()));
                    searchQuery.notIn("ID", sitchannelMap.keySet());
                }
            }
            List<Sitchannel> list = sitchannelmybatisdao.selectList(searchQuery);
            for (Sitchannel channel : list) {
                JSONObject obj = new JSONObject();
                obj.put("text", channel.getCname());
                obj.put("id", channel.getId().toString());
                // Top-level channels get parent "#" so they show as roots without a "0" node.
                if ("0".equals(channel.getParentid().toString())) {
                    obj.put("parent", "#");
                } else {
                    obj.put("parent", channel.getParentid().toString());
                }
                array.add(obj);
            }
        }
        return array;
    }


}
