package com.selnevia.frame.util.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's MessageEvents. Each screen's @Subscribe method switches on MessageEvent.what:
 * <ul>
 * <li>101 phone already registered, 102 registration or reset done (posted by the login
 * presenters themselves), 103 phone changed: back to login with the new phone</li>
 * <li>203 reload the bookshelf, 204 checkpoint test passed, 205 checkpoint test failed, 206 reload
 * the checkpoints, 207 the book was bought</li>
 * <li>301 reload the mine page, 302 reload the personal info</li>
 * <li>401 a book was paid for: to the bookshelf and reload it</li>
 * <li>501 a community question was answered: to the community tab and reload it, 502 a teacher
 * scored an answer, 503 a teacher edited a community or camp</li>
 * <li>600 reload the camp info after a sign-up</li>
 * </ul>
 */
public final class EventBusManger {

    private static final String PHONE = "PHONE";

    private EventBusManger() {
    }

    private static void post(int what) {
        MessageEvent event = new MessageEvent();
        event.what = what;
        EventBus.getDefault().post(event);
    }

    /**
     * The phone number was changed: the login screen shows the new phone. Sticky, as the login
     * screen starts after it is posted.
     */
    public static void resetPhoneToLogin(String phone) {
        MessageEvent event = new MessageEvent();
        event.what = 103;
        event.add(PHONE, phone);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * The bookshelf changed (a book was added or studied): the self-study tab reloads it.
     */
    public static void refreshSelfStudyIndexByNet() {
        post(203);
    }

    /**
     * A checkpoint test was passed: the study guide closes.
     */
    public static void testSuccess() {
        post(204);
    }

    /**
     * A checkpoint test was failed or given up: the study guide counts one attempt less.
     */
    public static void testFail() {
        post(205);
    }

    /**
     * The checkpoint list reloads.
     */
    public static void refreshCheckPoints() {
        post(206);
    }

    /**
     * The book of the checkpoint list was bought.
     */
    public static void refreshCheckPointBookInfo() {
        post(207);
    }

    /**
     * The mine page reloads the user's profile.
     */
    public static void refreshMineIndex() {
        post(301);
    }

    /**
     * The personal info page reloads the user's profile.
     */
    public static void refreshPersonalInfo() {
        post(302);
    }

    /**
     * A book was paid for: the main screen switches to the self-study tab, which reloads, and the
     * book's detail page reloads.
     */
    public static void paySuccessToBookshelf() {
        post(401);
    }

    /**
     * A community challenge was submitted: the course guide closes, the main screen switches to
     * the community tab and the community pages reload.
     */
    public static void completeCommunityQuestion() {
        post(501);
    }

    /**
     * A teacher saved a score: the scoring entry lowers the lesson's count of unscored answers.
     */
    public static void completeCommunityScoreRemarks() {
        post(502);
    }

    /**
     * A teacher saved a community's or camp's settings: the community tab and the management
     * screen reload their lists.
     */
    public static void refreshManagedCommunity() {
        post(503);
    }

    /**
     * A camp sign-up went through: the camp info page reloads.
     */
    public static void refreshSignUpCampInfo() {
        post(600);
    }
}
