package com.lornebex.selnevia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selnevia.frame.net.ApiPath;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric the way a user does: starts it from the manifest's launcher
 * Intent, follows the screens it opens, reads what they show. The stand-in server in stubs/ is
 * started once and ApiPath points at it before the Application is created.
 */
public final class AppDriver {

    public static StubServer server;

    private AppDriver() {
    }

    /** Starts the stand-in server and points the app at it; call from @BeforeClass. */
    public static void startServer() {
        if (server == null) {
            server = new StubServer().start();
        }
        ApiPath.setUrl(server.getUrl());
    }

    /** The user allows every permission the app asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Starts the launcher activity as Android does, from the package's launch Intent. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity the Intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(c, intent).setup();
            CONTROLLERS.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app as a returning user (the guide already seen) and waits out the splash.
     * Returns the screen it routes to: LoginActivity, or MainActivity when logged in.
     */
    public static Activity startApp() {
        com.selnevia.frame.tool.SpTool.setHasUsed();
        grantPermissions();
        Activity splash = launch();
        idle(3000);
        return next(splash);
    }

    /** Types the account and password into the login screen and taps login. */
    public static void typeLogin(Activity login, String account, String password) {
        ((TextView) login.findViewById(R.id.et_login_name)).setText(account);
        ((TextView) login.findViewById(R.id.et_login_psd)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    /** From the app's start, logs in through the login screen and returns the main screen. */
    public static Activity loginAs(String account, String password) {
        Activity login = startApp();
        typeLogin(login, account, password);
        Activity main = nextWhenStarted(login);
        if (main == null) {
            throw new AssertionError("login did not open a screen: " + lastToast());
        }
        return main;
    }

    /** Waits for the screen to start another one (e.g. after a server reply), then opens it. */
    public static Activity nextWhenStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /**
     * Taps a view as a user does. The app's click guard measures real time between taps on a
     * view, so a second tap on the same view (even with other taps between) waits until a second
     * has passed since its last one.
     */
    public static void click(View v) {
        Long last = LAST_CLICKS.get(v);
        long wait = (last != null ? last + 1100 : 0) - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        LAST_CLICKS.put(v, System.currentTimeMillis());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** When each view was last tapped (a view's guard counts from its own last tap). */
    private static final java.util.Map<View, Long> LAST_CLICKS = new java.util.WeakHashMap<>();

    /** Opens the screen that the given one started, or returns null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets the main looper's clock run on. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, e.g. a reply from the server arrived. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The text of the last toast shown (the app's toasts carry their own view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView().findViewById(R.id.tv_toast_message);
        return message.getText().toString();
    }

    /** The texts of the visible TextViews (buttons and fields included) under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * On a screen with a "get code" button (tv_get_code) and the phone already typed: taps it,
     * types the image captcha the server drew into the captcha dialog, submits, and returns the
     * SMS code the server then sent for the purpose (verType).
     */
    public static String smsCode(Activity screen, String phone, String verType) {
        click(screen.findViewById(R.id.tv_get_code));
        waitFor(() -> server.captchaCode(phone) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input_code)).setText(server.captchaCode(phone));
        click(dialog.findViewById(R.id.btn_submit));
        waitFor(() -> !dialog.isShowing());
        return server.lastSmsCode(phone, verType);
    }

    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS =
            new ArrayList<>();

    /**
     * Destroys the started screens that have finished, as Android soon does (Robolectric leaves
     * them alive, still registered with EventBus).
     */
    public static void destroyFinished() {
        for (int i = CONTROLLERS.size() - 1; i >= 0; i--) {
            Activity a = CONTROLLERS.get(i).get();
            if (a.getApplication() != RuntimeEnvironment.getApplication()) {
                CONTROLLERS.remove(i);  // an earlier test's screen
            } else if (a.isFinishing()) {
                CONTROLLERS.remove(i).pause().stop().destroy();
            }
        }
    }

    /**
     * Recreates a started screen as Android does after a configuration change: its state saved,
     * the old one destroyed, a new one created from the saved state. Returns the new screen.
     */
    public static Activity recreate(Activity screen) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : CONTROLLERS) {
            if (c.get() == screen) {
                c.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return c.get();
            }
        }
        throw new AssertionError(screen + " was not started here");
    }

    /** The row view at the adapter position of a list on screen (lays the list out first). */
    public static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The row of a list on screen that shows the text (e.g. a book's name). */
    public static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lets real time pass, e.g. for the app's click guards, which measure the wall clock. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the app has asked the system to start the service (taking the requests up to it). */
    public static boolean startedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app has asked the system to stop the service (taking the requests up to it). */
    public static boolean stoppedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Hands the result a finished screen set back to the screen that started it for one. */
    public static void returnResult(Activity finished, Activity asker) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " has not finished");
        }
        shadowOf(asker).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the other app the screen last asked for a result (a system picker, camera or crop
     * screen): answers with the result code and data, and returns the Intent it was asked with.
     */
    public static Intent answerRequest(Activity asker, int resultCode, Intent data) {
        Intent request = shadowOf(asker).getNextStartedActivityForResult().intent;
        shadowOf(asker).getNextStartedActivity();
        shadowOf(asker).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }
}
