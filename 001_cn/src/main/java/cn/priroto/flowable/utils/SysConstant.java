package cn.priroto.flowable.utils;

//系统常量
public class SysConstant {

    /**
     * 分页URL
     */
    public final static String SYS_PATH_URL = "pageUtils";

}
