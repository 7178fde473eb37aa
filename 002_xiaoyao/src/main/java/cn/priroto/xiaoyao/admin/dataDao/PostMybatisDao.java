/*
 * MyBatis-Plus mapper for post rows, adding a lookup of the posts linked to one user id.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Post;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 岗位信息 Mapper 接口
 * </p>
 */
@Mapper
public interface PostMybatisDao extends BaseMapper<Post> {

	List<Post> selectPostByUserid(Long userId);

}
