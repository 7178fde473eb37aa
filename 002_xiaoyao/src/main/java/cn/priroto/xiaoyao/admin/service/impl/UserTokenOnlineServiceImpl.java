/*
 * Writes and clears the online-session rows behind the token layer through UserOnLineService.
 * insertmodel looks up the user by login name and saves a row built from that user, the token id
 * and the request. updateModel forwards only the token id. deletall removes the rows wholesale.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.dataobject.Useronline;
import cn.priroto.xiaoyao.admin.service.UserOnLineService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.service.UserTokenOnlineService;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import javax.servlet.http.HttpServletRequest;

/**
 * 登录时写在线用户记录（S_USERONLINE_T），每次请求更新最后访问时间
 */
@Service
public class UserTokenOnlineServiceImpl implements UserTokenOnlineService {

    @Autowired
    private UserOnLineService userOnLineService;
    @Autowired
    private UserService userService;

    @Override
    public boolean insertmodel(String login_name, HttpServletRequest request, String tokenid) {
        User user = userService.findByLoginname(login_name);
        // An unknown login name returns false and writes no row.
        if (null == user) {
            return false;
        }
        Useronline useronline = new Useronline();
        useronline.initUserOnline(user, tokenid, request);
        // The last access time starts out equal to the row's creation date.
        useronline.setLasttime(useronline.getCreatedate());
        return userOnLineService.save(useronline);
    }

    @Override
    public int updateModel(String login_name, String tokenid) {
        // login_name is not passed on, so only the token id picks the row.
        return userOnLineService.updateModel(tokenid, null);
    }

    @Override
    public void deletall() {
        // A query wrapper with no conditions matches every online row, so every one is deleted.
        userOnLineService.remove(Wrappers.<Useronline>query());
    }
}
