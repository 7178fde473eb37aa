package cn.priroto.xiaoyao.oa.from.cache;

import cn.priroto.xiaoyao.common.redis.cache.constants.CacheConstants;

/**
 * 缓存的key 常量
 *
 */
public interface CacheOaConstants extends CacheConstants
{


    /**
     * 候选人缓存key
     */
    String OA_CANDIDATE_CACHE_KEY = "oa_candidate_key";
}
