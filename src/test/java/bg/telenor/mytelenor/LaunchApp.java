package bg.telenor.mytelenor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core2.SharedPreferencesManager;
import bg.telenor.mytelenor.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the backend stand-in, starts the launcher activity of the manifest under
 * Robolectric with the stand-in's session stored (a signed-in customer), follows the screens it opens until one stays, then prints that screen's view tree and
 * saves it as target/screenshots/start.png.
 * mvn -B -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static BackendStandIn backend;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.out.println(result.getRunCount() + " passed, " + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
        System.out.println("backend stand-in: " + backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void launch() throws Exception {
        AppStart.startProcess();
        // A returning customer: the session that the stand-in opened is stored, as after a sign-in.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).setAccessToken(backend.openSession());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = launchers.get(0).activityInfo.name;
        System.out.println("launcher activity: " + launcher);
        Activity activity = start(Class.forName(launcher), main);
        // Follow the screens that each one opens, as the system would.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = waitForNextActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                // The system's permission dialog: the user allows, and the app's own screen goes on.
                if (REQUEST_PERMISSIONS.equals(next.getAction()) && AppStart.answerPermissions(activity, true)) {
                    System.out.println("allowed the permissions that the screen asked for");
                    continue;
                }
                // Another app's screen (a browser, the system settings): the app's own screen stays.
                System.out.println("asked another app for: " + next);
                break;
            }
            System.out.println("opened: " + next.getComponent().getClassName());
            activity = start(Class.forName(next.getComponent().getClassName()), next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        dump(root, "");
        System.out.println("screenshot: " + save(root, "start"));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> type, Intent intent) {
        return Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().visible().get();
    }

    /**
     * Runs the main looper (its clock and the background answers) until an activity is started, for
     * at most 15 seconds of app time.
     */
    private static Intent waitForNextActivity() throws InterruptedException {
        for (int step = 0; step < 150; step++) {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private static void dump(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static File save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
