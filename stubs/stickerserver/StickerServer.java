// Stand-in for the sticker catalogue server (the app's Api.BASE_URL): serves GET api/sticker as the JSON list
// model.Sticker reads, built from a folder of images (one sub-folder a category), and serves those images.
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StickerServer {

    /** Usage: StickerServer <folder> <port>. Listens on this machine's loopback address until stopped. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Sticker server: " + args[0] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving folder on port (0 picks a free one). Ids follow the sorted folder and file names. */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/sticker", exchange -> send(exchange, 200, "application/json",
                list(folder, exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/images/", exchange -> {
            // The path is /images/<category>/<file>, already decoded.
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/images/".length()));
            boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
            if (inside && file.isFile()) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /** [{"StickerID":..,"CategoryID":..,"StickerCategory":..,"StickerImage":..}], CategoryID 101.. and StickerID CategoryID*1000+1.. */
    static String list(File folder, String host) {
        StringBuilder json = new StringBuilder("[");
        File[] categories = folder.listFiles(File::isDirectory);
        if (categories == null) categories = new File[0];
        Arrays.sort(categories);
        for (int c = 0; c < categories.length; c++) {
            File[] images = categories[c].listFiles(f -> f.isFile() && URLConnection.guessContentTypeFromName(f.getName()) != null
                    && URLConnection.guessContentTypeFromName(f.getName()).startsWith("image/"));
            if (images == null) continue;
            Arrays.sort(images);
            int catId = 101 + c;
            for (int i = 0; i < images.length; i++) {
                if (json.length() > 1) json.append(',');
                json.append("{\"StickerID\":").append(catId * 1000 + i + 1)
                        .append(",\"CategoryID\":").append(catId)
                        .append(",\"StickerCategory\":").append(quote(categories[c].getName()))
                        .append(",\"StickerImage\":").append(quote(url(host, categories[c].getName() + "/" + images[i].getName())))
                        .append('}');
            }
        }
        return json.append(']').toString();
    }

    private static String url(String host, String path) {
        try {
            return new URI("http", host, "/images/" + path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
