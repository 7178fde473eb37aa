/*
 * Converts amounts in fen to yuan strings.
 */
package cn.priroto.xiaoyao.common.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额换算
 */
public class MoneyConvertCny {

    /**
     * 分转元，保留两位小数：12345 得 "123.45"
     */
    public static String fen2YuanStr(String fen) {
        // Example: "12345.6" becomes 123.456 and rounds half up to "123.46". A null argument
        // throws NullPointerException; non-numeric text throws NumberFormatException.
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
