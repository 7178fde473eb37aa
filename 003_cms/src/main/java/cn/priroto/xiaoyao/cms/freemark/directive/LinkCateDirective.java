/*
 * Freemarker directive that lists one site's link categories and renders the tag body once per
 * Sitelinkcate row. Each row goes into the first loop variable and its zero-based index into the
 * second, when declared. siteid is required; type, cateid and pagemark narrow the query further,
 * and only rows whose isvalid column is 0 are listed.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sitelinkcate;
import cn.priroto.xiaoyao.cms.service.SitelinkcateService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import freemarker.core.Environment;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * @Description: 链接分类列表标签，获得链接分类列表
 *
 */
@Component
public class LinkCateDirective extends BaseDirective implements TemplateDirectiveModel {

	@Autowired
	private SitelinkcateService sitelinkcateService;

	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body) throws TemplateException, IOException {

		String siteid = getParam(params, "siteid");
		String type = getParam(params, "type");
		String cateid = getParam(params, "cateid");
		String pagemark = getParam(params, "pagemark");

		// Without a siteid, a body, or a loop variable, the tag outputs nothing.
		if (body != null && tempmodel != null && tempmodel.length > 0 && StringUtils.isNotBlank(siteid)) {
			QueryWrapper query = new QueryWrapper();
			if (StringUtils.isNotBlank(type)) {
				query.eq("stype", type);
			}
			if (StringUtils.isNotBlank(cateid)) {
				query.eq("id", cateid);
			}
			if (StringUtils.isNotBlank(pagemark)) {
				// The pagemark parameter is matched against the pagemake column.
				query.eq("pagemake", pagemark);
			}
			query.eq("siteid", siteid);
			// Always restricts the list to rows with isvalid equal to 0.
			query.eq("isvalid", 0);
			List<Sitelinkcate> list = sitelinkcateService.selectSearchList(query);
			if (null != list && list.size() > 0) {
				// The loop index i becomes the second loop variable, so the template sees 0 for
				// the first category.
				for (int i = 0; i < list.size(); i++) {
					Sitelinkcate cate = list.get(i);
					tempmodel[0] = getBeansWrapper().wrap(cate);
					if (tempmodel.length > 1) {
						tempmodel[1] = new SimpleNumber(i);
					}
					body.render(env.getOut());
				}
			}
		}
	}

}
