package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Useronline;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

/**
 * <p>
 * 在线用户轨迹 服务类
 * </p>
 *
 */
public interface UserOnLineService extends BaseService<Useronline> {

    /**
     * 修改在线状态，false调用接口
     */
     int updateModel(String mtokenid,String modeltype);

    /**
     * 获取全体掉线用户的TokenId
     */
    List<String>  listTokenid ();
}
