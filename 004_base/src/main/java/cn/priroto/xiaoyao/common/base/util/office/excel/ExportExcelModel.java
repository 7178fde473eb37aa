/*
 * Holds a content string and an int type, both private.
 */
package cn.priroto.xiaoyao.common.base.util.office.excel;

public class ExportExcelModel {
    private String content; // 内容
    private int type;
}
