/*
 * Checks that a UserToken's id matches a digest of its own fields, and writes a login token to a
 * response header.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.crypto.SecureUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;

import javax.servlet.http.HttpServletResponse;

/**
 * 用户的Token 验证
 */
public class UserUtils {
    public static boolean validateId( UserToken userToken) {
        // The expected id is the hutool MD5 hex of loginname + "_" + tokenuuid; a null
        // getTokenid() throws a NullPointerException.
        String tokenid = SecureUtil.md5(userToken.getLoginname() + "_" + userToken.getTokenuuid());
        if(userToken.getTokenid().equals(tokenid)){
            return true;
        }
        return false;

    }

    public static void loginSuccess(String token, HttpServletResponse response){
        // Concatenating with "" turns a null token into the text "null".
        response.setHeader("logintoken",""+token);
    }
}
