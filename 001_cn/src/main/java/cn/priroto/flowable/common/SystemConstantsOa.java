package cn.priroto.flowable.common;

import java.io.File;

/**
 * OA 表单常量：审批状态与上传子目录。
 */
public class SystemConstantsOa {

    /**
     * 表单状态（STATES）：1 撤销/未提交，2 审批中，3 审批通过，5 拒绝（审批未通过）。
     */
    public static final Integer OA_STATUS_TYPE_CANCLE = 1;
    public static final Integer OA_STATUS_TYPE_ING = 2;
    public static final Integer OA_STATUS_TYPE_END = 3;
    public static final Integer OA_STATUS_TYPE_REFUSE = 5;

    /**
     * Upload sub-folders handed to UploadSpringUtil.springUpload. Like the paths in
     * SystemConstants, each starts and ends with File.separator.
     */
    public static final String OA_FILE_PATH = File.separator + "upload" + File.separator + "oa" + File.separator + "file" + File.separator;
    public static final String OCR_IMG_UP_PATH = File.separator + "upload" + File.separator + "ocr" + File.separator + "img" + File.separator;

    private SystemConstantsOa() {
    }
}
