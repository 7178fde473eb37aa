/*
 * Contract for managing deployed process definitions: paged and latest-version listings, toggling
 * suspension, deploying and deleting, and reading a definition's diagram bytes or XML.
 */
package cn.priroto.flowable.service;

import cn.priroto.flowable.utils.PageUtils;

import java.io.InputStream;

public interface IFlowDefinitionService  {

    PageUtils list(PageUtils pageVo);

    void updateState(String definitionId);

    void deleteFlow(String deployId);

    void deployFlow(String name, String categroy, InputStream inputStream);

    byte[] flowImg(String procDefId);

    String flowXML(String procDefId);

    PageUtils latestList(PageUtils pageVo);
}
