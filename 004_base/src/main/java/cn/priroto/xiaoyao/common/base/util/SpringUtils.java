/*
 * Holds the Spring ApplicationContext in a static field, so plain objects such as CipherUtil and
 * RequestBaseUtil can look up beans.
 */
package cn.priroto.xiaoyao.common.base.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring 上下文持有类，供非 Spring 管理的对象按类型或名称取 bean
 */
@Component
public class SpringUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        // Spring calls this when it creates the component; until then the static field is null.
        SpringUtils.applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * 按类型取 bean
     */
    public static <T> T getBean(Class<T> clazz) {
        return applicationContext.getBean(clazz);
    }

    /**
     * 按名称取 bean，调用方自行转换类型
     */
    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
