package cn.priroto.xiaoyao.ocr;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;

/**
 * Starts the similarity server stand-in (stubs/SimilarityServer.java) once per test run on the port that
 * LoggedInTest points xiaoyao.ocr.similarity-url at, and stops it when the JVM ends.
 */
public final class SimilarityStandIn {

    /**
     * Read once from the system property similarity.port, with 18090 as the default; a non-numeric
     * value fails class initialization.
     */
    public static final int PORT = Integer.parseInt(System.getProperty("similarity.port", "18090"));

    private static Process process;

    private SimilarityStandIn() {
    }

    public static synchronized void start() throws IOException, InterruptedException {
        if (process != null) {
            return;
        }
        File source = Paths.get("..", "stubs", "SimilarityServer.java").toFile();
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, source.getPath(), String.valueOf(PORT)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Tries up to 100 times, 200 ms apart, which is about 20 seconds in all.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(200);
            }
        }
        throw new IOException("similarity stand-in did not start on port " + PORT);
    }
}
