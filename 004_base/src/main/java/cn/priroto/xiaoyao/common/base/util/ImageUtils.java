/*
 * Scales and crops image files, creating the destination folder first.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.core.img.ImgUtil;

import java.awt.Rectangle;
import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 图片缩放、裁剪
 */
public class ImageUtils {
    private static Logger log = LoggerFactory.getLogger(ImageUtils.class);

    /**
     * 按比例缩放图片
     * @param src 原图地址
     * @param dest 缩放后图片地址
     * @param scale 缩放倍数
     */
    public static void scale(String src, String dest, Double scale) {
        File destFile = new File(dest);
        // The path is made absolute first, so a bare file name still has a parent folder to
        // create.
        destFile.getAbsoluteFile().getParentFile().mkdirs();
        ImgUtil.scale(new File(src), destFile, scale.floatValue());
    }

    /**
     * 按矩形裁剪图片，成功返回 true
     */
    public static boolean cut(String src, String dest, int x, int y, int w, int h) {
        try {
            File destFile = new File(dest);
            destFile.getAbsoluteFile().getParentFile().mkdirs();
            ImgUtil.cut(new File(src), destFile, new Rectangle(x, y, w, h));
            // Success is judged by whether the destination file exists after the cut.
            return destFile.exists();
        } catch (Exception e) {
            log.error("图片裁剪失败：" + e.getMessage());
            return false;
        }
    }
}
