/*
 * Reads the child rows of a saved user search, keyed by the parent's id in the usersearchid
 * column, on top of the shared base service.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrUsersearchchildMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearchchild;
import cn.priroto.xiaoyao.ocr.service.OcrUsersearchchildService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrUsersearchchildServiceImpl
        extends BaseServiceImpl<OcrUsersearchchildMybatisDao, OcrUsersearchchild>
        implements OcrUsersearchchildService {
        private static final Logger log = LoggerFactory.getLogger(OcrUsersearchchildServiceImpl.class);

        /**
         * Mapper used directly for the parent-id lookup.
         */
        @Autowired
        private OcrUsersearchchildMybatisDao ocrusersearchchildmybatisdao;

/**
 * Returns every child whose usersearchid equals mainId, without paging; no match gives an empty
 * list.
 */
@Override
public List<OcrUsersearchchild> selectByMainId(String mainId){

        QueryWrapper queryWrapper=new QueryWrapper();
        queryWrapper.eq("usersearchid",mainId);
        return ocrusersearchchildmybatisdao.selectList(queryWrapper);

        }
        }
