/*
 * Keeps the links between an info record and dictionary ids. save replaces the whole set for one
 * info id: it deletes every existing row for that id, then inserts one row per non-blank
 * dictionary id.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.InfodistionaryMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Infodistionary;
import cn.priroto.xiaoyao.cms.service.InfodistionaryService;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InfodistionaryServiceImpl extends BaseServiceImpl<InfodistionaryMybatisDao, Infodistionary>
		implements InfodistionaryService {

	private static final Logger log = LoggerFactory.getLogger(InfodistionaryServiceImpl.class);
	@Autowired
	private InfodistionaryMybatisDao infodistionarymybatisdao;

	@Override
	public List<Long> selectInfoIdByDistionaryid(Long distionaryid) {
		return infodistionarymybatisdao.selectInfoIdByDistionaryid(distionaryid);
	}

	@Override
	public void save(Long infoid, String[] distionaryid) {
		QueryWrapper<Infodistionary> queryWrapper = new QueryWrapper();
		queryWrapper.eq("INFOID", infoid);
		// The delete runs even when distionaryid is null, so passing null clears all links for the
		// info record.
		infodistionarymybatisdao.delete(queryWrapper);
		if (null != distionaryid) {
			for (String tempFangwu : distionaryid) {
				if (StringUtils.isNoneBlank(tempFangwu)) {
					Infodistionary infodistionary = new Infodistionary();
					infodistionary.setInfoid(infoid);
					// Long.parseLong throws NumberFormatException on a non-numeric entry, and
					// duplicate ids give duplicate rows.
					infodistionary.setDistionaryid(Long.parseLong(tempFangwu));
					// This call resolves to the inherited single-entity save, not to this
					// two-argument method.
					save(infodistionary);
				}
			}
		}
	}

}
