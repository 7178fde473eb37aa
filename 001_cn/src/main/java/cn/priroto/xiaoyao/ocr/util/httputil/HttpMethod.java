/*
 * Lists the two request kinds callers can choose, GET and POST.
 */
package cn.priroto.xiaoyao.ocr.util.httputil;

/**
 * 常见的请求操作类型
 **/
public enum HttpMethod {

    GET,
    POST

}
