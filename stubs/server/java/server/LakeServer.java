// Stand-in of the app's server, written for this project (the real one cannot be had here).
// It serves every path of NetService and FileUploadService under /ZHHP/ on 127.0.0.1, in memory,
// with the water areas and lakes of stubs/server/lakes.json (system property "lakes.data").
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 应用后台的替身：账号、按水域分页/分组/搜索的湖泊、收藏、帖子与评论回复、标记、足迹、晒湖景与点赞、
 * 图片上传及取回。请求与应答都是 JSON，键名同应用的请求与应答类；code "00" 为成功，其他 code 带 msg。
 */
public class LakeServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final List<Area> areas;
    private final Map<Integer, Lake> lakes = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();                // uuid -> 用户
    private final Map<Integer, Set<String>> collections = new HashMap<>();  // 湖泊 id -> 收藏的用户
    private final List<Post> posts = new ArrayList<>();                     // 按发布先后
    private final List<Scenery> sceneries = new ArrayList<>();
    private final Map<String, Set<String>> goods = new HashMap<>();         // 湖景 uuid -> 点赞的用户
    private final Map<String, List<Integer>> footprints = new HashMap<>();  // 用户 -> 留下足迹的湖泊
    private final List<JsonObject> marks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();              // "/upload/1.jpg" -> 内容

    private LakeServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("lakes.data",
                "stubs/server/lakes.json")), StandardCharsets.UTF_8)) {
            areas = GSON.fromJson(reader, Data.class).areas;
        }
        for (Area area : areas) {
            for (Lake lake : area.lakes) {
                lake.area = area;
                lakes.put(lake.id, lake);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ZHHP/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", new byte[0]);
            }
        });
        http.start();
    }

    /**
     * @param port 0 取一个空闲端口
     */
    public static LakeServer start(int port) {
        try {
            return new LakeServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/ZHHP/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        // 应用有时拼出 "ZHHP//upload/..."，多余的斜杠不算
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring("/ZHHP/".length());
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get("/" + path);
            String type = URLConnection.guessContentTypeFromName(path);
            send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                    file == null ? new byte[0] : file);
            return;
        }
        Object reply;
        if (path.equals("file/uploadimage")) {
            reply = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } else {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            reply = dispatch(path, json.isJsonObject() ? json.getAsJsonObject() : new JsonObject());
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(String path, JsonObject o) {
        switch (path) {
            case "login/login":
                return login(o);
            case "login/register":
                return register(o);
            case "login/retrieve":
                return retrieve(o);
            case "login/update":
                return changePwd(o);
            case "lakes/nearby":
                return lakes(o);
            case "lakes/lakeByAreaS":
                return lakesByArea();
            case "lakes/Search":
                return search(o);
            case "lakes/info":
                return posts(o);
            case "lakes/comment":
                return lakes.containsKey(num(o, "lakesId", -1))
                        ? addPost(o, "2", num(o, "lakesId", -1), null) : fail("湖泊不存在");
            case "app/sugges/add":
                return addPost(o, str(o, "ident"), 0, null);
            case "app/sugges/addComment":
                return addComment(o);
            case "app/sugges/addReply":
                return addReply(o);
            case "app/personal/insertCollection":
                return collect(o);
            case "app/personal/uptGood":
                return good(o);
            case "sign/add":
                return mark(o);
            case "app/footprint/list":
                return tracks(str(o, "userId"), ok(""));
            case "app/footprint/add":
                return addTrack(o);
            case "app/footprint/deleteFormt":
                footprints.remove(str(o, "userId"));
                return ok("足迹已清除");
            case "app/ShowLake/selectShowLake":
                return sceneries(o);
            case "app/ShowLake/insertShowLake":
                return addScenery(o);
            case "app/ShowLake/showInfo":
                return showInfo(o);
            case "app/ShowLake/insertSuggesS":
                return scenery(str(o, "showId")) == null
                        ? fail("湖景不存在") : addPost(o, "3", 0, str(o, "showId"));
            default:
                return null;
        }
    }

    // ---- 账号：密码存 app 传来的 md5 值，明文另存（修改密码时 app 传的旧密码是明文） ----

    private Object register(JsonObject o) {
        String mobile = str(o, "mobile");
        if (userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        User user = new User();
        user.uuid = newId();
        user.mobile = mobile;
        user.password = str(o, "user_pwd");
        user.textPwd = str(o, "text_pwd");
        user.roleName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(user.uuid, user);
        return ok("注册成功");
    }

    private Object login(JsonObject o) {
        User user = userByMobile(str(o, "mobile"));
        if (user == null || !user.password.equals(str(o, "password"))) {
            return fail("手机号或密码错误");
        }
        Map<String, Object> reply = ok("登录成功");
        reply.put("info", map("uuid", user.uuid, "roleName", user.roleName, "mobile", user.mobile, "logo", user.logo));
        return reply;
    }

    private Object retrieve(JsonObject o) {
        User user = userByMobile(str(o, "mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        user.password = str(o, "newPwd");
        user.textPwd = str(o, "textPwd");
        return ok("修改成功");
    }

    private Object changePwd(JsonObject o) {
        User user = users.get(str(o, "uuid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.textPwd.equals(str(o, "oldPwd"))) {
            return fail("原密码错误");
        }
        user.password = str(o, "newPwd");
        user.textPwd = str(o, "textPwd");
        return ok("修改成功");
    }

    private User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private String name(String userId) {
        User user = users.get(userId);
        return user == null ? "" : user.roleName;
    }

    // ---- 湖泊 ----

    /**
     * type "1"：按水域分组的全部湖泊；否则按水域 fid 或足迹图块 pagenum（都不给则全部）分页，count 为总数
     */
    private Object lakes(JsonObject o) {
        String userId = str(o, "userId");
        Map<String, Object> reply = ok("");
        if ("1".equals(str(o, "type"))) {
            List<Object> groups = new ArrayList<>();
            for (Area area : areas) {
                List<Object> list = new ArrayList<>();
                for (Lake lake : area.lakes) {
                    list.add(lakeJson(lake, userId));
                }
                groups.add(map("area", area.name, "listBy", list));
            }
            reply.put("listSa", groups);
            return reply;
        }
        String fid = str(o, "fid");
        String number = str(o, "pagenum");
        List<Object> found = new ArrayList<>();
        for (Area area : areas) {
            for (Lake lake : area.lakes) {
                if ((isEmpty(fid) || area.fid.equals(fid)) && (isEmpty(number) || lake.number.equals(number))) {
                    found.add(lakeJson(lake, userId));
                }
            }
        }
        reply.put("count", found.size());
        reply.put("list", page(found, o));
        return reply;
    }

    private Object lakesByArea() {
        List<Object> info = new ArrayList<>();
        for (Area area : areas) {
            List<Object> list = new ArrayList<>();
            for (Lake lake : area.lakes) {
                list.add(map("id", String.valueOf(lake.id), "name", lake.name));
            }
            info.add(map("id", area.fid, "area", area.name, "list", list));
        }
        Map<String, Object> reply = ok("");
        reply.put("info", info);
        return reply;
    }

    private Object search(JsonObject o) {
        String name = str(o, "name");
        List<Object> info = new ArrayList<>();
        for (Lake lake : lakes.values()) {
            if (name == null || lake.name.contains(name)) {
                info.add(lakeJson(lake, str(o, "userId")));
            }
        }
        Map<String, Object> reply = ok("");
        reply.put("info", info);
        return reply;
    }

    /**
     * 收藏与取消收藏交替
     */
    private Object collect(JsonObject o) {
        String userId = str(o, "userId");
        int lakeId = num(o, "lakeId", -1);
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        if (!lakes.containsKey(lakeId)) {
            return fail("湖泊不存在");
        }
        Set<String> collectors = collectors(lakeId);
        if (collectors.remove(userId)) {
            return ok("已取消收藏");
        }
        collectors.add(userId);
        return ok("收藏成功");
    }

    private Set<String> collectors(int lakeId) {
        Set<String> collectors = collections.get(lakeId);
        if (collectors == null) {
            collectors = new HashSet<>();
            collections.put(lakeId, collectors);
        }
        return collectors;
    }

    private Map<String, Object> lakeJson(Lake lake, String userId) {
        Set<String> collectors = collectors(lake.id);
        return map("id", lake.id, "name", lake.name, "area", lake.area.name, "address", lake.address,
                "fid", lake.area.fid, "square", lake.square, "remark", lake.remark, "listpicture", "",
                "attentioncount", String.valueOf(collectors.size()),
                "commentcount", String.valueOf(postsOf("2", lake.id, null).size()),
                "status", collectors.contains(userId) ? 1 : 0);
    }

    // ---- 帖子：ident 2 湖泊评论（lakeId），1/4 意见与志愿者，3 湖景评论（showId）；新的在前 ----

    private Object posts(JsonObject o) {
        String ident = str(o, "ident");
        List<Object> found = new ArrayList<>();
        for (Post post : postsOf(ident, "2".equals(ident) ? num(o, "id", -1) : 0, null)) {
            found.add(postJson(post));
        }
        Map<String, Object> reply = ok("");
        reply.put("count", found.size());
        reply.put("lists", page(found, o));
        return reply;
    }

    private List<Post> postsOf(String ident, int lakeId, String showId) {
        List<Post> found = new ArrayList<>();
        for (Post post : posts) {
            if (Objects.equals(post.ident, ident) && post.lakeId == lakeId
                    && (showId == null || showId.equals(post.showId))) {
                found.add(0, post);
            }
        }
        return found;
    }

    private Object addPost(JsonObject o, String ident, int lakeId, String showId) {
        String userId = str(o, "userId");
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        Post post = new Post();
        post.uuid = newId();
        post.ident = ident;
        post.lakeId = lakeId;
        post.showId = showId;
        post.userId = userId;
        post.message = str(o, "message");
        post.url = str(o, "url");
        post.time = now();
        posts.add(post);
        return ok("发布成功");
    }

    private Object addComment(JsonObject o) {
        String userId = str(o, "userId");
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        for (Post post : posts) {
            if (post.uuid.equals(str(o, "fk_uuid"))) {
                Comment comment = new Comment();
                comment.uuid = newId();
                comment.userId = userId;
                comment.content = str(o, "content");
                post.comments.add(comment);
                return ok("评论成功");
            }
        }
        return fail("帖子不存在");
    }

    /**
     * fk_uuid 为被回复的评论，被回复人是该评论的作者
     */
    private Object addReply(JsonObject o) {
        String userId = str(o, "userId");
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.uuid.equals(str(o, "fk_uuid"))) {
                    comment.replies.add(new String[]{userId, str(o, "content"), comment.userId});
                    return ok("回复成功");
                }
            }
        }
        return fail("评论不存在");
    }

    private Map<String, Object> postJson(Post post) {
        List<Object> comments = new ArrayList<>();
        for (Comment comment : post.comments) {
            List<Object> replies = new ArrayList<>();
            List<Object> repliedTo = new ArrayList<>();
            for (String[] reply : comment.replies) {
                replies.add(map("REAL_NAME", name(reply[0]), "CONTENT", reply[1]));
                repliedTo.add(map("REAL_NAME", name(reply[2])));
            }
            comments.add(map("UUID", comment.uuid, "FK_UUID", post.uuid, "REAL_NAME", name(comment.userId),
                    "CONTENT", comment.content, "listR", replies, "listRB", repliedTo));
        }
        return map("UUID", post.uuid, "REAL_NAME", name(post.userId), "MESSAGE", post.message,
                "URL", post.url, "CREATE_TIME", post.time, "listC", comments);
    }

    // ---- 标记 ----

    private Object mark(JsonObject o) {
        if (!users.containsKey(str(o, "fkUserId"))) {
            return fail("请先登录");
        }
        marks.add(o);
        return ok("提交成功");
    }

    // ---- 足迹：fid 为湖泊 id；每条足迹给出湖泊所在图块的编号（1-16）和该图块的湖泊（status "1" 为已留足迹），新的在前 ----

    private Object addTrack(JsonObject o) {
        String userId = str(o, "userId");
        if (!users.containsKey(userId)) {
            return tracks(userId, fail("请先登录"));
        }
        Lake lake = lakes.get(num(o, "fid", -1));
        if (lake == null) {
            return tracks(userId, fail("请先在地图上选择湖泊"));
        }
        List<Integer> mine = footprints.get(userId);
        if (mine == null) {
            mine = new ArrayList<>();
            footprints.put(userId, mine);
        }
        if (mine.contains(lake.id)) {
            return tracks(userId, fail("您已在" + lake.name + "留下过足迹"));
        }
        mine.add(lake.id);
        return tracks(userId, ok("已在" + lake.name + "留下足迹"));
    }

    private Map<String, Object> tracks(String userId, Map<String, Object> reply) {
        List<Integer> mine = footprints.containsKey(userId) ? footprints.get(userId) : Collections.<Integer>emptyList();
        List<Object> list = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            String number = lakes.get(mine.get(i)).number;
            List<Object> info = new ArrayList<>();
            for (Lake lake : lakes.values()) {
                if (lake.number.equals(number)) {
                    info.add(map("status", mine.contains(lake.id) ? "1" : "0", "coordinate_x", lake.x, "coordinate_y", lake.y));
                }
            }
            list.add(map("NUMBER", number, "info", info));
        }
        reply.put("list", list);
        return reply;
    }

    // ---- 晒湖景：新的在前；点赞每人一次 ----

    private Object sceneries(JsonObject o) {
        List<Object> found = new ArrayList<>();
        for (Scenery scenery : sceneries) {
            found.add(0, sceneryJson(scenery, str(o, "userId")));
        }
        Map<String, Object> reply = ok("");
        reply.put("count", found.size());
        reply.put("info", page(found, o));
        return reply;
    }

    private Object addScenery(JsonObject o) {
        if (!users.containsKey(str(o, "userId"))) {
            return fail("请先登录");
        }
        Scenery scenery = new Scenery();
        scenery.uuid = newId();
        scenery.userId = str(o, "userId");
        scenery.area = str(o, "area");
        scenery.address = str(o, "address");
        scenery.x = str(o, "coordinateX");
        scenery.y = str(o, "coordinateY");
        scenery.fromat = str(o, "fromat");
        scenery.text = str(o, "describeconent");
        scenery.picture = str(o, "picture");
        scenery.time = now();
        sceneries.add(scenery);
        return ok("发布成功");
    }

    private Object showInfo(JsonObject o) {
        Scenery scenery = scenery(str(o, "showId"));
        Map<String, Object> reply = scenery == null ? fail("湖景不存在") : ok("");
        List<Object> info = new ArrayList<>();
        List<Object> found = new ArrayList<>();
        if (scenery != null) {
            info.add(sceneryJson(scenery, str(o, "userId")));
            for (Post post : postsOf("3", 0, scenery.uuid)) {
                found.add(postJson(post));
            }
        }
        reply.put("info", info);
        reply.put("count", found.size());
        reply.put("lists", page(found, o));
        return reply;
    }

    private Object good(JsonObject o) {
        String userId = str(o, "userId");
        Scenery scenery = scenery(str(o, "fk_uuid"));
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        if (scenery == null) {
            return fail("湖景不存在");
        }
        return likes(scenery.uuid).add(userId) ? ok("点赞成功") : fail("已经赞过了");
    }

    private Scenery scenery(String uuid) {
        for (Scenery scenery : sceneries) {
            if (scenery.uuid.equals(uuid)) {
                return scenery;
            }
        }
        return null;
    }

    private Set<String> likes(String uuid) {
        Set<String> likes = goods.get(uuid);
        if (likes == null) {
            likes = new HashSet<>();
            goods.put(uuid, likes);
        }
        return likes;
    }

    private Map<String, Object> sceneryJson(Scenery scenery, String userId) {
        Set<String> likes = likes(scenery.uuid);
        User user = users.get(scenery.userId);
        return map("uuid", scenery.uuid, "NICKNAME", user.roleName, "LOGO", user.logo,
                "area", scenery.area, "address", scenery.address,
                "coordinate_x", scenery.x, "coordinate_y", scenery.y, "fromat", scenery.fromat,
                "createTime", scenery.time, "describeconent", scenery.text, "picture", scenery.picture,
                "good", likes.size(), "commentcount", postsOf("3", 0, scenery.uuid).size(),
                "status", likes.contains(userId) ? "1" : "0");
    }

    // ---- 上传：保存 multipart 中带文件名的那一段，应答 {"url":"/upload/<n>.<ext>"}（不含 ':'） ----

    private Object upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("filename=\"")) {
                continue;
            }
            String fileName = part.substring(0, headEnd).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String ext = fileName.contains(".")
                    ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
            String path = "/upload/" + (files.size() + 1) + ext;
            files.put(path, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return map("url", path);
        }
        return fail("没有收到文件");
    }

    // ---- 工具 ----

    private static Map<String, Object> ok(String msg) {
        return map("code", "00", "msg", msg);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", "01", "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> List<T> page(List<T> all, JsonObject o) {
        int start = Math.min(Math.max(num(o, "start", 0), 0), all.size());
        int end = Math.min(all.size(), start + Math.max(num(o, "count", all.size()), 0));
        return new ArrayList<>(all.subList(start, end));
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return str(o, key) == null ? def : (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- 数据 ----

    private static class Data {
        List<Area> areas;
    }

    private static class Area {
        String fid;
        String name;
        List<Lake> lakes;
    }

    private static class Lake {
        int id;
        String number;
        String name;
        String address;
        String square;
        String remark;
        String x;
        String y;
        transient Area area;
    }

    private static class User {
        String uuid;
        String mobile;
        String password;
        String textPwd;
        String roleName;
        String logo = "";
    }

    private static class Post {
        String uuid;
        String ident;
        int lakeId;
        String showId;
        String userId;
        String message;
        String url;
        String time;
        List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        String uuid;
        String userId;
        String content;
        List<String[]> replies = new ArrayList<>();  // {回复人, 内容, 被回复人}
    }

    private static class Scenery {
        String uuid;
        String userId;
        String area;
        String address;
        String x;
        String y;
        String fromat;
        String text;
        String picture;
        String time;
    }
}
