// Stands in for the maker's servers, which are not rebuilt here: the rank server (recommendation,
// users), the sync calls, the timeline server, the poem server (search, community, report) on
// 127.0.0.1:18080 and the file server (image upload) on 127.0.0.1:9006. State lives in memory; every
// answer is computed from the request and what the stand-in holds, in the BaseResponse envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
    private static final String HOST = "127.0.0.1";
    private static final int PORT = 18080;
    private static final int FILE_PORT = 9006;
    private static final String FILE_URL = "http://poem.example:9006/file/image/";
    private static final String POEM_SQL = "src/main/sql/poem_new.sql";
    private static final String POEM_INSERT = "INSERT INTO poem (";
    private static final String STOP_KEY = "server.StubServer.stop";
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<String> POETRY_TYPES = Arrays.asList("shi_ci", "xian_dai_shi", "san_wen", "sui_bi");
    private static final Gson GSON = new Gson();
    private static final JsonPrimitive TRUE = new JsonPrimitive(true);

    private static HttpServer server;
    private static HttpServer fileServer;

    // State, fresh on every start.
    private static List<Poem> poems = new ArrayList<>();
    private static Map<String, JsonObject> users = new LinkedHashMap<>();          // by deviceId
    private static List<JsonObject> events = new ArrayList<>();
    private static Map<String, Poetry> poetries = new LinkedHashMap<>();           // by oid
    private static Map<String, Comment> comments = new LinkedHashMap<>();          // by oid
    private static Map<String, Set<String>> following = new HashMap<>();           // user -> followed users
    private static List<Msg> messages = new ArrayList<>();
    private static Map<String, byte[]> files = new HashMap<>();                     // by file name
    private static List<String[]> reports = new ArrayList<>();
    private static Map<String, Map<String, String>> lastParams = new HashMap<>();   // by path
    private static long lastTime;
    private static int seq;

    static class Poem {
        Map<String, String> cols = new HashMap<>();

        String get(String col) {
            return cols.get(col);
        }

        int getInt(String col) {
            return Integer.parseInt(cols.get(col));
        }
    }

    static class Poetry {
        String oid;
        String author;
        long issueTime;
        String title;
        String content;
        String annotation;
        String type;
        List<String> imgs = new ArrayList<>();
        Set<String> praisers = new LinkedHashSet<>();
        int commentCount;
    }

    static class Comment {
        String oid;
        String poetryOid;
        String user;
        String beUser;
        String content;
        long time;
    }

    static class Msg {
        String oid;
        String to;
        String type;
        String from;
        String poetryOid;
        String content;
        long time;
        boolean viewed;
    }

    /** An error the request makes: answered as success false with this message. */
    static class RequestError extends RuntimeException {
        RequestError(String message) {
            super(message);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on " + HOST + ":" + PORT + " and :" + FILE_PORT + ", " + poems.size() + " poems");
    }

    /**
     * Starts both listeners with fresh state; does nothing while they run. A copy of this class
     * that another class loader (another Robolectric sandbox) started is stopped first.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Object other = System.getProperties().get(STOP_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        resetState();
        // The ports are the machine's: another run's stand-in may hold them for a while.
        long deadline = System.currentTimeMillis() + 60000;
        while (server == null) {
            try {
                server = listen(PORT);
                fileServer = listen(FILE_PORT);
            } catch (IOException e) {
                stop();
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("stand-in server cannot listen: " + e.getMessage(), e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            }
        }
        Runnable stopper = StubServer::stop;
        System.getProperties().put(STOP_KEY, stopper);
    }

    private static HttpServer listen(int port) throws IOException {
        HttpServer one = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        one.createContext("/", StubServer::handle);
        one.start();
        return one;
    }

    public static void stop() {
        HttpServer one;
        HttpServer file;
        synchronized (StubServer.class) {
            one = server;
            file = fileServer;
            server = null;
            fileServer = null;
            System.getProperties().remove(STOP_KEY);
        }
        // Stopped outside the lock: stop waits for the request in hand, which needs the lock.
        if (one != null) {
            one.stop(0);
        }
        if (file != null) {
            file.stop(0);
        }
    }

    /**
     * Adds a timeline notification event for a device: MSG_FORBIDDEN, MSG_ALLOW or REWARD_GOLD
     * (amount is the reward's gold).
     */
    public static synchronized void addEvent(String deviceId, String type, int amount) {
        JsonObject event = new JsonObject();
        event.addProperty("id", ++seq);
        event.addProperty("deviceId", deviceId);
        event.addProperty("notificationType", type);
        String content;
        switch (type) {
            case "MSG_FORBIDDEN":
                content = "你已被禁止发言";
                break;
            case "MSG_ALLOW":
                content = "你已恢复发言";
                break;
            case "REWARD_GOLD":
                content = "奖励你" + amount + "金币";
                break;
            default:
                content = type;
        }
        event.addProperty("content", content);
        event.addProperty("searchTime", tick());
        JsonObject reward = new JsonObject();
        reward.addProperty("amount", amount);
        event.add("reward", reward);
        events.add(event);
    }

    /** The stored user of a device, as the user calls return it, or null. */
    public static synchronized JsonObject getUser(String deviceId) {
        JsonObject user = users.get(deviceId);
        return user == null ? null : user.deepCopy();
    }

    /** The parameters (query and form fields) of the last request to a path, e.g. "api/study/poem/poetry/write". */
    public static synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    private static void resetState() {
        poems = loadPoems();
        users = new LinkedHashMap<>();
        events = new ArrayList<>();
        poetries = new LinkedHashMap<>();
        comments = new LinkedHashMap<>();
        following = new HashMap<>();
        messages = new ArrayList<>();
        files = new HashMap<>();
        reports = new ArrayList<>();
        lastParams = new HashMap<>();
        lastTime = 0;
        seq = 0;
    }

    /** Milliseconds now, strictly rising from call to call, so times order what was stored. */
    private static long tick() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---------------------------------------------------------------- poems of poem_new.sql

    private static List<Poem> loadPoems() {
        List<Poem> list = new ArrayList<>();
        Path path = Paths.get(POEM_SQL);
        if (!Files.exists(path)) {
            return list;
        }
        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                if (line.startsWith(POEM_INSERT)) {
                    list.add(parsePoem(line));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + POEM_SQL, e);
        }
        return list;
    }

    /** One line: INSERT INTO poem (c1, c2, ...) VALUES (v1, 'v2', ...); with '' for a quote. */
    private static Poem parsePoem(String line) {
        int colsEnd = line.indexOf(')');
        String[] names = line.substring(POEM_INSERT.length(), colsEnd).split(",");
        int i = line.indexOf('(', colsEnd) + 1;
        List<String> values = new ArrayList<>();
        StringBuilder value = new StringBuilder();
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == '\'') {
                i++;
                while (true) {
                    char s = line.charAt(i++);
                    if (s == '\'') {
                        if (line.charAt(i) == '\'') {
                            value.append('\'');
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        value.append(s);
                    }
                }
            } else if (c == ',' || c == ')') {
                values.add(value.toString().trim());
                value.setLength(0);
                i++;
                if (c == ')') {
                    break;
                }
            } else {
                value.append(c);
                i++;
            }
        }
        Poem poem = new Poem();
        for (int k = 0; k < names.length; k++) {
            poem.cols.put(names[k].trim(), values.get(k));
        }
        return poem;
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("file/image/") && "GET".equals(exchange.getRequestMethod())) {
                byte[] file;
                synchronized (StubServer.class) {
                    file = files.get(path.substring("file/image/".length()));
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), p);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            JsonElement result;
            synchronized (StubServer.class) {
                lastParams.put(path, p);
                try {
                    result = dispatch(exchange.getLocalAddress().getPort(), path, p, body, contentType);
                } catch (RequestError e) {
                    sendJson(exchange, envelope(false, e.getMessage(), JsonNull.INSTANCE));
                    return;
                }
            }
            if (result == null) {
                send(exchange, 404, new byte[0], "text/plain");
            } else {
                sendJson(exchange, envelope(true, "", result));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** The result of a call, or null for an unknown path. */
    private static JsonElement dispatch(int port, String path, Map<String, String> p, byte[] body, String contentType) {
        if (port == FILE_PORT) {
            return "file/image/upload".equals(path) ? upload(body, contentType) : null;
        }
        if (path.startsWith("api/") && path.endsWith("/user/sync")) {
            return syncUser(parseJson(body));
        }
        if (path.startsWith("api/") && path.endsWith("/game/sync")) {
            return syncGame(parseJson(body));
        }
        switch (path) {
            case "api/study/poem/recommend":
                return recommend();
            case "api/study/poem/search/type":
                return search(p);
            case "api/poemxxx/user/info/get":
                return userOrNull(findUser("deviceId", need(p, "deviceId")));
            case "api/poemxxx/user/info/get/webchart":
                return userOrNull(findUser("unionId", need(p, "unionId")));
            case "api/poemxxx/user/info/find":
                return findNewUser(p);
            case "api/timeline/event/latest":
                return latestEvents(p);
            case "api/study/poem/user/center/info":
                return userCenter(p);
            case "api/study/poem/poetry/comment/submit":
                return submitComment(p);
            case "api/study/poem/poetry/comment/delete":
                return deleteComment(p);
            case "api/study/poem/poetry/comment/list":
                return listComments(p);
            case "api/study/poem/message/count":
                return countMessages(p);
            case "api/study/poem/message/list":
                return listMessages(p);
            case "api/study/poem/user/center/followedList":
                return followList(p, true);
            case "api/study/poem/user/center/fansList":
                return followList(p, false);
            case "api/study/poem/user/center/follow":
                return follow(p);
            case "api/study/poem/user/center/unFollow":
                return unFollow(p);
            case "api/study/poem/poetry/detail":
                return poetryJson(poetry(need(p, "poetryOid")), null);
            case "api/study/poem/poetry/praise":
                return praise(p, true);
            case "api/study/poem/poetry/unPraise":
                return praise(p, false);
            case "api/study/poem/poetry/delete":
                return deletePoetry(p);
            case "api/study/poem/poetry/update":
                return updatePoetry(p);
            case "api/study/poem/poetry/write":
                return writePoetry(p);
            case "api/study/poem/poetry/list/v2":
                return listPoetry(p);
            case "poem/poetry/report":
                return report(p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- rank server: poems, users

    /** One poem for the whole day: the day number picks it. */
    private static JsonElement recommend() {
        if (poems.isEmpty()) {
            throw new RequestError("暂无诗词");
        }
        Poem poem = poems.get((int) (LocalDate.now().toEpochDay() % poems.size()));
        JsonObject o = new JsonObject();
        o.addProperty("poemId", poem.getInt("id"));
        o.addProperty("title", poem.get("mingcheng"));
        o.addProperty("poem", poem.get("yuanwen"));
        o.addProperty("author", poem.get("zuozhe"));
        return o;
    }

    /** Substring match on the columns of the search type, most shown first, PAGE_SIZE a page. */
    private static JsonElement search(Map<String, String> p) {
        String type = need(p, "searchType");
        String key = need(p, "searchKey");
        int page = needInt(p, "startPage");
        if (page < 1) {
            throw new RequestError("页码错误");
        }
        List<String> cols;
        switch (type) {
            case "all":
                cols = Arrays.asList("mingcheng", "zuozhe", "yuanwen");
                break;
            case "title":
                cols = Arrays.asList("mingcheng");
                break;
            case "zuozhe":
            case "yuanwen":
                cols = Arrays.asList(type);
                break;
            default:
                throw new RequestError("未知的搜索类型: " + type);
        }
        List<Poem> found = new ArrayList<>();
        for (Poem poem : poems) {
            for (String col : cols) {
                if (poem.get(col).contains(key)) {
                    found.add(poem);
                    break;
                }
            }
        }
        found.sort(Comparator.comparingInt((Poem poem) -> poem.getInt("shipin")).reversed());
        JsonArray list = new JsonArray();
        for (Poem poem : page(found, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", poem.get("id"));
            o.addProperty("mingcheng", poem.get("mingcheng"));
            o.addProperty("chaodai", poem.get("chaodai"));
            o.addProperty("zhaiyao", poem.get("zhaiyao"));
            o.addProperty("zuozhe", poem.get("zuozhe"));
            o.addProperty("voice", poem.getInt("voice"));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("poemList", list);
        result.addProperty("currentPage", page);
        return result;
    }

    private static JsonElement userOrNull(JsonObject user) {
        return user == null ? JsonNull.INSTANCE : user.deepCopy();
    }

    private static JsonObject findUser(String field, String value) {
        for (JsonObject user : users.values()) {
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonElement findNewUser(Map<String, String> p) {
        JsonObject user = null;
        if (!isEmpty(p.get("unionId"))) {
            user = findUser("unionId", p.get("unionId"));
        }
        if (user == null && !isEmpty(p.get("openId"))) {
            user = findUser("weiXinOpenId", p.get("openId"));
        }
        if (user == null && !isEmpty(p.get("deviceId"))) {
            user = users.get(p.get("deviceId"));
        }
        return userOrNull(user);
    }

    private static JsonObject userForSync(JsonObject request) {
        String deviceId = need(request, "deviceId");
        JsonObject user = users.get(deviceId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "U" + (++seq));
            user.addProperty("deviceId", deviceId);
            user.addProperty("gold", 0);
            user.add("gameInfo", new JsonObject());
            users.put(deviceId, user);
        }
        return user;
    }

    /** S1: the profile fields sent are stored under the names the user calls answer with. */
    private static JsonElement syncUser(JsonObject request) {
        JsonObject user = userForSync(request);
        String[][] names = {{"version", "version"}, {"avatar", "avatar"}, {"nickName", "nickName"},
                {"comment", "comment"}, {"continueLoginDay", "continueLoginDay"}, {"lastLoginDay", "lastLoginDay"},
                {"unionId", "unionId"}, {"renameCount", "rename"}, {"telNumber", "phoneNumber"},
                {"deviceName", "device"}, {"systemVersion", "systemVersion"}, {"cityId", "cityId"}, {"sex", "sex"}};
        for (String[] name : names) {
            if (request.has(name[0])) {
                user.add(name[1], request.get(name[0]));
            }
        }
        return TRUE;
    }

    /** S2: type GOLD sets the gold to amount; a game type X sets gameInfo.xLevel to level. */
    private static JsonElement syncGame(JsonObject request) {
        String type = need(request, "type");
        JsonObject user = userForSync(request);
        if ("GOLD".equals(type)) {
            user.addProperty("gold", request.has("amount") ? request.get("amount").getAsInt() : 0);
        } else {
            user.getAsJsonObject("gameInfo").addProperty(type.toLowerCase() + "Level",
                    request.has("level") ? request.get("level").getAsInt() : 0);
        }
        return TRUE;
    }

    // ---------------------------------------------------------------- timeline

    private static JsonElement latestEvents(Map<String, String> p) {
        String deviceId = need(p, "deviceId");
        long searchTime = needLong(p, "searchTime");
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            if (event.get("deviceId").getAsString().equals(deviceId) && event.get("searchTime").getAsLong() > searchTime) {
                list.add(event.deepCopy());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- community: users

    /** A community user is known by the id the app sends (open id or installation id). */
    private static JsonObject storedUser(String id) {
        for (JsonObject user : users.values()) {
            for (String field : new String[]{"deviceId", "weiXinOpenId", "unionId"}) {
                if (user.has(field) && user.get(field).getAsString().equals(id)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field, String fallback) {
        return o != null && o.has(field) && !isEmpty(o.get(field).getAsString()) ? o.get(field).getAsString() : fallback;
    }

    private static String nameOf(String id) {
        return str(storedUser(id), "nickName", "诗友" + id.substring(Math.max(0, id.length() - 4)));
    }

    private static boolean follows(String user, String other) {
        return user != null && following.getOrDefault(user, new LinkedHashSet<>()).contains(other);
    }

    /** PoetryUI of id as viewer sees it (viewer null: nobody). */
    private static JsonObject userInfo(String id, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("weiXinOpenId", id);
        o.addProperty("name", nameOf(id));
        o.addProperty("weiXinHeadImgUrl", str(storedUser(id), "avatar", ""));
        o.addProperty("localHeadImgUrl", "");
        o.addProperty("followed", follows(viewer, id));
        return o;
    }

    private static JsonElement userCenter(Map<String, String> p) {
        String viewer = need(p, "weiXinOpenId");
        String id = need(p, "searchUserId");
        JsonObject o = userInfo(id, viewer);
        o.remove("localHeadImgUrl");
        o.addProperty("followCount", following.getOrDefault(id, new LinkedHashSet<>()).size());
        o.addProperty("fansCount", fans(id).size());
        int count = 0;
        for (Poetry poetry : poetries.values()) {
            if (poetry.author.equals(id)) {
                count++;
            }
        }
        o.addProperty("poetryCount", count);
        return o;
    }

    private static List<String> fans(String id) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : following.entrySet()) {
            if (entry.getValue().contains(id)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    private static JsonElement follow(Map<String, String> p) {
        String user = need(p, "weiXinOpenId");
        String other = need(p, "followUserId");
        if (user.equals(other)) {
            throw new RequestError("不能关注自己");
        }
        if (!following.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(other)) {
            throw new RequestError("已经关注了该用户");
        }
        message(other, "follow", user, null, null);
        return TRUE;
    }

    private static JsonElement unFollow(Map<String, String> p) {
        String user = need(p, "weiXinOpenId");
        String other = need(p, "followUserId");
        if (!following.getOrDefault(user, new LinkedHashSet<>()).remove(other)) {
            throw new RequestError("尚未关注该用户");
        }
        return TRUE;
    }

    /** Followed users (followed true) or fans of weiXinOpenId, in the order they came, PAGE_SIZE a page from 1. */
    private static JsonElement followList(Map<String, String> p, boolean followed) {
        String id = need(p, "weiXinOpenId");
        int page = needInt(p, "page");
        if (page < 1) {
            throw new RequestError("页码错误");
        }
        List<String> ids = followed ? new ArrayList<>(following.getOrDefault(id, new LinkedHashSet<>())) : fans(id);
        JsonArray list = new JsonArray();
        for (String one : page(ids, page)) {
            JsonObject stored = storedUser(one);
            JsonObject o = new JsonObject();
            o.addProperty("weiXinOpenId", one);
            o.addProperty("name", nameOf(one));
            o.addProperty("country", "");
            o.addProperty("province", "");
            o.addProperty("city", "");
            o.addProperty("sex", str(stored, "sex", "0"));
            o.addProperty("weiXinHeadImgUrl", str(stored, "avatar", ""));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("poetList", list);
        result.addProperty("page", page);
        return result;
    }

    // ---------------------------------------------------------------- community: messages

    private static void message(String to, String type, String from, String poetryOid, String content) {
        if (to.equals(from)) {
            return;
        }
        Msg msg = new Msg();
        msg.oid = "M" + (++seq);
        msg.to = to;
        msg.type = type;
        msg.from = from;
        msg.poetryOid = poetryOid;
        msg.content = content;
        msg.time = tick();
        messages.add(msg);
    }

    private static JsonElement countMessages(Map<String, String> p) {
        String id = need(p, "weiXinOpenId");
        int count = 0;
        for (Msg msg : messages) {
            if (msg.to.equals(id) && !msg.viewed) {
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("notViewCount", count);
        return o;
    }

    /** Newest first, PAGE_SIZE a page from 1; the messages handed out count as viewed from then on. */
    private static JsonElement listMessages(Map<String, String> p) {
        String id = need(p, "weiXinOpenId");
        int page = needInt(p, "page");
        if (page < 1) {
            throw new RequestError("页码错误");
        }
        List<Msg> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).to.equals(id)) {
                mine.add(messages.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (Msg msg : page(mine, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", msg.oid);
            o.addProperty("msgType", msg.type);
            o.add("fromUser", userInfo(msg.from, id));
            o.addProperty("poetryOid", msg.poetryOid);
            o.addProperty("content", msg.content);
            o.addProperty("msgTime", msg.time);
            o.addProperty("viewed", msg.viewed);
            msg.viewed = true;
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("msgList", list);
        result.addProperty("page", page);
        return result;
    }

    // ---------------------------------------------------------------- community: poems

    private static Poetry poetry(String oid) {
        Poetry poetry = poetries.get(oid);
        if (poetry == null) {
            throw new RequestError("作品不存在: " + oid);
        }
        return poetry;
    }

    /** A poetry type key; the enum name (SHI_CI) stands for its key too. */
    private static String poetryType(String type) {
        if (!POETRY_TYPES.contains(type.toLowerCase())) {
            throw new RequestError("未知的作品类型: " + type);
        }
        return type.toLowerCase();
    }

    private static JsonObject poetryJson(Poetry poetry, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", poetry.oid);
        o.addProperty("issueTime", poetry.issueTime);
        o.add("authorInfo", userInfo(poetry.author, viewer));
        o.addProperty("poetryTitle", poetry.title);
        o.addProperty("poetryContent", poetry.content);
        o.addProperty("annotation", poetry.annotation);
        o.addProperty("poetryStatus", 0);
        o.addProperty("commentCount", poetry.commentCount);
        o.addProperty("poetryType", poetry.type);
        o.addProperty("praiseCount", poetry.praisers.size());
        o.addProperty("praised", viewer != null && poetry.praisers.contains(viewer));
        o.add("imgUrlList", GSON.toJsonTree(poetry.imgs));
        o.add("thumbUrlList", GSON.toJsonTree(poetry.imgs));
        return o;
    }

    private static JsonElement writePoetry(Map<String, String> p) {
        Poetry poetry = new Poetry();
        poetry.author = need(p, "weiXinOpenId");
        poetry.title = needText(p, "poetryTitle", "标题不能为空");
        poetry.content = needText(p, "poetryContent", "内容不能为空");
        poetry.annotation = p.getOrDefault("annotation", "");
        poetry.type = poetryType(need(p, "poetryType"));
        if (!isEmpty(p.get("imgPath"))) {
            poetry.imgs.addAll(Arrays.asList(p.get("imgPath").split(",")));
        }
        poetry.oid = "P" + (++seq);
        poetry.issueTime = tick();
        poetries.put(poetry.oid, poetry);
        return TRUE;
    }

    private static Poetry ownPoetry(Map<String, String> p) {
        Poetry poetry = poetry(need(p, "poetryOid"));
        if (!poetry.author.equals(need(p, "weiXinOpenId"))) {
            throw new RequestError("只能修改或删除自己的作品");
        }
        return poetry;
    }

    private static JsonElement updatePoetry(Map<String, String> p) {
        Poetry poetry = ownPoetry(p);
        String title = needText(p, "poetryTitle", "标题不能为空");
        String content = needText(p, "poetryContent", "内容不能为空");
        poetry.type = poetryType(need(p, "poetryType"));
        poetry.title = title;
        poetry.content = content;
        poetry.annotation = p.getOrDefault("annotation", "");
        return TRUE;
    }

    private static JsonElement deletePoetry(Map<String, String> p) {
        Poetry poetry = ownPoetry(p);
        poetries.remove(poetry.oid);
        comments.values().removeIf(comment -> comment.poetryOid.equals(poetry.oid));
        return TRUE;
    }

    private static JsonElement praise(Map<String, String> p, boolean praise) {
        Poetry poetry = poetry(need(p, "poetryOid"));
        String user = need(p, "weiXinOpenId");
        if (praise) {
            if (!poetry.praisers.add(user)) {
                throw new RequestError("已经赞过了");
            }
            message(poetry.author, "praise", user, poetry.oid, null);
        } else if (!poetry.praisers.remove(user)) {
            throw new RequestError("还没有赞过");
        }
        return TRUE;
    }

    /**
     * Poems of the type (empty: all) for the search type, newest first, or for hot/week/month most
     * praised first. With a cursor (searchTime, and searchCount for the ranked types) "down" gives
     * those before the list's first poem, "up" those after its end; PAGE_SIZE at most.
     */
    private static JsonElement listPoetry(Map<String, String> p) {
        String viewer = need(p, "weiXinOpenId");
        String type = need(p, "poetryType");
        if (!type.isEmpty()) {
            type = poetryType(type);
        }
        String searchType = need(p, "searchType");
        String touchType = need(p, "touchType");
        if (!touchType.equals("down") && !touchType.equals("up")) {
            throw new RequestError("未知的刷新方向: " + touchType);
        }
        boolean ranked = searchType.equals("hot") || searchType.equals("week") || searchType.equals("month");
        long now = System.currentTimeMillis();
        List<Poetry> list = new ArrayList<>();
        for (Poetry poetry : poetries.values()) {
            boolean in;
            switch (searchType) {
                case "new":
                case "dynamic":
                case "hot":
                    in = true;
                    break;
                case "week":
                    in = poetry.issueTime >= now - 7 * DAY;
                    break;
                case "month":
                    in = poetry.issueTime >= now - 30 * DAY;
                    break;
                case "follow":
                    in = follows(viewer, poetry.author);
                    break;
                case "my":
                case "user":
                    in = poetry.author.equals(viewer);
                    break;
                default:
                    throw new RequestError("未知的搜索类型: " + searchType);
            }
            if (in && (type.isEmpty() || type.equals(poetry.type))) {
                list.add(poetry);
            }
        }
        Comparator<Poetry> order = Comparator.comparingLong(poetry -> -poetry.issueTime);
        if (ranked) {
            order = Comparator.<Poetry>comparingInt(poetry -> -poetry.praisers.size()).thenComparing(order);
        }
        list.sort(order);
        long time = 0;
        int count = 0;
        if (p.containsKey("searchTime")) {
            time = needLong(p, "searchTime");
            count = ranked ? needInt(p, "searchCount") : 0;
            List<Poetry> side = new ArrayList<>();
            for (Poetry poetry : list) {
                boolean before = ranked
                        ? poetry.praisers.size() > count || (poetry.praisers.size() == count && poetry.issueTime > time)
                        : poetry.issueTime > time;
                boolean after = ranked
                        ? poetry.praisers.size() < count || (poetry.praisers.size() == count && poetry.issueTime < time)
                        : poetry.issueTime < time;
                if (touchType.equals("down") ? before : after) {
                    side.add(poetry);
                }
            }
            list = side;
        }
        list = page(list, 1);
        JsonArray infos = new JsonArray();
        for (Poetry poetry : list) {
            infos.add(poetryJson(poetry, viewer));
        }
        JsonObject result = new JsonObject();
        result.add("poetryInfoList", infos);
        Poetry first = list.isEmpty() ? null : list.get(0);
        Poetry end = list.isEmpty() ? null : list.get(list.size() - 1);
        result.addProperty("firstSearchTime", first == null ? time : first.issueTime);
        result.addProperty("firstSearchCount", first == null ? count : first.praisers.size());
        result.addProperty("endSearchTime", end == null ? time : end.issueTime);
        result.addProperty("endSearchCount", end == null ? count : end.praisers.size());
        return result;
    }

    // ---------------------------------------------------------------- community: comments

    private static JsonElement submitComment(Map<String, String> p) {
        Poetry poetry = poetry(need(p, "poetryOid"));
        Comment comment = new Comment();
        comment.poetryOid = poetry.oid;
        comment.user = need(p, "commentUserId");
        comment.beUser = need(p, "beCommentedUserId");
        comment.content = needText(p, "commentContent", "评论内容不能为空");
        comment.oid = "C" + (++seq);
        comment.time = tick();
        comments.put(comment.oid, comment);
        poetry.commentCount++;
        message(poetry.author, "comment", comment.user, poetry.oid, comment.content);
        if (!comment.beUser.isEmpty() && !comment.beUser.equals(poetry.author)) {
            message(comment.beUser, "comment", comment.user, poetry.oid, comment.content);
        }
        return TRUE;
    }

    /** The commenter or the poem's author may delete a comment. */
    private static JsonElement deleteComment(Map<String, String> p) {
        Comment comment = comments.get(need(p, "poetryCommentOid"));
        if (comment == null) {
            throw new RequestError("评论不存在: " + p.get("poetryCommentOid"));
        }
        String user = need(p, "weiXinOpenId");
        Poetry poetry = poetries.get(comment.poetryOid);
        if (!comment.user.equals(user) && !poetry.author.equals(user)) {
            throw new RequestError("只能删除自己的评论或自己作品下的评论");
        }
        comments.remove(comment.oid);
        poetry.commentCount--;
        return TRUE;
    }

    /** Newest first; searchOid (empty: from the newest) is the last comment already shown. */
    private static JsonElement listComments(Map<String, String> p) {
        String viewer = need(p, "weiXinOpenId");
        Poetry poetry = poetry(need(p, "poetryOid"));
        String searchOid = need(p, "searchOid");
        List<Comment> list = new ArrayList<>();
        boolean past = searchOid.isEmpty();
        List<Comment> all = new ArrayList<>(comments.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment comment = all.get(i);
            if (!comment.poetryOid.equals(poetry.oid)) {
                continue;
            }
            if (past) {
                list.add(comment);
            } else if (comment.oid.equals(searchOid)) {
                past = true;
            }
        }
        if (!past) {
            throw new RequestError("评论不存在: " + searchOid);
        }
        list = page(list, 1);
        JsonArray infos = new JsonArray();
        for (Comment comment : list) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", comment.oid);
            o.addProperty("commentTime", comment.time);
            o.add("commentUser", userInfo(comment.user, viewer));
            if (!comment.beUser.isEmpty()) {
                o.add("beCommentUser", userInfo(comment.beUser, viewer));
            }
            o.addProperty("commentContent", comment.content);
            infos.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("poetryCommentInfoList", infos);
        result.addProperty("searchOid", list.isEmpty() ? searchOid : list.get(list.size() - 1).oid);
        return result;
    }

    // ---------------------------------------------------------------- report, file server

    private static JsonElement report(Map<String, String> p) {
        Poetry poetry = poetry(need(p, "poetryOid"));
        reports.add(new String[]{poetry.oid, need(p, "reportWeiXinUser")});
        return TRUE;
    }

    /** Stores every file part of a multipart body; the result is their URLs in order. */
    private static JsonElement upload(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            throw new RequestError("不是文件上传请求");
        }
        byte[] delimiter = ("--" + contentType.substring(b + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray urls = new JsonArray();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;       // after the delimiter and CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String fileName = head.substring(f + 10, head.indexOf('"', f + 10));
                int dot = fileName.lastIndexOf('.');
                String name = (++seq) + (dot < 0 ? "" : fileName.substring(dot));
                files.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                urls.add(FILE_URL + name);
            }
            start = next;
        }
        if (urls.size() == 0) {
            throw new RequestError("没有上传图片");
        }
        return urls;
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            throw new RequestError("缺少参数: " + name);
        }
        return value;
    }

    private static String need(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull()) {
            throw new RequestError("缺少参数: " + name);
        }
        return o.get(name).getAsString();
    }

    private static String needText(Map<String, String> p, String name, String message) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new RequestError(message);
        }
        return value;
    }

    private static int needInt(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(need(p, name));
        } catch (NumberFormatException e) {
            throw new RequestError("参数不是整数: " + name);
        }
    }

    private static long needLong(Map<String, String> p, String name) {
        try {
            return Long.parseLong(need(p, name));
        } catch (NumberFormatException e) {
            throw new RequestError("参数不是整数: " + name);
        }
    }

    private static JsonObject parseJson(byte[] body) {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new RequestError("请求内容不是JSON对象");
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (isEmpty(form)) {
            return;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject envelope(boolean success, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] data, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
