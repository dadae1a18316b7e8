package com.selrevio.poststore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevio.poststore.backend.BackendStandIn;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command (README): under Robolectric, with BackendStandIn answering from the folder
 * -Dpoststore.replies=..., starts the manifest's launcher through the manifest's Application,
 * follows the screens the start path opens, prints the text of the screen it ends on and writes
 * that screen as a PNG (-Dpoststore.screenshot=..., default target/screen.png). Without
 * -Dpoststore.replies it does nothing. Native graphics, because the default (legacy) mode draws
 * backgrounds but no text.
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
