/*
 * Stores site promotion leads, each a submitted mobile number, after checking the number as a
 * Chinese mobile through PhoneUtil and libphonenumber. Every validation failure, and a failed
 * insert, returns the same error message. A number already recorded today gets the success message
 * without a second insert, so repeat submissions look the same to the caller as the first.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SitSpreaduserMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.SitSpreaduser;
import cn.priroto.xiaoyao.cms.service.SitSpreaduserService;
import cn.priroto.xiaoyao.cms.util.PhoneUtil;
import cn.priroto.xiaoyao.common.base.util.DateUtils;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SitSpreaduserServiceImpl extends BaseServiceImpl<SitSpreaduserMybatisDao, SitSpreaduser> implements SitSpreaduserService {
    private final static Logger log = LoggerFactory.getLogger(SitSpreaduserServiceImpl.class);

    @Autowired
    private SitSpreaduserMybatisDao sitSpreaduserMybatisDao;


    @Override
    public ResultVo saveSiteSpreadUser(SitSpreaduser spreaduser) {
        // The timestamp is set before validation, in epoch milliseconds, the same unit as the
        // start-of-day bound used in the duplicate check.
        spreaduser.setCreatedate(DateUtils.getNowDate().getTime());
        // 手机号
        String tempMobile = "+86" + spreaduser.getClueMobile();
        Matcher matcher = PhoneUtil.phoneReg.matcher(tempMobile);
        if (!matcher.find()) {
            return ResultVoUtil.error("请输入正确的手机号。");
        }

        Phonenumber.PhoneNumber referencePhonenumber;
        try {
            String RegionCodeAllowed = "CN";
            // With the explicit +86 prefix the country code comes from the string, and CN would
            // apply only to a number without one. NumberParseException means the text could not be
            // read as a phone number.
            referencePhonenumber = PhoneUtil.phoneNumberUtil.parse(tempMobile, RegionCodeAllowed);
        } catch (NumberParseException e) {
            return ResultVoUtil.error("请输入正确的手机号。");
        }

        // libphonenumber returns null when no region matches the parsed country code and national
        // number.
        String regionCodeForNumber = PhoneUtil.phoneNumberUtil.getRegionCodeForNumber(referencePhonenumber);
        if (regionCodeForNumber == null) {
            return ResultVoUtil.error("请输入正确的手机号。");
        }

        //查看手机归属地，务必非空。
        boolean checkSuccess = PhoneUtil.checkPhoneNumber(referencePhonenumber.getNationalNumber(), referencePhonenumber.getCountryCode());

        if (!checkSuccess) {
            return ResultVoUtil.error("请输入正确的手机号。");
        }

        try {
            // Only a thrown exception matters here; the returned information is discarded.
            PhoneUtil.getPhoneNumberInfo(tempMobile);
        } catch (Exception e) {
            return ResultVoUtil.error("请输入正确的手机号。");
        }
        // 今天是否已经保存
        QueryWrapper queryWrapper=new QueryWrapper();
        queryWrapper.eq("CLUE_MOBILE",spreaduser.getClueMobile());
        // Counts rows for this mobile with CREATEDATE at or after DateUtils.getNowDateYmd(). A
        // second submission later the same day finds a count of 1 and gets the success reply with
        // no new row.
        queryWrapper.ge("CREATEDATE", DateUtils.getNowDateYmd().getTime());
        long count = sitSpreaduserMybatisDao.selectCount(queryWrapper);
        if(count>0){
            // 已经存在
            return ResultVoUtil.success("感谢您选择示例家居！\n我们会在24小时内与您联系，请注意接听电话。");
        }

        // save comes from the base service. A false result gets the same phone-number error as the
        // validation failures.
        boolean iosok = save(spreaduser);
        if (iosok) {
            return ResultVoUtil.success("感谢您选择示例家居！\n我们会在24小时内与您联系，请注意接听电话。");
        } else {
            return ResultVoUtil.error("请输入正确的手机号。");
        }
    }
}
