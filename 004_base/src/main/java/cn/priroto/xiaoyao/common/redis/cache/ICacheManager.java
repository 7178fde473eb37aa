/*
 * Stores, reads and removes values by cache region name and key.
 */
package cn.priroto.xiaoyao.common.redis.cache;

/**
 * 缓存管理：按缓存区域和键存取
 */
public interface ICacheManager {

	Object get(String cacheName, String key);

	void put(String cacheName, String key, Object value);

	void remove(String cacheName, String key);
}
