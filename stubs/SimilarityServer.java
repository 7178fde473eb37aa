/*
 * Stand-in for the OCR image similarity server (an outside AI service that is not available here).
 * It is not part of the program: start it beside the program with
 *     java stubs/SimilarityServer.java [port]          (default port 8090)
 * and point xiaoyao.ocr.similarity-url (environment OCR_SIMILARITY_URL) at http://127.0.0.1:<port>/api/similarity/.
 *
 * POST /api/similarity/ with {"imgUrl":"...","baseUrl":"..."} (each an http(s)/file URL or a local path)
 * answers {"code":"0","similarity":"<0-100>"}: 100 when both images are the same picture, otherwise the
 * share of equal bits of the two images' 8x8 average hashes. An image that cannot be read answers code "1".
 */

import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimilarityServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/similarity/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            try {
                long a = averageHash(read(field(body, "imgUrl")));
                long b = averageHash(read(field(body, "baseUrl")));
                double similarity = 100.0 * (64 - Long.bitCount(a ^ b)) / 64;
                answer = "{\"code\":\"0\",\"similarity\":\"" + String.format("%.2f", similarity) + "\"}";
            } catch (IOException | RuntimeException e) {
                answer = "{\"code\":\"1\",\"message\":\"" + e.getClass().getSimpleName() + "\"}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.out.println("similarity stand-in listening on 127.0.0.1:" + port);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new IllegalArgumentException(name);
        }
        return m.group(1);
    }

    private static BufferedImage read(String location) throws IOException {
        BufferedImage image;
        if (location.matches("^(https?|file):.*")) {
            try (InputStream in = new URL(location).openStream()) {
                image = ImageIO.read(in);
            }
        } else {
            image = ImageIO.read(new File(location));
        }
        if (image == null) {
            throw new IOException("not an image: " + location);
        }
        return image;
    }

    /** 64-bit average hash: the image scaled to 8x8 grey, one bit per pixel brighter than the mean. */
    private static long averageHash(BufferedImage image) {
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, 8, 8, null);
        g.dispose();
        int[] grey = small.getRaster().getPixels(0, 0, 8, 8, (int[]) null);
        long sum = 0;
        for (int v : grey) {
            sum += v;
        }
        long mean = sum / 64, hash = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] > mean) {
                hash |= 1L << i;
            }
        }
        return hash;
    }
}
