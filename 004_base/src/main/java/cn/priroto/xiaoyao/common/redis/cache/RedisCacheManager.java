package cn.priroto.xiaoyao.common.redis.cache;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.stereotype.Component;

/**
 * ICacheManager on Redis: key = cacheName + ":" + key, values JDK-serialized.
 */
@Component
public class RedisCacheManager implements ICacheManager {

	private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

	public RedisCacheManager(RedisConnectionFactory connectionFactory) {
		redisTemplate.setConnectionFactory(connectionFactory);
		redisTemplate.setKeySerializer(new StringRedisSerializer());
		redisTemplate.setValueSerializer(new JdkSerializationRedisSerializer(getClass().getClassLoader()));
		redisTemplate.afterPropertiesSet();
	}

	private String key(String cacheName, String key) {
		return cacheName + ":" + key;
	}

	@Override
	public Object get(String cacheName, String key) {
		return redisTemplate.opsForValue().get(key(cacheName, key));
	}

	@Override
	public void put(String cacheName, String key, Object value) {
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
