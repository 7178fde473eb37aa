/*
 * Pairs HTML entity names for curly quotes, em dash and ellipsis with the characters they stand
 * for, each constant holding entity text and its replacement.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

public enum ExtStringReplace {

    /**
     *   替换特殊字符
     */
    yinhao1("&ldquo;","“"),
    yinhao2("&rdquo;","”"),
    extString1("&mdash;","—"),
    extString2("&hellip;","…"),
    extString3("&rsquo;","’"),
    extString4("&lsquo;","‘");



    private String extStr;
    private String replaceStr;

    ExtStringReplace(String extStr,String replaceStr){
        this.extStr =extStr;
        this.replaceStr =replaceStr;

    }

    public String getExtStr() {
        return extStr;
    }

    /**
     * The setters change the constant itself, which is shared, so a change is seen by every later
     * user of that constant.
     */
    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public String getReplaceStr() {
        return replaceStr;
    }

    public void setReplaceStr(String replaceStr) {
        this.replaceStr = replaceStr;
    }


}
