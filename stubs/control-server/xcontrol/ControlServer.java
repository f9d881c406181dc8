/*
 * Stand-in for the game's control server (http://x.login.game.example/XControl/), which can't be
 * had. A small HTTP server on loopback: it answers the update check with the app and resource
 * versions it was started with, serves its resource folder as a zip and keeps the crash reports
 * posted to it. The app keeps its URL and reaches this server through the JVM settings
 * http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
 *
 * Standalone: java xcontrol.ControlServer <appVersion> <resVersion> <folder> [port]
 */
package xcontrol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ControlServer {
    private static final String ROOT = "/XControl/";

    private final HttpServer server;
    private final String appVersion;
    private final String resVersion;
    private final File resDir;

    /** the query of each update check, as received */
    public final List<String> checks = new CopyOnWriteArrayList<>();
    /** each crash report, form-decoded */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public ControlServer(String appVersion, String resVersion, File resDir, int port) throws IOException {
        this.appVersion = appVersion;
        this.resVersion = resVersion;
        this.resDir = resDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's HTTP requests to this server. */
    public void proxyThisJvm() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        byte[] body;
        String type = "text/plain";
        if (path.isEmpty()) {
            checks.add(exchange.getRequestURI().getRawQuery());
            body = ("{\"app_version\":\"" + appVersion + "\",\"res_version\":\"" + resVersion
                    + "\",\"res_url\":\"res.zip\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.equals("res.zip")) {
            body = zip();
            type = "application/zip";
        } else if (path.equals("log/LogUpload") && exchange.getRequestMethod().equals("POST")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reports.add(URLDecoder.decode(form, StandardCharsets.UTF_8));
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Path root = resDir.toPath();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        ControlServer server = new ControlServer(args[0], args[1], new File(args[2]), port);
        System.out.println("control server on 127.0.0.1:" + server.getPort());
    }
}
