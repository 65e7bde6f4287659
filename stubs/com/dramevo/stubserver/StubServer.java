/*
 * Stands in for the game's web servers (the main API gateway on its ports, the dispatch host, the
 * map-upload host, the region room servers, the cloud ("pm") API, the uploads' file store and the static JSON hosts) so the
 * app can run against this machine. It keeps its state in memory, built from the requests it gets:
 * accounts, friend requests and friends, follows, blacklists, group chats, clans, rooms and orders.
 * The catalogue it serves (games, talents, props, decorations, gifts, prices, app config) and each
 * account's start balance come from the data file catalogue.json beside it; purchases in diamonds
 * or gold lower the account's balance, or are refused with code 2 when it is too low. It runs no
 * game logic and takes no payments: every real-money order stays unpaid.
 */
package com.dramevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private static StubServer running;

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (running != null) {
            return running.serverSocket.getLocalPort();
        }
        running = new StubServer(port);
        return running.serverSocket.getLocalPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
        try {
            running.acceptor.join();
        } catch (InterruptedException ignored) {
        }
    }

    // ---- HTTP plumbing ----

    private final ServerSocket serverSocket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final State state = new State();
    private final Thread acceptor;

    private StubServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        addRoutes();
        startBulletin();
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void close() {
        try {
            serverSocket.close();
            // the port is let go only once the accepting thread has woken up from accept()
            acceptor.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
        workers.shutdownNow();
        if (bulletin != null) {
            bulletin.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                workers.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    static class Req {
        String method;
        String path;
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, List<String>> multi = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String[] vars = new String[0];

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String param(String name) {
            return params.get(name);
        }

        long longParam(String name, long def) {
            String v = params.get(name);
            try {
                return v == null ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String var(int i) {
            return vars[i];
        }

        long longVar(int i) {
            try {
                return Long.parseLong(vars[i]);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        String text() {
            try {
                return new String(body, "UTF-8");
            } catch (IOException e) {
                return "";
            }
        }

        JsonElement json() {
            String t = text().trim();
            return t.isEmpty() ? new JsonObject() : new JsonParser().parse(t);
        }
    }

    static class Res {
        final int status;
        final String body;
        /** A file's bytes and type, answered in place of the JSON body when set. */
        byte[] bytes;
        String type = "application/json; charset=utf-8";

        Res(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("^" + path.replaceAll("\\{[^/]+?\\}", "([^/]+)") + "$");
            this.handler = handler;
        }
    }

    /** Thrown by a handler to answer with an HTTP error status and a body. */
    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            Req req = read(in);
            if (req == null) {
                return;
            }
            Res res = dispatch(req);
            byte[] out = res.bytes != null ? res.bytes : res.body.getBytes("UTF-8");
            OutputStream os = socket.getOutputStream();
            String head = "HTTP/1.1 " + res.status + " " + (res.status < 400 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: " + res.type + "\r\n"
                    + "Content-Length: " + out.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            os.write(head.getBytes("UTF-8"));
            os.write(out);
            os.flush();
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return buf.toString("UTF-8");
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(data, off, length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        return data;
    }

    private static Req read(InputStream in) throws IOException {
        String requestLine = line(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        Req req = new Req();
        req.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        String h;
        while ((h = line(in)) != null && !h.isEmpty()) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                req.headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
        }
        if (req.header("content-length") != null) {
            req.body = readFully(in, Integer.parseInt(req.header("content-length")));
        } else if ("chunked".equalsIgnoreCase(req.header("transfer-encoding"))) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            String size;
            while ((size = line(in)) != null) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    line(in);
                    break;
                }
                buf.write(readFully(in, n));
                line(in);
            }
            req.body = buf.toByteArray();
        }
        int q = target.indexOf('?');
        req.path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
        if (q >= 0) {
            parseForm(req, target.substring(q + 1));
        }
        String type = req.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req, req.text());
        }
        return req;
    }

    private static void parseForm(Req req, String form) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(key, value);
            List<String> values = req.multi.get(key);
            if (values == null) {
                values = new ArrayList<>();
                req.multi.put(key, values);
            }
            values.add(value);
        }
    }

    private Res dispatch(Req req) {
        for (Route route : routes) {
            if (!route.method.equals(req.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(req.path);
            if (m.matches()) {
                req.vars = new String[m.groupCount()];
                for (int i = 0; i < m.groupCount(); i++) {
                    req.vars[i] = m.group(i + 1);
                }
                try {
                    Object result;
                    synchronized (state) {
                        result = route.handler.handle(req);
                    }
                    if (result instanceof Res) {
                        return (Res) result;
                    }
                    return new Res(200, result instanceof String ? (String) result : gson.toJson(result));
                } catch (HttpError e) {
                    return new Res(e.status, gson.toJson(envelope(0, e.getMessage(), null)));
                } catch (RuntimeException e) {
                    return new Res(400, gson.toJson(envelope(0, String.valueOf(e.getMessage()), null)));
                }
            }
        }
        return new Res(404, gson.toJson(envelope(0, "no such path " + req.path, null)));
    }

    /** A Qiniu-form upload token ("accessKey:sign:policy") for the file store, kept as handed out. */
    private String uploadToken() {
        // Shaped like a Qiniu upload token, but the middle part is a random id rather than the
        // HMAC-SHA1 signature of the encoded policy that Qiniu uses. Here a token is accepted only
        // by being present in uploadTokens.
        String policy = "{\"scope\":\"gamehub\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stand-in:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        state.uploadTokens.add(token);
        return token;
    }

    /** The parts of a multipart/form-data body by name, each part's content as sent. */
    private static Map<String, byte[]> multipart(Req req) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(req.header("content-type")));
        if (!boundary.find()) {
            return parts;
        }
        java.nio.charset.Charset bytes = java.nio.charset.StandardCharsets.ISO_8859_1;
        for (String part : new String(req.body, bytes).split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(bytes));
            }
        }
        return parts;
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return envelope(1, "ok", data);
    }

    // ---- state ----

    static class State {
        long nextId = 10001;
        final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
        final Map<String, Long> tokens = new HashMap<>();
        final Map<String, String> passwords = new HashMap<>();
        final List<Map<String, Object>> friendRequests = new ArrayList<>();
        final Map<Long, Set<Long>> friends = new HashMap<>();
        final Map<String, String> aliases = new HashMap<>();
        final Map<Long, Set<Long>> follows = new HashMap<>();
        final Map<Long, Set<Long>> blacks = new HashMap<>();
        final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        final Map<Long, Map<String, Object>> clans = new LinkedHashMap<>();
        final Map<Long, Long> clanOf = new HashMap<>();
        final Map<Long, Map<String, Object>> clanRequests = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
        final Map<String, List<Long>> roomUsers = new HashMap<>();
        final Map<String, Map<String, Object>> clouds = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> cloudMaps = new LinkedHashMap<>();
        final Set<String> uploadTokens = new java.util.HashSet<>();
        final Map<String, String> launcherTokens = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        final Map<Long, String> signInDays = new HashMap<>();

        long newId() {
            return nextId++;
        }

        Set<Long> set(Map<Long, Set<Long>> map, long key) {
            Set<Long> s = map.get(key);
            if (s == null) {
                s = new LinkedHashSet<>();
                map.put(key, s);
            }
            return s;
        }
    }

    private Map<String, Object> user(long id) {
        Map<String, Object> u = state.users.get(id);
        if (u == null) {
            throw new HttpError(404, "no such user " + id);
        }
        return u;
    }

    /** The caller named by its token; a missing or unknown token is answered with 401. */
    private long me(Req req) {
        String token = req.header("Access-Token");
        if (token == null) {
            token = req.header("x-shahe-token");
        }
        if (token == null) {
            token = req.header("X-SHAHE-KEY");
        }
        Long id = token == null ? null : state.tokens.get(token);
        if (id == null) {
            throw new HttpError(401, "unauthorized");
        }
        return id;
    }

    static final int SIGN_IN_GROWTH = 10;

    private static Map<String, Object> taskState(Map<String, Object> u) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("level", u.get("level"));
        t.put("growth", u.containsKey("growth") ? u.get("growth") : 0);
        t.put("tasks", new LinkedHashMap<String, Object>());
        return t;
    }

    private Map<String, Object> newUser(String uid, String password, String nickName, boolean visitor) {
        long id = state.newId();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", id);
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        u.put("rongToken", id + ":" + UUID.randomUUID().toString().replace("-", ""));
        u.put("nickName", nickName);
        u.put("picUrl", null);
        u.put("sex", 0);
        u.put("birthday", null);
        u.put("details", null);
        u.put("lv", 1);
        u.put("level", 1);
        u.put("vip", 0);
        u.put("diamonds", startBalance("diamonds"));
        u.put("gold", startBalance("gold"));
        u.put("visitor", visitor);
        state.users.put(id, u);
        state.tokens.put((String) u.get("token"), id);
        if (uid != null) {
            u.put("userName", uid);
            u.put("platform", "app");
            state.passwords.put(uid, password);
        }
        return u;
    }

    private boolean nickNameTaken(String nickName, long except) {
        for (Map<String, Object> u : state.users.values()) {
            if (nickName != null && nickName.equals(u.get("nickName")) && ((Long) u.get("userId")) != except) {
                return true;
            }
        }
        return false;
    }

    private void applyProfile(Map<String, Object> u, Map<String, String> form) {
        for (String key : new String[]{"nickName", "picUrl", "details", "birthday"}) {
            if (form.get(key) != null) {
                u.put(key, form.get(key));
            }
        }
        if (form.get("sex") != null && !form.get("sex").isEmpty()) {
            u.put("sex", Integer.parseInt(form.get("sex")));
        }
    }

    /** A user as the friend lists show them, seen by viewer. */
    private Map<String, Object> friendView(long viewer, long id) {
        Map<String, Object> u = user(id);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", id);
        f.put("nickName", u.get("nickName"));
        f.put("alias", state.aliases.get(viewer + ":" + id));
        f.put("picUrl", u.get("picUrl"));
        f.put("sex", u.get("sex"));
        f.put("lv", u.get("lv"));
        f.put("level", u.get("level"));
        f.put("vip", u.get("vip"));
        f.put("details", u.get("details"));
        return f;
    }

    private List<Map<String, Object>> friendViews(long viewer, Iterable<Long> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids) {
            if (state.users.containsKey(id)) {
                list.add(friendView(viewer, id));
            }
        }
        return list;
    }

    private Map<String, Object> relation(long me, long other) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", other);
        r.put("isFollow", state.set(state.follows, me).contains(other));
        r.put("isFriend", state.set(state.friends, me).contains(other));
        return r;
    }

    private Map<String, Object> profile(long viewer, long id) {
        Map<String, Object> p = new LinkedHashMap<>(user(id));
        p.remove("token");
        p.remove("rongToken");
        int fans = 0;
        for (Map.Entry<Long, Set<Long>> e : state.follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans++;
            }
        }
        p.put("fansCount", fans);
        p.put("followCount", state.set(state.follows, id).size());
        p.put("friendCount", state.set(state.friends, id).size());
        p.put("isFollow", state.set(state.follows, viewer).contains(id));
        p.put("isFriend", state.set(state.friends, viewer).contains(id));
        Long clanId = state.clanOf.get(id);
        if (clanId != null) {
            p.put("clanId", clanId);
            p.put("clanName", clan(clanId).get("name"));
            p.put("clanLv", clan(clanId).get("lv"));
        }
        p.putIfAbsent("honor", new ArrayList<>());
        // the gifts received, one entry a gift with its count
        Map<String, Map<String, Object>> held = new LinkedHashMap<>();
        for (Map<String, Object> g : gifts(id)) {
            Map<String, Object> h = held.get(g.get("giftId"));
            if (h == null) {
                h = new LinkedHashMap<>(g);
                h.put("qty", 0);
                held.put((String) g.get("giftId"), h);
            }
            h.put("qty", (Integer) h.get("qty") + (Integer) g.get("qty"));
        }
        p.put("gifts", new ArrayList<>(held.values()));
        List<Object> dress = new ArrayList<>();
        for (Long worn : state.set(usedDecorations, id)) {
            dress.add(dressItem(decoration(worn)));
        }
        p.put("dressList", dress);
        p.put("partner", partnerOf(id));
        return p;
    }

    private void makeFriends(long a, long b) {
        state.set(state.friends, a).add(b);
        state.set(state.friends, b).add(a);
    }

    private Map<String, Object> findRequest(long receiver, long sender, long time) {
        for (Map<String, Object> r : state.friendRequests) {
            if ((Long) r.get("receiver") == receiver && (Long) r.get("sender") == sender
                    && (time == 0L || (Long) r.get("time") == time)) {
                return r;
            }
        }
        throw new HttpError(404, "no such request");
    }

    /** Each partnered user's partnership: both users (the one who confessed first), declaration, ring, since. */
    private final Map<Long, Map<String, Object>> partners = new HashMap<>();

    private long partnerId(long id) {
        long[] users = (long[]) partners.get(id).get("users");
        return users[0] == id ? users[1] : users[0];
    }

    /** The user's partner as a profile names it, or null. */
    private Map<String, Object> partnerOf(long id) {
        if (!partners.containsKey(id)) {
            return null;
        }
        Map<String, Object> u = user(partnerId(id));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", u.get("userId"));
        p.put("nickName", u.get("nickName"));
        p.put("sex", u.get("sex"));
        return p;
    }

    /** The user's partnership: level and intimacy from its ring ("props.ring.<lv>.<intimacy>"), days together. */
    private Map<String, Object> partnerDetails(long id) {
        Map<String, Object> pair = partners.get(id);
        if (pair == null) {
            return envelope(0, "no partner", null);
        }
        Matcher ring = Pattern.compile("props\\.ring\\.(\\d)\\.(\\d{1,2})").matcher((String) pair.get("ringId"));
        boolean known = ring.matches();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("partner", partnerOf(id));
        d.put("lv", known ? Integer.parseInt(ring.group(1)) : 1);
        d.put("intimacy", known ? Integer.parseInt(ring.group(2)) : 0);
        d.put("declaration", pair.get("declaration"));
        d.put("ringId", pair.get("ringId"));
        d.put("age", (System.currentTimeMillis() - (Long) pair.get("since")) / 86400000L);
        d.put("user1", friendView(id, id));
        d.put("user2", friendView(id, partnerId(id)));
        return ok(d);
    }

    private Map<String, Object> clan(long id) {
        Map<String, Object> c = state.clans.get(id);
        if (c == null) {
            throw new HttpError(404, "no such clan " + id);
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private Map<Long, Map<String, Object>> members(Map<String, Object> clan) {
        return (Map<Long, Map<String, Object>>) clan.get("_members");
    }

    private Map<String, Object> clanView(Map<String, Object> clan, long viewer) {
        Map<String, Object> t = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : clan.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                t.put(e.getKey(), e.getValue());
            }
        }
        t.put("curUsers", members(clan).size());
        Map<String, Object> member = members(clan).get(viewer);
        t.put("role", member == null ? 0 : member.get("role"));
        return t;
    }

    private void addMember(Map<String, Object> clan, long userId, int role) {
        Map<String, Object> u = user(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("nickName", u.get("nickName"));
        m.put("picUrl", u.get("picUrl"));
        m.put("lv", u.get("lv"));
        m.put("vip", u.get("vip"));
        m.put("role", role);
        m.put("date", System.currentTimeMillis());
        m.put("money", 0L);
        members(clan).put(userId, m);
        state.clanOf.put(userId, (Long) clan.get("id"));
    }

    private int role(Map<String, Object> clan, long userId) {
        Map<String, Object> m = members(clan).get(userId);
        return m == null ? 0 : ((Number) m.get("role")).intValue();
    }

    private void requireManager(Map<String, Object> clan, long userId) {
        if (role(clan, userId) < 20) {
            throw new HttpError(403, "not a manager of this clan");
        }
    }

    private Map<String, Object> groupView(Map<String, Object> group, long viewer) {
        Map<String, Object> g = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : group.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                g.put(e.getKey(), e.getValue());
            }
        }
        g.put("groupMember", friendViews(viewer, groupMembers(group)));
        return g;
    }

    @SuppressWarnings("unchecked")
    private Set<Long> groupMembers(Map<String, Object> group) {
        return (Set<Long>) group.get("_members");
    }

    private Map<String, Object> group(String id) {
        Map<String, Object> g = state.groups.get(id);
        if (g == null) {
            throw new HttpError(404, "no such group " + id);
        }
        return g;
    }

    private List<Long> ids(Req req, String name) {
        List<Long> ids = new ArrayList<>();
        List<String> values = req.multi.get(name);
        if (values != null) {
            for (String v : values) {
                for (String part : v.split(",")) {
                    if (!part.trim().isEmpty()) {
                        ids.add(Long.parseLong(part.trim()));
                    }
                }
            }
        }
        return ids;
    }

    private List<Long> bodyIds(Req req) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : req.json().getAsJsonArray()) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private Map<String, Object> newOrder(Req req, long userId, String kind) {
        JsonObject body = req.json().getAsJsonObject();
        Map<String, Object> order = new LinkedHashMap<>();
        String outTradeNo = UUID.randomUUID().toString().replace("-", "");
        order.put("outTradeNo", outTradeNo);
        order.put("kind", kind);
        order.put("userId", userId);
        order.put("productId", body.has("productId") ? body.get("productId").getAsString() : null);
        order.put("targetId", body.has("targetId") ? body.get("targetId").getAsString() : null);
        order.put("status", "NOTPAY");
        state.orders.put(outTradeNo, order);
        return order;
    }

    private Map<String, Object> order(String outTradeNo) {
        if (!state.orders.containsKey(outTradeNo)) {
            throw new HttpError(404, "no such order");
        }
        return state.orders.get(outTradeNo);
    }

    /** A product sold for money (VIP, super player, diamonds) in the data file, with its name and price. */
    private JsonObject moneyProduct(String productId) {
        List<JsonElement> all = list(catalogue().get("diamondPrices"));
        for (Map.Entry<String, JsonElement> e : catalogue().getAsJsonObject("vipProducts").entrySet()) {
            all.add(e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : catalogue().getAsJsonObject("superPlayerProducts").entrySet()) {
            all.addAll(list(e.getValue().getAsJsonObject().get("money")));
        }
        for (JsonElement p : all) {
            if (productId.equals(p.getAsJsonObject().get("productId").getAsString())) {
                return p.getAsJsonObject();
            }
        }
        throw new HttpError(404, "no such product " + productId);
    }

    // ---- routes ----

    private void addRoutes() {
        gameVersions();
        // account
        on("POST", "/api/v1/register", new Handler() {
            public Object handle(Req req) {
                JsonObject form = req.json().getAsJsonObject();
                String uid = form.has("userName") && !form.get("userName").isJsonNull() ? form.get("userName").getAsString() : null;
                String nickName = form.has("nickName") && !form.get("nickName").isJsonNull() ? form.get("nickName").getAsString() : null;
                if (nickNameTaken(nickName, -1L)) {
                    throw new HttpError(400, "nikeName exist");
                }
                if (uid != null && state.passwords.containsKey(uid)) {
                    throw new HttpError(400, "userName exist");
                }
                Map<String, Object> u = newUser(uid, form.has("password") ? form.get("password").getAsString() : null, nickName, false);
                Map<String, String> fields = new HashMap<>();
                for (String key : new String[]{"picUrl", "details", "birthday", "sex"}) {
                    if (form.has(key) && !form.get(key).isJsonNull()) {
                        fields.put(key, form.get(key).getAsString());
                    }
                }
                applyProfile(u, fields);
                return u;
            }
        });
        on("POST", "/api/v1/login", new Handler() {
            public Object handle(Req req) {
                String uid = req.param("uid");
                String password = state.passwords.get(uid);
                if (password == null || !password.equals(req.param("password"))) {
                    throw new HttpError(400, "wrong uid or password");
                }
                for (Map<String, Object> u : state.users.values()) {
                    if (uid.equals(u.get("userName"))) {
                        return u;
                    }
                }
                throw new HttpError(400, "wrong uid or password");
            }
        });
        on("GET", "/api/v1/user/{uid}/exist", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("exist", state.passwords.containsKey(req.var(0)));
                return r;
            }
        });
        on("GET", "/api/v1/visitor", new Handler() {
            public Object handle(Req req) {
                String id = req.param("id");
                Map<String, Object> u = null;
                try {
                    u = id == null || id.isEmpty() ? null : state.users.get(Long.parseLong(id));
                } catch (NumberFormatException ignored) {
                }
                if (u == null) {
                    u = newUser(null, null, "guest" + state.nextId, true);
                }
                return u;
            }
        });
        on("GET", "/api/v4/user/{userId}/profiles/{otherUserId}", new Handler() {
            public Object handle(Req req) {
                return profile(me(req), req.longVar(1));
            }
        });
        Handler updateProfile = new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                if (nickNameTaken(req.param("nickName"), me)) {
                    throw new HttpError(400, "nikeName exist");
                }
                Map<String, Object> u = user(me);
                applyProfile(u, req.params);
                return u;
            }
        };
        on("POST", "/api/v1/user/{userId}/profiles", updateProfile);
        on("POST", "/api/v1/user/{userId}/profiles/update", updateProfile);
        on("POST", "/api/v2/user/{userId}/change-password", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> u = user(me(req));
                String uid = (String) u.get("userName");
                if (uid == null || !state.passwords.get(uid).equals(req.param("oldPassword"))) {
                    throw new HttpError(400, "wrong password");
                }
                state.passwords.put(uid, req.param("newPassword"));
                return ok(null);
            }
        });
        on("POST", "/api/v2/user/{userId}/phone", new Handler() {
            public Object handle(Req req) {
                user(me(req)).put("phone", req.param("phone"));
                return ok(null);
            }
        });
        on("POST", "/api/v2/user/{userId}/email/associate", new Handler() {
            public Object handle(Req req) {
                user(me(req)).put("email", req.param("email"));
                return ok(null);
            }
        });
        // the common problems file of the FAQ host
        on("GET", "/FAQs.json", new Handler() {
            public Object handle(Req req) {
                List<Map<String, Object>> faqs = new ArrayList<>();
                String[][] rows = {
                        {"How do I join a friend's game?", "On the friends tab, tap \"Join the game\" beside a friend who is playing."},
                        {"How do I edit my profile?", "On the me page, tap your profile at the top."}};
                for (int i = 0; i < rows.length; i++) {
                    Map<String, Object> faq = new LinkedHashMap<>();
                    faq.put("id", i + 1);
                    faq.put("question", rows[i][0]);
                    faq.put("answer", rows[i][1]);
                    faqs.add(faq);
                }
                return faqs;
            }
        });
        // daily tasks: level and growth; the daily sign-in adds SIGN_IN_GROWTH once a day
        on("GET", "/api/v1/user/{userId}/exp", new Handler() {
            public Object handle(Req req) {
                return taskState(user(me(req)));
            }
        });
        on("POST", "/api/v1/user/{userId}/exp/signin", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                if (today.equals(state.signInDays.get(me))) {
                    throw new HttpError(400, "signed in today");
                }
                state.signInDays.put(me, today);
                Map<String, Object> u = user(me);
                u.put("growth", ((Number) (u.containsKey("growth") ? u.get("growth") : 0)).longValue() + SIGN_IN_GROWTH);
                return taskState(u);
            }
        });
        on("GET", "/api/v1/user/{userId}/rong-token", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("userId", me(req));
                r.put("token", user(me(req)).get("rongToken"));
                return r;
            }
        });

        // friends
        on("POST", "/api/v2/user/{userId}/friends/request", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long friendId = req.longParam("friendId", 0L);
                Map<String, Object> sender = user(me);
                user(friendId);
                if (state.set(state.blacks, friendId).contains(me)) {
                    return envelope(0, "blocked", null);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("sender", me);
                r.put("receiver", friendId);
                r.put("type", 0);
                r.put("time", System.currentTimeMillis() + state.friendRequests.size());
                r.put("text", req.param("text"));
                r.put("name", sender.get("nickName"));
                r.put("picUrl", sender.get("picUrl"));
                r.put("sex", sender.get("sex"));
                r.put("level", sender.get("level"));
                r.put("lv", sender.get("lv"));
                r.put("vip", sender.get("vip"));
                r.put("status", 0);
                r.put("isAccept", false);
                state.friendRequests.add(r);
                return ok(null);
            }
        });
        on("GET", "/api/v3/user/{userId}/friends/requestlist", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long lastTime = req.longParam("lastTime", 0L);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : state.friendRequests) {
                    if ((Long) r.get("receiver") == me && (Long) r.get("time") > lastTime) {
                        list.add(r);
                    }
                }
                return list;
            }
        });
        on("DELETE", "/api/v2/user/{userId}/friends/requestlist", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                for (int i = state.friendRequests.size() - 1; i >= 0; i--) {
                    if ((Long) state.friendRequests.get(i).get("receiver") == me) {
                        state.friendRequests.remove(i);
                    }
                }
                return ok(null);
            }
        });
        on("GET", "/api/v1/user/{userId}/friends/new-request-count", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long lastTime = req.longParam("lastTime", 0L);
                int count = 0;
                for (Map<String, Object> r : state.friendRequests) {
                    if ((Long) r.get("receiver") == me && (Long) r.get("time") > lastTime && !(Boolean) r.get("isAccept")) {
                        count++;
                    }
                }
                return count;
            }
        });
        on("POST", "/api/v1/user/{userId}/friends-partner/accept", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long sender = req.longParam("friendId", 0L);
                Map<String, Object> r = findRequest(me, sender, req.longParam("time", 0L));
                if (((Number) r.get("type")).intValue() == 2) {
                    if (partners.containsKey(me) || partners.containsKey(sender)) {
                        return envelope(partners.containsKey(me) ? 2 : 5, "a partner already", null);
                    }
                    String[] text = String.valueOf(r.get("text")).split("##");
                    Map<String, Object> pair = new LinkedHashMap<>();
                    pair.put("users", new long[]{sender, me});
                    pair.put("declaration", text[0]);
                    pair.put("ringId", text[text.length - 1]);
                    pair.put("since", System.currentTimeMillis());
                    partners.put(sender, pair);
                    partners.put(me, pair);
                }
                r.put("isAccept", true);
                r.put("status", 1);
                makeFriends(me, sender);
                return ok(friendView(me, sender));
            }
        });
        // who may add the user as a friend (0 anyone, 1 after verification, 2 nobody), kept with the account
        on("GET", "/api/v1/user/{userId}/friends/permission", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("permission", user(me(req)).getOrDefault("friendPermission", 0));
                return ok(r);
            }
        });
        on("POST", "/api/v1/user/{userId}/friends/permission", new Handler() {
            public Object handle(Req req) {
                user(me(req)).put("friendPermission", (int) req.longParam("permission", 0));
                return ok(null);
            }
        });
        on("POST", "/api/v1/user/{userId}/friends/refuse", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> r = findRequest(me, req.longParam("friendId", 0L), req.longParam("time", 0L));
                r.put("status", 2);
                return ok(null);
            }
        });
        on("GET", "/api/v4/user/{userId}/friends", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Map<String, Object>> all = friendViews(me, state.set(state.friends, me));
                int pageNo = (int) Math.max(1, req.longParam("pageNo", 1));
                int pageSize = (int) Math.max(1, req.longParam("pageSize", 20));
                int from = Math.min(all.size(), (pageNo - 1) * pageSize);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("responseList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
                page.put("pageNo", pageNo);
                page.put("totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize));
                return ok(page);
            }
        });
        on("GET", "/api/v1/user/{userId}/friends/search", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                String q = req.param("query") == null ? "" : req.param("query");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> f : friendViews(me, state.set(state.friends, me))) {
                    if (String.valueOf(f.get("nickName")).contains(q) || String.valueOf(f.get("userId")).equals(q)) {
                        list.add(f);
                    }
                }
                return ok(list);
            }
        });
        on("DELETE", "/api/v2/user/{userId}/friends/{friendId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                state.set(state.friends, me).remove(req.longVar(1));
                state.set(state.friends, req.longVar(1)).remove(me);
                return ok(null);
            }
        });
        on("POST", "/api/v1/user/{userId}/friends/del", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                for (Long id : bodyIds(req)) {
                    state.set(state.friends, me).remove(id);
                    state.set(state.friends, id).remove(me);
                }
                return ok(null);
            }
        });
        on("POST", "/api/v1/user/{userId}/friends/alias/{friendId}", new Handler() {
            public Object handle(Req req) {
                state.aliases.put(me(req) + ":" + req.longVar(1), req.param("alias"));
                return ok(null);
            }
        });
        Handler search = new Handler() {
            public Object handle(Req req) {
                me(req);
                String q = req.param("q") == null ? "" : req.param("q");
                for (Map<String, Object> u : state.users.values()) {
                    if (q.equals(String.valueOf(u.get("userId"))) || q.equals(u.get("nickName"))) {
                        Map<String, Object> s = new LinkedHashMap<>();
                        s.put("userId", u.get("userId"));
                        s.put("nickName", u.get("nickName"));
                        s.put("isOnline", false);
                        return s;
                    }
                }
                return new LinkedHashMap<String, Object>();
            }
        };
        on("GET", "/api/v2/user/{userId}/search", search);
        on("POST", "/api/v2/user/{userId}/followers/{followId}", new Handler() {
            public Object handle(Req req) {
                user(req.longVar(1));
                state.set(state.follows, me(req)).add(req.longVar(1));
                return ok(null);
            }
        });
        on("DELETE", "/api/v2/user/{userId}/followers/{followId}", new Handler() {
            public Object handle(Req req) {
                state.set(state.follows, me(req)).remove(req.longVar(1));
                return ok(null);
            }
        });
        on("GET", "/api/v2/user/{targetId}/followers", new Handler() {
            public Object handle(Req req) {
                return friendViews(me(req), state.set(state.follows, req.longVar(0)));
            }
        });
        on("GET", "/api/v2/user/{targetId}/fans", new Handler() {
            public Object handle(Req req) {
                long target = req.longVar(0);
                List<Long> fans = new ArrayList<>();
                for (Map.Entry<Long, Set<Long>> e : state.follows.entrySet()) {
                    if (e.getValue().contains(target)) {
                        fans.add(e.getKey());
                    }
                }
                return friendViews(me(req), fans);
            }
        });
        on("GET", "/api/v1/user/{userId}/relationship/{otherUserId}", new Handler() {
            public Object handle(Req req) {
                return relation(me(req), req.longVar(1));
            }
        });
        on("GET", "/api/v1/user/{userId}/relationship", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Long id : ids(req, "userIds")) {
                    list.add(relation(me, id));
                }
                return list;
            }
        });
        Handler block = new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                state.set(state.blacks, me).add(req.longVar(1));
                state.set(state.friends, me).remove(req.longVar(1));
                state.set(state.friends, req.longVar(1)).remove(me);
                return ok(null);
            }
        };
        Handler unblock = new Handler() {
            public Object handle(Req req) {
                state.set(state.blacks, me(req)).remove(req.longVar(1));
                return ok(null);
            }
        };
        on("POST", "/api/v2/user/{userId}/friends/{friendId}/black", block);
        on("DELETE", "/api/v2/user/{userId}/friends/{friendId}/black", unblock);
        on("POST", "/api/v2/user/{userId}/blackers/{blackId}", block);
        on("DELETE", "/api/v2/user/{userId}/blackers/{blackId}", unblock);
        on("POST", "/api/v1/user/{userId}/blackers", new Handler() {
            public Object handle(Req req) {
                state.set(state.blacks, me(req)).addAll(bodyIds(req));
                return ok(null);
            }
        });
        on("GET", "/api/v1/user/{userId}/blackers", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Map<String, Object>> list = friendViews(me, state.set(state.blacks, me));
                for (Map<String, Object> b : list) {
                    b.put("id", b.get("userId"));
                    b.put("isVisitor", "0");
                }
                return list;
            }
        });

        // group chats
        on("POST", "/api/v1/user/{userId}/group/create", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> g = new LinkedHashMap<>();
                String id = "group-" + state.newId();
                g.put("groupId", id);
                g.put("groupName", null);
                g.put("tags", new ArrayList<String>());
                g.put("maxNum", 50);
                g.put("groupOwnerId", me);
                g.put("notDisturb", false);
                g.put("searchable", true);
                Set<Long> members = new LinkedHashSet<>();
                members.add(me);
                members.addAll(ids(req, "userIds"));
                g.put("_members", members);
                state.groups.put(id, g);
                return ok(groupView(g, me));
            }
        });
        on("GET", "/api/v1/user/{userId}/group", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> g : state.groups.values()) {
                    if (groupMembers(g).contains(me)) {
                        list.add(groupView(g, me));
                    }
                }
                return ok(list);
            }
        });
        on("GET", "/api/v1/user/{userId}/group/{groupId}", new Handler() {
            public Object handle(Req req) {
                return ok(groupView(group(req.var(1)), me(req)));
            }
        });
        Handler groupList = new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                String q = req.param("q");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> g : state.groups.values()) {
                    if (Boolean.TRUE.equals(g.get("searchable")) && !groupMembers(g).contains(me)
                            && (q == null || String.valueOf(g.get("groupName")).contains(q) || String.valueOf(g.get("groupId")).equals(q))) {
                        list.add(groupView(g, me));
                    }
                }
                return ok(list);
            }
        };
        on("GET", "/api/v1/group/recommendation", groupList);
        on("GET", "/api/v1/group/search", groupList);
        on("POST", "/api/v1/user/{userId}/group/join", new Handler() {
            public Object handle(Req req) {
                me(req);
                Map<String, Object> g = group(req.param("groupId"));
                List<Long> ids = ids(req, "userIds");
                if (groupMembers(g).size() + ids.size() > ((Number) g.get("maxNum")).intValue()) {
                    return envelope(2, "group is full", null);
                }
                groupMembers(g).addAll(ids);
                return ok(null);
            }
        });
        on("POST", "/api/v1/user/{userId}/group/kick", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> g = group(req.param("groupId"));
                if (((Long) g.get("groupOwnerId")) != me) {
                    throw new HttpError(403, "not the owner");
                }
                groupMembers(g).removeAll(ids(req, "userIds"));
                return ok(null);
            }
        });
        on("POST", "/api/v1/user/{userId}/group/quit", new Handler() {
            public Object handle(Req req) {
                groupMembers(group(req.param("groupId"))).remove(me(req));
                return ok(null);
            }
        });
        // the IM stand-in's view of a group: its members' ids
        on("GET", "/api/v1/group/{groupId}/members", new Handler() {
            public Object handle(Req req) {
                return ok(new ArrayList<Long>(groupMembers(group(req.var(0)))));
            }
        });
        on("POST", "/api/v1/user/{userId}/group/name", new Handler() {
            public Object handle(Req req) {
                me(req);
                group(req.param("groupId")).put("groupName", req.param("name"));
                return ok(null);
            }
        });
        on("POST", "/api/v1/group/searchable", new Handler() {
            public Object handle(Req req) {
                me(req);
                group(req.param("groupId")).put("searchable", Boolean.parseBoolean(req.param("searchable")));
                return ok(null);
            }
        });

        // clans
        on("POST", "/clans/api/v1/clans", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                if (state.clanOf.containsKey(me)) {
                    return envelope(2, "already in a clan", null);
                }
                JsonObject body = req.json().getAsJsonObject();
                Map<String, Object> c = new LinkedHashMap<>();
                long id = state.newId();
                c.put("id", id);
                c.put("name", body.has("name") ? body.get("name").getAsString() : "clan" + id);
                c.put("desc", body.has("desc") ? body.get("desc").getAsString() : null);
                c.put("pic", body.has("pic") ? body.get("pic").getAsString() : null);
                c.put("chief", user(me).get("nickName"));
                c.put("lv", 1);
                c.put("maxUsers", 50);
                c.put("money", 0L);
                c.put("groupId", "clan-" + id);
                c.put("bulletin", null);
                c.put("_members", new LinkedHashMap<Long, Map<String, Object>>());
                c.put("_maps", new ArrayList<Map<String, Object>>());
                state.clans.put(id, c);
                addMember(c, me, 30);
                return ok(clanView(c, me));
            }
        });
        on("GET", "/clans/api/v1/clans/myclan", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Long id = state.clanOf.get(me);
                return ok(id == null ? null : clanView(clan(id), me));
            }
        });
        Handler clanList = new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                String q = req.param("q");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : state.clans.values()) {
                    if (q == null || String.valueOf(c.get("name")).contains(q) || String.valueOf(c.get("id")).equals(q)) {
                        list.add(clanView(c, me));
                    }
                }
                return ok(list);
            }
        };
        on("GET", "/clans/api/v1/clans/search", clanList);
        on("GET", "/clans/api/v1/clans/recommendation", clanList);
        on("GET", "/clans/api/v1/clans/{clanId}", new Handler() {
            public Object handle(Req req) {
                return ok(clanView(clan(req.longVar(0)), me(req)));
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/requests", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = clan(req.longVar(0));
                if (state.clanOf.containsKey(me)) {
                    return envelope(2, "already in a clan", null);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                long id = state.newId();
                r.put("id", id);
                r.put("clanId", c.get("id"));
                r.put("clanName", c.get("name"));
                r.put("userId", me);
                r.put("nickName", user(me).get("nickName"));
                r.put("picUrl", user(me).get("picUrl"));
                r.put("status", 0);
                r.put("created", System.currentTimeMillis());
                state.clanRequests.put(id, r);
                return ok(null);
            }
        });
        on("GET", "/clans/api/v2/clans/requests", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Long clanId = state.clanOf.get(me);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : state.clanRequests.values()) {
                    if (clanId != null && clanId.equals(r.get("clanId")) && role(clan(clanId), me) >= 20) {
                        list.add(r);
                    }
                }
                return ok(list);
            }
        });
        on("POST", "/clans/api/v2/clans/requests/{requestId}/agree", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> r = state.clanRequests.get(req.longVar(0));
                if (r == null) {
                    throw new HttpError(404, "no such request");
                }
                Map<String, Object> c = clan((Long) r.get("clanId"));
                requireManager(c, me);
                if (members(c).size() >= ((Number) c.get("maxUsers")).intValue()) {
                    return envelope(2, "clan is full", null);
                }
                state.clanRequests.remove(req.longVar(0));
                addMember(c, (Long) r.get("userId"), 0);
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/requests/{requestId}/refuse", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> r = state.clanRequests.get(req.longVar(0));
                if (r == null) {
                    throw new HttpError(404, "no such request");
                }
                requireManager(clan((Long) r.get("clanId")), me);
                state.clanRequests.remove(req.longVar(0));
                return ok(null);
            }
        });
        on("GET", "/clans/api/v1/clans/{clanId}/members", new Handler() {
            public Object handle(Req req) {
                me(req);
                return ok(new ArrayList<>(members(clan(req.longVar(0))).values()));
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/quit", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = clan(req.longVar(0));
                if (role(c, me) == 30) {
                    return envelope(2, "the creator cannot quit", null);
                }
                members(c).remove(me);
                state.clanOf.remove(me);
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/dismiss", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = clan(req.longVar(0));
                if (role(c, me) != 30) {
                    throw new HttpError(403, "only the creator may dismiss");
                }
                for (Long id : members(c).keySet()) {
                    state.clanOf.remove(id);
                }
                state.clans.remove(c.get("id"));
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/kick/{otherId}", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> c = clan(req.longVar(0));
                requireManager(c, me(req));
                members(c).remove(req.longVar(1));
                state.clanOf.remove(req.longVar(1));
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/kick", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> c = clan(req.longVar(0));
                requireManager(c, me(req));
                for (Long id : bodyIds(req)) {
                    members(c).remove(id);
                    state.clanOf.remove(id);
                }
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/members/change-role", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> c = clan(req.longVar(0));
                requireManager(c, me(req));
                JsonObject body = req.json().getAsJsonObject();
                Map<String, Object> m = members(c).get(body.get("target").getAsLong());
                if (m == null) {
                    throw new HttpError(404, "not a member");
                }
                m.put("role", body.get("role").getAsInt());
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/members/change-chief", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = clan(req.longVar(0));
                Map<String, Object> target = members(c).get(req.longParam("targetId", 0L));
                if (role(c, me) != 30 || target == null) {
                    throw new HttpError(403, "cannot hand over this clan");
                }
                target.put("role", 30);
                members(c).get(me).put("role", 0);
                c.put("chief", user((Long) target.get("userId")).get("nickName"));
                return ok(null);
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/bulletins", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> c = clan(req.longVar(0));
                requireManager(c, me(req));
                c.put("bulletin", req.json().getAsJsonObject().get("content").getAsString());
                return ok(null);
            }
        });
        on("GET", "/clans/api/v1/clans/{clanId}/bulletins", new Handler() {
            public Object handle(Req req) {
                me(req);
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("content", clan(req.longVar(0)).get("bulletin"));
                return ok(b);
            }
        });
        on("GET", "/clans/api/v1/clans/{clanId}/maps", new Handler() {
            public Object handle(Req req) {
                me(req);
                return ok(clan(req.longVar(0)).get("_maps"));
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/maps", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Req req) {
                Map<String, Object> c = clan(req.longVar(0));
                requireManager(c, me(req));
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(req.text());
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", state.newId());
                map.put("mapName", name.find() ? name.group(1).replaceAll("\\.zip$", "") : "map");
                map.put("size", req.body.length);
                map.put("status", 0);
                ((List<Map<String, Object>>) c.get("_maps")).add(map);
                return ok(map);
            }
        });

        // rooms on the region servers
        on("POST", "/v1/startlocalgame", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject p = req.json().getAsJsonObject();
                Map<String, Object> game = new LinkedHashMap<>();
                String id = String.valueOf(state.newId());
                game.put("id", id);
                game.put("hostId", me);
                game.put("hostName", user(me).get("nickName"));
                game.put("name", p.has("roomName") ? p.get("roomName").getAsString() : id);
                game.put("gameVersion", p.has("gameVersion") ? p.get("gameVersion").getAsString() : null);
                game.put("gameType", p.has("gameType") ? p.get("gameType").getAsInt() : 0);
                game.put("maxGuest", p.has("maxGuest") ? p.get("maxGuest").getAsInt() : 0);
                game.put("mapSize", p.has("mapSize") ? p.get("mapSize").getAsLong() : 0L);
                game.put("pri", p.has("password") && !p.get("password").getAsString().isEmpty() ? 1 : 0);
                game.put("_password", p.has("password") ? p.get("password").getAsString() : "");
                game.put("curGuest", 0);
                state.rooms.put(id, game);
                state.roomUsers.put(id, new ArrayList<Long>());
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", 1);
                r.put("gameData", publicRoom(game));
                r.put("gameMode", p.has("gameMode") ? p.get("gameMode").getAsInt() : 0);
                r.put("hostName", user(me).get("nickName"));
                r.put("hostToken", UUID.randomUUID().toString());
                r.put("gameAddr", "127.0.0.1:" + serverSocket.getLocalPort());
                return r;
            }
        });
        Handler roomList = new Handler() {
            public Object handle(Req req) {
                me(req);
                JsonElement body = req.json();
                String key = body.isJsonObject() && body.getAsJsonObject().has("key") ? body.getAsJsonObject().get("key").getAsString() : null;
                // a recommendation may name a game type (0 is all) and a game version (absent is all)
                int type = body.isJsonObject() && body.getAsJsonObject().has("gameType") ? body.getAsJsonObject().get("gameType").getAsInt() : 0;
                String version = body.isJsonObject() && body.getAsJsonObject().has("gameVersion") ? body.getAsJsonObject().get("gameVersion").getAsString() : null;
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> game : state.rooms.values()) {
                    if ((key == null || String.valueOf(game.get("name")).contains(key) || key.equals(game.get("id")))
                            && (type == 0 || type == ((Number) game.get("gameType")).intValue())
                            && (version == null || version.equals(game.get("gameVersion")))) {
                        list.add(publicRoom(game));
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", 1);
                r.put("gameList", list);
                return r;
            }
        };
        on("POST", "/v1/findgame", roomList);
        on("POST", "/v1/recommendgame", roomList);
        Handler enter = new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject p = req.json().getAsJsonObject();
                String id = p.has("gameId") ? p.get("gameId").getAsString() : p.has("id") ? p.get("id").getAsString() : null;
                Map<String, Object> game = id == null ? null : state.rooms.get(id);
                if (id == null) {
                    // a fast or sex-matched entry names no room: take the first open one with space
                    for (Map.Entry<String, Map<String, Object>> e : state.rooms.entrySet()) {
                        int max = ((Number) e.getValue().get("maxGuest")).intValue();
                        if ("".equals(e.getValue().get("_password")) && (max <= 0 || state.roomUsers.get(e.getKey()).size() < max)) {
                            id = e.getKey();
                            game = e.getValue();
                            break;
                        }
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                if (game == null) {
                    r.put("code", 4);
                    return r;
                }
                String password = p.has("password") ? p.get("password").getAsString() : "";
                if (!String.valueOf(game.get("_password")).equals(password)) {
                    r.put("code", 3);
                    return r;
                }
                List<Long> users = state.roomUsers.get(id);
                if (!users.contains(me)) {
                    if (((Number) game.get("maxGuest")).intValue() > 0 && users.size() >= ((Number) game.get("maxGuest")).intValue()) {
                        r.put("code", 2);
                        return r;
                    }
                    users.add(me);
                    leaveRooms(me, id);
                    leaveClouds(me, null);
                }
                game.put("curGuest", users.size());
                publishRoom(id);
                r.put("code", 1);
                r.put("gameData", publicRoom(game));
                r.put("guestName", user(me).get("nickName"));
                r.put("guestToken", UUID.randomUUID().toString());
                r.put("gameAddr", "127.0.0.1:" + serverSocket.getLocalPort());
                // the room's players, its host first
                List<Object> userList = new ArrayList<>();
                long hostId = ((Number) game.get("hostId")).longValue();
                if (!users.contains(hostId)) {
                    userList.add(friendView(me, hostId));
                }
                for (Long uid : users) {
                    userList.add(friendView(me, uid));
                }
                r.put("userList", userList);
                return r;
            }
        };
        on("POST", "/v1/entergame", enter);
        on("POST", "/v1/entergame/sexmatch", enter);

        // cloud servers
        on("POST", "/api/v1/pm/games", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject p = req.json().getAsJsonObject();
                Map<String, Object> cloud = new LinkedHashMap<>();
                String id = String.valueOf(state.newId());
                cloud.put("id", id);
                cloud.put("userId", me);
                cloud.put("gameName", id);
                cloud.put("_params", req.text());
                // what the cloud shows: its owner and the fields it was created with, no players yet
                cloud.put("nickName", user(me).get("nickName"));
                copyCloudFields(p, cloud);
                cloud.put("curPlayers", 0);
                cloud.put("_players", new ArrayList<Long>());
                cloud.put("pri", p.has("password") && !p.get("password").getAsString().isEmpty() ? 1 : 0);
                cloud.put("versions", CLOUD_VERSIONS);
                state.clouds.put(id, cloud);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", 1);
                r.put("gameId", id);
                return r;
            }
        });
        on("POST", "/pm/enter", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Req req) {
                long me = me(req);
                JsonObject p = req.json().getAsJsonObject();
                Map<String, Object> cloud = p.has("gameId") ? state.clouds.get(p.get("gameId").getAsString()) : null;
                Map<String, Object> r = new LinkedHashMap<>();
                if (cloud == null) {
                    r.put("code", 4);
                    return r;
                }
                // the cloud keeps its players, counted as its guests; a user plays in one place at a time
                leaveClouds(me, cloud);
                leaveRooms(me, null);
                List<Long> players = (List<Long>) cloud.get("_players");
                if (!players.contains(me)) {
                    players.add(me);
                }
                cloud.put("curPlayers", players.size());
                r.put("code", 1);
                r.put("gameData", publicRoom(cloud));
                r.put("userList", friendViews(me, players));
                enteredCloudGame(r, cloud);
                return r;
            }
        });
        on("GET", "/api/v1/pm/games/mine/{userId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : state.clouds.values()) {
                    if (((Long) c.get("userId")) == me) {
                        list.add(publicRoom(c));
                    }
                }
                return list;
            }
        });
        on("GET", "/api/v1/pm/maps/write-token", new Handler() {
            public Object handle(Req req) {
                me(req);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("token", uploadToken());
                return r;
            }
        });
        // a cloud map: the upload store's callback names the uploaded file (its "fileName"),
        // kept in the file store; the map is named by it without its ".zip"
        on("POST", "/api/v1/pm/maps/upload/callback", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                byte[] file = state.files.get(req.param("fileName"));
                if (file == null) {
                    throw new HttpError(404, "no such file");
                }
                Map<String, Object> map = new LinkedHashMap<>();
                long id = state.newId();
                map.put("id", id);
                map.put("mapName", req.param("fileName").replaceAll("\\.zip$", ""));
                map.put("fileName", req.param("fileName"));
                map.put("size", file.length);
                map.put("_owner", me);
                state.cloudMaps.put(String.valueOf(id), map);
                return ok(null);
            }
        });
        on("GET", "/api/v1/pm/maps", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m : state.cloudMaps.values()) {
                    if (((Long) m.get("_owner")) == me) {
                        list.add(publicRoom(m));
                    }
                }
                return list;
            }
        });
        on("DELETE", "/api/v1/pm/maps/{mapId}", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> m = state.cloudMaps.get(req.var(0));
                if (m == null || ((Long) m.get("_owner")) != me(req)) {
                    throw new HttpError(404, "no such map");
                }
                state.cloudMaps.remove(req.var(0));
                return ok(null);
            }
        });
        on("PUT", "/api/v1/pm/games/{gameId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = state.clouds.get(req.var(0));
                if (c == null) {
                    throw new HttpError(404, "no such game");
                }
                if (((Long) c.get("userId")) != me) {
                    throw new HttpError(403, "not the owner");
                }
                copyCloudFields(req.json().getAsJsonObject(), c);
                return ok(null);
            }
        });
        on("GET", "/api/v1/pm/games/{gameId}/players", new Handler() {
            @SuppressWarnings("unchecked")
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = state.clouds.get(req.var(0));
                if (c == null) {
                    throw new HttpError(404, "no such game");
                }
                return paged(req, list(gson.toJsonTree(friendViews(me, (List<Long>) c.get("_players")))));
            }
        });
        on("GET", "/api/v1/pm/games/{gameId}", new Handler() {
            public Object handle(Req req) {
                me(req);
                Map<String, Object> c = state.clouds.get(req.var(0));
                if (c == null) {
                    throw new HttpError(404, "no such game");
                }
                return publicRoom(c);
            }
        });

        // orders: created unpaid; nothing here ever marks one paid
        Handler order = new Handler() {
            public Object handle(Req req) {
                Map<String, Object> o = newOrder(req, me(req), req.path.substring(req.path.lastIndexOf('/') + 1));
                return ok(o.get("outTradeNo"));
            }
        };
        on("POST", "/api/v1/pay/orders/ali", order);
        on("POST", "/api/v1/pay/orders/swif", order);
        Handler orderObject = new Handler() {
            public Object handle(Req req) {
                Map<String, Object> o = newOrder(req, me(req), req.path.substring(req.path.lastIndexOf('/') + 1));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("outTradeNo", o.get("outTradeNo"));
                data.put("productId", o.get("productId"));
                return ok(data);
            }
        };
        on("POST", "/api/v1/pay/orders/wx", orderObject);
        // a QQ order's pay info and a WeChat-code order's code image: addresses here naming the order
        on("POST", "/api/v1/pay/orders/swif-qqpay", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> o = newOrder(req, me(req), "swif-qqpay");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("outTradeNo", o.get("outTradeNo"));
                data.put("payInfo", "http://127.0.0.1:" + serverSocket.getLocalPort() + "/pay/qq/" + o.get("outTradeNo"));
                return ok(data);
            }
        });
        on("POST", "/api/v1/pay/orders/swif-wechat-code", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject product = moneyProduct(req.json().getAsJsonObject().get("productId").getAsString());
                Map<String, Object> o = newOrder(req, me, "swif-wechat-code");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("outTradeNo", o.get("outTradeNo"));
                data.put("productId", o.get("productId"));
                data.put("money", Math.round(product.get("price").getAsDouble() * 100));
                data.put("productDesc", product.get("name").getAsString());
                data.put("tradeDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                data.put("codeImgUri", "http://127.0.0.1:" + serverSocket.getLocalPort() + "/pay/code/" + o.get("outTradeNo") + ".png");
                return ok(data);
            }
        });
        on("GET", "/pay/qq/{outTradeNo}", new Handler() {
            public Object handle(Req req) {
                return ok(order(req.var(0)));
            }
        });
        on("GET", "/pay/code/{outTradeNo}.png", new Handler() {
            public Object handle(Req req) {
                order(req.var(0));
                Res res = new Res(200, "");
                try {
                    res.bytes = solidPng(128, 128, java.awt.Color.BLACK);
                } catch (IOException e) {
                    throw new HttpError(500, e.getMessage());
                }
                res.type = "image/png";
                return res;
            }
        });
        on("GET", "/api/v1/pay/orders/swif/query", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> o = state.orders.get(req.param("outTradeNo"));
                if (o == null || ((Long) o.get("userId")) != me) {
                    throw new HttpError(404, "no such order");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", o.get("status"));
                return ok(data);
            }
        });

        // one region, whose room servers are this server
        on("GET", "/api/v1/config/server-list", new Handler() {
            public Object handle(Req req) {
                String self = "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
                Map<String, Object> region = new LinkedHashMap<>();
                region.put("id", 1);
                region.put("name", "local");
                region.put("ip", "127.0.0.1");
                region.put("bulletin", "127.0.0.1:6379");
                region.put("hallCreator", self);
                region.put("hallEnter", self);
                region.put("hallQuerier", self);
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("regionList", Collections.singletonList(region));
                return ok(list);
            }
        });

        // a mini game's (or clan war's) block server: as for rooms, this server's own address
        on("POST", "/v1/dispatch", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject p = req.json().getAsJsonObject();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("code", 1);
                d.put("gaddr", "127.0.0.1:" + serverSocket.getLocalPort());
                d.put("name", p.has("name") && !p.get("name").isJsonNull() ? p.get("name").getAsString() : user(me).get("nickName"));
                d.put("timestamp", System.currentTimeMillis());
                d.put("signature", UUID.randomUUID().toString().replace("-", ""));
                d.put("croomid", "block-" + (p.has("clz") ? p.get("clz").getAsString() : "0"));
                return ok(d);
            }
        });

        // the upload token for the image store, handed out to any client (an avatar is chosen before signing up)
        on("GET", "/timeline/getuploadpictoken", new Handler() {
            public Object handle(Req req) {
                return ok(uploadToken());
            }
        });
        // the older launcher's upload token, in its envelope
        on("GET", "/rest/timeline/getuploadtoken", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("response", uploadToken());
                return r;
            }
        });
        // the older launcher's sign-in: a token of its own for the account its openid (the user id) names,
        // the same each time, in its envelope
        on("POST", "/rest/account/login_with_qq", new Handler() {
            public Object handle(Req req) {
                String openId = req.param("openid");
                user(Long.parseLong(openId));
                if (!state.launcherTokens.containsKey(openId)) {
                    state.launcherTokens.put(openId, UUID.randomUUID().toString().replace("-", ""));
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("response", java.util.Collections.singletonMap("token", state.launcherTokens.get(openId)));
                return r;
            }
        });
        // the file store, where the Qiniu SDK posts its form uploads (token, key, file): a file sent with a
        // token handed out here is kept under its key, and served at /{key}
        on("POST", "/", new Handler() {
            public Object handle(Req req) {
                Map<String, byte[]> parts = multipart(req);
                String token = parts.containsKey("token") ? new String(parts.get("token"), java.nio.charset.StandardCharsets.UTF_8) : null;
                // The policy's deadline is never checked here, unlike Qiniu, which refuses an
                // expired token.
                if (!state.uploadTokens.contains(token) || !parts.containsKey("file")) {
                    throw new HttpError(401, "bad token");
                }
                String key = parts.containsKey("key") ? new String(parts.get("key"), java.nio.charset.StandardCharsets.UTF_8)
                        : Integer.toHexString(java.util.Arrays.hashCode(parts.get("file")));
                state.files.put(key, parts.get("file"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("key", key);
                // Qiniu's hash is its own etag of the file. Here it is the hex of Arrays.hashCode,
                // and the same hex serves as the key when none is sent.
                r.put("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
                return r;
            }
        });
        on("GET", "/{key}", new Handler() {
            public Object handle(Req req) {
                byte[] file = state.files.get(req.var(0));
                if (file == null) {
                    throw new HttpError(404, "no such file");
                }
                Res res = new Res(200, "");
                res.bytes = file;
                res.type = "application/octet-stream";
                return res;
            }
        });

        addCatalogueRoutes();

        addRealmsAndClanRoutes();
        addFriendsGameStatusRoute();
        for (String row : GENERIC) {
            String[] p = row.split(" ");
            final String shape = p[2];
            final boolean purchase = !p[0].equals("GET") && p[1].matches(".*(/buy|/pay/|/recharge|/subscription/buy|superplayer-free|/manor/open|/manor/donate|/give-money).*");
            on(p[0], p[1], new Handler() {
                public Object handle(Req req) {
                    return generic(req, shape, purchase);
                }
            });
        }
        // static JSON lists (skins, plugins, maps, rooms, subjects, thanks, launcher REST): nothing published
        on("GET", "/mctools/{list}", new Handler() {
            public Object handle(Req req) {
                if (req.var(0).equals("cloudconfig")) {
                    return cloudConfig("http://" + req.header("Host"));
                }
                return req.var(0).equals("prices") ? new LinkedHashMap<String, Object>() : new ArrayList<Object>();
            }
        });
        on("GET", "/json/{name}", new Handler() {
            public Object handle(Req req) {
                return new LinkedHashMap<String, Object>();
            }
        });
        on("GET", "/example-region/001/thanksList.json", new Handler() {
            public Object handle(Req req) {
                return new LinkedHashMap<String, Object>();
            }
        });
        launcherCatalogue();
        Handler launcherRest = new Handler() {
            public Object handle(Req req) {
                return new LinkedHashMap<String, Object>();
            }
        };
        on("GET", "/rest/.*", launcherRest);
        on("POST", "/rest/.*", launcherRest);
    }

    // ---- the older launcher's catalogue (/rest/mcpelauncher/...) and its files: the data file's "launcher" section ----

    private void launcherCatalogue() {
        on("GET", "/rest/mcpelauncher/getdownloadmaps", new Handler() {
            public Object handle(Req req) {
                return launcherResponse("data", daily(launcherItems("maps")));
            }
        });
        on("GET", "/rest/mcpelauncher/getdownloadseeds", new Handler() {
            public Object handle(Req req) {
                return launcherResponse("data", daily(launcherItems("seeds")));
            }
        });
        on("GET", "/rest/mcpelauncher/plugins", new Handler() {
            public Object handle(Req req) {
                return launcherResponse("plugins", launcherItems("plugins"));
            }
        });
        on("GET", "/rest/mcpelauncher/skin", new Handler() {
            public Object handle(Req req) {
                return launcherResponse("skins", launcherItems("skins"));
            }
        });
        on("GET", "/rest/mcpelauncher/texture", new Handler() {
            public Object handle(Req req) {
                return launcherResponse("textures", launcherItems("textures"));
            }
        });
        on("GET", "/rest/mcpelauncher/server", new Handler() {
            public Object handle(Req req) {
                return launcherResponse("servers", launcherItems("servers"));
            }
        });
        // a map or seed: a zip of its world folder (named by its mapName) holding a level.dat named by its title
        on("GET", "/files/launcher/{kind}/{file}", new Handler() {
            public Object handle(Req req) {
                String kind = req.var(0);
                JsonObject item = launcherItem(kind.equals("scripts") ? "plugins" : kind, req.var(1).replaceAll("\\..*", ""));
                Res res = new Res(200, "");
                try {
                    if (kind.equals("maps") || kind.equals("seeds")) {
                        res.bytes = worldZip(item.get("mapName").getAsString(), item.get("title").getAsString());
                        res.type = "application/zip";
                    } else if (kind.equals("skins")) {
                        res.bytes = solidPng(64, 32, java.awt.Color.decode(item.get("color").getAsString()));
                        res.type = "image/png";
                    } else if (kind.equals("scripts")) {
                        res.bytes = item.get("pluginRes").getAsString().getBytes("UTF-8");
                        res.type = "application/javascript";
                    } else {
                        throw new HttpError(404, "no such file");
                    }
                } catch (IOException e) {
                    throw new HttpError(500, e.getMessage());
                }
                return res;
            }
        });
    }

    /** A section of the launcher catalogue, its file urls made absolute on this server. */
    private com.google.gson.JsonArray launcherItems(String section) {
        com.google.gson.JsonArray items = catalogue().getAsJsonObject("launcher").getAsJsonArray(section).deepCopy();
        String self = "http://127.0.0.1:" + serverSocket.getLocalPort();
        for (JsonElement item : items) {
            for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("/")) {
                    field.setValue(new com.google.gson.JsonPrimitive(self + field.getValue().getAsString()));
                }
            }
        }
        return items;
    }

    private JsonObject launcherItem(String section, String id) {
        com.google.gson.JsonArray items = catalogue().getAsJsonObject("launcher").getAsJsonArray(section);
        for (JsonElement item : items == null ? new com.google.gson.JsonArray() : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new HttpError(404, "no such item " + id);
    }

    /** The launcher's envelope: {"response": {key: value}}. */
    private static Map<String, Object> launcherResponse(String key, Object value) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put(key, value);
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("response", inner);
        return outer;
    }

    /** Maps listed as one day's group. */
    private static List<Object> daily(com.google.gson.JsonArray items) {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("items", items);
        return Collections.<Object>singletonList(day);
    }

    /** A zip of folder/level.dat: the 8-byte header, then a little-endian NBT compound with LevelName. */
    private static byte[] worldZip(String folder, String levelName) throws IOException {
        byte[] name = levelName.getBytes("UTF-8");
        java.nio.ByteBuffer nbt = java.nio.ByteBuffer.allocate(3 + 3 + 9 + 2 + name.length + 1).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        nbt.put((byte) 10).putShort((short) 0);
        nbt.put((byte) 8).putShort((short) 9).put("LevelName".getBytes("UTF-8")).putShort((short) name.length).put(name);
        nbt.put((byte) 0);
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.putInt(5).putInt(nbt.position());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip);
        out.putNextEntry(new java.util.zip.ZipEntry(folder + "/level.dat"));
        out.write(header.array());
        out.write(nbt.array(), 0, nbt.position());
        out.closeEntry();
        out.close();
        return zip.toByteArray();
    }

    private static byte[] solidPng(int width, int height, java.awt.Color color) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- the room bulletin: BulletinServer, on the port "gamehub.bulletin" names ----

    private BulletinServer bulletin;

    /** Starts the bulletin stand-in where "gamehub.bulletin" names a loopback host:port. */
    private void startBulletin() throws IOException {
        String address = System.getProperty("gamehub.bulletin");
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon < 0 || !(address.startsWith("127.0.0.1:") || address.startsWith("localhost:"))) {
            return;
        }
        bulletin = new BulletinServer(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)),
                new BulletinServer.Passwords() {
                    public boolean accepts(String password) {
                        synchronized (state) {
                            return state.tokens.containsKey(password);
                        }
                    }
                });
    }

    /** Publishes the room's status on its id; a room that is gone gets the empty message that closes it. */
    private void publishRoom(String id) {
        if (bulletin == null) {
            return;
        }
        if (!state.rooms.containsKey(id)) {
            bulletin.publish(id, "");
            return;
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("curGuest", state.roomUsers.get(id).size());
        status.put("ping", 0);
        status.put("suspend", 0);
        bulletin.publish(id, gson.toJson(status));
    }

    /**
     * A user plays in one room at a time (the router keeps one session): entering a room leaves
     * the others, and a room whose host leaves it for another closes.
     */
    private void leaveRooms(long userId, String except) {
        for (String id : new ArrayList<>(state.rooms.keySet())) {
            Map<String, Object> room = state.rooms.get(id);
            if (id.equals(except)) {
                continue;
            }
            if (((Number) room.get("hostId")).longValue() == userId) {
                state.rooms.remove(id);
                state.roomUsers.remove(id);
                publishRoom(id);
            } else if (state.roomUsers.get(id).remove(Long.valueOf(userId))) {
                room.put("curGuest", state.roomUsers.get(id).size());
                publishRoom(id);
            }
        }
    }

    // ---- catalogue, balances and purchases: the data file catalogue.json beside this class ----
    // The catalogue is read once; what a request changes (talent levels, props, decorations,
    // gifts, VIP and super player time, balances) stays in memory.

    private JsonObject catalogue;
    private final Map<Long, Map<String, Integer>> talentLevels = new HashMap<>();
    private final Map<Long, Map<String, Integer>> ownedProps = new HashMap<>();
    private final Map<Long, Set<Long>> ownedDecorations = new HashMap<>();
    private final Map<Long, Set<Long>> usedDecorations = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> receivedGifts = new HashMap<>();
    private final Map<Long, Map<String, Object>> superPlayers = new HashMap<>();
    private final Map<Long, Long> vipExpiry = new HashMap<>();
    private final Map<Long, Long> mailDelivered = new HashMap<>();
    private final Map<Long, JsonObject> cultivates = new HashMap<>();

    private JsonObject catalogue() {
        if (catalogue == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("catalogue.json")) {
                catalogue = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
                ownImages(catalogue);
            } catch (IOException e) {
                throw new IllegalStateException("catalogue.json", e);
            }
        }
        return catalogue;
    }

    /** Makes the data file's picture addresses ("/images/<colour>.png") this server's own. */
    private void ownImages(JsonElement e) {
        for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : new com.google.gson.JsonArray()) {
            ownImages(item);
        }
        for (Map.Entry<String, JsonElement> field : e.isJsonObject() ? e.getAsJsonObject().entrySet() : Collections.<Map.Entry<String, JsonElement>>emptySet()) {
            if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("/images/")) {
                field.setValue(new com.google.gson.JsonPrimitive("http://127.0.0.1:" + serverSocket.getLocalPort() + field.getValue().getAsString()));
            }
            ownImages(field.getValue());
        }
    }

    /** A copy of one section of the data file. */
    private JsonElement data(String section) {
        return catalogue().get(section).deepCopy();
    }

    private long startBalance(String currency) {
        return catalogue().getAsJsonObject("balance").get(currency).getAsLong();
    }

    /** The user's diamonds and gold. */
    private Map<String, Object> balances(long userId) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("diamonds", user(userId).get("diamonds"));
        b.put("gold", user(userId).get("gold"));
        return b;
    }

    /** Takes the price in "diamond" or "gold" from the user; false, and nothing taken, when too few. */
    private boolean pay(long userId, String currency, long price) {
        String key = "gold".equals(currency) ? "gold" : "diamonds";
        Map<String, Object> u = user(userId);
        long have = ((Number) u.get(key)).longValue();
        if (have < price) {
            return false;
        }
        u.put(key, have - price);
        return true;
    }

    /** The answer to a purchase the balance does not cover: code 2, the balance as data. */
    private Map<String, Object> tooFew(long userId, String currency) {
        return envelope(2, ("gold".equals(currency) ? "gold" : "diamonds") + " not enough", balances(userId));
    }

    /** The slice a request asks for with skip/limit, or page (from 1) and size. */
    private List<JsonElement> paged(Req req, List<JsonElement> all) {
        int from = 0;
        int count = all.size();
        if (req.param("skip") != null || req.param("limit") != null) {
            from = (int) req.longParam("skip", 0);
            count = (int) req.longParam("limit", all.size());
        } else if (req.param("page") != null) {
            count = (int) req.longParam("size", 20);
            from = (int) Math.max(0, req.longParam("page", 1) - 1) * count;
        }
        from = Math.max(0, Math.min(all.size(), from));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(all.size(), from + Math.max(0, count)))));
    }

    private static List<JsonElement> list(JsonElement array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            list.add(e);
        }
        return list;
    }

    /** The game versions the stand-in's cloud servers accept. */
    private static final List<String> CLOUD_VERSIONS = Collections.singletonList("1.2.13");

    /** What a new cloud may take: rental days, player limits and one cover of each type. */
    private static Map<String, Object> cloudConfig(String server) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("durationDay", numbers(7, 30));
        config.put("playerNum", numbers(10, 20));
        for (String type : new String[]{"survival", "create", "pvp", "miniGame"}) {
            config.put(type + "Cover", Collections.singletonList(server + "/cover/" + type + ".png"));
        }
        return config;
    }

    private static List<Object> numbers(int... values) {
        List<Object> list = new ArrayList<>();
        for (int v : values) {
            list.add(Collections.singletonMap("num", v));
        }
        return list;
    }

    private JsonObject props(String propsId) {
        JsonObject all = catalogue().getAsJsonObject("props");
        if (propsId == null || !all.has(propsId)) {
            throw new HttpError(404, "no such props " + propsId);
        }
        return all.getAsJsonObject(propsId).deepCopy();
    }

    private JsonObject decoration(long id) {
        for (JsonElement e : catalogue().getAsJsonArray("decorations")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new HttpError(404, "no such decoration " + id);
    }

    private JsonObject dressItem(JsonObject decoration) {
        JsonObject d = new JsonObject();
        d.add("id", decoration.get("id"));
        d.add("expire", decoration.get("expire"));
        d.add("iconUrl", decoration.get("iconUrl"));
        d.add("resourceId", decoration.get("resourceId"));
        return d;
    }

    private JsonObject cultivate(long userId) {
        if (!cultivates.containsKey(userId)) {
            cultivates.put(userId, catalogue().getAsJsonObject("cultivate").deepCopy());
        }
        return cultivates.get(userId);
    }

    private Map<String, Integer> levels(long userId) {
        Map<String, Integer> m = talentLevels.get(userId);
        if (m == null) {
            m = new HashMap<>();
            talentLevels.put(userId, m);
        }
        return m;
    }

    private Map<String, Integer> owned(long userId) {
        Map<String, Integer> m = ownedProps.get(userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            ownedProps.put(userId, m);
        }
        return m;
    }

    private List<Map<String, Object>> gifts(long userId) {
        List<Map<String, Object>> l = receivedGifts.get(userId);
        if (l == null) {
            l = new ArrayList<>();
            receivedGifts.put(userId, l);
        }
        return l;
    }

    /** The talent definition of the game, with the user's level and what the next level gives. */
    private JsonObject talent(JsonObject def, long userId, String typeId) {
        JsonObject t = def.deepCopy();
        int level = levels(userId).containsKey(typeId + ":" + def.get("tid").getAsString())
                ? levels(userId).get(typeId + ":" + def.get("tid").getAsString()) : 0;
        int bonus = def.get("bonus").getAsInt() + level * def.get("incbonus").getAsInt();
        t.addProperty("level", level);
        t.addProperty("bonus", bonus);
        t.addProperty("nextbonus", bonus + def.get("incbonus").getAsInt());
        return t;
    }

    private JsonObject talentDef(String typeId, String tid) {
        JsonElement game = catalogue().getAsJsonObject("talents").get(typeId);
        if (game != null) {
            for (JsonElement e : game.getAsJsonArray()) {
                if (e.getAsJsonObject().get("tid").getAsString().equals(tid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new HttpError(404, "no such talent " + typeId + "/" + tid);
    }

    /** A section of the data file as an open read in the envelope. */
    private void serve(String method, String path, final String section) {
        on(method, path, new Handler() {
            public Object handle(Req req) {
                return ok(data(section));
            }
        });
    }

    private void addCatalogueRoutes() {
        serve("GET", "/minigame/api/v2/game-list", "realms");
        serve("GET", "/api/v1/ranking-list", "rankingList");
        // the events' pages, a url starting with / made this server's own; a page is its "page" text, as HTML
        on("GET", "/activity/api/v1/activities", new Handler() {
            public Object handle(Req req) {
                JsonElement tabs = data("activities");
                for (JsonElement tab : tabs.getAsJsonArray()) {
                    String url = tab.getAsJsonObject().get("url").getAsString();
                    if (url.startsWith("/")) {
                        tab.getAsJsonObject().addProperty("url", "http://127.0.0.1:" + serverSocket.getLocalPort() + url);
                    }
                }
                return ok(tabs);
            }
        });
        on("GET", "/activity/{page}", new Handler() {
            public Object handle(Req req) {
                for (JsonElement tab : data("activities").getAsJsonArray()) {
                    if (tab.getAsJsonObject().get("url").getAsString().equals(req.path)) {
                        Res res = new Res(200, tab.getAsJsonObject().get("page").getAsString());
                        res.type = "text/html; charset=utf-8";
                        return res;
                    }
                }
                throw new HttpError(404, "no such page");
            }
        });
        serve("GET", "/api/v1/config/mini-game-introduction", "miniGameIntroduction");
        serve("POST", "/api/v1/config/vip-config", "vipConfig");
        serve("GET", "/props/api/v1/props", "props");
        serve("GET", "/api/v1/diamonds/{userId}/products", "diamondPrices");
        serve("GET", "/api/v1/config/game-support-versions", "gameVersionSupport");
        serve("POST", "/api/v1/config/mc-version-switch", "mcVersions");
        // recommended games and the latest app version, a download url starting with / made this
        // server's own; a game's file (/apk/<fileName>.apk, as the app names it) is a short text
        // naming the game, the latest version's file one naming the version
        on("GET", "/api/v1/config/recommend-game", new Handler() {
            public Object handle(Req req) {
                JsonElement games = data("recommendGames");
                for (JsonElement game : games.getAsJsonArray()) {
                    String url = game.getAsJsonObject().get("downloadUrl").getAsString();
                    if (url.startsWith("/")) {
                        game.getAsJsonObject().addProperty("downloadUrl", "http://127.0.0.1:" + serverSocket.getLocalPort() + url);
                    }
                }
                return ok(games);
            }
        });
        on("GET", "/apk/{fileName}.apk", new Handler() {
            public Object handle(Req req) {
                JsonObject latest = data("latestVersion").getAsJsonObject();
                if (latest.get("url").getAsString().equals(req.path)) {
                    return "app version " + latest.get("versionCode").getAsInt();
                }
                for (JsonElement game : data("recommendGames").getAsJsonArray()) {
                    if (game.getAsJsonObject().get("fileName").getAsString().equals(req.var(0))) {
                        return "recommended game " + game.getAsJsonObject().get("title").getAsString();
                    }
                }
                throw new HttpError(404, "no such game");
            }
        });
        serve("GET", "/api/v1/config/app-config", "appConfig");
        on("GET", "/api/v1/config/app-version", new Handler() {
            public Object handle(Req req) {
                JsonObject latest = data("latestVersion").getAsJsonObject();
                if (latest.get("url").getAsString().startsWith("/")) {
                    latest.addProperty("url", "http://127.0.0.1:" + serverSocket.getLocalPort() + latest.get("url").getAsString());
                }
                return ok(latest);
            }
        });
        serve("GET", "/api/v1/pay/vip-products", "vipProducts");
        serve("GET", "/api/v1/config/super-player-page-v3", "superPlayerPages");
        serve("GET", "/api/v1/config/thanks-list", "thanksList");
        // the data file's mail, delivered to each user when first asked for, newest first after msgId
        on("GET", "/mailbox/api/v2/{userId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                if (!mailDelivered.containsKey(me)) {
                    mailDelivered.put(me, System.currentTimeMillis());
                }
                com.google.gson.JsonArray mails = new com.google.gson.JsonArray();
                for (JsonElement e : catalogue().getAsJsonArray("mail")) {
                    if (e.getAsJsonObject().get("id").getAsLong() > req.longParam("msgId", 0)) {
                        JsonObject mail = e.getAsJsonObject().deepCopy();
                        mail.addProperty("sendDate", mailDelivered.get(me));
                        mails.add(mail);
                    }
                }
                return ok(mails);
            }
        });
        serve("GET", "/api/v1/config/user-skin", "vipSkins");
        // a VIP skin used: kept in the user, so profiles name it
        on("PUT", "/api/v1/user/skin/{userId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                for (JsonElement skin : catalogue().getAsJsonArray("vipSkins")) {
                    if (skin.getAsJsonObject().get("skinId").getAsString().equals(req.param("skinId"))) {
                        user(me).put("skinId", skin.getAsJsonObject().get("skinId").getAsInt());
                        return ok(null);
                    }
                }
                throw new HttpError(404, "no such skin");
            }
        });
        // the data file's item pictures: a plain image of the colour its name gives
        on("GET", "/images/{colour}.png", new Handler() {
            public Object handle(Req req) {
                Res res = new Res(200, "");
                try {
                    res.bytes = solidPng(64, 64, java.awt.Color.decode("#" + req.var(0)));
                } catch (IOException e) {
                    throw new HttpError(500, e.getMessage());
                }
                res.type = "image/png";
                return res;
            }
        });
        on("GET", "/props/api/v3/shop", new Handler() {
            public Object handle(Req req) {
                JsonObject mall = new JsonObject();
                mall.add("groups", data("propsTabs"));
                mall.add("filters", data("propsTypes"));
                mall.add("properties", data("props"));
                return ok(mall);
            }
        });

        // a ranking of the users by what this server keeps: talent levels ("cult", or a game's type
        // for that game's) or gifts received ("gift"), the first "size" of them, and the caller's own place
        on("GET", "/api/v1/ranking-data", new Handler() {
            public Object handle(Req req) {
                final long me = me(req);
                final String type = String.valueOf(req.param("type"));
                List<Map<String, Object>> ranks = new ArrayList<>();
                Map<String, Object> mine = null;
                for (Map<String, Object> u : state.users.values()) {
                    long id = (Long) u.get("userId");
                    long value = 0;
                    for (Map.Entry<String, Integer> level : levels(id).entrySet()) {
                        if (type.equals("cult") || level.getKey().startsWith(type + ":")) {
                            value += level.getValue();
                        }
                    }
                    if (type.equals("gift")) {
                        value = gifts(id).size();
                    }
                    Map<String, Object> rank = new LinkedHashMap<>();
                    rank.put("id", id);
                    rank.put("name", u.get("nickName"));
                    rank.put("level", u.get("lv"));
                    rank.put("picUrl", u.get("picUrl"));
                    rank.put("value", value);
                    if (id == me) {
                        mine = rank;
                    }
                    if (value > 0) {
                        ranks.add(rank);
                    }
                }
                Collections.sort(ranks, new java.util.Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare((Long) b.get("value"), (Long) a.get("value"));
                    }
                });
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("rankList", ranks.subList(0, (int) Math.min(ranks.size(), req.longParam("size", ranks.size()))));
                r.put("myRank", mine);
                r.put("timeLeft", 0);
                return ok(r);
            }
        });

        // cultivate info: each user's copy of the data file's, kept; energy bought with diamonds fills
        // it up, at the price listed for the purchase's number (else the nearest lower one)
        on("GET", "/cultivate/api/v1/cul_info/{userId}", new Handler() {
            public Object handle(Req req) {
                return ok(cultivate(me(req)));
            }
        });
        on("POST", "/cultivate/api/v1/energy/{userId}/buy", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject c = cultivate(me);
                int next = c.get("energy_buy_times").getAsInt() + 1;
                long price = 0;
                for (Map.Entry<String, JsonElement> p : c.getAsJsonObject("energy_price").entrySet()) {
                    if (Integer.parseInt(p.getKey()) <= next) {
                        price = p.getValue().getAsLong();
                    }
                }
                if (!pay(me, "diamond", price)) {
                    return tooFew(me, "diamond");
                }
                c.add("energy", c.get("energy_max"));
                c.addProperty("energy_buy_times", next);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("energy", c.get("energy").getAsInt());
                r.put("diamond", user(me).get("diamonds"));
                r.put("energy_buy_times", next);
                r.put("energy_period", c.get("energy_period").getAsLong());
                return ok(r);
            }
        });

        // talents: the user's level per game and talent; an upgrade costs the talent's price in gold
        on("GET", "/cultivate/api/v1/talent/{typeId}/{userId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                JsonElement game = catalogue().getAsJsonObject("talents").get(req.var(0));
                if (game != null) {
                    for (JsonElement def : game.getAsJsonArray()) {
                        list.add(talent(def.getAsJsonObject(), me, req.var(0)));
                    }
                }
                return ok(list);
            }
        });
        on("POST", "/cultivate/api/v1/talent/{typeId}/{userId}/upgrade/{tid}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject def = talentDef(req.var(0), req.var(2));
                if (!pay(me, "gold", def.get("price").getAsLong())) {
                    return tooFew(me, "gold");
                }
                String key = req.var(0) + ":" + req.var(2);
                levels(me).put(key, (levels(me).containsKey(key) ? levels(me).get(key) : 0) + 1);
                Map<String, Object> r = balances(me);
                r.put("talent", talent(def, me, req.var(0)));
                return ok(r);
            }
        });

        // props: bought with their pay type, kept per user
        on("GET", "/props/api/v1/([0-9]+)", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Integer> e : owned(me).entrySet()) {
                    JsonObject item = props(e.getKey());
                    item.addProperty("qty", e.getValue());
                    list.add(item);
                }
                return ok(list);
            }
        });
        on("POST", "/props/api/v1/{userId}/buy", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject body = req.json().getAsJsonObject();
                JsonObject item = props(body.has("propsId") ? body.get("propsId").getAsString() : null);
                int number = body.has("number") ? Math.max(1, body.get("number").getAsInt()) : 1;
                String currency = item.get("payType").getAsString();
                if (!pay(me, currency, Math.round(item.get("propsPrice").getAsDouble() * number))) {
                    return tooFew(me, currency);
                }
                String id = item.get("propsId").getAsString();
                owned(me).put(id, (owned(me).containsKey(id) ? owned(me).get(id) : 0) + number);
                Map<String, Object> r = balances(me);
                r.put("propsId", id);
                r.put("qty", owned(me).get(id));
                return ok(r);
            }
        });

        // partner rings: the ring props the user owns, with how many of each
        on("GET", "/partner/api/v1/partners/{userId}/rings", new Handler() {
            public Object handle(Req req) {
                Map<String, Integer> rings = new LinkedHashMap<>();
                for (Map.Entry<String, Integer> e : owned(me(req)).entrySet()) {
                    if (e.getKey().startsWith("props.ring.")) {
                        rings.put(e.getKey(), e.getValue());
                    }
                }
                return ok(rings);
            }
        });
        // a confession: 6 self, 2 the sender has a partner, 3 no ring, 5 the target has one; else a
        // type-2 request ("message##ring id") in the target's request list, accepted as a friend request
        on("POST", "/partner/api/v1/partners/{userId}/request-to/{targetId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long target = req.longVar(1);
                Map<String, Object> sender = user(me);
                user(target);
                String ring = null;
                for (Map.Entry<String, Integer> e : owned(me).entrySet()) {
                    if (ring == null && e.getKey().startsWith("props.ring.") && e.getValue() > 0) {
                        ring = e.getKey();
                    }
                }
                int code = target == me ? 6 : partners.containsKey(me) ? 2 : ring == null ? 3 : partners.containsKey(target) ? 5 : 1;
                if (code != 1) {
                    return envelope(code, "not sent", null);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("sender", me);
                r.put("receiver", target);
                r.put("type", 2);
                r.put("time", System.currentTimeMillis() + state.friendRequests.size());
                r.put("text", req.param("loveMsg") + "##" + ring);
                for (String key : new String[]{"picUrl", "sex", "level", "lv", "vip"}) {
                    r.put(key, sender.get(key));
                }
                r.put("name", sender.get("nickName"));
                r.put("status", 0);
                r.put("isAccept", false);
                state.friendRequests.add(r);
                return ok(null);
            }
        });
        Handler partnerDetailsAll = new Handler() {
            public Object handle(Req req) {
                return partnerDetails(req.longParam("id", me(req)));
            }
        };
        on("GET", "/partner/api/v1/partners/{userId}/details/all", partnerDetailsAll);
        on("POST", "/partner/api/v1/partners/{userId}/details/all", partnerDetailsAll);
        on("GET", "/partner/api/v1/partners/{userId}/details/{targetId}", new Handler() {
            public Object handle(Req req) {
                me(req);
                return partnerDetails(req.longVar(1));
            }
        });
        on("GET", "/partner/api/v1/partners/{userId}/relationship/{targetId}", new Handler() {
            public Object handle(Req req) {
                me(req);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("partner", partnerOf(req.longVar(1)));
                return ok(r);
            }
        });

        // diamond boxes: a box costs its price and gives the props it lists
        on("GET", "/props/api/v1/chest", new Handler() {
            public Object handle(Req req) {
                me(req);
                List<Object> list = new ArrayList<>();
                for (JsonElement e : catalogue().getAsJsonArray("chests")) {
                    JsonObject chest = e.getAsJsonObject().deepCopy();
                    chest.remove("reward");
                    list.add(chest);
                }
                return ok(list);
            }
        });
        on("POST", "/props/api/v1/chest", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                for (JsonElement e : catalogue().getAsJsonArray("chests")) {
                    JsonObject chest = e.getAsJsonObject();
                    if (!chest.get("chestId").getAsString().equals(req.param("chestId"))) {
                        continue;
                    }
                    JsonObject pay = chest.getAsJsonObject("pay");
                    String currency = pay.get("payType").getAsString();
                    if (!pay(me, currency, pay.get("price").getAsLong())) {
                        return tooFew(me, currency);
                    }
                    List<Object> reward = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> r : chest.getAsJsonObject("reward").entrySet()) {
                        int qty = r.getValue().getAsInt();
                        owned(me).put(r.getKey(), (owned(me).containsKey(r.getKey()) ? owned(me).get(r.getKey()) : 0) + qty);
                        JsonObject item = props(r.getKey());
                        item.addProperty("qty", qty);
                        reward.add(item);
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("diamond", user(me).get("diamonds"));
                    result.put("gold", user(me).get("gold"));
                    result.put("reward", reward);
                    return ok(result);
                }
                throw new HttpError(404, "no such chest " + req.param("chestId"));
            }
        });

        // gifts: the gift list is priced props; a gift sent is paid by the sender and kept for the receiver
        on("GET", "/cultivate/api/v3/gift/price/{userId}/{otherId}", new Handler() {
            public Object handle(Req req) {
                me(req);
                List<Object> list = new ArrayList<>();
                for (JsonElement id : catalogue().getAsJsonArray("gifts")) {
                    list.add(props(id.getAsString()));
                }
                return ok(list);
            }
        });
        on("POST", "/cultivate/api/v1/gift/{userId}/send", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long other = req.longParam("otherId", 0L);
                user(other);
                JsonObject item = props(req.param("giftId"));
                String currency = item.get("payType").getAsString();
                if (!pay(me, currency, Math.round(item.get("propsPrice").getAsDouble()))) {
                    return tooFew(me, currency);
                }
                Map<String, Object> gift = new LinkedHashMap<>();
                gift.put("giftId", item.get("propsId").getAsString());
                gift.put("giftName", item.get("propsName").getAsString());
                gift.put("qty", 1);
                gift.put("userId", me);
                gift.put("name", user(me).get("nickName"));
                gift.put("url", item.get("propsUrl").getAsString());
                gift.put("lv", user(me).get("lv"));
                gift.put("date", System.currentTimeMillis());
                gifts(other).add(gift);
                return ok(balances(me));
            }
        });
        on("POST", "/cultivate/api/v1/gift/{userId}/sendGroup", new Handler() {
            public Object handle(Req req) {
                // the request names no group: the sender pays, nobody is credited
                long me = me(req);
                JsonObject item = props(req.param("giftId"));
                String currency = item.get("payType").getAsString();
                if (!pay(me, currency, Math.round(item.get("propsPrice").getAsDouble()))) {
                    return tooFew(me, currency);
                }
                return ok(balances(me));
            }
        });
        on("GET", "/cultivate/api/v1/gift/{userId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                return ok(paged(req, list(gson.toJsonTree(gifts(me)))));
            }
        });
        on("DELETE", "/cultivate/api/v1/gift/{userId}", new Handler() {
            public Object handle(Req req) {
                gifts(me(req)).clear();
                return ok(null);
            }
        });

        // VIP for diamonds: the item names its price, level and days
        on("POST", "/api/v2/diamonds/{userId}/pay/vip", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject prices = catalogue().getAsJsonObject("vipDiamondPrices");
                String itemId = req.param("itemId");
                if (itemId == null || !prices.has(itemId)) {
                    throw new HttpError(404, "no such VIP item " + itemId);
                }
                JsonObject item = prices.getAsJsonObject(itemId);
                if (!pay(me, "diamond", item.get("price").getAsLong())) {
                    return tooFew(me, "diamond");
                }
                Map<String, Object> u = user(me);
                long now = System.currentTimeMillis();
                long expiry = Math.max(now, vipExpiry.containsKey(me) ? vipExpiry.get(me) : 0L)
                        + item.get("days").getAsLong() * 86400000L;
                vipExpiry.put(me, expiry);
                u.put("vip", Math.max(((Number) u.get("vip")).intValue(), item.get("vip").getAsInt()));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("diamonds", u.get("diamonds"));
                r.put("vip", u.get("vip"));
                r.put("isVip", true);
                r.put("expiry", expiry);
                r.put("vipExpiredAt", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(expiry)));
                return ok(r);
            }
        });

        // the VIP levels sold for diamonds, by level, and the caller's VIP expiry
        on("GET", "/api/v2/pay/{userId}/vip-products-display", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject byLevel = new JsonObject();
                for (Map.Entry<String, JsonElement> e : catalogue().getAsJsonObject("vipDiamondPrices").entrySet()) {
                    byLevel.add(e.getValue().getAsJsonObject().get("vip").getAsString(), e.getValue().deepCopy());
                }
                JsonObject products = new JsonObject();
                products.add("diamond", byLevel);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("expired", vipExpiry.containsKey(me) ? vipExpiry.get(me) : 0L);
                r.put("isSub", false);
                r.put("products", products);
                return ok(r);
            }
        });

        // super player time for diamonds, per game
        on("GET", "/minigame/api/v3/superplayer/{userId}/products", new Handler() {
            public Object handle(Req req) {
                me(req);
                // the game's products by currency ("diamond" ones are bought here, the others for money)
                JsonElement game = catalogue().getAsJsonObject("superPlayerProducts").get(String.valueOf(req.param("typeId")));
                return ok(game == null ? new JsonObject() : game.deepCopy());
            }
        });
        on("POST", "/minigame/api/v2/superplayer/{userId}/buy", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject body = req.json().getAsJsonObject();
                String productId = body.has("productId") ? body.get("productId").getAsString() : null;
                for (Map.Entry<String, JsonElement> e : catalogue().getAsJsonObject("superPlayerProducts").entrySet()) {
                    for (JsonElement p : e.getValue().getAsJsonObject().getAsJsonArray("diamond")) {
                        JsonObject product = p.getAsJsonObject();
                        if (product.get("productId").getAsString().equals(productId)) {
                            if (!pay(me, "diamond", product.get("price").getAsLong())) {
                                return tooFew(me, "diamond");
                            }
                            Map<String, Object> players = superPlayers.get(me);
                            if (players == null) {
                                players = new LinkedHashMap<>();
                                superPlayers.put(me, players);
                            }
                            Map<String, Object> sp = new LinkedHashMap<>();
                            sp.put("userId", me);
                            sp.put("superPlayer", product.get("superPlayer").getAsInt());
                            sp.put("expired", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(
                                    System.currentTimeMillis() + product.get("days").getAsLong() * 86400000L)));
                            sp.put("typeId", e.getKey());
                            sp.put("diamonds", user(me).get("diamonds"));
                            players.put(e.getKey(), sp);
                            return ok(sp);
                        }
                    }
                }
                throw new HttpError(404, "no such product " + productId);
            }
        });
        on("GET", "/minigame/api/v1/superplayer/{userId}", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> players = superPlayers.get(me(req));
                return ok(players == null ? new LinkedHashMap<String, Object>() : players);
            }
        });

        // decorations: the shop page of a type (and currency, when one is asked), bought with
        // their currency (1 diamonds, else gold), owned and worn per user
        on("GET", "/decoration/api/v1/shop/decorations/{typeId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                long currency = req.longParam("currency", 0L);
                List<Object> list = new ArrayList<>();
                for (JsonElement e : catalogue().getAsJsonArray("decorations")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    if (d.get("typeId").getAsLong() == req.longVar(0) && (currency <= 0 || d.get("currency").getAsLong() == currency)) {
                        d.addProperty("hasPurchase", state.set(ownedDecorations, me).contains(d.get("id").getAsLong()) ? 1 : 0);
                        list.add(d);
                    }
                }
                return ok(list);
            }
        });
        on("PUT", "/decoration/api/v1/shop/decorations/buy", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Long> ids = ids(req, "decorationId");
                long diamonds = 0;
                long golds = 0;
                Map<String, Boolean> status = new LinkedHashMap<>();
                for (Long id : ids) {
                    JsonObject d = decoration(id);
                    if (d.get("currency").getAsInt() == 1) {
                        diamonds += d.get("price").getAsLong();
                    } else {
                        golds += d.get("price").getAsLong();
                    }
                    status.put(String.valueOf(id), false);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("decorationPurchaseStatus", status);
                r.put("diamondsNeed", Math.max(0, diamonds - ((Number) user(me).get("diamonds")).longValue()));
                r.put("goldsNeed", Math.max(0, golds - ((Number) user(me).get("gold")).longValue()));
                if ((Long) r.get("diamondsNeed") > 0 || (Long) r.get("goldsNeed") > 0) {
                    return envelope(2, ((Long) r.get("diamondsNeed") > 0 ? "diamonds" : "gold") + " not enough", r);
                }
                pay(me, "diamond", diamonds);
                pay(me, "gold", golds);
                for (Long id : ids) {
                    state.set(ownedDecorations, me).add(id);
                    status.put(String.valueOf(id), true);
                }
                return ok(r);
            }
        });
        on("GET", "/decoration/api/v1/decorations/users/types/{typeId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Long id : state.set(ownedDecorations, me)) {
                    JsonObject d = decoration(id);
                    if (d.get("typeId").getAsLong() == req.longVar(0)) {
                        list.add(dressItem(d));
                    }
                }
                return ok(list);
            }
        });
        on("GET", "/decoration/api/v1/decorations/users/{userId}/using/{otherId}", new Handler() {
            public Object handle(Req req) {
                me(req);
                List<Object> list = new ArrayList<>();
                for (Long id : state.set(usedDecorations, req.longVar(1))) {
                    list.add(dressItem(decoration(id)));
                }
                return ok(list);
            }
        });
        on("PUT", "/decoration/api/v1/decorations/using/{decorationId}", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                JsonObject d = decoration(req.longVar(0));
                if (!state.set(ownedDecorations, me).contains(req.longVar(0))) {
                    return envelope(2, "not bought", null);
                }
                // one worn decoration per type
                for (Long id : new ArrayList<>(state.set(usedDecorations, me))) {
                    if (decoration(id).get("typeId").getAsLong() == d.get("typeId").getAsLong()) {
                        state.set(usedDecorations, me).remove(id);
                    }
                }
                state.set(usedDecorations, me).add(req.longVar(0));
                return ok(dressItem(d));
            }
        });
        on("DELETE", "/decoration/api/v1/decorations/using/{decorationId}", new Handler() {
            public Object handle(Req req) {
                state.set(usedDecorations, me(req)).remove(req.longVar(0));
                return ok(null);
            }
        });

        // search: clouds by name and rooms by name, both in the cloud list's shape
        on("GET", "/api/v1/pm/search", new Handler() {
            public Object handle(Req req) {
                me(req);
                String q = req.param("query") == null ? "" : req.param("query");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : state.clouds.values()) {
                    if (String.valueOf(c.get("gameName")).contains(q) || q.equals(c.get("id"))) {
                        list.add(publicRoom(c));
                    }
                }
                for (Map<String, Object> room : state.rooms.values()) {
                    if (String.valueOf(room.get("name")).contains(q) || q.equals(room.get("id"))) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("id", room.get("id"));
                        c.put("userId", room.get("hostId"));
                        c.put("nickName", room.get("hostName"));
                        c.put("gameName", room.get("name"));
                        c.put("gameType", room.get("gameType"));
                        c.put("curPlayers", room.get("curGuest"));
                        c.put("maxPlayers", room.get("maxGuest"));
                        c.put("pri", room.get("pri"));
                        c.put("versions", room.get("gameVersion") == null ? new ArrayList<Object>()
                                : Collections.singletonList(room.get("gameVersion")));
                        list.add(c);
                    }
                }
                return list;
            }
        });
    }

    /** A cloud's own fields, as a create or update request gives them. */
    private static void copyCloudFields(JsonObject p, Map<String, Object> cloud) {
        for (String key : new String[]{"gameName", "description", "icon"}) {
            if (p.has(key) && !p.get(key).isJsonNull()) {
                cloud.put(key, p.get(key).getAsString());
            }
        }
        if (p.has("gameName") && !p.get("gameName").isJsonNull()) {
            cloud.put("name", p.get("gameName").getAsString());
        }
        for (String key : new String[]{"gameType", "maxPlayers"}) {
            if (p.has(key)) {
                cloud.put(key, p.get(key).getAsInt());
            }
        }
    }

    // ---- in game: a cloud game entered (its owner as the game's host, and where its game runs), friends' game status ----

    /** Entering a cloud also names its owner as the game's host, this server as its block server and the player's token. */
    @SuppressWarnings("unchecked")
    private void enteredCloudGame(Map<String, Object> r, Map<String, Object> cloud) {
        Map<String, Object> game = (Map<String, Object>) r.get("gameData");
        game.put("hostId", cloud.get("userId"));
        game.put("hostName", cloud.get("nickName"));
        r.put("gameAddr", "127.0.0.1:" + serverSocket.getLocalPort());
        r.put("guestToken", UUID.randomUUID().toString());
    }

    /** Drops the user from the players of every cloud but the one given (entering a cloud or a room leaves the others). */
    @SuppressWarnings("unchecked")
    private void leaveClouds(long userId, Map<String, Object> except) {
        for (Map<String, Object> c : state.clouds.values()) {
            List<Long> players = (List<Long>) c.get("_players");
            if (c != except && players.remove(Long.valueOf(userId))) {
                c.put("curPlayers", players.size());
            }
        }
    }

    /** The user's friends with their game status: 1 while in a room (hosting it or a guest), else 0. */
    private void addFriendsGameStatusRoute() {
        on("GET", "/api/v2/user/{userId}/friends-game-status", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                List<Object> list = new ArrayList<>();
                for (Long id : state.set(state.friends, me)) {
                    boolean playing = false;
                    for (Map.Entry<String, List<Long>> room : state.roomUsers.entrySet()) {
                        playing |= room.getValue().contains(id) || id.equals(state.rooms.get(room.getKey()).get("hostId"));
                    }
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("userId", id);
                    f.put("nickName", user(id).get("nickName"));
                    f.put("status", playing ? 1 : 0);
                    list.add(f);
                }
                return list;
            }
        });
    }

    // ---- mini-game talents, clan manor (territory) and its tickets ----

    /** Gives an account gold or diamonds, as a test's own call (no purchase goes through here). */
    public static synchronized void grant(long userId, String currency, long amount) {
        synchronized (running.state) {
            Map<String, Object> u = running.user(userId);
            u.put(currency, ((Number) u.get(currency)).longValue() + amount);
        }
    }

    private void addRealmsAndClanRoutes() {
        on("GET", "/clans/api/v1/manor/price", new Handler() {
            public Object handle(Req req) {
                me(req);
                return ok(products("manor.open.1", 1, "manor.open.7", 6));
            }
        });
        on("GET", "/clans/api/v1/manor/donate-price", new Handler() {
            public Object handle(Req req) {
                me(req);
                return ok(products("manor.ticket.6", 6, "manor.ticket.30", 30));
            }
        });
        on("GET", "/clans/api/v1/clans/{clanId}/manor/ticket", new Handler() {
            public Object handle(Req req) {
                me(req);
                return ok(Collections.singletonMap("ticket", tickets(clan(req.longVar(0)))));
            }
        });
        on("POST", "/clans/api/v1/clans/{clanId}/manor/open-by-tickets", new Handler() {
            public Object handle(Req req) {
                Map<String, Object> c = clan(req.longVar(0));
                requireManager(c, me(req));
                String product = String.valueOf(req.param("productId"));
                int days = product.equals("manor.open.1") ? 1 : product.equals("manor.open.7") ? 7 : 0;
                int cost = days == 1 ? 1 : 6;
                if (days == 0 || tickets(c) < cost) {
                    return envelope(2, "not enough tickets", null);
                }
                c.put("_tickets", tickets(c) - cost);
                c.put("_manorUntil", Math.max(System.currentTimeMillis(), manorUntil(c)) + days * 86400000L);
                return ok(Collections.singletonMap("ticket", tickets(c)));
            }
        });
        on("GET", "/clans/api/v1/clans/{clanId}/manor/details", new Handler() {
            public Object handle(Req req) {
                me(req);
                Map<String, Object> c = clan(req.longVar(0));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("remainTime", remainSeconds(c));
                d.put("hasManor", remainSeconds(c) > 0);
                return ok(d);
            }
        });
        on("GET", "/clans/api/v1/clans/{clanId}/manor/enter", new Handler() {
            public Object handle(Req req) {
                long me = me(req);
                Map<String, Object> c = clan(req.longVar(0));
                if (!members(c).containsKey(me)) {
                    throw new HttpError(403, "not a member of this clan");
                }
                if (remainSeconds(c) <= 0) {
                    return envelope(2, "the territory is not open", null);
                }
                Map<String, Object> tribe = clanView(c, me);
                tribe.put("remainTime", remainSeconds(c));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("gameAddr", "127.0.0.1:" + serverSocket.getLocalPort());
                r.put("userId", me);
                r.put("userName", user(me).get("nickName"));
                r.put("userToken", UUID.randomUUID().toString().replace("-", ""));
                r.put("time", System.currentTimeMillis());
                r.put("tribe", tribe);
                return ok(r);
            }
        });
    }

    /** Gives a clan manor tickets, as a test's own call (no purchase goes through here). */
    public static synchronized void grantTickets(long clanId, int count) {
        synchronized (running.state) {
            Map<String, Object> c = running.clan(clanId);
            c.put("_tickets", running.tickets(c) + count);
        }
    }

    private int tickets(Map<String, Object> clan) {
        return clan.containsKey("_tickets") ? ((Number) clan.get("_tickets")).intValue() : 0;
    }

    private long manorUntil(Map<String, Object> clan) {
        return clan.containsKey("_manorUntil") ? ((Number) clan.get("_manorUntil")).longValue() : 0L;
    }

    private long remainSeconds(Map<String, Object> clan) {
        return Math.max(0L, (manorUntil(clan) - System.currentTimeMillis()) / 1000L);
    }

    private static List<Object> products(String firstId, int firstPrice, String secondId, int secondPrice) {
        List<Object> list = new ArrayList<>();
        for (Object[] p : new Object[][]{{firstId, firstPrice}, {secondId, secondPrice}}) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("productId", p[0]);
            product.put("price", p[1]);
            list.add(product);
        }
        return list;
    }

    private Map<String, Object> publicRoom(Map<String, Object> room) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : room.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                r.put(e.getKey(), e.getValue());
            }
        }
        return r;
    }

    /**
     * Every other endpoint: reads give empty results of the shape the client parses, purchases
     * are refused as unpaid, and other writes are accepted once the caller's token is known.
     */
    private Object generic(Req req, String shape, boolean purchase) {
        boolean open = req.path.startsWith("/api/v1/config/") || req.path.equals("/api/v1/notice")
                || req.path.startsWith("/v1/client/") || req.path.startsWith("/api/v2/sms/")
                || req.path.startsWith("/api/v2/email/") || req.path.startsWith("/activity/")
                || req.path.equals("/api/v1/pay/vip-products") || req.path.equals("/api/v1/user/password/check")
                || req.path.equals("/api/v1/ks3/token") || req.path.equals("/v1/dispatch")
                || req.path.equals("/minigame/api/v2/game-list") || req.path.equals("/props/api/v1/props");
        if (!open) {
            me(req);
        }
        if (purchase) {
            return envelope(0, "unpaid", null);
        }
        switch (shape) {
            case "HL":
                return ok(new ArrayList<Object>());
            case "HM":
                return ok(new LinkedHashMap<String, Object>());
            case "HI":
                return ok(0);
            case "L":
                return new ArrayList<Object>();
            case "I":
                return 0;
            case "O":
                return new LinkedHashMap<String, Object>();
            default:
                return ok(null);
        }
    }

    /**
     * The game versions the version switch offers, each a package served here (the game itself
     * can't be had: a package is a short text naming its version) with its MD5.
     */
    private void gameVersions() {
        final String[] versions = {"1.2.13.5", "1.2.20.1"};
        on("POST", "/api/v1/config/mc-version-switch", new Handler() {
            public Object handle(Req req) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < versions.length; i++) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("id", i + 1);
                    v.put("version", versions[i]);
                    v.put("fileName", "mcpe" + versions[i].replace(".", ""));
                    v.put("url", "http://127.0.0.1:" + serverSocket.getLocalPort() + "/mc/" + v.get("fileName") + ".zip");
                    v.put("md5Value", md5(gamePackage(versions[i])));
                    list.add(v);
                }
                return ok(list);
            }
        });
        on("GET", "/mc/mcpe{version}.zip", new Handler() {
            public Object handle(Req req) {
                for (String version : versions) {
                    if (version.replace(".", "").equals(req.var(0))) {
                        return gamePackage(version);
                    }
                }
                throw new HttpError(404, "no such version");
            }
        });
    }

    private static String gamePackage(String version) {
        return "game package " + version;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[] GENERIC = {
            "GET /api/v1/config/app-config HO",
            "GET /api/v1/config/home-banner HL",
            "GET /api/v1/config/server-list HO",
            "GET /api/v1/config/game-support-versions HO",
            "GET /api/v1/config/app-version HO",
            "GET /v1/client/version-check HO",
            "POST /api/v1/imei/{userId} R",
            "POST /api/v1/user/{userId}/game/records O",
            "POST /api/v1/user/{userId}/exp/createserver O",
            "POST /api/v1/user/{userId}/exp/startminigame R",
            "GET /api/v1/user/{userId}/app/online-time R",
            "GET /api/v1/user/{userId}/exp/ingametime O",
            "GET /api/v1/ranking-list HL",
            "GET /api/v1/ranking-data HO",
            "POST /v1/dispatch HO",
            "GET /api/v1/visitor O",
            "POST /api/v1/user/{userId}/tasks/createserver O",
            "POST /api/v1/ks3/token HS",
            "POST /api/v3/user/{userId}/game/histories R",
            "GET /api/v1/user/{userId}/exp O",
            "GET /api/v2/user/{userId}/game/records L",
            "GET /api/v1/user/{userId}/game/records R",
            "GET /api/v4/user/{userId}/friends HO",
            "GET /api/v1/user/{userId}/friends/new-request-count I",
            "GET /api/v1/user/{userId}/relationship L",
            "GET /api/v1/user/{userId}/relationship/{otherUserId} O",
            "GET /api/v2/user/{userId}/search O",
            "GET /api/v2/pay/{userId}/vip-products-display HO",
            "GET /api/v2/user/{targetId}/fans L",
            "GET /api/v2/user/{targetId}/followers L",
            "GET /api/v1/user/{userId}/honor/{otherId} HO",
            "POST /api/v1/user/{userId}/honor/{cupId}/display R",
            "GET /api/v1/group/recommendation HL",
            "GET /api/v1/group/search HL",
            "POST /api/v2/sms/send/{phonenumber} R",
            "POST /api/v2/sms/validate/{phonenumber} R",
            "POST /api/v2/user/{userId}/msg-code R",
            "POST /api/v1/user/{userId}/profiles O",
            "POST /api/v1/user/{userId}/profiles/update O",
            "POST /api/v2/user/{userId}/change-password R",
            "POST /api/v2/user/{userId}/phone R",
            "POST /api/v1/login O",
            "POST /api/v1/register O",
            "POST /api/v2/user/{userId}/friends/request R",
            "DELETE /api/v2/user/{userId}/friends/{friendId} R",
            "POST /api/v1/user/{userId}/friends/alias/{friendId} R",
            "POST /api/v3/user/{userId}/invite/{friendId} R",
            "POST /api/v1/user/{userId}/region/change R",
            "POST /api/v1/user/{userId}/friends-partner/accept HO",
            "GET /api/v1/user/{userId}/friends/permission HO",
            "POST /api/v1/user/{userId}/friends/permission R",
            "POST /api/v1/user/{userId}/friends/del R",
            "POST /api/v1/user/{userId}/friends/refuse R",
            "GET /api/v1/subscription/all HM",
            "GET /api/v1/subscription/display HO",
            "POST /api/v1/subscription/buy HO",
            "PUT /api/v1/user/skin/{userId} HO",
            "POST /api/v1/user/{userId}/blackers R",
            "GET /api/v1/user/{userId}/group HL",
            "GET /api/v1/user/{userId}/group/{groupId} HO",
            "POST /api/v1/user/{userId}/group/create HO",
            "POST /api/v1/user/{userId}/group/name R",
            "POST /api/v1/group/searchable R",
            "POST /api/v1/user/{userId}/group/disturb R",
            "POST /api/v1/user/{userId}/group/alias R",
            "POST /api/v1/group/addtag R",
            "POST /api/v1/group/deltag R",
            "POST /api/v1/user/{userId}/group/quit R",
            "POST /api/v1/user/{userId}/group/kick R",
            "POST /api/v1/user/{userId}/group/join R",
            "POST /api/v1/diamonds/{userId}/pay/speaker HO",
            "POST /api/v1/msg/{userId}/send R",
            "POST /api/v1/pay/{userId}/recharge HO",
            "POST /api/v1/pay/{userId}/recharge-free HO",
            "GET /api/v1/diamonds/{userId}/products HL",
            "POST /api/v1/diamonds/{userId}/recharge HO",
            "POST /api/v1/diamonds/{userId}/video-task HO",
            "GET /api/v1/config/mini-game-introduction HM",
            "GET /api/v1/config/recommend-game HL",
            "GET /api/v1/config/mini-game-occupation-v2 HL",
            "POST /api/v1/purchaselog HO",
            "GET /minigame/api/v3/superplayer/{userId}/products HM",
            "POST /minigame/api/v2/superplayer/{userId}/buy HO",
            "POST /minigame/api/v1/pay/{userId}/superplayer-free HO",
            "GET /minigame/api/v1/superplayer/{userId} HM",
            "GET /api/v1/config/super-player-page-v3 HM",
            "GET /props/api/v1/{userId} HL",
            "GET /props/api/v1/props HM",
            "POST /props/api/v1/{userId}/buy HO",
            "GET /props/api/v3/shop HO",
            "GET /props/api/v1/chest HL",
            "POST /props/api/v1/chest HO",
            "POST /api/v1/user/icon/upload HI",
            "GET /api/v1/config/total-honor HL",
            "POST /api/v1/pay/orders/wx HO",
            "PUT /decoration/api/v1/shop/decorations/buy HO",
            "GET /decoration/api/v1/shop/decorations/{typeId} HL",
            "PUT /decoration/api/v1/decorations/using/{decorationId} HO",
            "DELETE /decoration/api/v1/decorations/using/{decorationId} HO",
            "GET /api/v3/user/{userId}/friends/requestlist L",
            "DELETE /api/v2/user/{userId}/friends/requestlist R",
            "GET /api/v1/user/{userId}/blackers L",
            "POST /api/v2/user/{userId}/friends/{friendId}/black R",
            "DELETE /api/v2/user/{userId}/friends/{friendId}/black R",
            "POST /api/v2/user/{userId}/blackers/{blackId} R",
            "DELETE /api/v2/user/{userId}/blackers/{blackId} R",
            "POST /api/v2/user/{userId}/followers/{followId} R",
            "DELETE /api/v2/user/{userId}/followers/{followId} R",
            "POST /api/v2/user/{userId}/chat-room R",
            "POST /api/v2/user/{userId}/register-device-token R",
            "POST /api/v2/diamonds/{userId}/pay/vip HO",
            "GET /cultivate/api/v1/energy/{userId} HO",
            "POST /cultivate/api/v1/energy/{userId}/buy HO",
            "GET /api/v1/config/user-skin HL",
            "GET /cultivate/api/v1/cul_info/{userId} HO",
            "GET /cultivate/api/v1/gift/{userId} HL",
            "DELETE /cultivate/api/v1/gift/{userId} R",
            "POST /cultivate/api/v1/gift/{userId}/receive HM",
            "POST /cultivate/api/v1/gift/{userId}/send HO",
            "POST /cultivate/api/v1/gift/{userId}/sendGroup HO",
            "POST /cultivate/api/v1/talent/{typeId}/{userId}/upgrade/{tid} HO",
            "GET /cultivate/api/v1/gift/ranks HO",
            "GET /cultivate/api/v1/gift/ranks/{userId} HO",
            "POST /api/v1/config/vip-config HO",
            "GET /api/v1/config/thanks-list HL",
            "GET /clans/api/v1/clans/{clanId}/maps HL",
            "POST /clans/api/v1/clans/{clanId}/maps/{mapId}/use HL",
            "POST /clans/api/v1/clans/{clanId}/maps HO",
            "DELETE /clans/api/v1/clans/{clanId}/maps/{mapId} HL",
            "GET /api/v1/config/clan-config HO",
            "GET /clans/api/v1/clans/{clanId} HO",
            "GET /clans/api/v1/clans/{clanId}/signin-list HL",
            "GET /clans/api/v1/clans/{clanId}/members HL",
            "GET /clans/api/v1/clans/{clanId}/give-money/rank HL",
            "GET /clans/api/v1/clans/{clanId}/give-money/record HL",
            "GET /clans/api/v1/clans/{clanId}/manor/donate-record HL",
            "PUT /clans/api/v1/clans/{clanId} HO",
            "POST /clans/api/v1/clans HO",
            "POST /clans/api/v1/clans/{clanId}/requests R",
            "POST /clans/api/v1/clans/{clanId}/invite R",
            "GET /clans/api/v2/clans/requests HL",
            "POST /clans/api/v1/clans/requests/clear R",
            "POST /clans/api/v2/clans/requests/{requestId}/agree R",
            "POST /clans/api/v1/clans/requests/{requestId}/refuse R",
            "POST /clans/api/v1/clans/{clanId}/quit R",
            "POST /clans/api/v1/clans/{clanId}/give-money HM",
            "GET /clans/api/v1/clans/{clanId}/bulletins HO",
            "POST /clans/api/v1/clans/{clanId}/bulletins R",
            "POST /clans/api/v1/clans/{clanId}/bulletins/comments HL",
            "POST /clans/api/v1/clans/{clanId}/kick/{otherId} R",
            "POST /clans/api/v1/clans/{clanId}/signin HM",
            "POST /clans/api/v2/clans/{clanId}/give-money HM",
            "GET /clans/api/v1/clans/recommendation HL",
            "GET /clans/api/v1/clans/search HL",
            "GET /clans/api/v1/clans/myclan HO",
            "POST /clans/api/v1/clans/{clanId}/members/change-role R",
            "POST /clans/api/v1/clans/{clanId}/members/change-chief R",
            "POST /clans/api/v1/clans/{clanId}/dismiss R",
            "POST /clans/api/v1/clans/{clanId}/level HO",
            "GET /clans/api/v1/manor/price HL",
            "GET /clans/api/v1/clans/{clanId}/manor/ticket HO",
            "POST /clans/api/v1/clans/{clanId}/manor/open R",
            "POST /clans/api/v1/clans/{clanId}/manor/open-by-tickets HO",
            "POST /clans/api/v1/clans/{clanId}/manor/donate HO",
            "GET /clans/api/v1/manor/donate-price HL",
            "POST /clans/api/v1/clans/{clanId}/manor/config R",
            "GET /clans/api/v1/clans/manor/capacity-check R",
            "GET /clans/api/v1/clans/{clanId}/manor/details HO",
            "GET /clans/api/v1/clans/{clanId}/manor/enter HO",
            "PUT /minigame/api/v1/games/engine HO",
            "POST /api/v2/email/forget-pwd R",
            "POST /api/v1/pay/orders/ali R",
            "POST /api/v1/pay/orders/swif-qqpay HO",
            "GET /api/v1/pay/orders/swif/query HO",
            "POST /api/v1/pay/orders/swif R",
            "POST /api/v1/pay/orders/swif-wechat-code HO",
            "GET /api/v1/notice O",
            "GET /api/v1/pay/vip-products HM",
            "GET /partner/api/v1/partners/{userId}/details/all HO",
            "POST /partner/api/v1/partners/{userId}/details/all HO",
            "GET /partner/api/v1/partners/{userId}/details/{targetId} HO",
            "GET /partner/api/v1/partners/{userId}/relationship/{targetId} HM",
            "POST /partner/api/v1/partners/{userId}/declaration HO",
            "POST /partner/api/v1/partners/{userId}/ring/use HO",
            "POST /partner/api/v1/partners/{userId}/request-to/{targetId} HO",
            "POST /partner/api/v1/partners/{userId}/relationship/release HO",
            "GET /partner/api/v1/partners/{userId}/intimacy/get HO",
            "GET /partner/api/v1/partners/{userId}/rings HM",
            "POST /dynamic/api/v1/add R",
            "GET /dynamic/api/v1/dynamiclist HL",
            "GET /dynamic/api/v1/mydynamiclist/{otherId} HL",
            "POST /dynamic/api/v1/saygood R",
            "GET /dynamic/api/v1/saygoodlist HL",
            "DELETE /dynamic/api/v1 R",
            "GET /dynamic/api/v1/dynamicCount/{otherId} HI",
            "GET /dynamic/api/v1/mySayGoodCount/{otherId} HI",
            "GET /minigame/api/v1/online-game/number HM",
            "GET /api/v1/config/partner-level-config HL",
            "GET /mailbox/api/v2/{userId} HL",
            "POST /mailbox/api/v1/{userId}/{msgId}/read R",
            "DELETE /mailbox/api/v1/{userId}/{msgId} R",
            "POST /mailbox/api/v1/{userId}/{msgId}/receive-attachment HM",
            "GET /cultivate/api/v1/talent/{typeId}/{userId} HL",
            "GET /api/v1/user/{userId}/friends/search HL",
            "GET /decoration/api/v1/decorations/users/{userId}/using/{otherId} HL",
            "GET /decoration/api/v1/decorations/users/types/{typeId} HL",
            "GET /api/v1/user/{userId}/rong-token O",
            "GET /minigame/api/v2/game-list HL",
            "GET /minigame/api/v2/enter-game/{userId} HO",
            "GET /cultivate/api/v3/gift/price/{userId}/{otherId} HL",
            "GET /activity/api/v1/activities HL",
            "GET /api/v1/user/{uid}/exist O",
            "GET /api/v4/user/{userId}/profiles/{otherUserId} O",
            "POST /api/v1/user/{userId}/exp/growth/gain O",
            "POST /api/v1/cdkey/receive HO",
            "POST /api/v3/user/{userId}/app/exit R",
            "POST /api/v3/user/{userId}/app/open R",
            "POST /api/v1/user/{userId}/game/start R",
            "POST /api/v2/user/{userId}/game/end R",
            "POST /api/v4/user/{userId}/app/online-time R",
            "POST /api/v2/user/{userId}/email/associate R",
            "POST /api/v1/config/mc-version-switch HL",
            "GET /api/v3/game/visitor-histories L",
            "GET /api/v1/config/app-emergencies-mechanism HM",
            "GET /api/v1/user/{userId}/game/records/{recordId} O",
            "POST /api/v1/user/password/check R",
            "GET /api/v1/user/{userId}/status R",
            "POST /api/v1/user/{userId}/nickname R",
            "DELETE /api/v3/user/{userId}/game/histories/{friendId} R",
            "POST /api/v1/user/{userId}/feedback R",
            "GET /api/v1/user/{userId}/exp/daily R",
            "POST /api/v1/user/{userId}/msg/{targetId} R",
            "POST /api/v1/user/{userId}/group/notice R",
            "POST /api/v1/user/{userId}/content R",
            "POST /clans/api/v1/clans/{clanId}/kick R",
            "GET /clans/api/v1/clans/{clanId}/stats HM",
            "GET /clans/api/v1/clans/{clanId}/managers HL",
            "GET /clans/api/v1/clans/{clanId}/maps/published HL",
            "GET /clans/api/v1/clans/myclan/simple R",
            "GET /partner/api/v1/partners/{userId}/details/user/{targetId} HO",
            "GET /clans/api/v1/clans/{clanId}/members/past HL",
            "POST /api/v1/pm/maps/upload/callback R",
            "GET /api/v1/pm/maps/write-token O",
            "GET /api/v1/pm/recommendation L",
            "GET /api/v1/pm/search L",
            "GET /api/v1/pm/games/mine/{userId} L",
            "GET /api/v1/pm/games/friends/{userId} L",
            "POST /api/v1/pm/games O",
            "DELETE /api/v1/pm/maps/{mapId} R",
            "PUT /api/v1/pm/games/{gameId} R",
            "GET /api/v1/pm/games/{gameId} O",
            "POST /api/v1/pm/games/{gameId}/cli R",
            "GET /api/v1/pm/maps/official L",
            "GET /api/v1/pm/maps L",
            "GET /api/v1/pm/games/{gameId}/players L",
            "GET /api/v1/pm/games/{gameId}/enter O"
    };
}
