package com.selrevio.poststore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selrevio.poststore.backend.BackendStandIn;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zxing.CaptureActivity;
import com.selrevio.zxing.utils.EncodingHandler;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The start command (README): under Robolectric, with BackendStandIn answering from the folder
 * -Dpoststore.replies=..., starts the manifest's launcher through the manifest's Application,
 * follows the screens the start path opens, prints the text of the screen it ends on and writes
 * that screen as a PNG (-Dpoststore.screenshot=..., default target/screen.png). Without
 * -Dpoststore.replies it does nothing. Native graphics, because the default (legacy) mode draws
 * backgrounds but no text.
 *
 * <p>Its public static methods are the job tests' shared helpers: start and open screens, wait,
 * find, tap and pull, and stand in for what Robolectric lacks (page JavaScript, the camera).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /** The start path has settled when nothing new starts for this many idle rounds. */
    private static final int QUIET_ROUNDS = 100;
    private static final Duration ROUND = Duration.ofMillis(100);

    @Test
    public void start() throws Exception {
        String replies = System.getProperty("poststore.replies");
        Assume.assumeNotNull(replies);
        BackendStandIn backend = BackendStandIn.fromFolder(new File(replies)).start();
        try {
            Activity screen = follow(launchIntent());
            System.out.print(screenText(screen));
            File png = new File(System.getProperty("poststore.screenshot", "target/screen.png"));
            writePng(screen, png);
            System.out.println("Screenshot: " + png);
        } finally {
            backend.stop();
        }
    }

    /**
     * The MAIN/LAUNCHER intent of the manifest.
     */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Grants the permissions the manifest asks for (as a user answering yes), starts the intent's
     * activity and each activity started after it, idling the main looper between, until nothing
     * new starts; returns the last one still open.
     */
    public static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        List<Activity> opened = new ArrayList<>();
        List<Intent> started = new ArrayList<>(Collections.singletonList(intent));
        ActivityController<? extends Activity> last = null;
        for (int quiet = 0; quiet < QUIET_ROUNDS; quiet++) {
            for (Intent next : started) {
                if (last != null) {
                    last.pause().stop();
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                last = Robolectric.buildActivity(type, next).setup();
                opened.add(last.get());
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idleFor(ROUND);
            Thread.sleep(ROUND.toMillis());
            // Robolectric hands out the started intents last first.
            started.clear();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /**
     * The activity's class, then each shown text of its views and of a dialog open over it.
     */
    public static String screenText(Activity screen) {
        String text = screen.getClass().getName() + "\n" + shownText(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text += shownText(dialog.getWindow().getDecorView());
        }
        return text;
    }

    /**
     * The texts of the shown TextViews under the view, one a line.
     */
    public static String shownText(View view) {
        if (!view.isShown()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(shownText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The application under test. */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the user of the JSON (UserInfo's fields) as logged in, as a login does. */
    public static void storeUser(String json) {
        AppManager.getAppManager().setUserInfo(new Gson().fromJson(json, UserInfo.class));
    }

    /** Runs the main looper's tasks of the next 100 ms. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ROUND);
    }

    /**
     * Idles the main looper 100 ms at a time, real time passing for the replies that arrive on
     * other threads, until the condition holds, for at most ten seconds; whether it holds.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            idle();
            Thread.sleep(ROUND.toMillis());
        }
        return condition.call();
    }

    /** Idles until the condition holds (idleUntil); fails with the screen's text when it does not. */
    public static void await(Activity screen, Callable<Boolean> condition) throws Exception {
        if (!idleUntil(condition)) {
            fail("Not reached on\n" + screenText(screen));
        }
    }

    /** Idles until the screen, or a dialog open over it, shows the text (await). */
    public static void waitFor(Activity screen, String text) throws Exception {
        await(screen, () -> screenText(screen).contains(text));
    }

    /**
     * The intent of the activity the app started last, waiting up to ten seconds for one; those
     * started before it are dropped.
     */
    public static Intent started() throws Exception {
        Intent[] last = new Intent[1];
        assertTrue("No screen started", idleUntil(() -> (last[0] = shadowOf(app()).getNextStartedActivity()) != null));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // started before the last
        }
        return last[0];
    }

    /**
     * The intent of the last activity of the class the app started, waiting up to ten seconds for
     * one; those started after it are passed over.
     */
    public static Intent started(String className) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        assertNotNull(className + " not started", found[0]);
        return found[0];
    }

    /** Starts the intent's activity as the system does (created to resumed), idles, and returns its controller. */
    public static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle();
        return screen;
    }

    /** The activity the intent starts (build). */
    public static Activity open(Intent intent) throws Exception {
        return build(intent).get();
    }

    /** Opens the activity the app started last (started()). */
    public static Activity next() throws Exception {
        return open(started());
    }

    /** Opens the last activity of the type the app started (started(className)). */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        return type.cast(open(started(type.getName())));
    }

    /**
     * The screen's fragment of the type whose view is shown, a page or a page inside one, waiting
     * up to ten seconds for it.
     */
    public static <T extends Fragment> T fragment(Activity screen, Class<T> type) throws Exception {
        List<Fragment> found = new ArrayList<>();
        idleUntil(() -> {
            List<Fragment> all = new ArrayList<>(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
            for (int i = 0; i < all.size() && found.isEmpty(); i++) {
                Fragment fragment = all.get(i);
                if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                    found.add(fragment);
                }
                all.addAll(fragment.getChildFragmentManager().getFragments());
            }
            return !found.isEmpty();
        });
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName() + " on the screen");
        }
        return type.cast(found.get(0));
    }

    /** The text the TextView shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first shown TextView under the view (or the view itself) with exactly the text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view (or the view itself), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view once the last tap is half a second old (UtilTools.isFastClick drops a tap
     * within 500 ms of the last), then idles; whether a listener took the click.
     */
    public static boolean click(View view) throws Exception {
        Thread.sleep(600);
        boolean taken = view.performClick();
        idle();
        return taken;
    }

    /** Taps (click) the tab at the index of the screen's bottom navigation bar. */
    public static void tapTab(Activity screen, int index) throws Exception {
        ViewGroup bar = screen.findViewById(R.id.bottom_navigation_bar);
        click(((ViewGroup) bar.getChildAt(0)).getChildAt(index));
    }

    /**
     * Taps the first shown view under the root with exactly the text (find): its nearest parent
     * that takes taps, or its row where it sits in an AdapterView; fails when there is none.
     */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        if (view == null) {
            fail("No " + text + " in\n" + shownText(root));
        }
        press(view);
    }

    /**
     * Taps a view with exactly the text shown within the window of the dialog open over the screen
     * or of the screen, waiting up to ten seconds for one: one that takes taps itself first, else
     * the first, as tap(root, text) taps it.
     */
    public static void tap(Activity screen, String text) throws Exception {
        List<View> found = new ArrayList<>();
        await(screen, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), text, found);
            }
            collect(screen.getWindow().getDecorView(), text, found);
            return !found.isEmpty();
        });
        View view = found.get(0);
        for (View each : found) {
            if (each.hasOnClickListeners()) {
                view = each;
                break;
            }
        }
        press(view);
    }

    /** Clicks the view or its nearest parent that takes taps, or its row in an AdapterView. */
    private static void press(View view) throws Exception {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                Thread.sleep(600);
                list.performItemClick(view, list.getPositionForView(view), 0);
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Adds the TextViews under the view with exactly the text that are shown within the window. */
    private static void collect(View view, String text, List<View> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /**
     * Drags a finger down (dy above 0) or up from the top quarter of the view, the touches going
     * to the screen as a user's would: a pull-to-refresh or a load-more; then idles.
     */
    public static void pull(Activity screen, View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 4f;
        View root = screen.getWindow().getDecorView();
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 240, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /**
     * Calls the page bridge's native object as the page's dsBridge.call(method, arg, callback) does
     * (Robolectric runs no page JavaScript), with the argument as JSON and the callback's id (""
     * for none), then idles the main looper.
     */
    public static void dsCall(WebView page, String method, String argJson, String callbackId) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_dwebviewNative");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, argJson, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the capture screen of the intent with the device's back camera (Robolectric has none;
     * the preview surface is made) and shows it the text as a QR code in an NV21 preview frame;
     * idles until the screen finishes and returns the result it hands back.
     */
    public static Intent showToCamera(Intent captureIntent, String text) throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, captureIntent).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.sv_capture_preview)).getHolder());
        Field cameraField = CaptureActivity.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(EncodingHandler.createQRCode(text, size.height), size.width, size.height));
        idleUntil(capture::isFinishing);
        return shadowOf(capture).getResultIntent();
    }

    /**
     * An NV21 preview frame of the given size: the picture's luminance in its top-left corner, the
     * rest white.
     */
    private static byte[] frame(Bitmap picture, int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                nv21[y * width + x] = (byte) (picture.getPixel(x, y) & 0xFF);
            }
        }
        return nv21;
    }

    /** The requests the app sent to the path, in the order sent. */
    public static List<BackendStandIn.Call> calls(BackendStandIn backend, String path) {
        List<BackendStandIn.Call> found = new ArrayList<>();
        for (BackendStandIn.Call call : backend.getCalls()) {
            if (call.path.equals(path)) {
                found.add(call);
            }
        }
        return found;
    }

    /** The last request sent to the path; fails when there is none. */
    public static BackendStandIn.Call callTo(BackendStandIn backend, String path) {
        List<BackendStandIn.Call> found = calls(backend, path);
        assertTrue(path + " not requested", !found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** The field of each request sent to the path (null where it has none), in the order sent. */
    public static List<String> values(BackendStandIn backend, String path, String field) {
        List<String> values = new ArrayList<>();
        for (BackendStandIn.Call call : calls(backend, path)) {
            values.add(call.form.get(field));
        }
        return values;
    }

    private static void writePng(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
