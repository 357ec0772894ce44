/*
 * In this stub, only localhost is served, and every image, big and avatar ones included, is the
 * same 60 by 90 px fill. Any other path, a missing or non-numeric page parameter, a missing data
 * key or an unknown zip name answers 404 with no body.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server on this machine that
 * answers ApiUrls' requests from its data (stubs/server/data.json) and the request. The items'
 * image and zip URLs point back at this server, their apk and download URLs at the store; each
 * wallpaper's zip is a plain placeholder (engine scenes are not written) and its res_md5 is that
 * zip's MD5.
 * <p>
 * Alone: mvn -B test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=stub.server.ApiServer -Dexec.args=PORT (the port of the api_server string).
 */
public class ApiServer {

    public static final String DATA = "stubs/server/data.json";
    public static final int PAGE_SIZE = 10;
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private final JSONObject data;
    private final HttpServer server;

    public ApiServer(JSONObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static JSONObject readData() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new ApiServer(readData(), Integer.parseInt(args[0])).start();
        System.out.println("API server on http://localhost:" + args[0] + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body = null;
        String type = "application/json";
        try {
            if (path.equals("/api/latest_version")) {
                body = json(new JSONObject().put("product_version_code", data.getInt("product_version_code")));
            } else if (path.equals("/api/ad_info")) {
                body = json(new JSONObject().put("show_fb_ad", data.getBoolean("show_fb_ad"))
                        .put("show_admob_ad", data.getBoolean("show_admob_ad")));
            } else if (path.equals("/api/app_list")) {
                body = json(page(apps(base), query));
            } else if (path.equals("/api/recommend_list")) {
                body = json(page(wallpapers(base, query.get("package_name")), query));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                body = image(path);
                type = "image/png";
            } else if (path.startsWith("/zip/") && path.endsWith(".zip")) {
                body = zip(wallpaper(path.substring(5, path.length() - 4)));
                type = "application/zip";
            }
        } catch (JSONException | NumberFormatException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] json(Object value) {
        return value.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Page N (from 1) of PAGE_SIZE items, in order; empty past the end. */
    private static JSONArray page(JSONArray all, Map<String, String> query) throws JSONException {
        int page = Integer.parseInt(query.get("page"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.length() && i < page * PAGE_SIZE; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    private JSONArray apps(String base) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        JSONArray out = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
            String pkg = app.getString("product_package_name");
            out.put(app.put("icon_url", base + "img/" + pkg + ".png")
                    .put("download_url", STORE + pkg));
        }
        return out;
    }

    /** Every wallpaper but the one of the package asked about. */
    private JSONArray wallpapers(String base, String exceptPackage) throws JSONException, IOException {
        JSONArray wallpapers = data.getJSONArray("wallpapers");
        JSONArray out = new JSONArray();
        for (int i = 0; i < wallpapers.length(); i++) {
            JSONObject item = new JSONObject(wallpapers.getJSONObject(i).toString());
            String pkg = item.getString("package_name");
            if (pkg.equals(exceptPackage)) {
                continue;
            }
            out.put(item.put("promote_img_url", base + "img/" + pkg + ".png")
                    .put("promote_big_img_url", base + "img/" + pkg + ".big.png")
                    .put("designer_avatar_url", base + "img/" + pkg + ".avatar.png")
                    .put("apk_url", STORE + pkg)
                    .put("res_url", base + "zip/" + pkg + ".zip")
                    .put("res_md5", md5(zip(item))));
        }
        return out;
    }

    private JSONObject wallpaper(String pkg) throws JSONException {
        JSONArray wallpapers = data.getJSONArray("wallpapers");
        for (int i = 0; i < wallpapers.length(); i++) {
            if (wallpapers.getJSONObject(i).getString("package_name").equals(pkg)) {
                return wallpapers.getJSONObject(i);
            }
        }
        return null;
    }

    /** A placeholder scene: a zip holding the wallpaper's name, with fixed times so its MD5 holds. */
    private static byte[] zip(JSONObject wallpaper) throws IOException, JSONException {
        if (wallpaper == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("scene.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(wallpaper.getString("product_name").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain placeholder image, in a colour of its own name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(path.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 60, 90);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
