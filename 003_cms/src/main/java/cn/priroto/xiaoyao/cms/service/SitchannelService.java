/*
 * Declares channel operations on top of the shared base service. These cover availability checks
 * for a channel path or page mark, ancestor chains returned as a string or a list, child lookups,
 * per-site listings, and trees as JSON arrays.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.vo.SitchannelVo;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * The two availability checks differ in shape: havaChannelpath returns an int and is scoped by
 * site, while selectPagemark returns a Sitchannel and takes no site id.
 */
public interface SitchannelService extends BaseService<Sitchannel> {
  //判断内容路径是否可用
  int havaChannelpath(String channelpath,String id,String sitId);
  //判断页面标示是否可用拉
  Sitchannel selectPagemark(String pagemark,String id);
  //获取指定栏目下的上级及所有上级链条
  String selectParentChannel(String id);
  //获取指定栏目下的上级及所有上级链条
  List<Sitchannel> selectParentChannelList(String id);
  //查询子类及子类的使用过但不适用的的栏目ID
  List<Sitchannel> childChannelUse(String id);
  //查询子
  List<Sitchannel> childChannel(String id);
  /**
   * 根据站点ID查询所有栏目(包括所有使用过的)
   * @param sitId
   * @return
   */
  List<Sitchannel> selectChannelBySitid(String sitId);

  /**
   * 根据站点ID查询所有栏目(包括所有使用过的)及其下面的栏目
   * @param sitId
   * @return
   */
  List<SitchannelVo> selectChannelAndChildBySitid(String sitId);
  //查询树节点
  JSONArray treeChannel(String id,String sitId);
//查询树节点
  JSONArray treeChannelUse(String id,String sitId);

}
