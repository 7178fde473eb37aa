/*
 * Builds its own RedisTemplate over the injected connection factory, with string keys and
 * JDK-serialized values. All three operations go through key(), so they address the same
 * namespaced entry.
 */
package cn.priroto.xiaoyao.common.redis.cache;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.stereotype.Component;

/**
 * ICacheManager on Redis: key = prefix + ":" + cacheName + ":" + key, values JDK-serialized. The prefix
 * (xiaoyao.cache-prefix, by default the database name) keeps programs on different databases apart on one Redis.
 */
@Component
public class RedisCacheManager implements ICacheManager {

	/**
	 * Created here and configured in the constructor; it is usable only after afterPropertiesSet
	 * has run.
	 */
	private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

	private final String prefix;

	/**
	 * When xiaoyao.cache-prefix is not set, the prefix is "xiaoyao".
	 */
	public RedisCacheManager(RedisConnectionFactory connectionFactory, @Value("${xiaoyao.cache-prefix:xiaoyao}") String prefix) {
		this.prefix = prefix;
		redisTemplate.setConnectionFactory(connectionFactory);
		redisTemplate.setKeySerializer(new StringRedisSerializer());
		// Values are deserialized with this class's class loader, so stored objects must be
		// Serializable and their classes visible to that loader.
		redisTemplate.setValueSerializer(new JdkSerializationRedisSerializer(getClass().getClassLoader()));
		// The template is configured by hand here, so it is initialised only after the serializers
		// are in place.
		redisTemplate.afterPropertiesSet();
	}

	private String key(String cacheName, String key) {
		// Example: prefix "xiaoyao", cache "user" and key "42" give "xiaoyao:user:42".
		return prefix + ":" + cacheName + ":" + key;
	}

	@Override
	public Object get(String cacheName, String key) {
		return redisTemplate.opsForValue().get(key(cacheName, key));
	}

	@Override
	public void put(String cacheName, String key, Object value) {
		// A null value deletes the entry, so get then returns null just as it does for a missing
		// key.
		if (value == null) {
			remove(cacheName, key);
		} else {
			redisTemplate.opsForValue().set(key(cacheName, key), value);
		}
	}

	@Override
	public void remove(String cacheName, String key) {
		redisTemplate.delete(key(cacheName, key));
	}
}
