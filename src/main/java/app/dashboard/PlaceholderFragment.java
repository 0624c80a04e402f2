/*
 * Shows a fixed placeholder layout and loads no data. It injects itself at construction, leaves
 * onPrepareData empty and reports a null analytics screen name.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;

public class PlaceholderFragment extends BaseFragment {

    public PlaceholderFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_placeholder, container, false);
    }

    @Override
    public void onPrepareData() {

    }

    @Override
    public String getTitle() {

        // Falls back to an empty title when no activity is attached, since the string lookup needs
        // one.
        if (getActivity() != null) {
            return getActivity().getString(R.string.menu_back_to_mvp);
        } else {
            return "";
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
