/*
 * Gathers shared system constants: login type codes and the form login URL, paging and time
 * values, root and tree markers, status flags, upload storage types, role levels, log types,
 * upload paths, and accepted image and video MIME types. The path constants are built from
 * File.separator when the class is initialized, so their separators follow the operating system
 * they run on.
 */
package cn.priroto.xiaoyao.common.base.constant;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public interface SystemConstants {
    /**
     * Has the same string as RequestParameterConstans.LOGIN_TOKEN_NAME.
     */
    public static final String X_ACCESS_TOKEN="logintoken";
    //获取登录平台
    public static final String LOGIN_TYPE_QYWX="wx";
    public static final String LOGIN_TYPE_SMS="sms";
    public static final String LOGIN_TYPE_FORM="form";

    public static final String LOGIN_PROCESSING_URL="/loginadmin/form";
    //设置分页
    public static final Integer SYS_ROOT_PAGE_SIZE =10;

    public static final int SYS_ROOT_TIME_DVALUE=15;//多少分钟之前



    public static final String SYS_ROOT_PRIFIX ="_";

    public static final Long SYS_ROOT_TPYE =0L;

    public static final int ADMIN_IS_SYS =1;

    public static final String SYS_ROOT_PARENTID ="-1";

    public static final String SYS_ROOT_TYPE ="0";

    public static final int SYS_R_MODEL_USE =1;

    public static final String SYS_JSP_TOOLSBAR="Jsptoolbar";

    public static final String SYS_JSP_OPERATION ="JspOperation";

    public static final Long SYSTEM_USER_EMPLOYEE=1L;

    /**
     * The IPv6 loopback address written in its full, uncompressed form.
     */
    public static final String SYS_LOCALHOST_IP="0:0:0:0:0:0:0:1";

    /**
     * These three values are the choices for XiaoyaoUploadConfig.type, whose default equals
     * SYS_UPLOAD_TYPE_NONE.
     */
    public static final String SYS_UPLOAD_TYPE_NONE = "none";

    public static final String SYS_UPLOAD_TYPE_FTP = "ftp";

    public static final String SYS_UPLOAD_TYPE_FDFS = "fdfs";

    public static final Integer SYS_S_MODEL_USE=0;

    public static final int SYS_R_MODEL_NO_USE =0;

    public static final Integer ADMIN_METHOD_SYS_TOOLS=0;

    public static final Integer ADMIN_METHOD_SYS_COLUMNANDTOOLS=1;

    public static final Integer ADMIN_METHOD_SYS_COLUMN=2;

    /**
     * The levels run from 0 to 5, with 9 as a separate value; no levels 6 to 8 are defined.
     */
    public static final int ROLES_SHOWLEAVEL_0 =0;
    public static final int ROLES_SHOWLEAVEL_1 =1;
    public static final int ROLES_SHOWLEAVEL_2=2;
    public static final int ROLES_SHOWLEAVEL_3 =3;
    public static final int ROLES_SHOWLEAVEL_4 =4;
    public static final int ROLES_SHOWLEAVEL_5=5;
    public static final int ROLES_SHOWLEAVEL_9 =9;

    /**
     * These are literal forward and back slashes, fixed whatever File.separator is on the running
     * system.
     */
    public static final String SYS_PATH_PIX="/";
    public static final String SYS_PATH_PIX_WIN="\\";
    public static final String SYSTEM_UPLOAD_FILENAME="upload";


    public static final String PROJECT_USER_IMPOER_PATH =File.separator +SYSTEM_UPLOAD_FILENAME+File.separator +"project"+File.separator +"user"+ File.separator;
    public static final String PROJECT_USER_ICON_PATH = File.separator +SYSTEM_UPLOAD_FILENAME+ File.separator +"user"+File.separator +"icon"+File.separator ;

    public static final String PROJECT_SIGN_ICON_PATH = File.separator +SYSTEM_UPLOAD_FILENAME+ File.separator +"sign"+File.separator +"icon"+File.separator ;




    public static final Integer WEB_LOG_TYPR_SYS=0;
    public static final int WEB_LOG_TYPR_SYS_USE_LOGIN=1;
    public static final int WEB_LOG_TYPR_SYS_USE_LOGOUT=2;
    public static final int WEB_LOG_TYPR_SYS_USE_SERVICE=3;

    /**
     * Follows the same pattern, for example "/upload/editor/attached/" on Unix.
     */
    public static final String EDITOR_UPLOAD_FILE_PATH=File.separator+SYSTEM_UPLOAD_FILENAME+File.separator+"editor"+File.separator+"attached"+File.separator;


    //系统支持图片格式
    public static final List<String> SYSTEM_IMG_SUFFIX = Arrays.asList( "image/jpg", "image/jpeg", "image/png", "image/gif", "image/bmp");

    //系统支持视频格式
    public static final List<String> SYSTEM_VIDEO_SUFFIX = Arrays.asList( "video/mp4");

}
