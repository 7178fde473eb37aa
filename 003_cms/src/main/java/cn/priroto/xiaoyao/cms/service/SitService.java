package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import javax.servlet.ServletContext;

/**
 * Site service. Lookups and cache clearing take an otherid, which can be a domain or a new or
 * former site id.
 */
public interface SitService extends BaseService<Sit> {

	/**
	 *  生产站点JSON到redis,同时存入到发布库中
	 * @param sit
	 */
	 void createSiteJson(Sit sit, ServletContext servlet);

	/**
	 * 站点信息展示
	 * @param sit 对象
	 * @param servlet
	 * @return
	 */
	JSONObject showSiteJson(Sit sit, ServletContext servlet);
	/**
	 * 通过其他id查询,其他id有可以是域名/新站点id/原站点id为入口查询
	 * @param otherid 其他id有可以是域名/新站点id/原站点id
	 * @return
	 */
	Sit  listSitByOtherid(String otherid);

	/**
	 * 判断栏目root是否是存在当前站点和当前id之前其他
	 * @param sourcepath 栏目名root
	 * @param sitId      站点id
	 * @return
	 */
	int haveSourcepath(String sourcepath, String sitId);

	/**
	 * 获取树结构
	 * @param sysUser
	 * @return
	 */
	JSONArray treeSit(User sysUser);

	/**
	 * 查询
	 * @param user 用户ID
	 * @return
	 */
	List<Sit> listSit(User user);

	/**
	 * 校验站点主键,删除站点及其站点相关的资源
	 * @param sitId 站点id
	 * @return
	 */
	int deleteSitById(String sitId);

	/**
	 * Takes the same kind of key as listSitByOtherid: a domain, or a new or former site id.
	 */
	void clearCacheSite(String otherid);
}
