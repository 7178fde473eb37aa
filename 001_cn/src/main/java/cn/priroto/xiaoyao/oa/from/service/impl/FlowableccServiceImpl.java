/*
 * Stores and reads copy recipients of a form as Flowablecc rows pairing a user id with the form
 * id. The login-name overload of saveUserCc resolves the names to ids through UserService, joins
 * them with commas and hands the string to the id-string overload, which splits, parses and
 * batch-saves them.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.FlowableccMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Flowablecc;
import cn.priroto.xiaoyao.oa.from.service.FlowableccService;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import com.alanpoi.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 抄送表.
 */
@Service
public class FlowableccServiceImpl extends BaseServiceImpl<FlowableccMybatisDao , Flowablecc> implements FlowableccService {

    private static final Logger log = LoggerFactory.getLogger(FlowableccServiceImpl.class);


    @Resource
    private FlowableccMybatisDao flowableccmybatisdao;


    @Resource
    private UserService userService;

    @Override
    public List<UserDistionaryVo> selectUserByFromid(String fromid) {
        // A blank form id returns null rather than an empty list, so callers must check for null.
        if(StringUtils.isNotBlank(fromid)){
            return flowableccmybatisdao.selectUserByFromid(fromid);
        }
        return null;
    }

    @Override
    public boolean saveUserCc(Long fromid, String userids) {

        if(StringUtils.isNotBlank(userids) && null != fromid){
            //拆分逗号分隔的用户id
            String[] userid = userids.split(",");

            List<Flowablecc> list = new ArrayList<>();

            for (String ui : userid) {
                Flowablecc flowablecc = new Flowablecc();
                flowablecc.setUserid(Long.parseLong(ui));
                flowablecc.setFormid(fromid);
                list.add(flowablecc);
            }
            //批量保存
            return  saveBatch(list);
        }

        return  false;
    }

    @Override
    public boolean saveUserCc(Long fromid, List<String> listLoginame) {
        List<String> userids = userService.selectLoginNameByLoginNameToId(listLoginame);

        // If no login name resolves, joining gives an empty string, which the string overload
        // treats as blank and answers with false.
        return  saveUserCc(fromid,userids.stream().collect(Collectors.joining(",")));
    }
}
