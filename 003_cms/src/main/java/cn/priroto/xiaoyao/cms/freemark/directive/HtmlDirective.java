package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.util.html.HtmlUtil;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * html片段处理类
 */
@Component
public class HtmlDirective extends BaseDirective implements TemplateDirectiveModel {

	/**
	 * Template directive that loads an HTML document with jsoup, from parameter url (fetched) or
	 * else path (a local file), and writes it out; with a loop variable the body gets it instead.
	 * Neither parameter, or a failed load, gives "".
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String url = getParam(params, "url");
		String path = getParam(params, "path");
		HtmlUtil htmlUtil = new HtmlUtil();
		String html = StringUtils.isNotBlank(url) ? htmlUtil.loadDocByUrl(url)
				: StringUtils.isNotBlank(path) ? htmlUtil.loadDocByLocal(path) : "";

		if (body != null && tempmodel != null && tempmodel.length > 0) {
			tempmodel[0] = getBeansWrapper().wrap(html);
			body.render(env.getOut());
		} else {
			env.getOut().write(html);
		}
	}
}
