package cn.priroto.xiaoyao.cms.service;

import javax.servlet.ServletContext;

/**
 * Builds static pages. sitHtml is what the scheduled job calls, with the job id as the site id.
 */
public  interface  HtmlService {

	/**
	 * 生产内容详情页
	 * @param contentId  内容id
	 * @param servletContext
	 * @param sitchannelId 碓认栏目id
	 * @param sitId 碓认站点id
	 */
	public boolean infoHtml(String contentId,ServletContext servletContext,String sitchannelId,String sitId);
	/**
	 * 通过栏目ID来生产内容
	 * @param sitchannelId  栏目ID
	 * @param servletContext
	 * @return
	 */
	public boolean infoHtmlByChannelid(String sitchannelId,ServletContext servletContext);
	/**
	 * 生产内容详情页
	 * @param sitchannelId 碓认栏目id
	 * @param infoids  碓认栏目id和infoids只能2选1
	 * @param servletContext
	 * @return
	 */
	public boolean channelHtml(String sitchannelId ,String[] infoids,ServletContext servletContext);
	/**
	 * 生产栏目首页
	 */
	boolean sitIndexHtml(String sitId,ServletContext servlet);
	/**
	 * 生产全部页面
	 */
	boolean sitHtml(String sitId,ServletContext servlet);

}
