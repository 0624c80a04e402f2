package bg.telenor.mytelenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.core2.InfoPopupManager;
import com.activeandroid.ActiveAndroid;
import app.core2.SharedPreferencesManager;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;

import com.google.firebase.FirebaseApp;

import language.LanguageRepository;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: starts the app from its launcher as the user does, against the backend stand-in (which the test
 * starts in its @BeforeClass, before the application reads the server's address).
 */
public final class AppStart {
    static {
        // Firebase runs without its servers here, and its background work throws; Crashlytics, with no
        // handler before it, would end the whole test process. What is thrown is printed instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }

    /** The application whose process start has been played. */
    private static Application started;

    private AppStart() {
    }

    /**
     * The tab host runs its own code (robolectric.properties names these shadows for every run): Robolectric's own
     * shadow puts the tab indicators into the host, not into the tab widget that the shell shows and hides.
     */
    @Implements(TabHost.class)
    public static class TabHostAsWritten extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecAsWritten {
    }

    /** Starts the launcher and waits (up to 10 s) for the screen that it opens next. */
    public static Intent launch() {
        // The language list's repository, the popups queued and the open database are kept for the process (bound
        // to the first start's app, its signed-in session and its data folder); each test is a new start of the app.
        LanguageRepository.Companion.destroy();
        InfoPopupManager.clearPopups();
        ActiveAndroid.dispose();
        startProcess();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreenActivity.class, main).setup();
        Intent next = nextStarted();
        if (next == null) {
            throw new AssertionError("the splash screen opened nothing");
        }
        return next;
    }

    /** Signs in with a stored session, starts the launcher and opens the shell (MainActivity) it starts. */
    public static ActivityController<MainActivity> signedIn(BackendStandIn backend) {
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAccessToken(backend.openSession());
        Intent shell = launch();
        if (!MainActivity.class.getName().equals(shell.getComponent().getClassName())) {
            throw new AssertionError("the start opened " + shell);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shell).setup();
        idle(500);
        return controller;
    }

    /**
     * What the system does when it starts the app's process and Robolectric leaves out, once for each test's
     * application: it creates the manifest's content providers (Firebase's sets Firebase up from the app's own
     * settings; ML Kit's sets up its context), with none of the Firebase apps, messaging stores and ML Kit context
     * that an earlier test's start left in static fields. Firebase's sessions service, which Robolectric would bind without a binder (its messages then fail and
     * Crashlytics ends the process), is not there.
     */
    public static void startProcess() {
        Application app = ApplicationProvider.getApplicationContext();
        if (started == app) {
            return;
        }
        started = app;
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"));
        FirebaseApp.clearInstancesForTest();
        try {
            clearStatic("com.google.firebase.messaging.TopicsStore", "topicsStoreWeakReference");
            clearStatic("com.google.firebase.messaging.FirebaseMessaging", "store");
            clearStatic("com.google.mlkit.common.sdkinternal.MlKitContext", "zzb");
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearStatic(String type, String field) throws ReflectiveOperationException {
        Field store = Class.forName(type).getDeclaredField(field);
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Builds and shows the next activity that the app started (asserting it is of the given class). */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but the app started " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        idle(300);
        return controller;
    }

    /**
     * Builds and shows the next activity of the given class that the app starts, passing over the others (e.g. a
     * message about content that the stand-in does not serve).
     */
    public static <T extends Activity> ActivityController<T> followNext(Class<T> type) {
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
                idle(300);
                return controller;
            }
        }
        throw new AssertionError("the app started no " + type.getName());
    }

    /** Waits (up to 10 s) for the next activity that the app starts; null when it starts none. */
    public static Intent nextStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(10);
        }
        return null;
    }

    /** Lets the main looper and the app's background calls (to the stand-in) run for about the given time. */
    public static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /**
     * Answers the activity's last runtime permission request as the user does on the system's dialog (which
     * Robolectric does not show), and hands the answer to the activity. False when it asked for none.
     */
    public static boolean answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Runs the looper until the condition holds (up to 10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The first shown text view under the root whose text holds the given text, or null. */
    public static TextView textView(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Call before the application starts (in @BeforeClass): a background thread's uncaught failure (e.g. Firebase
     * Sessions, whose lifecycle service has no binder under Robolectric) is printed instead of ending the test JVM.
     */
    public static void printBackgroundFailures() {
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> {
            System.err.println("Uncaught in " + thread.getName());
            failure.printStackTrace();
        });
    }

    /** Taps the shown text (its nearest view that takes taps), as the user does. */
    public static void tap(View root, String text) {
        View view = textView(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
