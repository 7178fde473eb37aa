/*
 * Lists one department's enabled posts for assigning posts to a user, sorted by SORTING. Posts
 * marked ISSYS are hidden unless isSysUser accepts the caller. When a user id is also given, a
 * second DAO call fetches that user's posts and flags each listed post by id. isSysUser needs a
 * non-null issys on the user and a non-blank sysLoginUser setting.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.PostMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Post;
import cn.priroto.xiaoyao.admin.service.PostService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Posts (S_POST_T) and the posts a user holds (S_USERPOST_T).
 */
@Service
public class PostServiceImpl extends BaseServiceImpl<PostMybatisDao, Post> implements PostService {

    private static final Logger log = LoggerFactory.getLogger(PostServiceImpl.class);
    @Autowired
    private PostMybatisDao postmybatisdao;
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    /**
     * The enabled posts of one department, ordered by SORTING. Both callers pass the optional
     * request parameter userid as the second argument: the posts that user holds come back with
     * ishave = true. Posts with ISSYS = 1 are offered to system users only.
     */
    @Override
    public List<Post> selectListByDept(Long departId, Long isClassParth, User user) {
        if (null == departId) {
            return new ArrayList<>();
        }
        QueryWrapper<Post> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("DEPTID", departId);
        queryWrapper.eq("ENABLED", SystemConstants.SYS_R_MODEL_USE);
        if (!isSysUser(user)) {
            // 只有系统管理员可以授予系统岗位
            queryWrapper.and(w -> w.ne("ISSYS", SystemConstants.ADMIN_IS_SYS).or().isNull("ISSYS"));
        }
        queryWrapper.orderByAsc("SORTING");
        List<Post> list = postmybatisdao.selectList(queryWrapper);

        // The flags are set only for a given user id and a non-empty list. Otherwise ishave is
        // left as the query filled it.
        if (null != isClassParth && null != list && !list.isEmpty()) {
            // Held ids go into a set, so each listed post is checked once. For example, held {3,
            // 7} and listed 3, 5, 7 give ishave true, false, true.
            Set<Long> havePost = new HashSet<>();
            for (Post post : postmybatisdao.selectPostByUserid(isClassParth)) {
                havePost.add(post.getId());
            }
            for (Post post : list) {
                post.setIshave(havePost.contains(post.getId()));
            }
        }
        return list;
    }

    private boolean isSysUser(User user) {
        String sysLoginUser = xiaoyaoConfig.getWebconfig().getSysLoginUser();
        // A setting of "a,b" splits into ["a", "b"] before isUserIsSys is asked.
        return null != user && null != user.getIssys() && StringUtils.isNotBlank(sysLoginUser)
                && user.isUserIsSys(sysLoginUser.split(","));
    }
}
