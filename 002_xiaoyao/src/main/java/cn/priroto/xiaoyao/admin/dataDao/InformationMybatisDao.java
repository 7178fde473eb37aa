package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Information;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 系统消息 Mapper 接口
 * </p>
 */
@Mapper
public interface InformationMybatisDao extends BaseMapper<Information> {

}
