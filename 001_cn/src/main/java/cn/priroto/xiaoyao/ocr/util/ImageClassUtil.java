/*
 * Sends an image URL to a remote HTTP service as a JSON POST body and returns the parsed JSON
 * reply, with one method for similarity and one for classification. Both fall back to a built-in
 * endpoint when no server URL is given, send no headers, pass the same two timeout values to
 * HttpClient.doService, and return null when the call throws.
 */
package cn.priroto.xiaoyao.ocr.util;

import cn.priroto.xiaoyao.ocr.util.httputil.HttpClient;
import cn.priroto.xiaoyao.ocr.util.httputil.HttpHeader;
import cn.priroto.xiaoyao.ocr.util.httputil.HttpParamers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 相似度与分类接口
 */
public class ImageClassUtil {
    private static Logger logger = LoggerFactory.getLogger(ImageClassUtil.class);

    /**
     * Compares imgurl against baseurl; the body is an object with the keys imgUrl and baseUrl.
     */
    public static JSONObject getSimilarity(String imgurl, String baseurl, String serverurl) {
        // A null, empty or whitespace-only serverurl falls back to the built-in similarity
        // endpoint.
        if (StringUtils.isBlank(serverurl)) {
            serverurl = "http://203.0.113.10/api/similarity/";
        }
        JSONObject jsonObjectXs = new JSONObject();
        jsonObjectXs.put("imgUrl", imgurl);
        jsonObjectXs.put("baseUrl", baseurl);
        HttpParamers paramersXs = HttpParamers.httpPostParamers();
        paramersXs.setJsonParamer(jsonObjectXs.toJSONString());
        HttpHeader headerXs = null;
        String responseDataXs = "";
        try {
            responseDataXs = HttpClient.doService(serverurl, paramersXs, headerXs, 15000, 30000);
        } catch (Exception e) {
            // A failed request is logged and reported as null, so callers must null-check before
            // reading fields.
            logger.error("similarity={}", e);
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(responseDataXs);
        return jsonObject;
    }

    /**
     * Classifies one image under taskId; the single URL is wrapped in a one-element imgUrls array.
     */
    public static JSONObject getClassify(String imgurl, String taskId, String serverurl) {
        // Blank serverurl falls back to the built-in classification endpoint.
        if (StringUtils.isBlank(serverurl)) {
            serverurl = "http://203.0.113.10/api/classify/";
        }
        JSONObject jsonObjectVi = new JSONObject();
        jsonObjectVi.put("taskId", taskId);
        JSONArray jsonArrayVi = new JSONArray();
        jsonArrayVi.add(imgurl);
        jsonObjectVi.put("imgUrls", jsonArrayVi);
        HttpParamers paramersVi = HttpParamers.httpPostParamers();
        paramersVi.setJsonParamer(jsonObjectVi.toJSONString());
        HttpHeader headerVi = null;
        String responseDataVi = "";
        try {
            responseDataVi = HttpClient.doService(serverurl, paramersVi, headerVi, 15000, 30000);
        } catch (Exception e) {
            logger.error("classify={}", e);
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(responseDataVi);
        return jsonObject;
    }
}
