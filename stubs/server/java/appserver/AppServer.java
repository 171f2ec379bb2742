package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for the app's web server (its host can't be reached here): serves, under /api/, the
 * sticker API and images and the app list and icons, from the files of a data folder
 * (stubs/server/data). The sticker API lists data/FOLDER/CATEGORY/FILE; the app list is
 * data/apps.tsv (title, content, icon file per line); icons are data/uploads/ICON.
 */
public class AppServer {
    public static final String PROPERTY = "server.url";
    private final HttpServer server;
    private final File data;

    public AppServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * Starts one server for this JVM, on a free loopback port, and points the app's SERVER_URL
     * (read from the system property) at it. Call before the app's Constants class is used.
     */
    public static synchronized void startForApp() throws IOException {
        if (System.getProperty(PROPERTY) == null) {
            AppServer appServer = new AppServer(new File("stubs/server/data"));
            System.setProperty(PROPERTY, "http://127.0.0.1:" + appServer.server.getAddress().getPort() + "/api/");
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        byte[] body = null;
        if (path.equals("hairstyle/sticker_api.php")) {
            body = stickerJson(query.replaceAll(".*folder_name=([^&]*).*", "$1"));
        } else if (path.equals("appmanager/new_api.php") && query.contains("key=applist")) {
            body = appsJson();
        } else if (path.contains("..")) {
            body = null;
        } else if (path.startsWith("hairstyle/")) {
            body = read(new File(data, path.substring("hairstyle/".length())));
        } else if (path.startsWith("appmanager/uploads/")) {
            body = read(new File(data, path.substring("appmanager/".length())));
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static byte[] read(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private byte[] stickerJson(String folder) {
        StringBuilder json = new StringBuilder("{\"sticker\":[");
        File[] categories = new File(data, folder).listFiles();
        for (int c = 0; categories != null && c < categories.length; c++) {
            json.append(c > 0 ? "," : "").append("{\"lable\":").append(quote(categories[c].getName()))
                    .append(",\"category_data\":[");
            String[] files = categories[c].list();
            for (int f = 0; f < files.length; f++) {
                json.append(f > 0 ? "," : "").append("{\"stickers\":").append(quote(files[f])).append("}");
            }
            json.append("]}");
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] appsJson() throws IOException {
        List<String> lines = Files.readAllLines(new File(data, "apps.tsv").toPath(), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("[");
        for (String line : lines) {
            String[] app = line.split("\t");
            json.append(json.length() > 1 ? "," : "").append("{\"app_title\":").append(quote(app[0]))
                    .append(",\"app_content\":").append(quote(app[1]))
                    .append(",\"app_icon\":").append(quote(app[2])).append("}");
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }
}
