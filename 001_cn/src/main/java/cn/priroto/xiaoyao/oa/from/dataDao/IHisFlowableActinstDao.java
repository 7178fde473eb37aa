package cn.priroto.xiaoyao.oa.from.dataDao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 历史活动表Dao
 */
@Mapper
public interface IHisFlowableActinstDao extends BaseMapper{

    /**
     * 根据id集合来删除历史活动表
     * @param ids
     */
    void deleteHisActinstsByIds(List<String> ids);
}
