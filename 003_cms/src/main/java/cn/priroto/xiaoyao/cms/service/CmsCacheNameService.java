package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.common.redis.cache.constants.CacheConstants;

/**
 * <p> @Title CmsCacheNameService
 * <p> @Description 内容管理模块缓存名和缓存配置
 */
public interface CmsCacheNameService extends CacheConstants {
	/**
	 * 内容模块缓存名称
	 */
	String CMS_SIT_CACHE_NAME = "cmsSitCache";
}
