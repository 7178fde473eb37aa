/*
 * Declares a contract keyed by login name and token id: insertmodel also takes the current
 * request, updateModel returns an int, and deletall takes no arguments.
 */
package cn.priroto.xiaoyao.common.base.service;

import javax.servlet.http.HttpServletRequest;

public interface UserTokenOnlineService {
    public  boolean insertmodel(String login_name, HttpServletRequest request, String tokenid);

    public int updateModel(String login_name, String tokenid);

    public  void deletall();

}
