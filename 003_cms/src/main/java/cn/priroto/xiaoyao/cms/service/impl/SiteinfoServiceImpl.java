/*
 * Serves site information records from SiteinfoMybatisDao: paged searches, lookup by id, published
 * lists per channel, and batch changes to channel, top, hot and publish flags. The dictionary
 * search turns Siteinfo pages into LuceneArcticle pages through ipageToLucenePage. Unpublishing
 * also removes each record from the search index through LuceneService. Each batch method takes an
 * id array, wraps it with the target value in a map and passes it to one mapper call. Each returns
 * the mapper's count, or 0 without touching the database when the input is null or empty.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SiteinfoMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.lucene.vo.LuceneArcticle;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Siteinfo Service实现类
 */
@Slf4j
@Service
public class SiteinfoServiceImpl extends BaseServiceImpl<SiteinfoMybatisDao, Siteinfo> implements SiteinfoService {

    @Autowired
    private SiteinfoMybatisDao siteinfomybatisdao;
    @Autowired
    private LuceneService luceneService;

    /**
     * 搜索条件查询-分页
     * @param paramterPage
     * @return
     */
    @Override
    public IPage<Siteinfo> selectSearchListPageInfo(ParamterPage paramterPage, QueryWrapper<Siteinfo> searchQuery) {
        // Page's first constructor argument is the current page number, so start is used as a page
        // index, not a row offset.
        int start = paramterPage.getStart();

        Page<Siteinfo> page = new Page<Siteinfo>(start,paramterPage.getPagesize());
        // This adds to the caller's wrapper, so passing the same wrapper twice appends a second
        // ordnum sort.
        searchQuery.orderByDesc("ordernum");
        IPage<Siteinfo> iPage = siteinfomybatisdao.selectSitInfoListPage(page, searchQuery);
        List<Siteinfo> records = iPage.getRecords();
        return iPage;
    }

    @Override
    public IPage<LuceneArcticle> selectSearchListPageByDistionary(ParamterPage paramterPage, QueryWrapper<Siteinfo> searchQuery,  String[] infoFangwu) {

        Page<Siteinfo> page = new Page<Siteinfo>(paramterPage.getStart(),paramterPage.getPagesize());
        // Limits results to published rows, where 1 means published as noted in
        // selectInfoReleaseByChannelid. Like the sort below, it changes the caller's wrapper.
        searchQuery.eq("STAT","1");
        searchQuery.orderByDesc("ordernum");
        IPage<Siteinfo> iPage=siteinfomybatisdao.selectSitInfoListPageByDisid(page, searchQuery,infoFangwu);
        // Callers get LuceneArcticle records, the same type the search index works with, instead
        // of Siteinfo rows.
        IPage<LuceneArcticle> lucenePage = ipageToLucenePage(iPage);
        return lucenePage;

    }

    /**
     * 类型转换，将Siteinfo分页转换为LuceneArcticle分页
     * @param iPage
     * @return
     */
    private IPage<LuceneArcticle> ipageToLucenePage(IPage<Siteinfo> iPage) {
        // Copies the paging numbers so callers see the same total and position as the database
        // page.
        IPage<LuceneArcticle> lucenePage = new Page<>();
        lucenePage.setPages(iPage.getPages());
        lucenePage.setTotal(iPage.getTotal());
        lucenePage.setCurrent(iPage.getCurrent());
        lucenePage.setSize(iPage.getSize());

        List<Siteinfo> listSite = iPage.getRecords();
        List<LuceneArcticle> luceneArcticleList=new ArrayList<LuceneArcticle>();
        // On an empty page the records stay as new Page created them, and only the paging numbers
        // are copied.
        if (listSite.size()>0){
            for (Siteinfo siteinfo:listSite){
                luceneArcticleList.add(siteinfo.getLuceneArcticle());
            }
            lucenePage.setRecords(luceneArcticleList);
        }

        return  lucenePage;

    }

    @Override
    public Siteinfo selectById(String id) {

       Siteinfo siteinfo = null;

        // A blank id returns null without a query.
        if(StringUtils.isNotBlank(id)) {
            // A non-numeric id throws NumberFormatException here.
            Long idTemp=Long.parseLong(id);
            siteinfo = siteinfomybatisdao.selectById(idTemp);
        }
        return siteinfo;
    }

    @Override
    public List<Siteinfo> selectInfoReleaseByChannelid(String channelid) {

        // A blank channelid returns this empty list, never null.
        List<Siteinfo> list = new ArrayList<Siteinfo>();
        if(StringUtils.isNotBlank(channelid)){
            QueryWrapper searchQuery=new QueryWrapper();
            searchQuery.eq("channelid", channelid);
            searchQuery.eq("stat", "1");// 0是未发布，1是已发布
            searchQuery.orderByDesc("ordernum");
            list=siteinfomybatisdao.selectList(searchQuery);
        }
        return list;

    }

    @Override
    public int updateChannelid(String channelid, String[] ids) {
        int isok=0;
        if(StringUtils.isNotBlank(channelid) && null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            // These keys are the parameter names the mapper statement reads, so renaming them
            // breaks the SQL binding.
            map.put("array", ids);
            map.put("channelid", channelid);
            isok=this.siteinfomybatisdao.updateChannelid(map );
        }
        return isok;
    }

    @Override
    public int topInfo(String[] ids) {
        int isok=0;
        if( null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("array", ids);
            // Writes istop as "0" for the given ids. topCacelInfo writes "1" through the same
            // statement.
            map.put("istop", "0");
            isok=this.siteinfomybatisdao.updateTopHotStat(map );
        }
        return isok;
    }

    @Override
    public int topCacelInfo(String[] ids) {
        int isok=0;
        if( null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("array", ids);
            map.put("istop", "1");
            isok=this.siteinfomybatisdao.updateTopHotStat(map );
        }
        return isok;
    }

    @Override
    public int hotInfo(String[] ids) {
        int isok=0;
        if( null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("array", ids);
            // Each flag method puts only one flag key into the map, so one shared mapper statement
            // sets whichever column is present.
            map.put("ishot", "1");
            isok=this.siteinfomybatisdao.updateTopHotStat(map );
        }
        return isok;
    }

    @Override
    public int hotCacelInfo(String[] ids) {
        int isok=0;
        if( null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("array", ids);
            map.put("ishot", "0");
            isok=this.siteinfomybatisdao.updateTopHotStat(map );
        }
        return isok;
    }

    @Override
    public int releaseInfo(String[] ids) {

        int isok=0;
        if( null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("array", ids);
            // Sets stat to 1, marking the records as published.
            map.put("stat", "1");
            isok=this.siteinfomybatisdao.updateTopHotStat(map );
        }
        return isok;

    }

    @Override
    public int releaseCacelInfo(String[] ids) {

        int isok=0;
        if( null!=ids && ids.length>0){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("array", ids);
            map.put("stat", "0");
            isok=this.siteinfomybatisdao.updateTopHotStat(map );
            // Index entries are deleted after the database update and whatever count it returned.
            // If a deletion throws, the stat change has already been issued.
            for (String id : ids){
                luceneService.deleteDocuments(id);
            }
        }
        return isok;

    }

}
