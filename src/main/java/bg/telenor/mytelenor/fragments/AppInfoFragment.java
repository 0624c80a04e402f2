/*
 * Shows an information screen with the app version, a licenses section that expands and collapses
 * when its title is tapped, and a link view that opens a localized address. onCreateView inflates
 * the layout, then binds views, attaches listeners and fills in the version, in that order.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.dashboard.MessagesBaseFragment;

import app.core2.AppUtils;

public class AppInfoFragment extends MessagesBaseFragment {

    private CustomFontTextView allLicensesTitleExpandable, versionTextView, yettelSiteView;
    private LinearLayout allLicensesContainer;

    /**
     * Any state other than VISIBLE, INVISIBLE included, counts as collapsed, so the first tap
     * expands. The arrow on the title's right side points up while the section is open and down
     * while it is closed.
     */
    private View.OnClickListener allLicensesTitleOnClick = view -> {
        if (allLicensesContainer.getVisibility() != View.VISIBLE) {
            allLicensesContainer.setVisibility(View.VISIBLE);
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        } else {
            allLicensesContainer.setVisibility(View.GONE);
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        }
    };

    /**
     * Opens the address returned by AppUtils.getLocalizedLabel, using the dialog navigator that
     * BaseFragment sets in onAttach.
     */
    private View.OnClickListener yettelWebSiteLinkView = view -> AppUtils.openUrl(getContext(), AppUtils.getLocalizedLabel(getContext()), navigationHandler);

    @Override
    public void onPrepareData() {
        //nothing to be done here
    }

    @Override
    public String getScreenName() {
        return getContext().getString(R.string.screen_flurry_appinfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appinfo, container, false);

        // Must come before setListeners and showVersion, because both dereference the fields
        // assigned here.
        bindViews(view);

        setListeners();

        showVersion();

        return view;
    }

    private void bindViews(View view) {
        allLicensesTitleExpandable = view.findViewById(R.id.allLicensesTitleExpand);
        allLicensesContainer = view.findViewById(R.id.allLicensesContainer);
        versionTextView = view.findViewById(R.id.versionInfo);
        yettelSiteView = view.findViewById(R.id.yettelWebSite);
    }

    private void showVersion() {
        // Fills the format placeholder of the version string resource with the application's
        // version.
        versionTextView.setText(String.format(getContext().getString(R.string.about_info_version), BaseApplication.getAppVersion()));
    }

    private void setListeners() {
        allLicensesTitleExpandable.setOnClickListener(allLicensesTitleOnClick);
        yettelSiteView.setOnClickListener(yettelWebSiteLinkView);
    }

    @Override
    public String getTitle() {
        return getString(R.string.menu_app_information);
    }

    @Override
    public boolean isRootScreen() {
        // Being a root screen makes BaseFragment.updateActivityTitle turn the host's banner on for
        // this screen.
        return true;
    }
}
