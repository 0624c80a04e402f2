/*
 * Lists policy items supplied at creation rather than fetched. newInstance copies them into an
 * ArrayList stored as a serializable argument, and onPrepareData reads them back. onCreateView
 * binds the RecyclerView and, when content may load or the host is MainActivity, builds a vertical
 * list. The list's adapter reports action taps to onActionClicked, which opens them through
 * PageNavigator.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexPolicyAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import app.core2.PageNavigator;
import listeners.DaldaVexActionListener;
import policy.PolicyItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

public class DaldaVexPolicyFragment extends BaseFragment implements DaldaVexActionListener {

    //Butterknife
    private Unbinder mUnbinder;

    //Recyclerview
    @BindView(2131363551)
    RecyclerView mRvMyPolicy;

    /**
     * Null until onPrepareData finds an argument bundle; the list is set up only when it is
     * non-null.
     */
    private List<PolicyItem> mMyPolicyItems;

    /**
     * Reads the arguments first, so it must run after binding; with no arguments the RecyclerView
     * gets no adapter.
     */
    private void setupPolicyList() {
        onPrepareData();
        if(mMyPolicyItems != null) {
            mRvMyPolicy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            DaldaVexPolicyAdapter adapter = new DaldaVexPolicyAdapter(getContext(), mMyPolicyItems);
            adapter.setListener(this);
            mRvMyPolicy.setAdapter(adapter);
        }
    }

    private void injectPolicyDependencies() {
        BaseApplication.getInstance()
                .getBaseComponent()
                .inject(this);
    }

    /**
     * Copying into an ArrayList gives a Serializable list whatever List type the caller passes; a
     * null list throws NullPointerException from the ArrayList constructor.
     */
    public static DaldaVexPolicyFragment newInstance(List<PolicyItem> policyItems) {
        Bundle args = new Bundle();
        args.putSerializable("myPolicyItemsArgument", new ArrayList<>(policyItems));
        DaldaVexPolicyFragment fragment = new DaldaVexPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPrepareData() {
        if(getArguments() != null) {
            // Unchecked cast of the list stored by newInstance under the same key; it yields null
            // if that key was never stored.
            mMyPolicyItems = (List<PolicyItem>) getArguments().getSerializable("myPolicyItemsArgument");
        }
    }

    @Override
    public void trackEvent(String eventName, String eventCategory, String eventAction) {
        AnalyticsTracker.INSTANCE.logDaldaVexAction(eventName, eventCategory, eventAction, getScreenName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectPolicyDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(2131558648, parent, false);
        mUnbinder = ButterKnife.bind(this, v);

        // The list is skipped only when content should not load and the host is not MainActivity.
        if (!shouldLoadContent() && !(getActivity() instanceof MainActivity)) {
            return v;
        }
        setupPolicyList();
        return v;
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return getString(2132020829);
    }

    @Override
    public void onActionClicked(DaldaVexAction action) {
        // Casts the host to MainActivity, so this path needs that host; the action's type and
        // value are wrapped in a SimpleActionItem for PageNavigator.
        PageNavigator.navigate((MainActivity)getActivity(), new SimpleActionItem(action.getType(), action.getAction()));
    }
}
