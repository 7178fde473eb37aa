package cn.priroto.xiaoyao.ocr.util.httputil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Minimal HTTP client over the JDK's HttpURLConnection.
 *
 * The JSON body, when set, is sent with Content-Type application/json;charset=UTF-8, and the
 * answer body is returned as a UTF-8 string. A status outside 2xx, a refused connection or a
 * connect/read timeout throws, so callers that catch Exception see a failed call.
 */
public class HttpClient {

    private HttpClient() {
    }

    /**
     * @param url              the full request URL
     * @param paramers         method and JSON body; must not be null
     * @param header           extra request headers, may be null
     * @param connectTimeoutMs connect timeout in milliseconds
     * @param readTimeoutMs    read timeout in milliseconds
     * @return the response body
     */
    public static String doService(String url, HttpParamers paramers, HttpHeader header,
                                   int connectTimeoutMs, int readTimeoutMs) throws Exception {
        HttpMethod method = paramers.getHttpMethod() == null ? HttpMethod.POST : paramers.getHttpMethod();
        byte[] body = paramers.getJsonParamer() == null ? null
                : paramers.getJsonParamer().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout(readTimeoutMs);
            conn.setUseCaches(false);
            if (body != null) {
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            }
            if (header != null) {
                for (Map.Entry<String, String> e : header.getParams().entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null && method == HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                String error = read(conn.getErrorStream());
                throw new IOException("HTTP " + status + " from " + url + (error.isEmpty() ? "" : ": " + error));
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
