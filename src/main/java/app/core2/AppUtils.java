/*
 * Static helpers shared across screens: SHA-256 hex hashing, RGB string parsing, locale-aware
 * formatting, and content URLs whose path picks an image bucket from the current activity's screen
 * width. The image loaders pass those URLs to Fresco. The browser and store launchers fall back to
 * DialogNavigator's error message when no app can open the link. applyLocale changes the process
 * default locale, which formatTwoDecimals and capitalize read afterwards.
 */
package app.core2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.bouncycastle.util.encoders.Hex;

import com.facebook.drawee.backends.pipeline.Fresco;
import app.config.ServerConfig;
import app.model2.Language;
import messages.MessageType;
import app.system.PackageInfoProvider;
import app.web.AspectRatioListener;
import bg.telenor.mytelenor.R;

public class AppUtils {
    private static final String SHA_256 = "SHA-256";
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Hashes the platform-default-charset bytes of input and returns the 32-byte digest as 64 hex
     * characters. Null input, empty input and a missing SHA-256 provider all yield an empty
     * string.
     */
    public static String sha256Hex(String input) {
        if (input == null || input.isEmpty()) return "";

        try {
            MessageDigest digest = MessageDigest.getInstance(SHA_256);
            digest.update(input.getBytes());

            byte[] hash = digest.digest();
            return Hex.toHexString(hash);
        } catch (NoSuchAlgorithmException exception) {
            return "";
        }
    }

    /**
     * Turns "r,g,b" into "#rrggbb" with two lowercase hex digits per part, so "255,0,16" gives
     * "#ff0010". Any part count other than three yields null. color must be non-null, and each
     * part must be a plain decimal integer or Integer.valueOf throws NumberFormatException.
     */
    public static String parseRgbToHex(final String color) {
        String hex = null;
        String[] components = color.split(",");
        if (components.length == 3) {
            hex = String.format("#%02x%02x%02x", Integer.valueOf(components[0]), Integer.valueOf(components[1]), Integer.valueOf(components[2]));
        }
        return hex;
    }

    /**
     * Rounds to two places in the default locale, so 2.456 becomes "2.46", or "2,46" where the
     * locale uses a decimal comma.
     */
    public static String formatTwoDecimals(final double value){
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found; a chain that
     * ends in a non-wrapper context returns null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Returns "packageName_versionName", or an empty string when the context or the package info
     * is null.
     */
    public static String getAppVersionTag(Context context){
        if(context == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        PackageInfo pi = PackageInfoProvider.getPackageInfo(context);
        if(pi!=null){
            sb.append(pi.packageName);
            sb.append("_");
            sb.append(pi.versionName);
        }
        return sb.toString();
    }

    /**
     * On a 720-pixel-wide screen, a filePath of "a.png" becomes "<content url>/content/m/a.png".
     * The context must be an Activity; see getScreenSizeBucket.
     */
    public static String buildContentUrl(Context context, String filePath){
        return String.format("%s/content/%s/%s", ServerConfig.getContentUrl(), AppUtils.getScreenSizeBucket(context), filePath);
    }

    /**
     * Buckets the default display's current width in pixels: up to 480 is "s", up to 800 is "m",
     * up to 1080 is "l", and anything wider stays "xl", so 1440 gives "xl". Rotation can change
     * the bucket. The context is cast to Activity.
     */
    public static String getScreenSizeBucket(Context context){
        String screenSizeBucket = "xl";

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;

        if(width <= 480){
            screenSizeBucket = "s";
        }
        else if(width <= 800){
            screenSizeBucket = "m";
        }
        else if(width <= 1080){
            screenSizeBucket = "l";
        }

        return screenSizeBucket;
    }

    /**
     * Video paths skip the screen-size bucket and always go under "/content/videos/".
     */
    public static String buildVideoUrl(String filePath){
        return String.format("%s/content/videos/%s", ServerConfig.getContentUrl(), filePath);
    }

    public static String getLocalizedLabel(Context context){
        return context.getString(R.string.language_label_localized);
    }

    /**
     * Only a code equal to the Bulgarian code, ignoring case, gets the Bulgarian label; every
     * other code gets the English one. langCode must be non-null.
     */
    public static String getLanguageLabel(Context context, String langCode) {
        String bulgarianCode = Language.BG.getCode();
        String bulgarianTitle = context.getString(R.string.language_bulgarian_label_localized);
        String englishTitle = context.getString(R.string.language_english_label_localized);
        return langCode.equalsIgnoreCase(bulgarianCode) ? bulgarianTitle : englishTitle;
    }

    public static boolean isActivityGone(WeakReference<Activity> activity) {
        return activity == null || activity.get() == null || activity.get().isFinishing();
    }

    /**
     * When the view is null or url is null or empty, nothing happens and visibility is left
     * unchanged. Otherwise url is a content path resolved through buildContentUrl, so the context
     * must be an Activity.
     */
    public static void loadImage(Context context, String url, SimpleDraweeView iconImage){
        if (iconImage != null && url != null && !url.isEmpty()) {
            Uri uri = Uri.parse(buildContentUrl(context, url));
            iconImage.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
            iconImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same as loadImage, but also registers an AspectRatioListener built on the target view as the
     * controller listener.
     */
    public static void loadImageWithListener(Context context, String url, SimpleDraweeView iconImage){
        if (iconImage != null && url != null && !url.isEmpty()) {
            Uri uri = Uri.parse(buildContentUrl(context, url));
            iconImage.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(new AspectRatioListener(iconImage)).build());
            iconImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the JVM default locale, then pushes a copy of the current configuration carrying that
     * locale into the context's resources. The updated copy is returned.
     */
    public static Configuration applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        return config;
    }

    public static void openUrl(Context context, String url, DialogNavigator dialogNavigator) {
        openUrlWithFlags(context, url, false, dialogNavigator);
    }

    /**
     * withFlags replaces every flag with NO_HISTORY, NEW_TASK and CLEAR_TASK. The intent starts
     * only if some activity resolves it. Otherwise an error is shown with keepCurrentActivity
     * true, so the calling screen stays open.
     */
    public static void openUrlWithFlags(Context context, String url, boolean withFlags, DialogNavigator dialogNavigator) {
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW);

        if (withFlags) {
            launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        launchBrowser.setData(Uri.parse(url));

        if (launchBrowser.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(launchBrowser);
        } else {
            dialogNavigator.showErrorMessage(context, context.getString(R.string.no_browser_application),
                    R.string.ok_title, MessageType.FAIL, true);
        }
    }

    /**
     * Returns null for null, empty or comma-free input. Otherwise spaces are stripped and the
     * first three parts are packed as an opaque color, so "10, 20, 30" gives Color.rgb(10, 20,
     * 30). At least three integer parts are required; any parts after the third are ignored.
     */
    public static Integer parseRgbColor(String originalColor) {
        if (originalColor == null || originalColor.equals("") || !originalColor.contains(",")) {
            return null;
        }

        String[] values = originalColor.replace(" ", "").split(",");

        return Color.rgb(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
    }

    /**
     * Opens this package's store listing in a new document task. If no activity handles that, the
     * same https URL goes through openUrl, which shows the no-browser error when nothing resolves.
     */
    public static void openStoreListing(Context context, DialogNavigator dialogNavigator) {
        Uri uri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%1$s", context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.openUrl(context, Uri.parse(String.format("https://play.google.com/store/apps/details?id=%1$s", context.getPackageName())).toString(), dialogNavigator);
        }
    }

    /**
     * Recolors the existing background in place, so it must be a GradientDrawable. A null
     * background or a null color leaves the view unchanged.
     */
    public static void setBackgroundColor(View view, Integer color) {
        if (view.getBackground() != null) {
            GradientDrawable background = (GradientDrawable) view.getBackground();

            if (color != null) {
                background.setColor(color);
            }
        }
    }

    /**
     * Uppercases only the first character, using the default locale, so "hello" gives "Hello".
     * Null or empty input gives an empty string.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        return Character.toString(text.charAt(0)).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
