package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.InformationMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Information;
import cn.priroto.xiaoyao.admin.service.InformationService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A user's extended profile (S_INFORMATION_T), one row per user.
 */
@Service
public class InformationServiceImpl extends BaseServiceImpl<InformationMybatisDao, Information> implements InformationService {

    private static final Logger log = LoggerFactory.getLogger(InformationServiceImpl.class);

    @Autowired
    private InformationMybatisDao informationmybatisdao;

    /**
     * The row whose USERID is userId, or null. Should a user have several rows, the first by ID
     * is returned (and logged), so the caller updates that one instead of failing.
     */
    @Override
    public Information getInformationBuUserid(Long userId) {
        if (null == userId) {
            return null;
        }
        List<Information> list = informationmybatisdao.selectList(
                new QueryWrapper<Information>().eq("USERID", userId).orderByAsc("ID"));
        if (null == list || list.isEmpty()) {
            return null;
        }
        if (list.size() > 1) {
            log.warn("用户 {} 有 {} 条详细信息，取第一条", userId, list.size());
        }
        return list.get(0);
    }
}
