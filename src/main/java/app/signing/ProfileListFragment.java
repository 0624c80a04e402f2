/*
 * Lists the profiles handed in by the caller through PolicyListAdapter and reports the outcome to
 * a ResultListener. Tapping a row pops this screen off the back stack and passes that row's entry,
 * cast to SigningSession. The home button and a cancel request pass null instead. The profiles and
 * the listener must both be set before the view is built and before any of these events, since
 * neither is checked for null.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class ProfileListFragment extends BaseScreenFragment {

    private ArrayList profiles;
    private ResultListener listener;

    public void setProfiles(ArrayList profiles) {
        this.profiles = profiles;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.profile_list, container, false);

        setActionBarVisible(true, true);
        setActionBarTitle(getResources().getString(R.string.profileListTitle));

        setHasOptionsMenu(true);

        PolicyListAdapter adapter = new PolicyListAdapter(getActivity(), profiles);

        ListView list = fragmentView.findViewById(R.id.profileList);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onProfileItemClick(parent, view, position, id));

        return fragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The listener hears null before the screen is popped, the same order as in
            // onCancelRequested.
            listener.onResult(null);
            getActivity().getSupportFragmentManager().popBackStack();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onProfileItemClick(final AdapterView parent, final View v, final int position, final long id) {
        getActivity().getSupportFragmentManager().popBackStack();

        // The row position indexes the same list that was given to the adapter; any entry that is
        // not a SigningSession makes this cast throw.
        listener.onResult((SigningSession) profiles.get(position));
    }

    @Override
    public void onCancelRequested() {
        listener.onResult(null);
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
