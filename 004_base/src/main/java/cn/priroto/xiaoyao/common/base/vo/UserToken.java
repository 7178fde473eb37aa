/*
 * Serializable record of one login token: its ids, the user it belongs to, the client agent, the
 * issue and expiry times and the remember flag. Lombok generates the accessors, equals/hashCode, a
 * builder and both constructors.
 */
package cn.priroto.xiaoyao.common.base.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UserToken implements Serializable {

    private static final long serialVersionUID = 8798596773855969L;
    //令牌ID
    private String tokenid;
    //令牌UUID
    private String tokenuuid;
    //用户ID
    private String userid;
    //登陆名
    private String loginname;
    //用户名
    private String username;
    //客户
    private String userAgent;
    //颁发时间
    private Long issuedAt;
    //失效时间
    private Long expiresAt;
    //是否保持登陆
    private boolean remember;
    private String signUser;
}
