/*
 * Tracks online user tokens: updateModel stamps a token's LASTTIME, and a scheduled job deletes
 * the rows for whatever tokens the mapper's listTokenid query returns.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.UseronlineMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Useronline;
import cn.priroto.xiaoyao.admin.service.UserOnLineService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 在线用户轨迹 服务实现类
 * </p>
 */
@Service
public class UserOnLineServiceImpl extends BaseServiceImpl<UseronlineMybatisDao, Useronline> implements UserOnLineService {

    /**
     * 记录令牌的最后访问时间（表中没有状态列，modeltype 不写入）
     */
    @Override
    public int updateModel(String mtokenid, String modeltype) {
        // A null entity means only the wrapper's SET applies; the result counts rows changed, 0
        // for an unknown token.
        return baseMapper.update(null, Wrappers.<Useronline>update().set("LASTTIME", System.currentTimeMillis()).eq("TOKEN", mtokenid));
    }

    @Override
    public List<String> listTokenid() {
        return baseMapper.listTokenid();
    }

    /**
     * 每分钟移除掉线用户的在线记录
     */
    @Scheduled(fixedDelay = 60000)
    public void removeDropped() {
        List<String> tokens = listTokenid();
        // The check avoids issuing an IN clause with no values.
        if (!tokens.isEmpty()) {
            remove(Wrappers.<Useronline>query().in("TOKEN", tokens));
        }
    }
}
