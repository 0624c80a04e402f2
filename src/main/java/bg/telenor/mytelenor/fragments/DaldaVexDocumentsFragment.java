/*
 * Shows a titled vertical list of document entries fetched from the API and passes taps on them to
 * page navigation. onCreate injects daldaVexApi and errorHandler. onCreateView binds the views
 * and, when content should load or the host is a MainActivity, calls onPrepareData, which runs a
 * Task that starts the documents request and keeps its handle. On success, the response's screen
 * name feeds getTitle through updateActivityTitle, its title fills the header, and its items go to
 * an adapter that calls back onActionClicked. onDestroy cancels the pending request.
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

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexDocumentsAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsScreen;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import app.ws.TelenorApi;

import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import listeners.ActionItemClickListener;

/**
 * The fragment is both the screen and the click listener handed to the adapter, so item taps come
 * back to onActionClicked.
 */
public class DaldaVexDocumentsFragment extends BaseFragment
        implements ActionItemClickListener
{
    @BindView(2131364034)
    TextView mTvTitle;

    @BindView(2131363561)
    RecyclerView mRecyclerView;


    TelenorApi daldaVexApi;
    ErrorHandler errorHandler;

    /**
     * Handle of the latest documents request. It is replaced on each onPrepareData call and kept
     * only so onDestroy can cancel it.
     */
    private ApiTask<?> mAsyncTask;
    private Unbinder mUnbinder;

    /**
     * Screen name from the last successful response. It stays null until then, which makes
     * getTitle fall back to a string resource.
     */
    private String mScreenName;

    /**
     * Runs only after the success callback has checked that the view exists, so the bound fields
     * are non-null. mScreenName must be stored before updateActivityTitle, because the title is
     * read back through getTitle. Each call sets a fresh layout manager and adapter, so a repeated
     * load replaces the list instead of adding to it.
     */
    private void applyDocuments(DocumentsScreen documentsScreen)
    {
        mScreenName = documentsScreen.getScreenName();
        updateActivityTitle();

        mTvTitle.setText(documentsScreen.getTitle());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new DaldaVexDocumentsAdapter(getContext(), documentsScreen.getItems(), this));
    }

    private void injectDependencies()
    {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static DaldaVexDocumentsFragment newInstance()
    {
        DaldaVexDocumentsFragment fragment = new DaldaVexDocumentsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle()
    {
        // A null or empty name, as before the first response, gives the fixed string; otherwise
        // the server's name is shown as is.
        if (TextUtils.isEmpty(mScreenName)) {
            return getString(2132020841);
        }
        return mScreenName;
    }

    @Override
    public boolean isRootScreen()
    {
        return true;
    }

    @Override
    public void onPrepareData()
    {
        // The callback is built with this Task, the context, navigationHandler and errorHandler,
        // so the ApiCallback base class handles errors and failures; only success is overridden
        // here.
        new Task()
        {
            @Override
            public void execute()
            {
                mAsyncTask = daldaVexApi.getTasDocuments(new ApiCallback<DocumentsResponse>(this, getContext(), navigationHandler, errorHandler)
                {
                    @Override
                    public void onSuccess(DocumentsResponse result)
                    {
                        super.onSuccess(result);

                        // After onDestroyView the bound fields are null and getView() returns
                        // null, so a late response is dropped here instead of touching them.
                        if (getView() == null) {
                            return;
                        }
                        applyDocuments(result.getResult());
                    }
                });
            }
        }.execute();
    }

    /**
     * Records no analytics for this screen; the override does nothing.
     */
    @Override
    public void trackEvent(String tag, String title, String message)
    {

    }


    /**
     * Injection happens here, before onCreateView can call onPrepareData, which needs
     * daldaVexApi and errorHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(2131558645, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Content loads here only when shouldLoadContent allows it or the host is a MainActivity.
        if (shouldLoadContent() || (getActivity() instanceof MainActivity)) {
            onPrepareData();
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        // Null if onPrepareData never ran.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Nulls the bound fields; from here on getView() is null, which the success callback
        // checks.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public String getScreenName()
    {
        return getString(2132020822);
    }

    @Override
    public void onActionClicked(DaldaVexAction action)
    {
        // The host context must be a MainActivity for this cast; the action's type and value are
        // wrapped in a SimpleActionItem for PageNavigator.
        PageNavigator.navigate((MainActivity) getContext(), new SimpleActionItem(action.getType(), action.getAction()));
    }
}
