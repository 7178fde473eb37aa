/*
 * Generic response envelope carrying a status code, a message, an optional extra message and a
 * typed data payload. Callers set the code through a constructor or through addOK/addError, then
 * attach the payload with setData. The code is a free string, but the constants give OK for
 * success and ERROR for failure.
 */
package cn.priroto.xiaoyao.common.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "接口返回对象",description = "接口返回对象")
public class ResultVo<T> implements Serializable {
    private static final long serialVersionUID = 5905715228490291386L;
    @ApiModelProperty(value = "成功标志")
    public static final String SUCCESS="OK";
    @ApiModelProperty(value = "失败标志")
    public static final String ERROR="ERROR";
    /**
     * Holds the same text as ERROR, so a code set from either constant compares equal.
     */
    @ApiModelProperty(value = "失败标志")
    public static final String ERRORM="ERROR";
    @ApiModelProperty(value = "返回代码，正确返回OK，其他为错误")
    private String code;
    @ApiModelProperty(value = "返回提示信息")
    private Object message;
    @ApiModelProperty(value = "返回提示其他信息，待用")
    private Object otherMessage;
    @ApiModelProperty(value = "返回其他数据，存放json或者list等类型等消息对象")
    private T data;
    public ResultVo(){}
    /**
     * The status argument is stored as code, while otherMessage and data stay null until set.
     */
    public ResultVo(String status, Object message){
        this.code = status;
        this.message = message;
    }

    public ResultVo(String status, Object message,Object otherMessage){
        this.code = status;
        this.message = message;
        this.otherMessage=otherMessage;
    }
    /**
     * Replaces the message and sets code to OK; data and otherMessage are left as they were, so a
     * reused instance keeps its earlier payload.
     */
    public void addOK(Object message){
        this.message = message;
        this.code = SUCCESS;
    }
    /**
     * Works like addOK but sets code to ERROR.
     */
    public void addError(Object message){
        this.message = message;
        this.code = ERROR;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public Object getMessage() {
        return message;
    }
    public void setMessage(Object message) {
        this.message = message;
    }
    public Object getOtherMessage() {
        return otherMessage;
    }
    public void setOtherMessage(Object otherMessage) {
        this.otherMessage = otherMessage;
    }
    public T getData() {
        return data;
    }
    public void setData(T data) {
        this.data = data;
    }
}
