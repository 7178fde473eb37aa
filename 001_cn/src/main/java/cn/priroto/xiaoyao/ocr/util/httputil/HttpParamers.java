package cn.priroto.xiaoyao.ocr.util.httputil;

/**
 * 请求参数：the request method and the JSON body. Only POST with a JSON body is used.
 */
public class HttpParamers {

    private final HttpMethod httpMethod;

    /**
     * Sent as the request body with Content-Type application/json when not null.
     */
    private String jsonParamer;

    public HttpParamers(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public static HttpParamers httpPostParamers() {
        return new HttpParamers(HttpMethod.POST);
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getJsonParamer() {
        return jsonParamer;
    }

    public void setJsonParamer(String jsonParamer) {
        this.jsonParamer = jsonParamer;
    }
}
