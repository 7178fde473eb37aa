/*
 * Renders the template body once for each link of one site, read through SitelinkService with a
 * query built from the directive parameters. The optional cateId, catePagemark, pagemark and type
 * values each narrow the query. siteid is required, and only rows whose ISVALID is "0" are kept.
 * Category marks are first resolved to category ids through SitelinkcateService. Each link goes to
 * the first loop variable, and its index goes to the second if the template declares one.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sitelink;
import cn.priroto.xiaoyao.cms.dataobject.Sitelinkcate;
import cn.priroto.xiaoyao.cms.service.SitelinkService;
import cn.priroto.xiaoyao.cms.service.SitelinkcateService;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import freemarker.core.Environment;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LinkDirective extends BaseDirective implements TemplateDirectiveModel {
	@Autowired
	private SitelinkService sitelinkService;
	@Autowired
	private SitelinkcateService sitelinkcateService;

	
	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String classId = getParam(params, "cateId");
		String catePagemark = getParam(params, "catePagemark");
		String pagemark = getParam(params, "pagemark");
		String siteid = getParam(params, "siteid");
		String type = getParam(params, "type");
		// num is used as the page size and defaults to 1000.
		int num = getParamInt(params, "num", 1000);
		// Nothing is written without a body, at least one loop variable and a non-blank siteid.
		if (body != null && tempmodel != null && tempmodel.length > 0&&StringUtils.isNotBlank(siteid)) {
			QueryWrapper searchQuery = new QueryWrapper();
			 if(StringUtils.isNotBlank(classId)) {
				 // This exact parent match is ANDed with any category filter that catePagemark
				 // adds below.
				 searchQuery.eq("parentlinkid".toUpperCase(), classId);
			 }
			 //通过栏目标记
			 if(StringUtils.isNotBlank(catePagemark)){
				 // catePagemark is comma separated, and each value makes its own category query,
				 // so "a,b" runs two queries and gathers every match.
				 String[] cp=catePagemark.split(",");
				 List<Sitelinkcate> cate=new ArrayList<>();
				 for(String temp:cp) {
					 QueryWrapper searchQueryCate = new QueryWrapper();
					 searchQueryCate.eq("pagemake".toUpperCase(), temp);
					 List<Sitelinkcate> tempcate = sitelinkcateService.selectSearchList(searchQueryCate);
					 if(null!=tempcate&&tempcate.size()>0) {
						 cate.addAll(tempcate);
					 }
				 }
				 // If no category matches, no PARENTLINKID filter is added, and the list is not
				 // narrowed by catePagemark.
				 if(null!=cate&&cate.size()>0) {
					 List<Long> linkcateid=cate.stream().map(u->u.getId()).collect(Collectors.toList());
						searchQuery.in("PARENTLINKID".toUpperCase(),linkcateid);
				 }
			 }
			 
			if(StringUtils.isNotBlank(pagemark)){
				String[] pk=pagemark.split(",");
				// A link matches if its PAGEMAKEARRAY value equals any one of the comma-separated
				// marks.
				searchQuery.in("pagemakearray".toUpperCase(), pk);
			}
			//首页、内页推荐
			if(StringUtils.isNotBlank(type)) {
				searchQuery.eq("stype".toUpperCase(), type);
			}
			
			searchQuery.eq("isvalid".toUpperCase(), "0");
			searchQuery.eq("siteid".toUpperCase(), siteid);
			ParamterPage paramterPage = new ParamterPage();
			paramterPage.setPagesize(num);
			IPage<Sitelink> iPage = sitelinkService.selectSearchListPage(paramterPage,searchQuery);
			
			List<Sitelink> linkList = iPage.getRecords();
		
			if (linkList != null && linkList.size() > 0) {
				for (int i = 0; i < linkList.size(); i++) {
					// The same slots are overwritten before each render, so the body sees one link
					// at a time. The index starts at zero, so the third link gets 2.
					tempmodel[0] = getBeansWrapper().wrap(linkList.get(i));
					if (tempmodel.length > 1) {
						tempmodel[1] = new SimpleNumber(i);
					}
					body.render(env.getOut());
				}
			}

		}

	}
}
