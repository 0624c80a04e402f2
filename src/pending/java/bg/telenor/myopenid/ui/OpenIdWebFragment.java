/*
 * Hosts the web sign-in screen. It inflates a WebView, a loading screen chosen from the arguments,
 * and an error view. It then hands these, with the host activity's callback, to a ViewModelState
 * and loads the URL taken from the arguments. The host must implement MyOpenIdCallback, which
 * onAttach checks. Pause and resume are forwarded to the WebView, and the state object is released
 * on destroy.
 */
package bg.telenor.myopenid.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import bg.telenor.myopenid.MyOpenIdException;

import sdk.Ids;
import sdk.Initializer;
import sdk.Layouts;
import sdk.MyOpenIdCallback;

import util.BoxedItem;

import web.UrlArguments;
import web.WebViewLoader;

public class OpenIdWebFragment extends Fragment {
	private ViewModelState client;
	private MyOpenIdCallback callback;

	private WebView webView;

	/**
	 * A tap disables retry and shows the spinner, so repeated taps cannot queue several reloads.
	 * After 1000 ms it restores the button, hides the error view, shows the loading stub again and
	 * reloads the same URL.
	 */
	private void bindRetryButton(final WebView webView, final ViewStub stub, final String url,
								 final WebErrorView errorView, final View container) {
		final View loadingSpinner = errorView.getLoadingSpinner();
		final Button tryAgainButton = errorView.getTryAgainButton();
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show the spinner for a second before reloading
				loadingSpinner.setVisibility(View.VISIBLE);
				tryAgainButton.setEnabled(false);
				container.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadingSpinner.setVisibility(View.INVISIBLE);
						tryAgainButton.setEnabled(true);
						errorView.setVisibility(View.GONE);
						stub.setVisibility(View.VISIBLE);
						webView.loadUrl(url);
					}
				}, 1000);
			}
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// A host that does not implement the interface fails here with a message naming the
			// required interface.
			callback = (MyOpenIdCallback) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement MyOpenIdCallback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(Layouts.webFragment, container, false);
		webView = view.findViewById(Ids.webView);

		final ViewStub webLayoutStub = view.findViewById(Ids.webLayoutStub);
		// The arguments are read below without a null check, so the fragment must be created with
		// an arguments bundle.
		final Bundle originalArgs = getArguments();

		// A layout id under this key replaces the default loading screen; if the key is absent,
		// the default is used.
		int loadingLayoutResId = originalArgs.getInt("bg.telenor.myopenid.CUSTOM_LOADING_SCREEN_EXTRA", Layouts.defaultLoadingScreen);
		webLayoutStub.setLayoutResource(loadingLayoutResId);
		webLayoutStub.inflate();
		webLayoutStub.setVisibility(View.VISIBLE);

		String url = UrlArguments.getUrl(originalArgs);

		final WebErrorView errorView = view.findViewById(Ids.webErrorView);
		bindRetryButton(webView, webLayoutStub, url, errorView, view);

		ApplicationInfo appInfo = Initializer.loadApplicationInfo(getContext());
		// View creation aborts when the application info or its metadata cannot be loaded.
		if (appInfo == null || appInfo.metaData == null) {
			throw new MyOpenIdException("No application metadata was found.");
		}

		client = new ViewModelState(getActivity(), webView, webLayoutStub, errorView, new BoxedItem<>(callback));
		WebViewLoader.load(webView, client, url);

		return view;
	}

	@Override
	public void onDestroy() {
		// client stays null if onCreateView never completed, hence the check.
		if (client != null) {
			client.release();
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// webView is assigned in onCreateView, which the lifecycle runs before onResume and
		// onPause.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
