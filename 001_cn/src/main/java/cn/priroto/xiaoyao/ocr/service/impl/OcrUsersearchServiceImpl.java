/*
 * Manages saved user searches and the child rows linked to them through the usersearchid column.
 * Deletions remove the parents through this mapper and the children through the child service.
 * getReorder works out the ordering value for a user's next search.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrUsersearchMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearch;
import cn.priroto.xiaoyao.ocr.service.OcrUsersearchService;
import cn.priroto.xiaoyao.ocr.service.OcrUsersearchchildService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OcrUsersearchServiceImpl
    extends BaseServiceImpl<OcrUsersearchMybatisDao, OcrUsersearch>
    implements OcrUsersearchService{

    private static final Logger log = LoggerFactory.getLogger(OcrUsersearchServiceImpl.class);

    /**
     * Mapper for the parent search rows; child rows go through ocrUsersearchchildService.
     */
    @Resource
    private OcrUsersearchMybatisDao ocrusersearchmybatisdao;

    @Resource
    private OcrUsersearchchildService ocrUsersearchchildService;

    @Override
    public boolean removeByIds(String ids) {
        // Deletes the parent rows first, then every child whose usersearchid is in the same
        // comma-separated list; the result reflects only the child removal.
        ocrusersearchmybatisdao.deleteBatchIds(Arrays.asList(ids.split(",")));
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("usersearchid",Arrays.asList(ids.split(",")));
        return ocrUsersearchchildService.remove(queryWrapper);
    }

    @Override
    public boolean removeChildByIds(String ids) {
        // Removes only the child rows of the listed searches and leaves the parents in place.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("usersearchid",Arrays.asList(ids.split(",")));
        return ocrUsersearchchildService.remove(queryWrapper);
    }

    @Override
    public int  getReorder(Long userid) {
       // Loads all of the user's rows, highest REORDER first, and reads only the top one.
       QueryWrapper queryWrapper= new QueryWrapper();
       queryWrapper.eq("USERID",userid);
       queryWrapper.orderByDesc("REORDER");
       List<OcrUsersearch> list= ocrusersearchmybatisdao.selectList(queryWrapper);
       if (null!=list&&!list.isEmpty()){
           // Returns the highest REORDER plus 3; a top value of 4 gives 7.
           return list.get(0).getReorder()+3;
       }
       // A user with no saved searches starts at 1.
       return 1;

    }


}
