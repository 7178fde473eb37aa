/*
 * Looks up one site by the id parameter through SitService and renders the template body once,
 * with that site bound to the first loop variable.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.service.SitService;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 站点信息处理类
 */
@Component
public class SitDirective extends BaseDirective implements TemplateDirectiveModel {

	@Autowired
	private SitService sitService;

	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String id = getParam(params, "id");


		// The lookup runs only when there is a body and a loop variable. Whatever getById returns
		// is wrapped and rendered without a null check.
		if (body != null && tempmodel != null && tempmodel.length > 0) {
			@SuppressWarnings("unchecked")
			Sit sit = sitService.getById(id);
			tempmodel[0] = getBeansWrapper().wrap(sit);
			body.render(env.getOut());
		}
	}
}
