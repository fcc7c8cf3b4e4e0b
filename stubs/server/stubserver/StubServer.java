/*
 * Stand-in for the app's backend server, for tests and the start command: a small HTTP server on
 * 127.0.0.1 answering the app's endpoints from in-memory data seeded from seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State.Attach;
import stubserver.State.Book;
import stubserver.State.BookAnswer;
import stubserver.State.Community;
import stubserver.State.CommunityAnswer;
import stubserver.State.Lesson;
import stubserver.State.Order;
import stubserver.State.Question;
import stubserver.State.Subjective;
import stubserver.State.User;
import stubserver.State.VipConfig;

/**
 * Usage: {@code StubServer server = new StubServer().start(); ApiPath.setUrl(server.getUrl());}.
 * Replies are JSON in the shapes of the app's response beans, always with HTTP 200 and the
 * outcome in "code" (200 ok, 417 wrong code, 401 not logged in, 400 other refusals), as the app
 * reads it. The Authorization header carries the raw token handed out at login. SMS codes and
 * captchas are not sent anywhere: tests read them with {@link #lastSmsCode} and
 * {@link #captchaCode}.
 */
public class StubServer {

    /** A file received by an upload endpoint. */
    public static final class Upload {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        Upload(String id, String name, String contentType, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private interface Handler {
        Object handle(Req r, User u) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A non-JSON reply. */
    private static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String SIGN_UP_VER_TYPE = "userSignCommunity";

    private volatile State st = State.load();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Random random = new SecureRandom();
    private HttpServer server;
    private ExecutorService pool;
    private String url;
    private boolean autoPay;
    private volatile boolean offline;

    public StubServer() {
        routes();
    }

    // ---- test-facing ----

    /** Binds a free port on 127.0.0.1 and starts answering. */
    public StubServer start() {
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    /** The base URL, e.g. "http://127.0.0.1:41234" (for ApiPath.setUrl). */
    public String getUrl() {
        return url;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The digits of the captcha image last served for the phone, or null. */
    public String captchaCode(String phone) {
        synchronized (st) {
            return st.captchas.get(phone);
        }
    }

    /** The SMS code last "sent" to the phone for the purpose (verType), or null. */
    public String lastSmsCode(String phone, String verType) {
        synchronized (st) {
            return st.smsCodes.get(phone + "|" + verType);
        }
    }

    /** The server's log: one line per request ("METHOD /path body") and per SMS sent. */
    public List<String> log() {
        synchronized (st) {
            return new ArrayList<>(log);
        }
    }

    /** The files uploaded to the behaviour log endpoint, in arrival order. */
    public List<Upload> logFiles() {
        synchronized (st) {
            return new ArrayList<>(st.logFiles);
        }
    }

    /** The files uploaded to /rest/upload/values, in arrival order. */
    public List<Upload> uploads() {
        synchronized (st) {
            return new ArrayList<>(st.uploads.values());
        }
    }

    /** The trade number of the last order created, or null. */
    public String lastOrderNo() {
        synchronized (st) {
            return st.orders.isEmpty() ? null : st.orders.get(st.orders.size() - 1).outTradeNo;
        }
    }

    /** Marks an order paid, as the payment gateway would: the book is bought, or the VIP extended. */
    public void markPaid(String outTradeNo) {
        synchronized (st) {
            Order order = st.order(outTradeNo);
            if (order == null) throw new IllegalArgumentException("no order " + outTradeNo);
            pay(order);
        }
    }

    /** When on, every order counts as paid as soon as the app asks to pay it. Off at start. */
    public void setAutoPay(boolean on) {
        synchronized (st) {
            autoPay = on;
        }
    }

    /** When on, every request's connection is closed unanswered, as when the network drops. Off at start. */
    public void setOffline(boolean on) {
        offline = on;
    }

    /** Adds a student account (for tests that change an account's data, leaving the seed ones). */
    public void addStudent(String username, String password, String phone) {
        synchronized (st) {
            User n = new User();
            n.userId = st.newId("u-");
            n.username = username;
            n.phone = phone;
            n.password = password;
            n.fullName = username;
            n.role = "ROLE_Student";
            n.gender = 1;
            st.users.add(n);
        }
    }

    /** Puts the data back as seeded, clears the log and turns auto-pay and offline off, as at start. */
    public void reset() {
        State fresh = State.load();
        synchronized (st) {
            st = fresh;
            log.clear();
            autoPay = false;
        }
        offline = false;
    }

    // ---- plumbing ----

    private void on(String method, String path, boolean auth, Handler handler) {
        String regex = path.replaceAll("\\{[^/]+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    private void handle(HttpExchange ex) {
        if (offline) {
            ex.close();
            return;
        }
        try {
            Req r = new Req(ex);
            Object out;
            synchronized (st) {
                log.add(r.method + " " + ex.getRequestURI() + (r.bodyText().isEmpty() ? "" : " " + r.bodyText()));
                out = dispatch(r);
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                write(ex, raw.status, raw.type, raw.bytes);
            } else {
                write(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                write(ex, 500, "application/json; charset=utf-8",
                        gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) continue;
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(Req.decode(m.group(i)));
            String token = r.header("Authorization");
            User u = token == null ? null : st.user(st.tokens.get(token.trim()));
            if (route.auth && u == null) return fail(401, "请先登录");
            return route.handler.handle(r, u);
        }
        return new Raw(404, "application/json; charset=utf-8",
                gson.toJson(fail(404, "没有这个接口")).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- JSON helpers ----

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok() {
        return o("code", 200, "message", "SUCCESS");
    }

    private static Map<String, Object> ok(Object data) {
        return o("code", 200, "message", "SUCCESS", "data", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return o("code", code, "message", message);
    }

    /** {paging, list} for the page the request asks for; pageSize 0 means all. */
    private static Map<String, Object> page(List<?> all, Req r) {
        int index = Math.max(1, r.qi("indexPage", 1));
        int size = r.qi("pageSize", 0);
        int total = all.size();
        int pages = size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
        List<?> list = size <= 0 ? all
                : all.subList(Math.min((index - 1) * size, total), Math.min(index * size, total));
        Map<String, Object> paging = o("pages", pages, "total", total, "indexPage", index,
                "isLastPage", index >= pages, "isFirstPage", index == 1);
        return o("paging", paging, "list", new ArrayList<>(list));
    }

    /** Seed paths ("/static/…") become URLs on this server. */
    private String abs(String path) {
        return path != null && path.startsWith("/") ? url + path : path;
    }

    private List<String> abs(List<String> paths) {
        List<String> list = new ArrayList<>();
        if (paths != null) for (String p : paths) list.add(abs(p));
        return list;
    }

    /** An upload's rel (attachment id) becomes its URL; anything else is kept as it is. */
    private String resolve(String rel) {
        Upload up = rel == null ? null : st.uploads.get(rel);
        return up != null ? fileUrl(up) : abs(rel);
    }

    private String fileUrl(Upload up) {
        return url + "/files/" + up.id + "/" + URLEncoder.encode(up.name, StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int firstInt(String s) {
        try {
            return Integer.parseInt(s.split(",")[0].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- accounts ----

    private Map<String, Object> userEvent(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.userId);
        return o("event", o("userId", u.userId, "username", u.username, "fullname", u.fullName,
                "avatarUrl", abs(u.avatarUrl), "token", token, "webAuthorities", List.of(u.role),
                "gender", u.gender, "schoolId", u.schoolId));
    }

    private boolean smsMatches(String phone, String verType, String code) {
        String sent = st.smsCodes.get(phone + "|" + verType);
        return sent != null && code != null && sent.equals(code.trim());
    }

    private void useSms(String phone, String verType) {
        st.smsCodes.remove(phone + "|" + verType);
    }

    private Map<String, Object> profile(User u) {
        int completeBooks = 0;
        for (Book b : st.books) {
            if (!b.lessons.isEmpty() && st.bookProgress(u, b) == 100) completeBooks++;
        }
        int vipStatus = u.vipEnd == 0 ? 0 : st.isVip(u) ? 1 : 2;
        return o("fullNameModify", 1, "phoneNo", u.phone, "avatarUrl", abs(u.avatarUrl), "userId", u.userId,
                "vipExpiryDate", u.vipEnd, "fullName", u.fullName, "gender", u.gender,
                "readDays", u.activeDays.size(), "completeBooks", completeBooks, "vipStatus", vipStatus,
                "integral", st.pointSum(u.userId, 0, null));
    }

    // ---- books ----

    private Map<String, Object> searchBean(Book b, User u) {
        return o("id", b.id, "bookName", b.bookName, "publisher", b.publisher, "author", b.author,
                "coverUrl", abs(b.coverUrl), "status", u != null && u.shelf.contains(b.id) ? 1 : 0, "price", b.price);
    }

    private List<Book> findBooks(String condition, String bookClass) {
        List<Book> list = new ArrayList<>();
        for (Book b : st.books) {
            if (!empty(bookClass) && !"0".equals(bookClass) && !bookClass.equals(b.bookClass)) continue;
            if (!empty(condition) && !b.bookName.contains(condition.trim()) && !b.author.contains(condition.trim())) continue;
            list.add(b);
        }
        return list;
    }

    private List<Map<String, Object>> testAnswerOptions(Question q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            list.add(o("optionId", q.id + "-" + (i + 1), "content", q.options.get(i),
                    "isCorrect", i + 1 == q.correct ? "1" : "0", "attaUrl", null, "orderNo", i + 1));
        }
        return list;
    }

    /** QuestionBean / ResponseQuestions.DATA. */
    private List<Map<String, Object>> questionBeans(Lesson l) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < l.questions.size(); i++) {
            Question q = l.questions.get(i);
            list.add(o("questionId", q.id, "content", q.content, "optionList", testAnswerOptions(q),
                    "correctAnswer", q.correct, "isChoices", 1, "analysis", q.analysis,
                    "attaUrlList", abs(q.images), "orderNo", i + 1));
        }
        return list;
    }

    private Map<String, Object> guideBean(Lesson l, User u, String communityId) {
        Book b = st.lessonBook(l.id);
        Community c = empty(communityId) ? null : st.community(communityId);
        long[] p = st.progress.get(u.userId + "|" + (c == null ? "" : c.id) + "|" + l.id);
        int status;
        if (c != null) status = st.answerOf(u.userId, c.id, l.id) != null ? 3 : 2;
        else status = !u.shelf.contains(b.id) ? 1 : st.passed(u.userId, l.id) ? 3 : 2;
        boolean hasQuestions = !l.questions.isEmpty() || !l.subjectives.isEmpty();
        return o("id", l.id, "name", l.name, "status", status, "bookId", b.id, "times", p == null ? 0 : p[0],
                "orderNo", b.lessons.indexOf(l) + 1, "isTrueQuestion", hasQuestions ? 1 : 0,
                "videoUrl", abs(l.videoUrl), "videoTimes", l.videoTimes, "taskDetail", l.taskDetail,
                "answerBeginTime", c == null ? null : c.answerBeginTime, "answerEndTIme", c == null ? null : c.answerEndTime,
                "answerQuestionStatus", 1);
    }

    // ---- communities ----

    private List<Community> mine(User u, int type) {
        List<Community> list = new ArrayList<>();
        for (Community c : st.communities) {
            if (c.members.contains(u.userId) && (type == 0 || c.type == type)) list.add(c);
        }
        return list;
    }

    private Map<String, Object> communityBean(Community c) {
        return o("id", c.id, "bookId", c.bookId, "beginTime", c.beginTime, "endTime", c.endTime,
                "memberNum", c.members.size(), "name", c.name, "coverUrl", abs(c.coverUrl), "type", c.type,
                "qrCodeUrl", abs(c.qrCodeUrl), "status", st.status(c));
    }

    private Map<String, Object> memberBean(String userId) {
        User m = st.user(userId);
        return o("userId", m.userId, "userName", m.username, "fullName", m.fullName);
    }

    private static List<Map<String, Object>> optionsShown(Question q, int chosen) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            list.add(o("status", i + 1 == chosen ? 1 : 0, "orderNo", i + 1, "content", q.options.get(i),
                    "optionId", q.id + "-" + (i + 1)));
        }
        return list;
    }

    private List<Map<String, Object>> attachBeans(List<Attach> attachments) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Attach a : attachments) list.add(o("attaId", a.url, "time", a.time));
        return list;
    }

    private Subjective subjective(Lesson l, String id) {
        for (Subjective s : l.subjectives) if (s.id.equals(id)) return s;
        return null;
    }

    /** QASubjectShowBean: the question, and the answer's text and media. */
    private Map<String, Object> subjectShow(CommunityAnswer a) {
        Lesson l = st.lesson(a.lessonId);
        Subjective s = subjective(l, a.subjectiveId);
        return o("content", s == null ? null : s.content, "attaIdList", attachBeans(a.attachments),
                "attaUrlList", abs(s == null ? null : s.images), "userAnsContent", a.content, "id", a.subjectiveId,
                "type", s == null ? 1 : s.type, "excellence", a.excellence, "score", a.score, "star", a.star);
    }

    private Map<String, Object> goodAnswer(CommunityAnswer a) {
        User author = st.user(a.userId);
        Community c = st.community(a.communityId);
        return o("communityName", c.name, "communityId", c.id, "userName", author.fullName,
                "avatarUrl", abs(author.avatarUrl), "userAnsSubjectiveQuestionEvent", subjectShow(a), "avatarEvent", null);
    }

    /** ExpandChildBean / CommunityBookExpandChildBean of each pushed lesson. */
    private List<Map<String, Object>> lessonStats(Community c) {
        List<Map<String, Object>> list = new ArrayList<>();
        Book b = st.book(c.bookId);
        for (Lesson l : st.pushedLessons(c)) {
            int sum = 0, notScored = 0;
            for (CommunityAnswer a : st.answersOf(c.id, l.id)) {
                if (a.subjectiveId == null) continue;
                sum++;
                if (a.status == 0) notScored++;
            }
            list.add(o("resourceName", l.name, "resourceId", l.id, "pushTime", st.pushTime(c, b.lessons.indexOf(l)),
                    "sumNum", sum, "noPassNum", notScored));
        }
        return list;
    }

    private List<CommunityAnswer> subjectiveAnswers(String communityId, String lessonId) {
        List<CommunityAnswer> list = new ArrayList<>();
        for (CommunityAnswer a : st.answersOf(communityId, lessonId)) if (a.subjectiveId != null) list.add(a);
        return list;
    }

    private Map<String, Object> editBean(Community c) {
        Book b = st.book(c.bookId);
        return o("id", c.id, "pushBeginTime", String.valueOf(c.pushBeginTime), "pushStatus", c.pushStatus,
                "pushStatusChangeTime", null, "bookId", c.bookId, "pushQuestionType", c.pushQuestionType,
                "pushRate", c.pushRate, "everyDayPushRate", c.everyDayPushRate,
                "answerQuestionStatus", c.answerQuestionStatus, "answerBeginTime", c.answerBeginTime,
                "answerEndTime", c.answerEndTime, "pushStartOrStop", c.pushStartOrStop, "communityName", c.name,
                "comBookRelId", c.comBookRelId, "bookName", b == null ? null : b.bookName, "coverUrl", abs(c.coverUrl));
    }

    // ---- orders ----

    private Order newOrder(User u, String kind, String itemId, double price, int payType) {
        Order order = new Order();
        order.outTradeNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++st.serial);
        order.userId = u.userId;
        order.kind = kind;
        order.itemId = itemId;
        order.price = price;
        order.payType = payType;
        order.createTime = System.currentTimeMillis();
        st.orders.add(order);
        return order;
    }

    private void pay(Order order) {
        if (order.status == 1) return;
        order.status = 1;
        order.payTime = System.currentTimeMillis();
        User u = st.user(order.userId);
        if ("book".equals(order.kind)) {
            u.boughtBooks.add(order.itemId);
            if (!u.shelf.contains(order.itemId)) u.shelf.add(0, order.itemId);
        } else {
            VipConfig v = st.vipConfig(order.itemId);
            long days = v.day > 0 ? v.day : firstInt(v.month) * 30L;
            u.vipEnd = Math.max(u.vipEnd, order.payTime) + days * State.DAY;
        }
    }

    /** An order string in the form the Alipay SDK takes, carrying out_trade_no in biz_content. */
    private static String orderString(Order order) {
        String biz = "{\"out_trade_no\":\"" + order.outTradeNo + "\",\"total_amount\":\"" + order.price
                + "\",\"subject\":\"" + order.kind + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The app_id and sign here are the fixed text "stub", unlike a real Alipay app-pay order
        // string, whose sign is an RSA2 signature computed over the other parameters with the
        // merchant's private key; only the out_trade_no inside biz_content ties the string to an
        // order of this server.
        return "app_id=stub&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.createTime)), StandardCharsets.UTF_8)
                + "&version=1.0&sign=stub";
    }

    private Map<String, Object> payment(Order order) {
        return o("bookNum", "book".equals(order.kind) ? 1 : 0, "buyStatus", 0, "outTradeNo", order.outTradeNo,
                "qrCode", orderString(order), "totalPrice", order.price);
    }

    // ---- routes ----

    private void routes() {
        accountRoutes();
        mineRoutes();
        homeRoutes();
        selfStudyRoutes();
        communityRoutes();
        teacherRoutes();
        payRoutes();
        fileRoutes();
    }

    private void accountRoutes() {
        on("POST", "/rest/selnevia/login", false, (r, u) -> {
            User found = st.userByAccount(r.s("username"));
            if (found == null || !found.password.equals(r.s("password"))) return fail(400, "用户名或密码错误");
            return ok(userEvent(found));
        });
        on("POST", "/rest/selnevia/verificationCodeLogin", false, (r, u) -> {
            String phone = r.s("mobile");
            if (!smsMatches(phone, "login", r.s("smsCode"))) return fail(417, "验证码错误");
            User found = st.userByPhone(phone);
            if (found == null) return fail(400, "该手机号未注册");
            useSms(phone, "login");
            return ok(userEvent(found));
        });
        on("POST", "/rest/selnevia/userRegister", false, (r, u) -> {
            String phone = r.s("username");
            if (st.userByAccount(phone) != null) return fail(400, "该手机号已注册");
            if (!smsMatches(phone, "userRegister", r.s("smsCode"))) return fail(417, "验证码错误");
            User n = new User();
            n.userId = st.newId("u-");
            n.username = phone;
            n.phone = phone;
            n.password = r.s("password");
            n.fullName = "书友" + phone.substring(Math.max(0, phone.length() - 4));
            n.role = empty(r.s("role")) ? "ROLE_Student" : r.s("role");
            st.users.add(n);
            useSms(phone, "userRegister");
            return ok();
        });
        on("DELETE", "/rest/selnevia/logout", true, (r, u) -> {
            st.tokens.remove(r.header("Authorization").trim());
            return ok();
        });
        on("GET", "/rest/selnevia/getCode/{phoneNo}", false, (r, u) -> {
            String code = digits(4);
            st.captchas.put(r.p(0), code);
            return new Raw(200, "image/png", Images.captcha(code));
        });
        on("POST", "/rest/selnevia/smsVerification", false, (r, u) -> {
            String phone = r.s("mobile");
            String verType = r.s("verType");
            String captcha = st.captchas.get(phone);
            if (captcha == null || r.s("code") == null || !captcha.equals(r.s("code").trim())) {
                return fail(417, "图形验证码错误");
            }
            User owner = st.userByPhone(phone);
            if (owner == null && ("login".equals(verType) || "updatePassword".equals(verType) || "userUpdatePassword".equals(verType))) {
                return fail(400, "该手机号未注册");
            }
            if (owner != null && "userRegister".equals(verType)) return fail(400, "该手机号已注册");
            if (owner != null && "bindingPhone".equals(verType)) return fail(400, "该手机号已绑定");
            st.captchas.remove(phone);
            String code = digits(SIGN_UP_VER_TYPE.equals(verType) ? 6 : 4);
            st.smsCodes.put(phone + "|" + verType, code);
            String line = "SMS " + phone + " " + verType + " " + code;
            log.add(line);
            System.out.println("[stubserver] " + line);
            return o("code", 200, "message", "验证码已发送");
        });
        on("POST", "/rest/selnevia/verificationCode", false, (r, u) -> {
            String phone = r.s("mobile");
            if (!smsMatches(phone, r.s("verType"), r.s("smsCode"))) return fail(417, "验证码错误");
            User owner = st.userByPhone(phone);
            return ok(owner == null ? null : owner.username);
        });
        on("POST", "/rest/selnevia/batchValidationCode", false, (r, u) -> {
            String verType = r.s("verType");
            List<String> wrong = new ArrayList<>();
            for (JsonElement e : r.a("verificationCodes")) {
                JsonObject item = e.getAsJsonObject();
                String phone = Req.s(item, "mobile");
                if (!smsMatches(phone, verType, Req.s(item, "smsCode"))) wrong.add(phone);
            }
            if (!wrong.isEmpty()) return o("code", 417, "message", "验证码错误", "data", wrong);
            return ok(new ArrayList<>());
        });
        on("PUT", "/rest/selnevia/updateUserPassword", false, (r, u) -> {
            String phone = r.s("phoneNo");
            if (!smsMatches(phone, "updatePassword", r.s("smsCode"))) return fail(417, "验证码错误");
            User owner = st.userByPhone(phone);
            if (owner == null) return fail(400, "该手机号未注册");
            owner.password = r.s("password");
            useSms(phone, "updatePassword");
            return ok();
        });
        on("PUT", "/rest/selnevia/upgradePassword", true, (r, u) -> {
            u.password = r.s("password");
            return ok();
        });
    }

    private void mineRoutes() {
        on("GET", "/rest/selnevia/getUserProfile", true, (r, u) -> ok(profile(u)));
        on("PUT", "/rest/selnevia/updateUserProfile", true, (r, u) -> {
            if (!empty(r.s("fullName"))) u.fullName = r.s("fullName").trim();
            int gender = r.i("gender", -1);
            if (gender >= 0) u.gender = gender;
            return ok();
        });
        on("PUT", "/rest/selnevia/updateUserAvatar", true, (r, u) -> {
            u.avatarUrl = resolve(r.s("url"));
            return ok();
        });
        on("GET", "/rest/selnevia/passwordIsCorrect", true, (r, u) -> {
            boolean wrong = !u.password.equals(r.q("password"));
            boolean bound = st.userByPhone(r.q("phoneNo")) != null;
            return ok(wrong && bound ? -3 : wrong ? -1 : bound ? -2 : 1);
        });
        on("PUT", "/rest/selnevia/updatePhoneNo", true, (r, u) -> {
            String phone = r.s("phoneNo");
            if (!smsMatches(phone, "bindingPhone", r.s("smsCode"))) return fail(417, "验证码错误");
            User owner = st.userByPhone(phone);
            if (owner != null && owner != u) return fail(400, "该手机号已绑定");
            u.phone = phone;
            u.username = phone;
            useSms(phone, "bindingPhone");
            return ok();
        });
        on("PUT", "/rest/selnevia/updatePasswordByPhoneNo", true, (r, u) -> {
            String phone = r.s("phoneNo");
            if (!smsMatches(phone, "userUpdatePassword", r.s("smsCode"))) return fail(417, "验证码错误");
            if (!phone.equals(u.phone)) return fail(400, "手机号与账号不符");
            u.password = r.s("password");
            useSms(phone, "userUpdatePassword");
            return ok();
        });
        on("POST", "/rest/selnevia/addCustomerFeedback", true, (r, u) -> {
            st.feedbacks.add(o("userId", u.userId, "content", r.s("content"), "type", r.s("type"),
                    "createTime", System.currentTimeMillis()));
            return ok();
        });
        on("GET", "/rest/selnevia/userIntegral/getIntegrals", true, (r, u) -> {
            long since = "today".equals(r.q("condition")) ? State.startOfToday() : 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : st.points(u.userId)) {
                if ((long) p.get("createTime") >= since) {
                    list.add(o("description", p.get("description"), "score", p.get("score"), "createTime", p.get("createTime")));
                }
            }
            list.sort(Comparator.comparing(p -> -(long) p.get("createTime")));
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/userIntegral/getCommunityIntegrals", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Community c : mine(u, 0)) {
                list.add(o("sumScore", st.pointSum(u.userId, 0, c.id), "communityName", c.name));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/getMyRanking", true, (r, u) -> ok(o(
                "todayRanking", st.rank(u.userId, State.startOfToday(), null, st.allUserIds()),
                "sumRanking", st.rank(u.userId, 0, null, st.allUserIds()))));
        on("GET", "/rest/selnevia/getMyCommunityRank", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Community c : mine(u, 0)) {
                list.add(o("communityId", c.id, "type", c.type, "communityName", c.name,
                        "communityRank", st.rank(u.userId, 0, c.id, c.members)));
            }
            return ok(list);
        });
        on("GET", "/rest/selnevia/getMyCommunityRankList/{communityId}", true, (r, u) -> {
            Community c = st.community(r.p(0));
            if (c == null) return fail(404, "社群不存在");
            List<String> ids = new ArrayList<>(c.members);
            ids.sort(Comparator.comparing(id -> -st.pointSum(id, 0, c.id)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : ids) {
                User m = st.user(id);
                list.add(o("attaUrl", abs(m.avatarUrl), "name", m.fullName, "communityRank", st.rank(id, 0, c.id, c.members),
                        "score", st.pointSum(id, 0, c.id), "type", 1));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/userVip/getUserVipInfo", true, (r, u) ->
                ok(o("vipStatus", st.isVip(u) ? 1 : 0, "userId", u.userId, "endTime", u.vipEnd / 1000)));
        on("GET", "/rest/selnevia/userVip/getVipConfigs", false, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < st.vipConfigs.size(); i++) {
                VipConfig v = st.vipConfigs.get(i);
                list.add(o("id", v.id, "month", v.month, "day", v.day, "price", v.price,
                        "order_no", String.valueOf(i + 1), "description", v.description));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/userVip/purchaseRecord", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order order : st.orders) {
                if (!order.userId.equals(u.userId) || !"vip".equals(order.kind) || order.status != 1) continue;
                VipConfig v = st.vipConfig(order.itemId);
                list.add(0, o("vipId", order.itemId, "orderId", order.outTradeNo, "salePrice", order.price,
                        "payTime", order.payTime, "payType", order.payType, "description", v.description));
            }
            return ok(page(list, r));
        });
        on("GET", "/order/buyBookList", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order order : st.orders) {
                if (!order.userId.equals(u.userId) || !"book".equals(order.kind) || order.status != 1) continue;
                Book b = st.book(order.itemId);
                list.add(0, o("bookId", b.id, "bookName", b.bookName, "author", b.author, "coverUrl", abs(b.coverUrl),
                        "publisher", b.publisher, "bookCurrency", 0, "price", order.price,
                        "bookShelfStatus", u.shelf.contains(b.id) ? 1 : 0, "payTime", order.payTime, "payType", order.payType));
            }
            return ok(page(list, r));
        });
        on("PUT", "/rest/selnevia/addCommunityApply", true, (r, u) -> {
            st.courseApplies.add(o("userId", u.userId, "bookName", r.s("bookName"), "description", r.s("description"),
                    "pushRate", r.i("pushRate", 0), "status", 1, "notPassInfo", null, "beginTime", r.l("beginTime"),
                    "createTime", System.currentTimeMillis(), "everyDayPushRate", r.i("everyDayPushRate", 0),
                    "phoneNo", r.s("phoneNo"), "schoolName", r.s("schoolName"), "gradeName", r.s("gradeName")));
            return ok();
        });
        on("GET", "/rest/selnevia/addCommunityApply", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : st.courseApplies) {
                if (!u.userId.equals(a.get("userId"))) continue;
                list.add(0, o("bookName", a.get("bookName"), "description", a.get("description"), "pushRate", a.get("pushRate"),
                        "status", a.get("status"), "notPassInfo", a.get("notPassInfo"), "beginTime", a.get("beginTime"),
                        "createTime", a.get("createTime"), "everyDayPushRate", a.get("everyDayPushRate")));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/getMyQuestionNotes", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (BookAnswer a : st.bookAnswers) {
                if (a.userId.equals(u.userId)) addWrongChoices(list, a.lessonId, a.choices);
            }
            for (CommunityAnswer a : st.answers) {
                if (a.userId.equals(u.userId)) addWrongChoices(list, a.lessonId, a.choices);
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/getMySubjectiveQuestionNotes", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CommunityAnswer a : st.answers) {
                if (!a.userId.equals(u.userId) || a.subjectiveId == null) continue;
                Lesson l = st.lesson(a.lessonId);
                Subjective s = subjective(l, a.subjectiveId);
                list.add(o("pictUrlList", abs(s.images), "bookName", st.lessonBook(l.id).bookName,
                        "attaUrlList", attachBeans(a.attachments), "userAnswerContent", a.content,
                        "content", s.content, "type", s.type, "orderNo", l.subjectives.indexOf(s) + 1));
            }
            return ok(page(list, r));
        });
    }

    /** NoteBookChoiceQuestionBean for each wrongly answered question of a lesson. */
    private void addWrongChoices(List<Map<String, Object>> list, String lessonId, Map<String, String> choices) {
        Lesson l = st.lesson(lessonId);
        for (int i = 0; i < l.questions.size(); i++) {
            Question q = l.questions.get(i);
            String answer = choices.get(q.id);
            if (answer == null || firstInt(answer) == q.correct) continue;
            list.add(o("pictUrlList", abs(q.images), "analysis", q.analysis, "bookName", st.lessonBook(lessonId).bookName,
                    "optionList", optionsShown(q, firstInt(answer)), "orderNo", i + 1, "correctAnswer", q.correct,
                    "resourceName", l.name, "userAnswer", firstInt(answer), "content", q.content));
        }
    }

    private void homeRoutes() {
        on("GET", "/rest/selnevia/indexPage/getBannerList", false, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Banner b : st.banners) {
                list.add(o("type", b.type, "attaUrl", abs(b.attaUrl), "jumpUrl", b.type == 5 ? abs(b.jumpUrl) : b.jumpUrl));
            }
            return ok(list);
        });
        on("GET", "/rest/selnevia/indexPage/getBookShare", false, (r, u) -> {
            if (st.bookShares.isEmpty()) return ok(null);
            State.BookShare b = st.bookShares.get(st.shareIndex++ % st.bookShares.size());
            return ok(o("type", b.type, "name", b.name, "fullName", b.fullName, "avatarUrl", abs(b.avatarUrl),
                    "content", b.content, "createTime", b.createTime));
        });
        on("GET", "/rest/selnevia/indexPage/getCommunityTrends", false, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Trend t : st.trends) list.add(o("status", t.status, "bookName", t.bookName, "communityName", t.communityName));
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/indexPage/getCommunityList", false, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Community c : st.communities) {
                if (c.type != 2) continue;
                list.add(o("communityName", c.name, "communityId", c.id, "pricUrl", abs(c.coverUrl),
                        "signUpBeginTime", c.signUpBeginTime, "signUpEndTime", c.signUpEndTime));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/indexPage/getCommunityInfo", false, (r, u) -> {
            Community c = st.community(r.q("communityId"));
            if (c == null) return fail(404, "营地不存在");
            boolean applied = false;
            if (u != null) {
                applied = c.members.contains(u.userId);
                for (Map<String, Object> s : st.signUps) {
                    if (c.id.equals(s.get("communityId")) && u.userId.equals(s.get("byUserId"))) applied = true;
                }
            }
            return ok(o("communityId", c.id, "communityName", c.name, "coverUrl", abs(c.coverUrl), "communityInfo", c.info,
                    "communityTeach", c.teach, "resourceInfo", c.resourceInfo, "ageGroup", c.ageGroup, "format", c.format,
                    "attaUrl", abs(c.videoUrl), "applyStatus", applied ? 1 : 0));
        });
        on("POST", "/rest/selnevia/indexPage/addUserSignUpCommunity", true, (r, u) -> {
            Community c = st.community(r.s("communityId"));
            if (c == null) return fail(400, "营地不存在");
            long now = System.currentTimeMillis();
            if (now < c.signUpBeginTime || now > c.signUpEndTime) return o("code", 500, "message", "报名已截止", "data", 0);
            List<Map<String, Object>> already = new ArrayList<>();
            JsonArray applies = r.a("userApplyLists");
            for (JsonElement e : applies) {
                JsonObject a = e.getAsJsonObject();
                String phone = Req.s(a, "phoneNo");
                boolean signedUp = false;
                for (Map<String, Object> s : st.signUps) {
                    if (c.id.equals(s.get("communityId")) && phone != null && phone.equals(s.get("phoneNo"))) signedUp = true;
                }
                User member = st.userByPhone(phone);
                if (member != null && c.members.contains(member.userId)) signedUp = true;
                if (signedUp) already.add(o("name", Req.s(a, "userName"), "phone", phone));
            }
            if (!already.isEmpty()) return o("code", 417, "message", "已报名", "data", already);
            for (JsonElement e : applies) {
                JsonObject a = e.getAsJsonObject();
                st.signUps.add(o("communityId", c.id, "userName", Req.s(a, "userName"), "userRole", Req.i(a, "userRole", 0),
                        "phoneNo", Req.s(a, "phoneNo"), "applyContent", Req.s(a, "applyContent"), "byUserId", u.userId,
                        "createTime", now));
            }
            return ok(applies.size());
        });
        on("GET", "/rest/selnevia/indexPage/getStudiesProjectList", false, (r, u) -> {
            int type = r.qi("type", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Study s : st.studies) {
                if (s.type == type) list.add(o("name", s.name, "coverUrl", abs(s.coverUrl), "studiesId", s.studiesId));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/indexPage/getStudiesProjectInfo", false, (r, u) -> {
            for (State.Study s : st.studies) {
                if (s.studiesId.equals(r.q("id"))) {
                    return ok(o("studiesId", s.studiesId, "teachName", s.teachName, "coverUrl", abs(s.coverUrl),
                            "jumpUrl", abs(s.jumpUrl), "attaUrl", abs(s.attaUrl), "info", s.info, "ageGroup", s.ageGroup,
                            "plan", s.plan, "feeInfo", s.feeInfo));
                }
            }
            return fail(404, "项目不存在");
        });
    }

    private void selfStudyRoutes() {
        on("GET", "/rest/selnevia/book/list", false, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Book b : findBooks(r.q("condition"), null)) list.add(searchBean(b, u));
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/book/hotBook", false, (r, u) -> {
            List<Book> books = new ArrayList<>(st.books);
            books.sort(Comparator.comparing(b -> {
                int readers = 0;
                for (User x : st.users) if (x.shelf.contains(b.id)) readers++;
                return -readers;
            }));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Book b : books) list.add(searchBean(b, u));
            return ok(o("list", list));
        });
        on("GET", "/rest/selnevia/book/getBookListByBookClass", false, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Book b : findBooks(r.q("condition"), r.q("bookClass"))) list.add(o("id", b.id, "bookName", b.bookName));
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/book/{bookId}", true, (r, u) -> {
            Book b = st.book(r.p(0));
            if (b == null) return fail(404, "图书不存在");
            return ok(o("author", b.author, "buyStatus", u.boughtBooks.contains(b.id) ? 1 : 0, "coverUrl", abs(b.coverUrl),
                    "id", b.id, "price", b.price, "progress", String.valueOf(st.bookProgress(u, b)), "publisher", b.publisher,
                    "status", u.shelf.contains(b.id) ? 1 : 0, "bookName", b.bookName,
                    "totalBookResourceContents", b.lessons.size(), "orderNo", u.shelf.indexOf(b.id) + 1,
                    "vipStatus", st.isVip(u) ? 1 : 0, "isStudies", b.isStudies, "courseAbstract", b.courseAbstract,
                    "bookAbstract", b.bookAbstract));
        });
        on("GET", "/rest/selnevia/bookshelf", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < u.shelf.size(); i++) {
                Book b = st.book(u.shelf.get(i));
                list.add(o("bookName", b.bookName, "bookId", b.id, "coverUrl", abs(b.coverUrl), "id", u.userId + "-" + b.id,
                        "buyStatus", u.boughtBooks.contains(b.id) ? 1 : 0, "orderNo", i + 1, "price", b.price,
                        "progress", String.valueOf(st.bookProgress(u, b))));
            }
            return ok(page(list, r));
        });
        on("POST", "/rest/selnevia/bookshelf", true, (r, u) -> {
            Book b = st.book(r.s("bookId"));
            if (b == null) return fail(404, "图书不存在");
            if (!u.shelf.contains(b.id)) u.shelf.add(0, b.id);
            return ok();
        });
        on("PUT", "/rest/selnevia/bookshelf/updateOrderNo", true, (r, u) -> {
            String bookId = r.s("bookId");
            if (u.shelf.remove(bookId)) u.shelf.add(0, bookId);
            return ok();
        });
        on("GET", "/rest/selnevia/userBookProgress/{bookId}", true, (r, u) -> {
            Book b = st.book(r.p(0));
            if (b == null) return fail(404, "图书不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            boolean doingGiven = false;
            for (int i = 0; i < b.lessons.size(); i++) {
                Lesson l = b.lessons.get(i);
                int status = 0;
                if (st.passed(u.userId, l.id)) status = 2;
                else if (!doingGiven) {
                    status = 1;
                    doingGiven = true;
                }
                list.add(o("resourceContentsId", l.id, "name", l.name, "status", status, "orderNo", i + 1, "bookId", b.id));
            }
            Map<String, Object> data = page(list, r);
            data.put("challengeNum", st.challengeNum);
            return ok(data);
        });
        on("GET", "/rest/selnevia/resourceContents/{resourceContentsId}", true, (r, u) -> {
            Lesson l = st.lesson(r.p(0));
            if (l == null) return fail(404, "课程不存在");
            return ok(guideBean(l, u, r.q("communityId")));
        });
        on("GET", "/rest/selnevia/getRandomBookQuestions/{bookId}/{resourceContentsId}", true, (r, u) -> {
            Lesson l = st.lesson(r.p(1));
            if (l == null) return fail(404, "课程不存在");
            return ok(questionBeans(l));
        });
        on("POST", "/rest/selnevia/saveUserAnsBookQuestions", true, (r, u) -> {
            JsonArray list = r.a("list");
            if (list.size() == 0) return fail(400, "没有答案");
            JsonObject first = list.get(0).getAsJsonObject();
            BookAnswer a = new BookAnswer();
            a.userId = u.userId;
            a.bookId = Req.s(first, "bookId");
            a.lessonId = Req.s(first, "resourceContentsId");
            if (st.lesson(a.lessonId) == null) return fail(404, "课程不存在");
            a.times = r.l("times");
            a.createTime = System.currentTimeMillis();
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                a.choices.put(Req.s(item, "questionId"), Req.s(item, "userAnswer"));
            }
            if (!st.passed(u.userId, a.lessonId)) st.bookAnswers.add(a);
            st.markActive(u, a.createTime);
            return ok();
        });
        on("POST", "/rest/selnevia/bookComment", true, (r, u) -> {
            st.comments.add(o("userId", u.userId, "bookId", r.s("bookId"), "resourceContentsId", r.s("resourceContentsId"),
                    "content", r.s("content"), "createTime", System.currentTimeMillis()));
            return ok();
        });
        on("POST", "/rest/selnevia/userVideoProgress", true, (r, u) -> {
            String communityId = r.s("communityId") == null ? "" : r.s("communityId");
            st.progress.put(u.userId + "|" + communityId + "|" + r.s("resourceContentsId"),
                    new long[]{r.l("times"), r.l("realTimes"), r.l("videoTimes")});
            st.markActive(u, System.currentTimeMillis());
            return ok();
        });
    }

    private void communityRoutes() {
        on("GET", "/rest/selnevia/community/index", true, (r, u) -> {
            int size = r.qi("size", 0);
            List<Map<String, Object>> camps = new ArrayList<>();
            for (Community c : mine(u, 2)) {
                if (size <= 0 || camps.size() < size) camps.add(communityBean(c));
            }
            List<Community> groups = mine(u, 1);
            return ok(o("communityEvent", groups.isEmpty() ? null : communityBean(groups.get(0)), "list", camps));
        });
        on("GET", "/rest/selnevia/community/campList", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Community c : mine(u, 2)) list.add(communityBean(c));
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/community/detail/{communityId}", true, (r, u) -> {
            Community c = st.community(r.p(0));
            return c == null ? fail(404, "社群不存在") : ok(communityBean(c));
        });
        on("GET", "/rest/selnevia/userCommunityBook", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Community c : mine(u, 0)) {
                Book b = st.book(c.bookId);
                list.add(o("bookId", b.id, "bookName", b.bookName, "author", b.author, "coverUrl", abs(b.coverUrl),
                        "publisher", b.publisher, "type", c.type, "communityName", c.name, "communityId", c.id,
                        "progress", String.valueOf(st.communityProgress(u, c))));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/courseReminder", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Community c : mine(u, 0)) {
                Book b = st.book(c.bookId);
                for (Lesson l : st.pushedLessons(c)) {
                    if (st.answerOf(u.userId, c.id, l.id) != null) continue;
                    list.add(o("type", c.type, "communityId", c.id, "bookId", b.id, "communityName", c.name,
                            "resourceContentsId", l.id, "resourceContentsName", l.name,
                            "pushTime", st.pushTime(c, b.lessons.indexOf(l))));
                }
            }
            list.sort(Comparator.comparing(m -> -(long) m.get("pushTime")));
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/userBookProgress/community/{communityId}/{bookId}", true, (r, u) -> {
            Community c = st.community(r.p(0));
            if (c == null) return fail(404, "社群不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            Book b = st.book(c.bookId);
            for (Lesson l : st.pushedLessons(c)) {
                CommunityAnswer a = st.answerOf(u.userId, c.id, l.id);
                list.add(o("bookId", b.id, "resourceContentsId", l.id, "name", l.name, "status", a != null ? "1" : "0",
                        "completeTime", a != null ? a.createTime : 0, "orderNo", b.lessons.indexOf(l) + 1));
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/getCommunityRandomQuestions/{bookId}/{resourceContentsId}/{communityId}", true, (r, u) -> {
            Lesson l = st.lesson(r.p(1));
            Community c = st.community(r.p(2));
            if (l == null || c == null) return fail(404, "课程不存在");
            boolean subjectives = c.pushQuestionType != 1 && !l.subjectives.isEmpty();
            boolean choices = c.pushQuestionType != 2 || !subjectives;
            List<Map<String, Object>> event = new ArrayList<>();
            for (int i = 0; i < l.subjectives.size(); i++) {
                Subjective s = l.subjectives.get(i);
                event.add(o("content", s.content, "attaUrlList", abs(s.images), "id", s.id, "orderNo", i + 1, "type", s.type));
            }
            return ok(o("event", subjectives ? event : null,
                    "questionList", choices ? questionBeans(l) : new ArrayList<>(),
                    "questtionType", subjectives ? c.pushQuestionType : 1));
        });
        on("POST", "/rest/selnevia/saveUserAnsCommunityQuestions", true, (r, u) -> {
            Community c = st.community(r.s("communityId"));
            if (c == null) return fail(404, "社群不存在");
            CommunityAnswer a = new CommunityAnswer();
            a.id = st.newId("ans");
            a.userId = u.userId;
            a.communityId = c.id;
            a.type = r.i("type", c.type);
            a.times = r.l("times");
            a.createTime = System.currentTimeMillis();
            for (JsonElement e : r.a("list")) {
                JsonObject item = e.getAsJsonObject();
                a.choices.put(Req.s(item, "questionId"), Req.s(item, "userAnswer"));
                if (a.lessonId == null) a.lessonId = Req.s(item, "resourceContentsId");
            }
            JsonElement ev = r.json().get("event");
            if (ev != null && ev.isJsonObject()) {
                JsonObject event = ev.getAsJsonObject();
                a.lessonId = Req.s(event, "resourceContentsId");
                a.subjectiveId = Req.s(event, "subjectiveQuestionId");
                a.content = Req.s(event, "content");
                JsonElement atts = event.get("attaIdList");
                if (atts != null && atts.isJsonArray()) {
                    for (JsonElement e : atts.getAsJsonArray()) {
                        Attach at = new Attach();
                        at.url = resolve(Req.s(e.getAsJsonObject(), "attaId"));
                        at.time = e.getAsJsonObject().has("time") ? e.getAsJsonObject().get("time").getAsLong() : 0;
                        a.attachments.add(at);
                    }
                }
            }
            if (a.lessonId == null || st.lesson(a.lessonId) == null) return fail(400, "没有答案");
            a.bookId = st.lessonBook(a.lessonId).id;
            CommunityAnswer old = st.answerOf(u.userId, c.id, a.lessonId);
            if (old != null) st.answers.remove(old);
            st.answers.add(a);
            st.markActive(u, a.createTime);
            return ok();
        });
        on("GET", "/rest/selnevia/getReviewQuestion/{communityId}/{bookId}/{resourceContentsId}", true, (r, u) -> {
            Lesson l = st.lesson(r.p(2));
            if (l == null) return fail(404, "课程不存在");
            CommunityAnswer a = st.answerOf(u.userId, r.p(0), l.id);
            List<Map<String, Object>> questions = new ArrayList<>();
            int right = 0, wrong = 0;
            for (int i = 0; i < l.questions.size(); i++) {
                Question q = l.questions.get(i);
                String answer = a == null ? null : a.choices.get(q.id);
                int chosen = answer == null ? 0 : firstInt(answer);
                if (chosen == q.correct) right++;
                else wrong++;
                questions.add(o("isCorrect", chosen == q.correct ? 1 : 0, "researchDimension", "练习题", "orderNo", i + 1,
                        "content", q.content, "attaUrlList", abs(q.images), "questionId", q.id,
                        "isChoices", answer == null ? 0 : 1, "userAnswer", chosen, "correctAnswer", q.correct,
                        "optionList", optionsShown(q, chosen), "analysis", q.analysis));
            }
            double accuracy = l.questions.isEmpty() ? 0 : right / (double) l.questions.size();
            Map<String, Object> choices = o("accuracy", String.format("%.2f", accuracy), "wrongNum", wrong, "rightNum", right,
                    "bookName", st.lessonBook(l.id).bookName, "questionList", questions, "attaUrlList", new ArrayList<>());
            Map<String, Object> subject = a == null || a.subjectiveId == null ? null : subjectShow(a);
            return ok(o("userAnsQuestionEvent", choices, "userAnsSubjectiveQuestionEvent", subject));
        });
        on("GET", "/rest/selnevia/getYesterdaySubjectiveQuestion/{communityId}/{bookId}/{resourceContentsId}", true, (r, u) -> {
            // Yesterday's lesson is the one pushed before the given lesson; the first has none.
            List<Map<String, Object>> list = new ArrayList<>();
            Lesson l = st.lesson(r.p(2));
            List<Lesson> lessons = l == null ? new ArrayList<>() : st.lessonBook(l.id).lessons;
            int i = lessons.indexOf(l);
            if (i > 0) {
                for (CommunityAnswer a : subjectiveAnswers(r.p(0), lessons.get(i - 1).id)) {
                    if (a.excellence == 1 || a.star == 2) list.add(goodAnswer(a));
                }
            }
            return ok(page(list, r));
        });
        on("GET", "/rest/selnevia/getSubjectReview/{bookId}/{resourceContentsId}/{communityId}", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CommunityAnswer a : subjectiveAnswers(r.p(2), r.p(1))) list.add(goodAnswer(a));
            return ok(page(list, r));
        });
    }

    private void teacherRoutes() {
        String t = "/rest/selnevia/teacherCommunity/";
        on("GET", t + "getTeachCommunityIndexList", true, (r, u) -> {
            List<Map<String, Object>> camps = new ArrayList<>();
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Community c : st.communities) {
                if (!u.userId.equals(c.teacherId)) continue;
                Map<String, Object> m = o("id", c.id, "name", c.name, "coverUrl", abs(c.coverUrl),
                        "comBookRelId", c.comBookRelId, "status", st.status(c));
                (c.type == 2 ? camps : groups).add(m);
            }
            return ok(o("campList", camps, "communityList", groups));
        });
        on("GET", t + "getCommunityUserList", true, (r, u) -> {
            Community c = st.community(r.q("communityId"));
            if (c == null) return fail(404, "社群不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : c.members) list.add(memberBean(id));
            return ok(page(list, r));
        });
        on("GET", t + "getCommunityInfo", true, (r, u) -> {
            for (Community c : st.communities) {
                if (c.comBookRelId.equals(r.q("comBookRelId"))) return ok(editBean(c));
            }
            return fail(404, "社群不存在");
        });
        on("PUT", t + "updateCommunity", true, (r, u) -> {
            Community c = null;
            for (Community x : st.communities) {
                if (x.comBookRelId.equals(r.s("comBookRelId")) || x.id.equals(r.s("id"))) c = x;
            }
            if (c == null) return fail(404, "社群不存在");
            if (!empty(r.s("bookId")) && st.book(r.s("bookId")) != null) c.bookId = r.s("bookId");
            if (!empty(r.s("communityName"))) c.name = r.s("communityName");
            if (!empty(r.s("coverUrl"))) c.coverUrl = resolve(r.s("coverUrl"));
            if (r.l("pushBeginTime") > 0) c.pushBeginTime = r.l("pushBeginTime");
            c.answerBeginTime = r.s("answerBeginTime");
            c.answerEndTime = r.s("answerEndTime");
            c.answerQuestionStatus = r.i("answerQuestionStatus", c.answerQuestionStatus);
            c.everyDayPushRate = r.i("everyDayPushRate", c.everyDayPushRate);
            c.pushQuestionType = r.i("pushQuestionType", c.pushQuestionType);
            c.pushRate = r.i("pushRate", c.pushRate);
            c.pushStartOrStop = r.i("pushStartOrStop", c.pushStartOrStop);
            return ok();
        });
        on("GET", t + "getTeachCommunityPassUserList", true, (r, u) -> ok(page(members(r, true), r)));
        on("GET", t + "getTeachCommunityNoPassUserList", true, (r, u) -> ok(page(members(r, false), r)));
        on("PUT", t + "updateReadStatus", true, (r, u) -> {
            CommunityAnswer a = st.answer(r.s("subAnswerId"));
            if (a == null) return fail(404, "答案不存在");
            a.readStatus = 1;
            return ok();
        });
        on("PUT", t + "saveUserSubjectiveQuestionScore", true, (r, u) -> {
            CommunityAnswer a = st.answer(r.s("subAnswerId"));
            if (a == null) return fail(404, "答案不存在");
            a.status = 1;
            a.score = r.i("score", 0);
            a.excellence = r.i("excellence", 0);
            a.star = r.i("star", 0);
            a.scoreTime = System.currentTimeMillis();
            return ok();
        });
        on("GET", t + "getTeachUserQuestionScaleList", true, (r, u) -> {
            Lesson l = st.lesson(r.q("resourceId"));
            if (l == null) return fail(404, "课程不存在");
            List<CommunityAnswer> answers = st.answersOf(r.q("communityId"), l.id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < l.questions.size(); i++) {
                Question q = l.questions.get(i);
                int answered = 0, right = 0;
                for (CommunityAnswer a : answers) {
                    String answer = a.choices.get(q.id);
                    if (answer == null) continue;
                    answered++;
                    if (firstInt(answer) == q.correct) right++;
                }
                list.add(o("content", q.content, "orderNo", i + 1, "scale", answered == 0 ? 0 : right * 100 / answered,
                        "attaUrlList", abs(q.images)));
            }
            return ok(page(list, r));
        });
        on("GET", t + "getTeachUserSubjectiveList", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CommunityAnswer a : subjectiveAnswers(r.q("communityId"), r.q("resourceId"))) {
                Lesson l = st.lesson(a.lessonId);
                Subjective s = subjective(l, a.subjectiveId);
                list.add(o("subAnswerId", a.id, "questionId", a.subjectiveId, "attaUrlList", attachBeans(a.attachments),
                        "pictUrlList", abs(s.images), "type", s.type, "answerContent", a.content,
                        "fullName", st.user(a.userId).fullName, "content", s.content, "orderNo", l.subjectives.indexOf(s) + 1));
            }
            return ok(page(list, r));
        });
        on("GET", t + "getTeachSubjectiveQuestionUserList", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CommunityAnswer a : subjectiveAnswers(r.q("communityId"), r.q("resourceId"))) {
                list.add(o("userId", a.userId, "fullName", st.user(a.userId).fullName, "subAnswerId", a.id,
                        "star", a.star, "status", a.status, "readStatus", a.readStatus));
            }
            return ok(page(list, r));
        });
        on("GET", t + "getTeachUserSubjectiveQuestion/{subAnswerId}/{userId}", true, (r, u) -> {
            CommunityAnswer a = st.answer(r.p(0));
            if (a == null) return fail(404, "答案不存在");
            Subjective s = subjective(st.lesson(a.lessonId), a.subjectiveId);
            return ok(o("content", s.content, "attaUrlList", attachBeans(a.attachments), "reasons", a.reasons,
                    "answerContent", a.content, "pictUrlList", abs(s.images), "type", s.type, "score", a.score,
                    "star", a.star, "excellence", a.excellence));
        });
        on("GET", t + "getTeachCommunityBookList/{communityId}", true, (r, u) -> {
            Community c = st.community(r.p(0));
            if (c == null) return fail(404, "社群不存在");
            Book b = st.book(c.bookId);
            return ok(List.of(o("bookId", b.id, "bookName", b.bookName)));
        });
        on("GET", t + "getTeachCommunityBookInfoList/{bookId}/{communityId}", true, (r, u) -> {
            Community c = st.community(r.p(1));
            return c == null ? fail(404, "社群不存在") : ok(lessonStats(c));
        });
        on("GET", t + "getTeachCommunityScoreBookInfoList/{bookId}/{communityId}", true, (r, u) -> {
            Community c = st.community(r.p(1));
            return c == null ? fail(404, "社群不存在") : ok(lessonStats(c));
        });
    }

    /** The community's members who did (or did not) the lesson. */
    private List<Map<String, Object>> members(Req r, boolean done) {
        List<Map<String, Object>> list = new ArrayList<>();
        Community c = st.community(r.q("communityId"));
        if (c == null) return list;
        for (String id : c.members) {
            if ((st.answerOf(id, c.id, r.q("resourceId")) != null) == done) list.add(memberBean(id));
        }
        return list;
    }

    private void payRoutes() {
        on("POST", "/order/addUserOrders", true, (r, u) -> {
            JsonArray items = r.a("list");
            if (items.size() == 0) return fail(400, "没有商品");
            String bookId = Req.s(items.get(0).getAsJsonObject(), "bookId");
            Book b = st.book(bookId);
            if (b == null) return fail(404, "图书不存在");
            if (u.boughtBooks.contains(b.id)) return ok(o("bookNum", 1, "buyStatus", 1, "outTradeNo", null, "qrCode", null, "totalPrice", b.price));
            Order order = newOrder(u, "book", b.id, r.d("totalSalePrice"), r.i("payType", 2));
            return ok(o("bookNum", 1, "buyStatus", 0, "outTradeNo", order.outTradeNo, "qrCode", null, "totalPrice", order.price));
        });
        on("POST", "/order/addUserBuyVipOrders", true, (r, u) -> {
            VipConfig v = st.vipConfig(r.s("vipId"));
            if (v == null) return fail(404, "会员套餐不存在");
            Order order = newOrder(u, "vip", v.id, r.d("salePrice"), 5);
            return ok(o("bookNum", 0, "buyStatus", 0, "outTradeNo", order.outTradeNo, "qrCode", null, "totalPrice", order.price));
        });
        on("POST", "/pay/alipay/appPay", true, (r, u) -> {
            Order order = st.order(r.s("orderNo"));
            if (order == null) return fail(404, "订单不存在");
            if (autoPay) pay(order);
            return ok(payment(order));
        });
        on("POST", "/pay/wxpay/appPay", true, (r, u) -> {
            JsonArray items = r.a("list");
            if (items.size() == 0) return fail(400, "没有商品");
            Book b = st.book(Req.s(items.get(0).getAsJsonObject(), "bookId"));
            if (b == null) return fail(404, "图书不存在");
            Order order = newOrder(u, "book", b.id, r.d("totalSalePrice"), r.i("payType", 2));
            // Unlike WeChat Pay, where the prepayId comes from WeChat's unified order call and
            // sign is computed over the payment fields, here appId is empty, prepayId is "wx" plus
            // the trade number and sign is the fixed text "stub", so the order is paid only by
            // auto-pay or markPaid.
            if (autoPay) pay(order);
            // The unified order WeChat would take; there is no WeChat merchant behind it.
            return ok(o("bookNum", 1, "outTradeNo", order.outTradeNo, "totalPrice", order.price, "unifiedOrderEvent",
                    o("appId", "", "partnerId", "stub", "prepayId", "wx" + order.outTradeNo, "nonceStr", digits(16),
                            "timestamp", String.valueOf(order.createTime / 1000), "sign", "stub", "wxPackage", "Sign=WXPay")));
        });
        on("GET", "/pay/alipay/getTradeDetails/{no}", true, (r, u) -> {
            Order order = st.order(r.p(0));
            if (order == null) return fail(404, "订单不存在");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return o("code", 200, "message", order.status == 1 ? "SUCCESS" : "订单未支付", "data", o(
                    "createTime", f.format(new Date(order.createTime)), "id", order.outTradeNo, "list", null,
                    "orderNo", order.outTradeNo, "payTime", order.status == 1 ? f.format(new Date(order.payTime)) : null,
                    "status", order.status, "totalSalePrice", String.valueOf(order.price), "userId", order.userId));
        });
    }

    private void fileRoutes() {
        on("POST", "/rest/upload/values", true, (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Req.Part p : r.parts()) {
                Upload up = new Upload(st.newId("att"), p.fileName != null ? p.fileName : p.name,
                        p.contentType, p.bytes);
                st.uploads.put(up.id, up);
                list.add(o("href", fileUrl(up), "rel", up.id, "templated", "false"));
            }
            return list;
        });
        on("POST", "/rest/selnevia/logFile", false, (r, u) -> {
            List<Req.Part> parts = r.parts();
            if (parts.isEmpty()) return fail(400, "没有文件");
            for (Req.Part p : parts) {
                st.logFiles.add(new Upload(st.newId("log"), p.fileName != null ? p.fileName : p.name, p.contentType, p.bytes));
            }
            return ok();
        });
        on("GET", "/files/{id}/{name}", false, (r, u) -> {
            Upload up = st.uploads.get(r.p(0));
            if (up == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            String type = up.contentType;
            if (type == null || type.startsWith("multipart/")) type = URLConnection.guessContentTypeFromName(up.name);
            return new Raw(200, type != null ? type : "application/octet-stream", up.bytes);
        });
        on("GET", "/static/{name}", false, (r, u) -> {
            String name = r.p(0);
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                return new Raw(200, "image/png", Images.plain(0x6FA8DC ^ (name.hashCode() & 0x3F3F3F), 240, 160));
            }
            if (name.endsWith(".html")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + name + "</h3></body></html>";
                return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, "application/octet-stream", new byte[0]);
        });
    }
}
