package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Log;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  日志操作数据 操作接口
 * </p>
 */
@Mapper
public interface LogMybatisDao extends BaseMapper<Log> {

}
