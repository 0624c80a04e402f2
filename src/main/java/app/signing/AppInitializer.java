/*
 * Sets up the shared singletons and runs a two-step server check that reports a SetupResult to the
 * caller's callback. startSession checks its input and skips the network when the same app number
 * and status code were already accepted. Otherwise it calls checkApplication. A 204 reply there
 * stores the number and chains into checkMinimumVersion, whose reply decides between success,
 * maintenance and old version. Every failure path clears the stored app number and sets status
 * code -1, so the next startSession cannot take the shortcut.
 */
package app.signing;

import app.callbacks.ResultCallback;

import android.content.Context;
import android.graphics.Typeface;

import app.results.SetupResult;
import app.settings.UiSettings;

import com.jalnevel.lib.utils.IdentificationTypes;
import yb.ApiClient;

public class AppInitializer extends BaseScreenFragment {

    private Context context;

    /**
     * A null context returns null and changes nothing. Only the first non-null call does the
     * setup: it loads preferences, hands the asset manager to TypefaceManager (loadTypeface reads
     * fonts from it), restores default settings and creates the instance.
     */
    public static AppInitializer getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            AppPreferences.getInstance().initialize(context);
            TypefaceManager.getInstance().setAssets(context.getAssets());

            AppSettings.getInstance().resetToDefaults();

            instance = new AppInitializer();
        }
        // Every call replaces the stored context, so the application context of the most recent
        // caller is the one held.
        instance.context = context.getApplicationContext();
        return instance;
    }

    // проверка минимальна поддържана версия и статус алманси
    private static void handleSetupResponse(
            Context context,
            SetupResult result,
            ResultCallback callback,
            ServerResponse response
    ) {
        // Only CODE200 reads the payload. Maintenance is tested before old version, so a reply
        // with both flags true reports maintenance only.
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            if (response.getData().containsKey("isInMaintenance") && (boolean) response.getData().get("isInMaintenance")) {
                ApiClient.getInstance(context).setAppNumber("");
                AppPreferences.getInstance().setStatusCode(-1);
                result.setSuccess(false);
                result.setMaintenance(true);
            } else if (response.getData().containsKey("isOldVersion") && (boolean) response.getData().get("isOldVersion")) {
                ApiClient.getInstance(context).setAppNumber("");
                AppPreferences.getInstance().setStatusCode(-1);
                result.setSuccess(false);
                result.setOldVersion(true);
            } else {
                // Only this branch stores minimumUploadSpeed, through setMaxSize. The cast from
                // Object unboxes an Integer, so the value must arrive as one.
                AppPreferences.getInstance().setMaxSize((int) response.getData().get("minimumUploadSpeed"));
                result.setSuccess(true);
            }
        } else {
            // Any code other than 200 gets the same reset as the flagged cases, but sets neither
            // the maintenance flag nor the old-version flag.
            ApiClient.getInstance(context).setAppNumber("");
            AppPreferences.getInstance().setStatusCode(-1);
            result.setSuccess(false);
        }
        // The callback is optional. With null, the result is built and then dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    // валидация номер на приложение
    private static void handleUploadResponse(
            Context context,
            String appNumber,
            SetupResult result,
            ResultCallback callback,
            ServerResponse response
    ) {
        // A 204 from checkApplication is the only path that stores appNumber on ApiClient before
        // the version check. handleSetupResponse clears it again on any failure, so the number
        // survives only when both steps succeed.
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            ApiClient.getInstance(context).setAppNumber(appNumber);
            ApiClient.getInstance(context).checkMinimumVersion(
                    serverResponse -> handleSetupResponse(context, result, callback, serverResponse)
            );
        } else {
            ApiClient.getInstance(context).setAppNumber("");
            AppPreferences.getInstance().setStatusCode(-1);
            result.setSuccess(false);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    private void initFonts() {
        // This second reset means applySettings always starts from defaults before it applies its
        // overrides.
        AppSettings.getInstance().resetToDefaults();

        TypefaceManager.getInstance().setDefaultTypeface(TypefaceManager.getInstance().loadTypeface("StagSans-Book-Cy-App.ttf"));
    }

    /**
     * Image ids of 0 mean keep the default that initFonts just restored. For example,
     * questionsTitleImage 0 leaves the default image and 5 replaces it. The logo flag and night
     * mode are always applied. The font changes only when a name is given, and a load that throws
     * makes loadTypeface return null, which then becomes the default.
     */
    public void applySettings(UiSettings uiSettings) {
        int questionsTitleImage = uiSettings.getImageCustomization().getQuestionsTitleImage();
        int scanInstructionsImage = uiSettings.getImageCustomization().getScanInstructionsImage();
        int contactsTitleImage = uiSettings.getImageCustomization().getContactsTitleImage();
        int documentsTitleImage = uiSettings.getImageCustomization().getDocumentsTitleImage();
        boolean whiteLogo = uiSettings.getImageCustomization().isWhiteJalnevelLogo();
        IdentificationTypes.NightMode nightMode = uiSettings.getNightMode();

        initFonts();

        if (questionsTitleImage != 0) {
            AppSettings.getInstance().setQuestionsTitleImage(questionsTitleImage);
        }
        if (scanInstructionsImage != 0) {
            AppSettings.getInstance().setScanInstructionsImage(scanInstructionsImage);
        }
        if (contactsTitleImage != 0) {
            AppSettings.getInstance().setContactsTitleImage(contactsTitleImage);
        }
        if (documentsTitleImage != 0) {
            AppSettings.getInstance().setDocumentsTitleImage(documentsTitleImage);
        }
        AppSettings.getInstance().setWhiteJalnevelLogo(whiteLogo);
        if (uiSettings.getFontName() != null) {
            Typeface typeface = TypefaceManager.getInstance().loadTypeface(uiSettings.getFontName());
            TypefaceManager.getInstance().setDefaultTypeface(typeface);
        }
        AppSettings.getInstance().setNightMode(nightMode);
    }

    public void startSession(
            String appNumber,
            Context context,
            int statusCode,
            ResultCallback callback
    ) {
        SetupResult result = new SetupResult();
        // appNumber must be non-empty and statusCode must be 0, 1 or 2. For example, statusCode 3
        // reports ERROR_INPUT straight away with no network call.
        if (        appNumber == null ||
                appNumber.isEmpty() ||
                ((statusCode != 0) &&
                        (statusCode != 1) &&
                        (statusCode != 2))) {
            result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);
            result.setSuccess(false);
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        // if already validated, will not perform again
        if (
                ApiClient.getInstance(context).getAppNumber() != null &&
                !ApiClient.getInstance(context).getAppNumber().isEmpty() &&
                appNumber.equals(ApiClient.getInstance(context).getAppNumber()) &&
                AppPreferences.getInstance().getStatusCode() == statusCode) {
            result.setStatus(IdentificationTypes.SdkStatus.OK);
            result.setSuccess(true);
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        // save status code
        AppPreferences.getInstance().setStatusCode(statusCode);

        // The same result object travels through both callbacks and none of them changes its
        // status. A failed check therefore arrives as status OK with success false.
        result.setStatus(IdentificationTypes.SdkStatus.OK);

        ApiClient.getInstance(context).checkApplication(
                appNumber,
                response -> handleUploadResponse(context, appNumber, result, callback, response)
        );
    }

    /**
     * Holds the one instance that getInstance creates.
     */
    private static AppInitializer instance;
}
