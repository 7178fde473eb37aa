/*
 * Declares article operations: paged searches, lookups by id or by channel, and moving articles to
 * another channel. It also declares batch flag changes for top, hot and release, each taking an
 * array of ids and returning an int.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.lucene.vo.LuceneArcticle;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

public interface SiteinfoService extends BaseService<Siteinfo> {
	//分页查询参数
	IPage<Siteinfo> selectSearchListPageInfo(ParamterPage page, QueryWrapper<Siteinfo> wrapper);
	/**
	 * Unlike the plain search, this one pages LuceneArcticle results and takes dictionary ids
	 * alongside the wrapper.
	 */
	IPage<LuceneArcticle> selectSearchListPageByDistionary(ParamterPage page, QueryWrapper<Siteinfo> wrapper,String[] distionaryIds);

	//根据栏目查询发布文章
	List<Siteinfo> selectInfoReleaseByChannelid(String channelid);
	//根据ID查询文章
	Siteinfo selectById(String id);

	//更新栏目
	int updateChannelid(String channelid,String[] infoids);

//置顶
	int topInfo(String[] infoids);
	//取消置顶
	int topCacelInfo(String[] infoids);
	//热点
	int  hotInfo(String[] infoids);
	//取消热点
	int hotCacelInfo(String[] infoids);
	//发布
	int releaseInfo(String[] infoids);
	//取消发布
	int releaseCacelInfo(String[] infoids);
}
