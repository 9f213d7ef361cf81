// Stand-in for the report server that Bean/DeviceReporter calls: it answers the three report
// paths with "OK" and records each request (path and raw query) for a run to read.
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ReportServer {
    /** The report paths under the base address the app names, "/AngleCam". */
    static final List<String> PATHS = Arrays.asList("/AngleCam/VisibleAngle.php",
            "/AngleCam/AngleCorrection.php", "/AngleCam/OrientationRotationBug.php");

    /** One request as received: its path and its query exactly as sent (null when none). */
    public static final class Request {
        public final String path;
        public final String query;

        Request(String path, String query) {
            this.path = path;
            this.query = query;
        }

        @Override
        public String toString() {
            return query == null ? path : path + "?" + query;
        }
    }

    private final HttpServer server;
    private final File log;
    private final LinkedBlockingQueue<Request> pending = new LinkedBlockingQueue<>();

    private ReportServer(int port, File log) throws IOException {
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the port (0: any free one), appending each request to log if given. */
    public static ReportServer start(int port, File log) throws IOException {
        return new ReportServer(port, log);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The next request not yet awaited, or null if none comes within the timeout. */
    public Request awaitRequest(long timeoutMillis) throws InterruptedException {
        return pending.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery());
        if (log != null) {
            synchronized (this) {
                try (Writer out = new FileWriter(log, StandardCharsets.UTF_8, true)) {
                    out.write(exchange.getRequestMethod() + " " + request + "\n");
                }
            }
        }
        pending.add(request);
        boolean known = "GET".equals(exchange.getRequestMethod()) && PATHS.contains(request.path);
        byte[] body = (known ? "OK" : "Not Found").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** By hand: java reportserver.ReportServer [port [logfile]]; runs until killed. */
    public static void main(String[] args) throws IOException {
        ReportServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? new File(args[1]) : null);
        System.out.println("Report server stand-in at http://127.0.0.1:" + server.port() + "/AngleCam");
    }
}
