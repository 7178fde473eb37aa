/*
 * Implements the notification contract with a sendMsg that prints a fixed marker line to standard
 * output and then returns. The user, dictionary and category services are injected through
 * @Resource.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.service.IFlowFormMessageService;
import cn.priroto.xiaoyao.admin.service.DistionaryService;
import cn.priroto.xiaoyao.admin.service.OauthuserService;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FlowFormServiceImpl implements IFlowFormMessageService {


    @Resource
    private OauthuserService oauthuserService;

    @Resource
    private DistionaryService distionaryService;

    @Resource
    private CategoryService categoryService;


    @Override
    public void sendMsg( String loginname, String msgContent, String taskId, String processInstanceId, String fromid, String msgType, String categoryid) {

        System.out.println("---------------sendmessage===============");

    }
}
