/*
 * Looks up third-party login bindings by user id, login name, third-party id and source, each
 * through one MyBatis-Plus query on S_OAUTHUSER_T. Every user id arrives as a string and passes
 * through toLong before it reaches a query. The list look-ups answer bad input with a new empty
 * list, and the single-row ones with null. Where a source argument is accepted, a blank one drops
 * the SOURCE condition, so bindings from every source can match.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.OauthuserMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Oauthuser;
import cn.priroto.xiaoyao.admin.service.OauthuserService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Third-party login bindings (S_OAUTHUSER_T). A user id that is blank or not a number matches
 * nothing. The single-row look-ups return the first match, or null.
 */
@Service
public class OauthuserServiceImpl extends BaseServiceImpl<OauthuserMybatisDao, Oauthuser> implements OauthuserService {

    private static final Logger log = LoggerFactory.getLogger(OauthuserServiceImpl.class);
    @Autowired
    private OauthuserMybatisDao oauthusermybatisdao;

    @Override
    public List<Oauthuser> selectByUserId(String userId) {
        Long id = toLong(userId);
        if (null == id) {
            // A new mutable list rather than null, so callers can iterate or add to it without a
            // check.
            return new ArrayList<>();
        }
        QueryWrapper<Oauthuser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USERID", id);
        return oauthusermybatisdao.selectList(queryWrapper);
    }

    @Override
    public List<Oauthuser> selectByUserLoginname(String loginName) {
        if (StringUtils.isBlank(loginName)) {
            return new ArrayList<>();
        }
        QueryWrapper<Oauthuser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("LOGINNAME", loginName);
        return oauthusermybatisdao.selectList(queryWrapper);
    }

    @Override
    public Oauthuser selectByUserLoginname(String loginName, String userId) {
        Long id = toLong(userId);
        // Both keys are required. A blank login name, or an id that toLong rejects, gives null
        // before any query is built.
        if (StringUtils.isBlank(loginName) || null == id) {
            return null;
        }
        QueryWrapper<Oauthuser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("LOGINNAME", loginName);
        queryWrapper.eq("USERID", id);
        // No ORDER BY is set, so when several rows match, the one returned depends on the order
        // the database hands back.
        return first(oauthusermybatisdao.selectList(queryWrapper));
    }

    @Override
    public Oauthuser selectByoauthid(String oauthId, String source) {
        if (StringUtils.isBlank(oauthId)) {
            return null;
        }
        QueryWrapper<Oauthuser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("OAUTHID", oauthId);
        // 来源为空时不限来源
        queryWrapper.eq(StringUtils.isNotBlank(source), "SOURCE", source);
        return first(oauthusermybatisdao.selectList(queryWrapper));
    }

    @Override
    public Oauthuser selectByUserId(String userId, String source) {
        Long id = toLong(userId);
        if (null == id) {
            return null;
        }
        QueryWrapper<Oauthuser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USERID", id);
        // 来源为空时不限来源
        queryWrapper.eq(StringUtils.isNotBlank(source), "SOURCE", source);
        return first(oauthusermybatisdao.selectList(queryWrapper));
    }

    /**
     * Returns null both for a null list and for an empty one.
     */
    private Oauthuser first(List<Oauthuser> list) {
        return (null == list || list.isEmpty()) ? null : list.get(0);
    }

    private Long toLong(String id) {
        // 非数字主键不查询
        if (StringUtils.isBlank(id)) {
            return null;
        }
        try {
            // trim lets " 42" parse as 42. Input like "4x2", or a number outside the long range,
            // throws NumberFormatException, which is logged below and turned into null.
            return Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
            log.warn("非法的用户主键：{}", id);
            return null;
        }
    }
}
