/*
 * Contract for messaging a user, by login name, about a task or process instance.
 */
package cn.priroto.flowable.service;

public interface IFlowFormMessageService {

    /**
     * 发送通知
     * @param loginname
     * @param msgContent
     */
    void sendMsg(String loginname,String msgContent,String taskId, String processInstanceId,String fromid, String msgType, String categoryid);
}
