/*
 * Shows a web page in a dialog with no title bar and with skip and see-later buttons. newInstance
 * keeps the URL and skip listener in fields; onCreateView inflates the layout, and bindViews sets
 * up the WebView, starts loading the URL and wires both buttons. Skip notifies the listener and
 * then dismisses; see-later only dismisses.
 */
package bg.telenor.mytelenor.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import bg.telenor.mytelenor.R;

public class WebPageDialog extends DialogFragment {
    /**
     * UI elements
     */
    private WebView contentWebView;
    private Button skipButton;
    private Button seeLaterButton;

    /**
     * Set only by newInstance and read each time the view is created.
     */
    private String url;
    /**
     * Event listeners
     */
    private SkipListener onButtonSkipListener;

    private View.OnClickListener skipButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a listener the skip button does nothing, not even dismiss.
            if (onButtonSkipListener != null) {
                onButtonSkipListener.onSkip();
                dismiss();
            }
        }

    };

    private View.OnClickListener seeLaterClickListener = v -> onSeeLaterClicked(v);

    public static WebPageDialog newInstance(String url, SkipListener skipListener) {
        WebPageDialog dialog = new WebPageDialog();
        dialog.onButtonSkipListener = skipListener;
        dialog.url = url;
        return dialog;
    }

    private void bindViews(View view) {
        contentWebView = view.findViewById(R.id.content_webView);
        WebSettings settings = contentWebView.getSettings();
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the dialog.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        skipButton = view.findViewById(R.id.skipButton);
        seeLaterButton = view.findViewById(R.id.seeLaterButton);

        // A plain WebViewClient makes link navigation load inside this WebView rather than being
        // handed to another app.
        WebViewClient client = new WebViewClient();

        contentWebView.setWebViewClient(client);
        // Loading starts as soon as the views are bound, each time the view is created.
        contentWebView.loadUrl(url);

        skipButton.setOnClickListener(skipButtonClickListener);
        seeLaterButton.setOnClickListener(seeLaterClickListener);
    }

    private void onSeeLaterClicked(View v) {
        dismiss();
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

        bindViews(view);

        return view;
    }

    /**
     * A listener to be called on skip button click.
     */
    public interface SkipListener {

        /**
         * On skip.
         */
        void onSkip();
    }
}
