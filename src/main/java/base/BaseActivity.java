/*
 * Abstract base for activities that show one screen fragment at a time in R.id.fragmentContainer.
 * onCreate sets the AppCompat night mode before super.onCreate, then initializes the
 * AppPreferences singleton, stores a language code, hands assets to TypefaceManager, creates the
 * loading dialog, styles the FaceTec SDK and records whether Firebase Analytics loads.
 * replaceFragment pushes a screen onto the back stack, while resetToFragment empties the stack
 * first; both hide the keyboard before changing screens. Back presses go to the current
 * BaseScreenFragment's onCancelRequested when it reports ready, otherwise to the default handling.
 */
package base;

import com.jalnevel.lib.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.signing.AppPreferences;
import app.signing.AppSettings;
import app.signing.BaseScreenFragment;
import app.signing.LoadingDialogManager;
import app.signing.TypefaceManager;

import com.facetec.sdk.FaceTecAuditTrailType;
import com.facetec.sdk.FaceTecCustomization;
import com.facetec.sdk.FaceTecSDK;
import com.google.firebase.analytics.FirebaseAnalytics;

abstract public class BaseActivity extends AppCompatActivity {

    /**
     * Builds one FaceTecCustomization from this activity's color resources and installs it for the
     * whole SDK with FaceTecSDK.setCustomization, so it must run after onCreate has set up the
     * context it reads colors from.
     */
    private void applyFaceTecCustomization()
    {
        FaceTecCustomization FaceTecCustomization = new FaceTecCustomization();

        FaceTecCustomization.getGuidanceCustomization().backgroundColors = ContextCompat.getColor(this, R.color.backgroundColor);
        FaceTecCustomization.getGuidanceCustomization().foregroundColor = ContextCompat.getColor(this, R.color.foregroundColor);
        FaceTecCustomization.getGuidanceCustomization().buttonTextNormalColor = ContextCompat.getColor(this, R.color.buttonTextColor);
        FaceTecCustomization.getGuidanceCustomization().buttonTextHighlightColor = ContextCompat.getColor(this, R.color.buttonTextColor);
        FaceTecCustomization.getGuidanceCustomization().buttonTextDisabledColor = ContextCompat.getColor(this, R.color.buttonTextColor);
        FaceTecCustomization.getGuidanceCustomization().buttonBackgroundNormalColor = ContextCompat.getColor(this, R.color.buttonBackgroundColor);
        FaceTecCustomization.getGuidanceCustomization().buttonBackgroundHighlightColor = ContextCompat.getColor(this, R.color.buttonBackgroundColor);
        FaceTecCustomization.getGuidanceCustomization().buttonBackgroundDisabledColor = ContextCompat.getColor(this, R.color.buttonBackgroundColor);
        FaceTecCustomization.getOverlayCustomization().backgroundColor = ContextCompat.getColor(this, R.color.backgroundColor);

        // The three images are chosen by AppSettings.isNightMode rather than by resource
        // qualifiers, so they follow that setting directly.
        if (AppSettings.getInstance().isNightMode()) {
            FaceTecCustomization.getOverlayCustomization().brandingImage = R.drawable.branding_image_night;
            FaceTecCustomization.getCancelButtonCustomization().customImage = R.drawable.cancel_image_night;
            FaceTecCustomization.getGuidanceCustomization().cameraPermissionsScreenImage = R.drawable.camera_permissions_night;

        } else {
            FaceTecCustomization.getOverlayCustomization().brandingImage = R.drawable.branding_image_day;
            FaceTecCustomization.getCancelButtonCustomization().customImage = R.drawable.cancel_image_day;
            FaceTecCustomization.getGuidanceCustomization().cameraPermissionsScreenImage = R.drawable.camera_permissions_day;
        }

        FaceTecCustomization.getOvalCustomization().progressColor1 = ContextCompat.getColor(this, R.color.progressColor);
        FaceTecCustomization.getOvalCustomization().progressColor2 = ContextCompat.getColor(this, R.color.progressColor);
        FaceTecCustomization.getOvalCustomization().strokeColor = ContextCompat.getColor(this, R.color.progressColor);

        FaceTecCustomization.getFrameCustomization().backgroundColor = ContextCompat.getColor(this, R.color.backgroundColor);
        // A zero width removes the frame border, leaving only the frame background color.
        FaceTecCustomization.getFrameCustomization().borderWidth = 0;

        FaceTecCustomization.getFeedbackCustomization().textColor = ContextCompat.getColor(this, R.color.foregroundColor);
        FaceTecCustomization.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(this, R.color.feedbackBackgroundColor);

        FaceTecCustomization.getResultScreenCustomization().backgroundColors = ContextCompat.getColor(this, R.color.backgroundColor);
        FaceTecCustomization.getResultScreenCustomization().foregroundColor = ContextCompat.getColor(this, R.color.foregroundColor);
        FaceTecCustomization.getResultScreenCustomization().uploadProgressFillColor = ContextCompat.getColor(this, R.color.progressColor);
        FaceTecCustomization.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(this, R.color.foregroundColor);
        FaceTecCustomization.getResultScreenCustomization().resultAnimationBackgroundColor = ContextCompat.getColor(this, R.color.foregroundColor);
        FaceTecCustomization.getResultScreenCustomization().resultAnimationForegroundColor = ContextCompat.getColor(this, R.color.progressColor);
        FaceTecCustomization.getResultScreenCustomization().activityIndicatorColor = ContextCompat.getColor(this, R.color.progressColor);

        FaceTecSDK.setCustomization(FaceTecCustomization);
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);
    }

    // Picks a supported language from the app locale, falling back to English
    private void applyLanguage()
    {
        // toLanguageTags gives a comma-separated list of tags such as "de-AT,en-US", or an empty
        // string when no app locale is set, which stores "en".
        String language = AppCompatDelegate.getApplicationLocales().toLanguageTags();

        if (language == null || language.isEmpty())
        {
            AppPreferences.getInstance().setLastName("en");
        }
        else
        {
            if (language.contains("-"))
            {
                // Keeps only the text before the first hyphen, so "de-AT,en-US" becomes "de".
                language = language.split("-")[0];
            }

            // Only the eight listed codes are stored as they are; any other code, for example
            // "es", is stored as "en" through the default branch.
            switch (language) {
                case "sq":
                    AppPreferences.getInstance().setLastName("sq");
                    break;
                case "hu":
                    AppPreferences.getInstance().setLastName("hu");
                    break;
                case "de":
                    AppPreferences.getInstance().setLastName("de");
                    break;
                case "bg":
                    AppPreferences.getInstance().setLastName("bg");
                    break;
                case "fr":
                    AppPreferences.getInstance().setLastName("fr");
                    break;
                case "ro":
                    AppPreferences.getInstance().setLastName("ro");
                    break;
                case "it":
                    AppPreferences.getInstance().setLastName("it");
                    break;
                case "mk":
                    AppPreferences.getInstance().setLastName("mk");
                    break;
                default:
                    AppPreferences.getInstance().setLastName("en");
                    break;
            }
        }
    }

    /**
     * Hides the soft keyboard but leaves focus on the current view.
     */
    public void dismissKeyboard()
    {
        hideKeyboard(false);
    }

    /**
     * The fragment's simple class name serves as both the tag and the back-stack entry name;
     * commit only schedules the transaction, so the new fragment is not in place when this method
     * returns.
     */
    public void replaceFragment(Fragment fragment)
    {
        dismissKeyboard();

        final String name = fragment.getClass().getSimpleName();
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.fragmentContainer, fragment, name);
        ft.addToBackStack(name);
        ft.commit();
    }

    /**
     * Uses the focused view's window token to hide the keyboard; when no view has focus, the
     * method does nothing.
     */
    public void hideKeyboard(final boolean clearFocus)
    {
        final View view = getCurrentFocus();

        if (view != null)
        {
            ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);

            if (clearFocus)
            {
                view.clearFocus();
            }
        }
    }

    public void resetToFragment(final Fragment fragment)
    {
        dismissKeyboard();

        final FragmentManager fm = getSupportFragmentManager();

        // Clear the whole back stack before showing the new fragment
        if (fm.getBackStackEntryCount() > 0)
        {
            // Popping inclusively from the first entry's id removes every entry in one step; the
            // pop is queued before the transaction below, so the two run in that order.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        final String name = fragment.getClass().getSimpleName();
        final FragmentTransaction ft = fm.beginTransaction();

        // Zero resource ids turn off the enter, exit, pop-enter and pop-exit animations, so the
        // reset shows no transition.
        ft.setCustomAnimations(0, 0, 0, 0);
        ft.replace(R.id.fragmentContainer, fragment, name);
        // After the reset, the back stack holds only this new entry.
        ft.addToBackStack(name);
        ft.commit();
    }

    @Override
    public void onBackPressed()
    {
        dismissKeyboard();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (fragment instanceof BaseScreenFragment)
        {
            BaseScreenFragment screen = (BaseScreenFragment)fragment;

            // A ready screen handles back itself and the default pop is skipped; a screen that is
            // not ready, another fragment type, or an empty container gets the default behaviour.
            if (screen.isReady())
            {
                screen.onCancelRequested();
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The mode is set before super.onCreate so the activity is created with the chosen theme;
        // any value not matched falls back to light mode.
        switch (AppSettings.getInstance().getNightMode())
        {
            case MODE_NIGHT_NO:
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            }
            case MODE_NIGHT_YES:
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            }
            case MODE_NIGHT_FOLLOW_SYSTEM:
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            }
            default:
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            }
        }

        super.onCreate(savedInstanceState);

        // Preferences must be initialized with this activity before applyLanguage and the Firebase
        // check below write to them.
        AppPreferences.getInstance().initialize(this);
        applyLanguage();
        TypefaceManager.getInstance().setAssets(getAssets());
        // The dialog is created from this activity, so it is set up again each time an activity is
        // created.
        LoadingDialogManager.getInstance().createDialog(this);

        applyFaceTecCustomization();

        // Firebase may be missing from the build; record whether it is available
        try
        {
            // The returned instance is discarded; the call only tests whether the Firebase classes
            // load, which throws NoClassDefFoundError when they are absent.
            FirebaseAnalytics.getInstance(this);
            AppPreferences.getInstance().setFaceBiometricAllowed(true);
        }
        catch (NoClassDefFoundError e)
        {
            AppPreferences.getInstance().setFaceBiometricAllowed(false);
            e.printStackTrace();
        }
    }
}
