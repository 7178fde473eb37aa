/*
 * Lists the valid child sites of one parent a page at a time and renders the template body once
 * with the whole list. The array of sites goes to the first loop variable, and a FreemarkerPager
 * for the page goes to the second. When more pages follow, CmsSystemUtil.HAS_NEXT_PAGE is written
 * to the output ahead of the body.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.FreemarkerPager;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 站点列表处理类
 */
@Component
public class SitListDirective extends BaseDirective implements TemplateDirectiveModel {

	@Autowired
	private SitService sitService;

	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String parentid = getParam(params, "parentid");

		int page = getParamInt(params, "page", 1);
		int num = getParamInt(params, "num", 10);
		int pagenum = getParamInt(params, "pagenum", 0);


		if (body != null && tempmodel != null && tempmodel.length > 0) {
			QueryWrapper<Sit> queryWrapper = new QueryWrapper<Sit>();
			queryWrapper.eq("parentid".toUpperCase(), parentid);
			queryWrapper.eq("isvalid".toUpperCase(), "0");
			
			ParamterPage paramterPage=new ParamterPage();
			paramterPage.setPagesize(num);
			// A positive page is passed as start shifted down by one, so page 3 gives start 2.
			// Zero or negative values pass through unchanged.
			paramterPage.setStart(page>0?page-1:page);
			
			IPage<Sit> sitIPage = sitService.selectSearchListPage(paramterPage, queryWrapper);
			List<Sit> listsit = sitIPage.getRecords();

			FreemarkerPager pager = new FreemarkerPager();
			pager.setCurrPage(page);
			pager.setTotalCount((int) sitIPage.getTotal());
			pager.setPageSize(num);
			pager.setUrl("index");

			// pagenum can only lower the pager's total page count. With 8 pages, a pagenum of 5
			// caps it at 5, while 0 or 9 leaves it at 8.
			if (pagenum > 0 && pagenum < pager.getTotalPage()) {
				pager.setTotalPage(pagenum);
			}

			if (listsit != null && listsit.size() > 0) {

				// The marker is written only when the pager's total page count is greater than the
				// current page.
				if (pager.getTotalPage() > page) {
					env.getOut().write(CmsSystemUtil.HAS_NEXT_PAGE);
				}

				tempmodel[0] = getBeansWrapper().wrap(listsit.toArray());
				if (tempmodel.length > 1) {
					tempmodel[1] = getBeansWrapper().wrap(pager);
				}

			} else {
				// With no rows, the first variable holds the wrapped null and the pager is not
				// bound, but the body is still rendered.
				tempmodel[0] = getBeansWrapper().wrap(null);
			}

			body.render(env.getOut());
		}
	}
}
