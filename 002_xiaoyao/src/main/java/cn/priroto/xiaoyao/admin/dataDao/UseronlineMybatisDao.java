/*
 * MyBatis-Plus mapper for online-user records, adding a query that returns token id strings.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Useronline;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 在线用户记录 Mapper 接口
 * </p>
 */
@Mapper
public interface UseronlineMybatisDao extends BaseMapper<Useronline> {

	/**
	 * Returns only the token id column as strings rather than whole records.
	 */
	List<String> listTokenid();

}
