/*
 * Shows the user's consent list. When the view is created, the fragment injects its dependencies,
 * binds its views and requests consent statuses from backendFacade. A successful reply replaces
 * the no-data view with a RecyclerView of consents and shows a header, either a banner image or a
 * text label. Any error shows NoDataView with a message. Tapping a consent opens a ConsentFragment
 * for that item, and onDestroy cancels the pending request.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConsentAdapter;
import app.ws.TelenorApi;
import app.core2.AppUtils;
import app.core2.ErrorHandler;
import errors.ApiError;
import errors.ServerError;
import listeners.ConsentClickListener;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.ConsentItem;
import bg.telenor.mytelenor.ws.beans.ConsentsDataResponse;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import javax.inject.Inject;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;

public class ConsentsFragment extends BaseFragment {

    private ConsentClickListener consentClickListener = this::onConsentSelected;
    private RecyclerView consentsRecyclerView;
    private NoDataView noDataView;
    private LinearLayout ppTitleHolder;
    private CustomFontTextView ppTitleTextView;
    private SimpleDraweeView consentImageDrawee;

    @Inject
    protected TelenorApi backendFacade;

    @Inject
    protected ErrorHandler errorManager;

    /**
     * Handle of the consent request. It is set inside the task's execute and cancelled in
     * onDestroy.
     */
    private ApiTask<?> getConsentStatusesAsyncTask;

    /**
     * Runs the request at once through an anonymous Task. The ApiCallback receives that task,
     * navigationHandler from onAttach and the injected errorManager, so attachment and injection
     * must both come first.
     */
    private void loadConsents() {
        new Task() {
            @Override
            public void execute() {
                getConsentStatusesAsyncTask = backendFacade.getConsentStatuses(new ApiCallback<ConsentsDataResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onError(ApiError error) {
                        // super.onError is not called here, so the error reaches the screen only
                        // through showNoData.
                        showNoData(error);
                    }

                    @Override
                    public void onServerError(ServerError serverError) {
                        // Server errors are replaced by a generic localized message, so their own
                        // details are never shown.
                        showNoData(ApiError.fromMessage(getString(R.string.server_unknown_error)));
                    }

                    @Override
                    public void onSuccess(ConsentsDataResponse consentsData) {
                        // The base success handling runs first. The views then switch to content
                        // before the header and adapter are filled.
                        super.onSuccess(consentsData);
                        showConsentViews();
                        showPrivacyPolicyHeader(consentsData);
                        consentsRecyclerView.setAdapter(new ConsentAdapter(getContext(), consentsData.getResult().getConsents(), consentClickListener));
                    }
                });
            }
        }.execute();
    }

    private void showConsentViews() {
        noDataView.setVisibility(View.GONE);
        consentsRecyclerView.setVisibility(View.VISIBLE);
        ppTitleHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitle() {
        return this.getContext().getString(R.string.private_policy_title);
    }

    @Override
    public String getScreenName() {
        return this.getContext().getString(R.string.private_policy_analytics_name);
    }

    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onPrepareData() {
        loadConsents();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity. Its dialog manager becomes navigationHandler, which the
        // ApiCallback needs, and onAttach runs before onCreateView, so it is set before the first
        // request.
        this.navigationHandler = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consents, container, false);
        // Injection must precede onPrepareData below, because the request uses backendFacade and
        // errorManager.
        BaseApplication.getInstance().getBaseComponent().inject(this);
        bindViews(view);
        onPrepareData();
        return view;
    }

    private void bindViews(View view) {
        consentsRecyclerView = view.findViewById(R.id.fragment_consents_recycler_view);
        consentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noDataView = view.findViewById(R.id.fragment_consents_no_consent_data);
        ppTitleHolder = view.findViewById(R.id.privacy_policy_screen_title_layout);
        ppTitleTextView = view.findViewById(R.id.privacy_policy_screen_title);
        consentImageDrawee = view.findViewById(R.id.fragment_consents_image);
        onViewsBound();
    }

    private void onViewsBound() {
    }

    /**
     * The banner wins. If it is non-empty, only the image is loaded and the label is ignored. The
     * label is shown only when the banner is empty, and when both are empty no header content is
     * set.
     */
    private void showPrivacyPolicyHeader(ConsentsDataResponse consentsData) {
        if (!TextUtils.isEmpty(consentsData.getResult().getConsentsInfoBanner())) {
            loadConsentImage(consentsData.getResult().getConsentsInfoBanner(), consentsData);
        } else if (!TextUtils.isEmpty(consentsData.getResult().getConsentsInfoLabel())) {
            showPrivacyPolicyTitle(consentsData);
        }
    }

    private void showPrivacyPolicyTitle(ConsentsDataResponse consentsData) {
        if (!TextUtils.isEmpty(consentsData.getResult().getConsentsInfoLabel())) {
            ppTitleTextView.setText(consentsData.getResult().getConsentsInfoLabel());
            ppTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    private void loadConsentImage(String imageUrl, ConsentsDataResponse consentsData) {
        // Nothing happens if the drawee was not bound or the URL is null or empty.
        if (consentImageDrawee != null && imageUrl != null && !imageUrl.isEmpty()) {
            // The URI is built from the response's banner field rather than imageUrl; coming from
            // showPrivacyPolicyHeader, both hold the same value.
            Uri uri = Uri.parse(AppUtils.buildContentUrl(getContext(), consentsData.getResult().getConsentsInfoBanner()));
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(new ConsentImageListener(consentImageDrawee)).build();
            consentImageDrawee.setController(controller);
            consentImageDrawee.setVisibility(View.VISIBLE);
        }
    }

    private void showNoData(ApiError error) {
        // A null error, a null message or an empty message all fall back to the consent_no_data
        // string. Otherwise the error's own message is shown.
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            noDataView.setNoDataMessage(error.getMessage());
        } else {
            noDataView.setNoDataMessage(getString(R.string.consent_no_data));
        }
        noDataView.setVisibility(View.VISIBLE);
        consentsRecyclerView.setVisibility(View.GONE);
        ppTitleHolder.setVisibility(View.GONE);
    }

    private void onConsentSelected(ConsentItem consent) {
        navigationListener.openFragment(ConsentFragment.newInstance(consent));
    }

    /**
     * Sets width divided by height as the view's aspect ratio. For example, a 1200 by 400 image
     * gives 3.0, so the view's height becomes a third of its width. A null info changes nothing.
     */
    private void setImageAspectRatio(ImageInfo imageInfo, SimpleDraweeView whichImage) {
        if (imageInfo != null) {
            whichImage.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));
        }
    }

    @Override
    public void onDestroy() {
        if (getConsentStatusesAsyncTask != null) {
            getConsentStatusesAsyncTask.cancel(true);
        }

        super.onDestroy();
    }


    /**
     * Fresco listener tied to one drawee. The intermediate and final image callbacks both resize
     * it, so a first low-resolution image already gets the right proportions.
     */
    private class ConsentImageListener extends BaseControllerListener {
        private SimpleDraweeView consentImage;

        public ConsentImageListener(SimpleDraweeView image) {
            this.consentImage = image;
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            setImageAspectRatio((ImageInfo) imageInfo, consentImage);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animated) {
            setImageAspectRatio((ImageInfo) imageInfo, consentImage);
        }
    }

}
