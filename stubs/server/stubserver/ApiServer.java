// Stand-in for the app's API server and WeChat's sign-in API: a small JDK HttpServer over stubs/server/data.json, run on this machine by the tests and the start.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves canned JSON on the loopback address from data.json: logins and WeChat code exchanges hand
 * out random UUID tokens held in in-memory maps, later calls find the user by that token, and any
 * other GET /img/ path returns a PNG file from the img folder.
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> tokens = new HashMap<>(), wxTokens = new HashMap<>();
    private final JsonObject data;

    private ApiServer() throws IOException {
        data = GSON.fromJson(Files.readString(Path.of("stubs/server/data.json")), JsonObject.class);
    }

    public static HttpServer start(int port) throws IOException {
        HttpHandler api = new ApiServer()::handle;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api);
        server.start();
        return server;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object r;
        int code = 200;
        try {
            r = route(ex);
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail x ? x : new Fail(400, "请求无效");
            code = f.code;
            r = obj("message", f.getMessage());
        }
        byte[] out = r instanceof byte[] b ? b : GSON.toJson(r).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(HttpExchange ex) throws IOException {
        String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        JsonObject body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), JsonObject.class), u;
        switch (key) {
            case "POST /login/phone":
                u = find("users", "phone", str(body, "phone"), 404, "账号不存在");
                if (!str(u, "password").equals(str(body, "password"))) throw new Fail(401, "密码错误");
                return login(u);
            case "POST /login/wechat":
                return login(find("users", "unionid", str(body, "wechat"), 404, "账号不存在"));
            case "POST /login/qq":
                return login(find("users", "qq", str(body, "qq"), 404, "账号不存在"));
            case "POST /wechat/token":
                u = find("users", "wxCode", str(body, "code"), 400, "code无效");
                String t = UUID.randomUUID().toString();
                wxTokens.put(t, u);
                // The reply holds only access_token and openid, and these tokens never expire,
                // whereas WeChat's OAuth token reply also carries expires_in and refresh_token and
                // its tokens lapse.
                return obj("access_token", t, "openid", u.get("wxOpenid"));
            case "GET /wechat/userinfo":
                String qs = "&" + ex.getRequestURI().getQuery() + "&";
                u = wxTokens.get(qs.replaceAll(".*&access_token=([^&]*)&.*", "$1"));
                // A bad token gives HTTP 401 with a message field here, while WeChat reports
                // errors in a JSON body with errcode and errmsg.
                if (u == null || !qs.contains("&openid=" + str(u, "wxOpenid") + "&")) throw new Fail(401, "access_token无效");
                return obj("openid", u.get("wxOpenid"), "unionid", u.get("unionid"), "nickname", u.get("nickName"));
            case "POST /user/info":
                u = auth(ex);
                return obj("userId", u.get("userId"), "nickName", u.get("nickName"));
            case "POST /user/nick":
                u = auth(ex);
                if (str(body, "nickName").isBlank()) throw new Fail(400, "昵称不能为空");
                u.add("nickName", body.get("nickName"));
                return new JsonObject();
            case "POST /app/config":
                return data.get("config");
            case "POST /news/list":
                return obj("data", obj("data", page("news", body, host)));
            case "POST /news/banner":
                Map<String, JsonArray> keys = new LinkedHashMap<>();
                where("banners", "gameId", str(body, "gameId")).forEach(b -> keys.computeIfAbsent(str(b, "key"), k -> new JsonArray()).add(brief(b, host)));
                JsonObject groups = new JsonObject();
                keys.forEach((k, a) -> groups.add(k, a.size() == 1 ? a.get(0) : a));
                return obj("data", obj("data", groups));
            case "POST /news/detail":
                u = find("news", "id", str(body, "newsId"), 404, "资讯不存在");
                return obj("data", obj("title", u.get("title"), "content", u.get("content")));
            case "POST /video/list":
                return obj("body", obj("list", page("videos", body, host)));
            default:
                Path file = Path.of("stubs/server/img/" + Path.of(key).getFileName());
                if (!key.startsWith("GET /img/") || !Files.isRegularFile(file)) throw new Fail(404, "接口不存在");
                return Files.readAllBytes(file);
        }
    }

    private JsonObject login(JsonObject u) {
        String t = UUID.randomUUID().toString();
        tokens.put("Bearer " + t, u);
        return obj("access_token", t, "token_type", "Bearer");
    }

    private JsonObject auth(HttpExchange ex) {
        return Optional.ofNullable(tokens.get(ex.getRequestHeaders().getFirst("Authorization"))).orElseThrow(() -> new Fail(401, "登录已过期"));
    }

    private Stream<JsonObject> where(String table, String field, String value) {
        return data.getAsJsonArray(table).asList().stream().map(JsonElement::getAsJsonObject).filter(o -> value != null && value.equals(str(o, field)));
    }

    private JsonObject find(String table, String field, String value, int code, String message) {
        return where(table, field, value).findFirst().orElseThrow(() -> new Fail(code, message));
    }

    private List<JsonObject> page(String table, JsonObject body, String host) {
        int size = body.get("size").getAsInt();
        return where(table, "gameId", str(body, "gameId")).skip((body.get("page").getAsInt() - 1L) * size)
                .limit(size).map(o -> brief(o, host)).toList();
    }

    private static JsonObject brief(JsonObject src, String host) {
        JsonObject o = obj("id", src.get("id"), "title", src.get("title"));
        if (src.has("thumb")) o.addProperty("thumb", host + str(src, "thumb"));
        if (src.has("steam")) o.add("steam", GSON.toJsonTree(src.getAsJsonArray("steam").asList().stream().map(s -> host + s.getAsString()).toList()));
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
