/*
 * Stand-in for the app's backend server, for tests and the start command: the in-memory data
 * (accounts, books, communities, answers, orders, uploads), seeded from seed.json.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the server knows. The seed classes are filled by Gson from seed.json; times given there in
 * days relative to now ("...Day" fields) are turned into epoch milliseconds on load. The record
 * classes hold what the app sends later. Every access runs under the server's lock.
 */
final class State {

    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        String userId, username, phone, password, fullName, role, avatarUrl, schoolId;
        int gender;
        /** Days of VIP left at start; 0 = never a VIP, negative = expired. */
        int vipDay;
        long vipEnd;
        List<String> shelf = new ArrayList<>();
        Set<String> boughtBooks = new LinkedHashSet<>();
        Set<String> activeDays = new HashSet<>();
    }

    static final class Book {
        String id, bookName, author, publisher, coverUrl, bookAbstract, courseAbstract, bookClass;
        double price;
        int isStudies;
        List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lesson {
        String id, name, videoUrl, taskDetail;
        long videoTimes;
        List<Question> questions = new ArrayList<>();
        List<Subjective> subjectives = new ArrayList<>();
    }

    /** A single-choice question; correct is the 1-based number of the right option. */
    static final class Question {
        String id, content, analysis;
        List<String> options = new ArrayList<>();
        int correct;
        List<String> images = new ArrayList<>();
    }

    /** A subjective question; type is the answer form: 1 text, 2 audio, 3 images, 4 video. */
    static final class Subjective {
        String id, content;
        int type;
        List<String> images = new ArrayList<>();
    }

    /** A community (type 1) or camp (type 2) reading one book. */
    static final class Community {
        String id, name, coverUrl, qrCodeUrl, bookId, teacherId, comBookRelId;
        String info, teach, resourceInfo, ageGroup, format, videoUrl;
        int type;
        int beginDay, endDay, signUpBeginDay, signUpEndDay;
        long beginTime, endTime, signUpBeginTime, signUpEndTime;
        List<String> members = new ArrayList<>();
        // push settings, as edited by the teacher
        int pushStatus, pushQuestionType, pushRate = 1, everyDayPushRate, answerQuestionStatus, pushStartOrStop = 1;
        String answerBeginTime, answerEndTime;
        long pushBeginTime;
    }

    static final class Banner {
        int type;
        String attaUrl, jumpUrl;
    }

    static final class BookShare {
        int type, createDay;
        String name, fullName, avatarUrl, content;
        long createTime;
    }

    static final class Trend {
        int status;
        String bookName, communityName;
    }

    static final class Study {
        int type;
        String studiesId, name, coverUrl, teachName, jumpUrl, attaUrl, info, ageGroup, plan, feeInfo;
    }

    static final class VipConfig {
        String id, month, description;
        int day;
        double price;
    }

    /** An answer attachment: the URL of an upload and its length (audio, video). */
    static final class Attach {
        String url;
        long time;
    }

    /** One user's challenge of one community lesson (choices plus the subjective part). */
    static final class CommunityAnswer {
        String id, userId, communityId, bookId, lessonId, subjectiveId, content, reasons;
        int type, status, score, excellence, star, readStatus, day;
        long times, createTime, scoreTime;
        Map<String, String> choices = new LinkedHashMap<>();
        List<Attach> attachments = new ArrayList<>();
    }

    /** A passed self-study quiz. */
    static final class BookAnswer {
        String userId, bookId, lessonId;
        long times, createTime;
        Map<String, String> choices = new LinkedHashMap<>();
    }

    static final class Order {
        String outTradeNo, userId, kind, itemId;
        double price;
        int payType, status;
        long createTime, payTime;
    }

    // ---- seed ----
    int challengeNum;
    List<User> users = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Community> communities = new ArrayList<>();
    List<CommunityAnswer> answers = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<BookShare> bookShares = new ArrayList<>();
    List<Trend> trends = new ArrayList<>();
    List<Study> studies = new ArrayList<>();
    List<VipConfig> vipConfigs = new ArrayList<>();

    // ---- records (transient: not read from the seed) ----
    transient Map<String, String> tokens = new HashMap<>();
    transient Map<String, String> captchas = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient List<BookAnswer> bookAnswers = new ArrayList<>();
    transient List<Map<String, Object>> comments = new ArrayList<>();
    transient Map<String, long[]> progress = new HashMap<>();
    transient List<Map<String, Object>> signUps = new ArrayList<>();
    transient List<Map<String, Object>> feedbacks = new ArrayList<>();
    transient List<Map<String, Object>> courseApplies = new ArrayList<>();
    transient List<Order> orders = new ArrayList<>();
    transient Map<String, StubServer.Upload> uploads = new LinkedHashMap<>();
    transient List<StubServer.Upload> logFiles = new ArrayList<>();
    transient int shareIndex;
    transient int serial;

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(in, State.class);
            s.init();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /stubserver/seed.json", e);
        }
    }

    /** Turns the seed's relative days into times and gives the seeded answers their ids. */
    private void init() {
        long now = System.currentTimeMillis();
        for (User u : users) {
            if (u.vipDay != 0) u.vipEnd = now + u.vipDay * DAY;
        }
        for (Community c : communities) {
            c.beginTime = now + c.beginDay * DAY;
            c.endTime = now + c.endDay * DAY;
            c.signUpBeginTime = now + c.signUpBeginDay * DAY;
            c.signUpEndTime = now + c.signUpEndDay * DAY;
            c.pushBeginTime = c.beginTime;
        }
        for (BookShare b : bookShares) b.createTime = now + b.createDay * DAY;
        for (CommunityAnswer a : answers) {
            a.id = newId("ans");
            a.createTime = now + a.day * DAY;
            a.scoreTime = a.createTime;
            a.bookId = lessonBook(a.lessonId).id;
            markActive(user(a.userId), a.createTime);
        }
    }

    String newId(String prefix) {
        return prefix + (++serial);
    }

    // ---- look-ups ----

    User user(String userId) {
        for (User u : users) if (u.userId.equals(userId)) return u;
        return null;
    }

    /** By user name or phone, as the login box takes either. */
    User userByAccount(String account) {
        if (account == null) return null;
        for (User u : users) if (account.equals(u.username) || account.equals(u.phone)) return u;
        return null;
    }

    User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    Book book(String id) {
        for (Book b : books) if (b.id.equals(id)) return b;
        return null;
    }

    Lesson lesson(String id) {
        for (Book b : books) for (Lesson l : b.lessons) if (l.id.equals(id)) return l;
        return null;
    }

    Book lessonBook(String lessonId) {
        for (Book b : books) for (Lesson l : b.lessons) if (l.id.equals(lessonId)) return b;
        return null;
    }

    Community community(String id) {
        for (Community c : communities) if (c.id.equals(id)) return c;
        return null;
    }

    CommunityAnswer answer(String id) {
        for (CommunityAnswer a : answers) if (a.id.equals(id)) return a;
        return null;
    }

    /** The user's latest challenge of a lesson in a community, or null. */
    CommunityAnswer answerOf(String userId, String communityId, String lessonId) {
        CommunityAnswer found = null;
        for (CommunityAnswer a : answers) {
            if (a.userId.equals(userId) && a.communityId.equals(communityId) && a.lessonId.equals(lessonId)) found = a;
        }
        return found;
    }

    List<CommunityAnswer> answersOf(String communityId, String lessonId) {
        List<CommunityAnswer> list = new ArrayList<>();
        for (CommunityAnswer a : answers) {
            if (a.communityId.equals(communityId) && a.lessonId.equals(lessonId)) list.add(a);
        }
        return list;
    }

    Order order(String outTradeNo) {
        for (Order o : orders) if (o.outTradeNo.equals(outTradeNo)) return o;
        return null;
    }

    VipConfig vipConfig(String id) {
        for (VipConfig v : vipConfigs) if (v.id.equals(id)) return v;
        return null;
    }

    // ---- derived values ----

    /** 0 before the start, 1 while running, 2 after the end. */
    int status(Community c) {
        long now = System.currentTimeMillis();
        return now < c.beginTime ? 0 : now <= c.endTime ? 1 : 2;
    }

    /** When the lesson at index i is pushed: one per pushRate days, or two a day. */
    long pushTime(Community c, int i) {
        if (c.everyDayPushRate == 2) return c.pushBeginTime + (i / 2) * DAY;
        return c.pushBeginTime + (long) i * Math.max(1, c.pushRate) * DAY;
    }

    /** The lessons of the community's book pushed so far. */
    List<Lesson> pushedLessons(Community c) {
        List<Lesson> list = new ArrayList<>();
        Book b = book(c.bookId);
        if (b == null) return list;
        long now = System.currentTimeMillis();
        for (int i = 0; i < b.lessons.size(); i++) {
            if (pushTime(c, i) <= now) list.add(b.lessons.get(i));
        }
        return list;
    }

    boolean passed(String userId, String lessonId) {
        for (BookAnswer a : bookAnswers) if (a.userId.equals(userId) && a.lessonId.equals(lessonId)) return true;
        return false;
    }

    /** Self-study progress of a book in percent. */
    int bookProgress(User u, Book b) {
        if (b.lessons.isEmpty()) return 0;
        int done = 0;
        for (Lesson l : b.lessons) if (passed(u.userId, l.id)) done++;
        return done * 100 / b.lessons.size();
    }

    /** Community progress of its book in percent. */
    int communityProgress(User u, Community c) {
        Book b = book(c.bookId);
        if (b == null || b.lessons.isEmpty()) return 0;
        int done = 0;
        for (Lesson l : b.lessons) if (answerOf(u.userId, c.id, l.id) != null) done++;
        return done * 100 / b.lessons.size();
    }

    boolean isVip(User u) {
        return u.vipEnd > System.currentTimeMillis();
    }

    void markActive(User u, long time) {
        if (u != null) u.activeDays.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
    }

    /**
     * The user's points records, made from what was done: 5 for each passed self-study lesson, 5
     * for each community challenge and the teacher's score on it. Each is {description, score,
     * createTime, communityId}.
     */
    List<Map<String, Object>> points(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BookAnswer a : bookAnswers) {
            if (!a.userId.equals(userId)) continue;
            list.add(point("闯关成功：" + lesson(a.lessonId).name, 5, a.createTime, null));
        }
        for (CommunityAnswer a : answers) {
            if (!a.userId.equals(userId)) continue;
            list.add(point("完成课程：" + lesson(a.lessonId).name, 5, a.createTime, a.communityId));
            if (a.status == 1) list.add(point("老师评分：" + lesson(a.lessonId).name, a.score, a.scoreTime, a.communityId));
        }
        return list;
    }

    private static Map<String, Object> point(String description, int score, long time, String communityId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("description", description);
        m.put("score", score);
        m.put("createTime", time);
        m.put("communityId", communityId);
        return m;
    }

    /** Sum of the user's points, all or those since `since`, all or of one community. */
    int pointSum(String userId, long since, String communityId) {
        int sum = 0;
        for (Map<String, Object> p : points(userId)) {
            if ((long) p.get("createTime") < since) continue;
            if (communityId != null && !communityId.equals(p.get("communityId"))) continue;
            sum += (int) p.get("score");
        }
        return sum;
    }

    static long startOfToday() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.parse(f.format(new Date())).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 1-based rank of the user among all users by points (since `since`, in one community or all),
     * equal points sharing a rank; 0 when the user has none.
     */
    int rank(String userId, long since, String communityId, List<String> among) {
        int mine = pointSum(userId, since, communityId);
        if (mine <= 0) return 0;
        int higher = 0;
        for (String other : among) if (pointSum(other, since, communityId) > mine) higher++;
        return higher + 1;
    }

    List<String> allUserIds() {
        List<String> ids = new ArrayList<>();
        for (User u : users) ids.add(u.userId);
        return ids;
    }
}
