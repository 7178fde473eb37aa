/*
 * Declares the copy-recipient store for a form: reading recipient users by form id and saving
 * recipients from a comma-separated id string or from a list.
 */
package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.Flowablecc;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import java.util.List;

/**
 *  抄送信息
 */
public interface FlowableccService extends BaseService<Flowablecc> {


    List<UserDistionaryVo> selectUserByFromid(String fromid);

    public boolean saveUserCc(Long fromid, String userids);

    boolean saveUserCc(Long fromid, List<String> list);
}
