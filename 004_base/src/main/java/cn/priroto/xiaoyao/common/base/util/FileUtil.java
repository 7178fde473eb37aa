/*
 * Classifies a file from its leading bytes. The OLE2, ZIP and PDF signatures are checked first;
 * anything else counts as text if it holds no control bytes.
 */
package cn.priroto.xiaoyao.common.base.util;

/**
 * 按文件头（魔数）判断可导入编辑器的文件类型
 */
public class FileUtil {

    private static final byte[] OLE2 = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};
    private static final byte[] ZIP = {0x50, 0x4B, 0x03, 0x04};
    private static final byte[] PDF = {0x25, 0x50, 0x44, 0x46};

    /**
     * 由文件前 10 个字节得到类型：office2003（doc/xls/ppt）、office2007（docx/xlsx/pptx）、pdf、txt（无控制字符的文本）；
     * 其他返回 null
     */
    public static String getOfficeFileTypeByStream(byte[] head) {
        if (null == head || head.length == 0) {
            return null;
        }
        // Any ZIP archive header counts as office2007, because the check only compares the first
        // four bytes.
        if (startsWith(head, OLE2)) {
            return "office2003";
        }
        if (startsWith(head, ZIP)) {
            return "office2007";
        }
        if (startsWith(head, PDF)) {
            return "pdf";
        }
        // Bytes 0x80 and above are negative in Java, so they never fail this test and UTF-8 text
        // passes. Example: "hi\n" gives "txt", while a 0x00 byte gives null.
        for (byte b : head) {
            if ((b >= 0 && b < 0x20 && b != '\t' && b != '\n' && b != '\r') || b == 0x7F) {
                return null;
            }
        }
        return "txt";
    }

    private static boolean startsWith(byte[] head, byte[] magic) {
        if (head.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if (head[i] != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
