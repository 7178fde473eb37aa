package cn.priroto.xiaoyao.common.redis.cache.constants;

/**
 * 缓存名称常量的父接口
 */
public interface CacheConstants {
}
