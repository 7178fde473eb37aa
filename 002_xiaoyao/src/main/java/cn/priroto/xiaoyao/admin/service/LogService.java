package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Log;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 * 系统日志 服务类
 * </p>
 *
 */
public interface LogService extends BaseService<Log> {

    /**
     * 调用新增日志
     * @param type 日志类型 1，登录。2，新增。3，编辑。4，删除。5，权限变更
     * @param text 日志文本
     * @param logUser 操作用户
     * @param remark 备注
     */
     int addLog(int type, String text, UserToken logUser, String remark);

}
