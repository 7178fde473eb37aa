/*
 * Builds the stateless Spring Security filter chain and provides a BCrypt password encoder.
 * securityFilterChain gathers the open URLs from the web config and requires authentication for
 * everything else. It inserts TokenAuthenticationFilter, built with the token and online services,
 * ahead of the username/password filter. Unauthenticated requests are answered by a custom entry
 * point that tells browser page loads from other calls.
 */
package cn.priroto.xiaoyao.framework.security.config;

import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoWebconfigProperties;
import cn.priroto.xiaoyao.common.base.exception.CommonExceptionCodeEnum;
import cn.priroto.xiaoyao.common.base.service.UserTokenOnlineService;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.framework.security.filter.TokenAuthenticationFilter;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 安全配置：无状态，令牌过滤器识别会话用户；登录页、登录处理、excludes 与 nofilterurls 不需登录。
 * 未登录时页面请求转到登录页，其他请求得到 ResultVo 错误。
 */
@Configuration
public class WebSecurityConfig {

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored passwords must be BCrypt hashes for this encoder to match them.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, XiaoyaoConfig xiaoyaoConfig, UserTokenService userTokenService,
                                                   UserTokenOnlineService userTokenOnlineService, ObjectMapper objectMapper) throws Exception {
        XiaoyaoWebconfigProperties webconfig = xiaoyaoConfig.getWebconfig();
        // The login page and the login processing URL are always open.
        List<String> openUrls = new ArrayList<>(Arrays.asList(webconfig.getLoginPage(), webconfig.getLoginProcessingUrl()));
        for (String urls : new String[]{webconfig.getExcludes(), webconfig.getNofilterurls()}) {
            if (StringUtils.isNotBlank(urls)) {
                Arrays.stream(urls.split(",")).map(String::trim).filter(StringUtils::isNotBlank).forEach(openUrls::add);
            }
        }
        // With STATELESS, Spring Security creates no HTTP session, so each request must be
        // authenticated again from its token. The permitAll matchers come before
        // anyRequest().authenticated(), because Spring rejects matchers added after anyRequest.
        // frameOptions sameOrigin lets only same-origin pages frame these responses.
        http.csrf().disable()
                .headers().frameOptions().sameOrigin().and()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .authorizeRequests().antMatchers(openUrls.toArray(new String[0])).permitAll()
                .anyRequest().authenticated().and()
                .exceptionHandling().authenticationEntryPoint((request, response, e) -> {
                    String accept = request.getHeader("Accept");
                    // A request whose Accept header includes text/html is treated as a page load
                    // and redirected; for example, context path "/app" and login page "/login"
                    // give "/app/login".
                    if (null != accept && accept.contains(MediaType.TEXT_HTML_VALUE)) {
                        response.sendRedirect(request.getContextPath() + webconfig.getLoginPage());
                    } else {
                        // Other requests, including those without an Accept header, get a 401 and
                        // a JSON ResultVo error instead of a redirect.
                        response.setStatus(HttpStatus.UNAUTHORIZED.value());
                        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
                        response.setCharacterEncoding("UTF-8");
                        objectMapper.writeValue(response.getWriter(), ResultVoUtil.error(CommonExceptionCodeEnum.DATA_TOKEN_NULL.getExceptionMessage()));
                    }
                }).and()
                .addFilterBefore(new TokenAuthenticationFilter(userTokenService, userTokenOnlineService), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
