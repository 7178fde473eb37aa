package cn.priroto.xiaoyao.cms.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Mainland China mobile number checks (offline, libphonenumber metadata).
 */
public class PhoneUtil {

    /** "+86" followed by an 11-digit mobile number starting 13-19. */
    public static final Pattern phoneReg = Pattern.compile("^\\+861[3-9]\\d{9}$");

    public static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    private static final String REGION = "CN";

    /** True when the number is a valid mobile number of region CN. */
    public static boolean checkPhoneNumber(long nationalNumber, int countryCode) {
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber().setCountryCode(countryCode).setNationalNumber(nationalNumber);
        PhoneNumberUtil.PhoneNumberType type = phoneNumberUtil.getNumberType(number);
        return phoneNumberUtil.isValidNumberForRegion(number, REGION)
                && (type == PhoneNumberUtil.PhoneNumberType.MOBILE || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE);
    }

    /** Region, type and E.164 form of the number; throws NumberParseException when it cannot be read. */
    public static Map<String, String> getPhoneNumberInfo(String phone) throws NumberParseException {
        Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phone, REGION);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("regionCode", phoneNumberUtil.getRegionCodeForNumber(number));
        info.put("type", phoneNumberUtil.getNumberType(number).name());
        info.put("e164", phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164));
        return info;
    }
}
