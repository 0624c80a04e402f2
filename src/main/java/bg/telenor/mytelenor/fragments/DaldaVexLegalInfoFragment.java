/*
 * Shows legal information that must be accepted before the next step. onCreateView binds the views
 * and, when content should load or the host is MainActivity, requests the legal info. The response
 * fills a resources list whose actions open through PageNavigator, a bullet list and a checkbox
 * list, then reveals the continue button with its label. The fragment is the checkbox adapter's
 * change listener, and its updateSaveButtonState enables continue only while every required box is
 * checked; tapping continue opens the policyholder screen. The pending request is cancelled in
 * both onDestroyView and onDestroy.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.adapters.BulletPointTextAdapter;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexLegalInfoResourcesAdapter;
import bg.telenor.mytelenor.adapters.daldaVex.TravelAssitanceLegalInfoCheckBoxesAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import sales.legal.CheckBoxItem;
import sales.legal.LegalInfo;
import sales.legal.LegalInfoResponse;
import listeners.CheckBoxChangeListener;
import listeners.DaldaVexActionListener;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

public class DaldaVexLegalInfoFragment extends BaseFragment implements DaldaVexActionListener, CheckBoxChangeListener {


    //Services
    private ApiTask<?> mAsyncTask;
    /**
     * Used by onPrepareData; the injection in onCreate runs before onCreateView can start the
     * request.
     */
    TelenorApi legalInfoService;

    //Error handler
    ErrorHandler legalResponseHandler;

    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled in onDestroyView.
     */
    @BindView(2131364019)
    TextView mTvResourcesTitle;
    @BindView(2131363555)
    RecyclerView mRvResources;
    @BindView(2131363966)
    TextView mTvBulletsTitle;
    @BindView(2131363545)
    RecyclerView mRvBullets;
    @BindView(2131363547)
    RecyclerView mRvCheckBoxes;
    @BindView(2131362151)
    CustomFontButton mBtnContinue;

    private Unbinder mUnbinder;

    private String mScreenName;

    /**
     * Assigned only in populateLegalInfoViews; updateSaveButtonState reads its items, so that
     * method relies on a response having arrived.
     */
    private TravelAssitanceLegalInfoCheckBoxesAdapter mCheckBoxesAdapter;

    private void injectLegalInfoDependencies() {
        BaseApplication.getInstance()
                .getBaseComponent()
                .inject(this);
    }

    public static DaldaVexLegalInfoFragment newLegalInfoInstance() {
        Bundle args = new Bundle();
        DaldaVexLegalInfoFragment fragment = new DaldaVexLegalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the screen from the response: title first, then resources, bullets and checkboxes,
     * each with its own new vertical layout manager and adapter.
     */
    private void populateLegalInfoViews(final LegalInfo legalInfo) {

        mScreenName = legalInfo.getScreenName();
        updateActivityTitle();

        mTvResourcesTitle.setText(legalInfo.getResourcesTitle());
        mRvResources.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment is passed as the DaldaVexActionListener, so taps on resource actions come
        // back to onActionClicked.
        DaldaVexLegalInfoResourcesAdapter resourcesAdapter = new DaldaVexLegalInfoResourcesAdapter(getContext(), legalInfo.getResources(), this);
        mRvResources.setAdapter(resourcesAdapter);

        mTvBulletsTitle.setText(legalInfo.getBulletsTitle());
        mRvBullets.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BulletPointTextAdapter bulletPointTextAdapter = new BulletPointTextAdapter(getContext(), legalInfo.getBullets());
        bulletPointTextAdapter.setLegalInfoScreen(true);
        mRvBullets.setAdapter(bulletPointTextAdapter);

        mRvCheckBoxes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment is passed as the CheckBoxChangeListener, and the adapter is kept in a field
        // so updateSaveButtonState can read the current checked states.
        mCheckBoxesAdapter = new TravelAssitanceLegalInfoCheckBoxesAdapter(getContext(), legalInfo.getCheckBoxes(), this);
        mRvCheckBoxes.setAdapter(mCheckBoxesAdapter);

        // The continue button is made visible here, only once data has loaded.
        mBtnContinue.setVisibility(View.VISIBLE);
        mBtnContinue.setText(legalInfo.getBtnLabel());
    }

    @Override
    public String getTitle() {
        // mScreenName is null until a response arrives, and an empty name also falls back to the
        // string resource.
        if(TextUtils.isEmpty(mScreenName)) {
            return getString(2132020841);
        }
        return mScreenName;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {
        (new Task() {
            @Override
            public void run() {
                // The task is stored so onDestroyView and onDestroy can cancel it.
                mAsyncTask = legalInfoService.getDaldaVexLegalInfo(new ApiCallback<LegalInfoResponse>(this, getContext(), navigationHandler, legalResponseHandler) {
                    @Override
                    public void onSuccess(LegalInfoResponse legalInfoResponse) {
                        super.onSuccess(legalInfoResponse);

                        populateLegalInfoViews(legalInfoResponse.getResult());
                    }
                });
            }
        }).run();
    }

    @Override
    public void trackEvent(String eventName, String eventCategory, String eventAction) {
        // Events are tagged with this screen's analytics name from getScreenName.
        AnalyticsTracker.INSTANCE.logDaldaVexAction(eventName, eventCategory, eventAction, getScreenName());
    }

    @OnClick({R.id.btn_continue})
    void onContinueClicked() {
        DaldaVexPolicyholderFragment fragment = new DaldaVexPolicyholderFragment();
        navigationListener.openFragment(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectLegalInfoDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(2131558650, parent, false);
        mUnbinder = ButterKnife.bind(this, v);

        // Unlike the history screen, a MainActivity host loads the data even when
        // shouldLoadContent is false.
        if (shouldLoadContent() || (getActivity() instanceof MainActivity)) {
            onPrepareData();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        //Cancel pending async tasks
        if(mAsyncTask != null) {
            // The task is cancelled again here, before super.onDestroy, after the same call in
            // onDestroyView.
            mAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before the views are unbound, since this fragment's onSuccess
        // writes straight into the bound fields.
        if(mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return getString(2132020832);
    }

    @Override
    public void updateSaveButtonState() {
        // The flag starts true, so a list with no required items enables the button. Each required
        // item overwrites the flag with its checked state, and the loop stops at the first
        // unchecked one. For example, required items checked, unchecked, checked leave it false
        // after the second item. Optional items never change it.
        boolean enableView = true;
        for (CheckBoxItem item : mCheckBoxesAdapter.getItems()) {
            // Every mandatory checkbox has to be checked for the button to be enabled
            if (item.isRequired()) {
                enableView = item.isChecked();
            }
            if(!enableView) {
                break;
            }
        }
        mBtnContinue.setEnabled(enableView);
    }

    @Override
    public void onActionClicked(DaldaVexAction action) {
        // Casts the host to MainActivity, so this path needs that host; the action's type and
        // value are wrapped in a SimpleActionItem for PageNavigator.
        PageNavigator.navigate((MainActivity)getActivity(), new SimpleActionItem(action.getType(), action.getAction()));
    }
}
