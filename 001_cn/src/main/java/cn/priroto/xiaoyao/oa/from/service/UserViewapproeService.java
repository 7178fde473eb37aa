package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.UserViewapproe;

/**
 * Saving never checks for an existing row. An unknown login name writes nothing and returns false.
 */
public interface UserViewapproeService extends BaseService<UserViewapproe> {


    /**
     *  添加 查询 信息
     * @param loginname 用户
     * @param fromid 业务主键
     */
    boolean saveUserViewApproe(String loginname ,String fromid);

    /**
     *  添加 查询 信息
     * @param loginname 用户
     * @param fromid  业务主键
     * @param tenantID  租户信息
     * @return
     */
    boolean saveUserViewApproe(String loginname ,String fromid ,String tenantID);

    /**
     *   根据业务数据的id 清空查询信息
     * @param fromid
     * @return
     */
    public boolean removeByFromid(String fromid);


    /**
     *  根据业务数据的id 判断查询信息是否存在
     * @param fromid
     * @return
     */
    public boolean haveByFromid(String fromid);

}
