/*
 * Brings the modeler's REST, service and repository beans into the application but leaves out
 * RemoteIdmServiceImpl, and adds three beans: a security chain that guards the app-repository
 * deployment API with HTTP Basic, the user lookup that Basic login checks against the platform's
 * accounts, and a Liquibase run that creates the modeler's ACT_DE tables in the application's data
 * source.
 */
package cn.priroto.flowable.modeler.config;

import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.vo.User;
import liquibase.integration.spring.SpringLiquibase;
import org.flowable.ui.common.service.idm.RemoteIdmServiceImpl;
import org.flowable.ui.modeler.properties.FlowableModelerAppProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.core.annotation.Order;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.SecurityFilterChain;

import javax.sql.DataSource;

/**
 * 流程设计器（modeler）的 REST 部分：只扫描它的服务、仓库与 REST 包。
 * 设计器自带的安全、数据库与远程 IDM 配置不引入：登录由本程序的令牌完成，
 * MyBatis 由 MyBatis-Plus 提供，用户与组由 MyRemoteServiceImpl 提供。
 */
@Configuration
@EnableConfigurationProperties(FlowableModelerAppProperties.class)
@ComponentScan(basePackages = {
        "org.flowable.ui.modeler.repository",
        "org.flowable.ui.modeler.service",
        "org.flowable.ui.common.service",
        "org.flowable.ui.common.repository",
        "org.flowable.ui.common.tenant",
        "org.flowable.ui.modeler.rest.app",
        "org.flowable.ui.common.rest.exception"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = RemoteIdmServiceImpl.class))
public class ModelerConfiguration {

    /**
     * 设计器发布应用时以 HTTP Basic（flowable.common.app.idm-admin）调用本程序的部署接口
     */
    @Bean
    @Order(1)
    public SecurityFilterChain deploymentApiSecurity(HttpSecurity http) throws Exception {
        // Only requests under /flow/definition/app-repository/ reach this chain, and @Order(1)
        // puts it ahead of the other chains, so those paths are matched here first. Each call must
        // authenticate, no session is created, and the Basic caller is not asked for a CSRF token.
        http.requestMatchers().antMatchers("/flow/definition/app-repository/**").and()
                .csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .authorizeRequests().anyRequest().authenticated().and()
                .httpBasic();
        return http.build();
    }

    /**
     * HTTP Basic 的用户：系统用户表中的账号与密码
     */
    @Bean
    public UserDetailsService userDetailsService(UserTokenService userTokenService) {
        // Spring Security calls this on each Basic login. A missing account, or one whose enabled
        // flag is 0, fails as an unknown user, while a null flag counts as enabled.
        return username -> {
            User user = userTokenService.findByLoginname(username);
            if (null == user || (null != user.getEnabled() && user.getEnabled() == 0)) {
                throw new UsernameNotFoundException(username);
            }
            // The stored password value is passed on unchanged for the configured password encoder
            // to compare, and each permission string becomes one granted authority.
            return org.springframework.security.core.userdetails.User.withUsername(username).password(user.getPassword())
                    .authorities(user.getPermissions().toArray(new String[0])).build();
        };
    }

    /**
     * 设计器的 ACT_DE_* 表
     */
    @Bean
    public SpringLiquibase modelerLiquibase(DataSource dataSource) {
        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(dataSource);
        liquibase.setChangeLog("classpath:/META-INF/liquibase/flowable-modeler-app-db-changelog.xml");
        // Separate changelog and lock tables keep this run's history apart from Liquibase's
        // default DATABASECHANGELOG tables.
        liquibase.setDatabaseChangeLogTable("ACT_DE_DATABASECHANGELOG");
        liquibase.setDatabaseChangeLogLockTable("ACT_DE_DATABASECHANGELOGLOCK");
        return liquibase;
    }
}
