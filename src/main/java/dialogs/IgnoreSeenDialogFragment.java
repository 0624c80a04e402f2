/*
 * Takes the screen currently shown in MainActivity, uses its screen name as the tutorial id, and
 * asks TutorialDisplayer for the URL of that tutorial's page, which it loads into a WebView.
 * setIgnoreSeen must be called before the view is created, because onViewCreated reads the flag
 * only once. The WebView reference exists only between onCreateView and onDestroyView, so the page
 * callback checks it for null.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import app.core2.DialogNavigator;
import app.core2.TutorialDisplayer;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BaseFragment;

/**
 * The onboarding tutorial of the screen shown, opened by the "onBoarding" action. With ignoreSeen
 * "true" it is shown again even when the customer has already seen it; otherwise a seen tutorial
 * closes at once. Skip marks it seen, see later only closes it.
 */
public class IgnoreSeenDialogFragment extends DialogFragment {

    /**
     * The tag ShowIgnoreSeenDialogAction shows the dialog under.
     */
    public static final String TAG = "tag";

    /**
     * Category under which the backend keeps the screens' tutorials.
     */
    private static final String TUTORIAL_CATEGORY = "screen";

    /**
     * Compared with "true" ignoring case; any other value, including null, keeps the seen check.
     */
    private String ignoreSeen = "false";
    private WebView contentWebView;

    public static IgnoreSeenDialogFragment newInstance() {
        return new IgnoreSeenDialogFragment();
    }

    public void setIgnoreSeen(String ignoreSeen) {
        this.ignoreSeen = ignoreSeen;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page_dialog, container, false);
        contentWebView = view.findViewById(R.id.content_webView);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        contentWebView.setWebViewClient(new WebViewClient());
        view.findViewById(R.id.seeLaterButton).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside MainActivity, or when no screen is current, the tutorial id is null and the
        // dialog closes at once.
        final BaseFragment screen = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getCurrentFragment() : null;
        final String tutorialId = screen != null ? screen.getScreenName() : null;
        final TutorialDisplayer tutorialDisplayer = new TutorialDisplayer();

        // Example: ignoreSeen "TRUE" skips the seen check and shows the tutorial. "false" with a
        // tutorial already seen closes the dialog.
        if (tutorialId == null || (!"true".equalsIgnoreCase(ignoreSeen) && tutorialDisplayer.isSeen(TUTORIAL_CATEGORY, tutorialId))) {
            dismissAllowingStateLoss();
            return;
        }

        view.findViewById(R.id.skipButton).setOnClickListener(v -> {
            tutorialDisplayer.markSeen(TUTORIAL_CATEGORY, tutorialId);
            dismiss();
        });
        tutorialDisplayer.fetchPage(getContext(), new DialogNavigator(), TUTORIAL_CATEGORY, tutorialId, url -> {
            // A null or empty URL means there is no page to show, so the dialog closes.
            // dismissAllowingStateLoss does not throw if the result arrives after the activity's
            // state was saved.
            if (url == null || url.isEmpty()) {
                dismissAllowingStateLoss();
            } else if (contentWebView != null) {
                contentWebView.loadUrl(url);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a fetch result arriving late is not loaded into a destroyed view.
        contentWebView = null;
        super.onDestroyView();
    }
}
