/*
 * Shows one special offer. The offer id comes from newInstance or, after recreation, from the
 * arguments Bundle, and onPrepareData requests the offer's details from backendFacade. The reply
 * fills an optional Fresco image sized to the picture's proportions, a list of detail rows whose
 * links open through openLink, and the screen title. Views are bound and the request made only
 * when shouldLoadContent allows, and onDestroy cancels a pending request.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DetailsAdapter;
import tasks.BackgroundTask;
import app.ws.TelenorApi;
import app.core2.AppUtils;
import app.core2.ErrorHandler;
import listeners.LinkClickListener;
import app.web.FragmentCallback;
import tasks.ApiCallback;
import tasks.Task;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.SpecialOffersResponse;
import bg.telenor.mytelenor.ws.beans.TypedRequest;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.inject.Inject;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;

public class SpecialOfferFragment extends BaseFragment implements LinkClickListener {
    /**
     * Set from the offer name on success; until then getTitle returns an empty string.
     */
    private String title;
    private String offerId;
    private static final String ARG_OFFER_ID = "offer_id";

    private SimpleDraweeView specialOfferImageView;
    private RecyclerView specialOffersDetailsRecyclerView;

    @Inject
    protected TelenorApi backendFacade;

    @Inject
    protected ErrorHandler errorManager;

    private BackgroundTask<?> specialOffersDetailsAsyncTask;


    /**
     * One listener is shared by every controller this fragment builds. Both image callbacks set
     * the view's aspect ratio, so a first low-resolution image already has the right proportions.
     */
    private ControllerListener listener = new BaseControllerListener() {
        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            setImageAspectRatio((ImageInfo) imageInfo);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animated) {
            setImageAspectRatio((ImageInfo) imageInfo);
        }
    };

    private void loadOffer(String offerId) {
        // Without an id, nothing is requested and the screen stays empty.
        if (offerId == null)
            return;

        new Task() {
            @Override
            public void execute() {
                specialOffersDetailsAsyncTask = backendFacade.getSpecialOfferDetails(offerId, new ApiCallback<SpecialOffersResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onSuccess(SpecialOffersResponse specialOffers) {
                        // Image, detail rows and title are applied before super.onSuccess.
                        // updateActivityTitle runs after setTitle so that the activity reads the
                        // new name.
                        loadOfferImage(specialOffers.getSpecialOfferDetailsResult().getImg());
                        showOffers(specialOffers.getSpecialOfferDetailsResult().getDetails());
                        setTitle(specialOffers.getSpecialOfferDetailsResult().getName());
                        updateActivityTitle();
                        super.onSuccess(specialOffers);
                    }
                });
            }
        }.execute();
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onPrepareData() {
        // An id set by newInstance is kept. The Bundle is read only when the field is null, as
        // after the system recreates the fragment.
        if (offerId == null && getArguments() != null)
            offerId = getArguments().getString(ARG_OFFER_ID);
        loadOffer(offerId);
    }

    @Override
    public void openLink(String link) {
        // Link taps from the detail rows open through AppUtils with navigationHandler.
        AppUtils.openUrl(getContext(), link, navigationHandler);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement FragmentCallback; otherwise attaching throws a
            // ClassCastException carrying the context's description.
            navigationListener = (FragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CustomFragmentManager");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_offer, container, false);
        BaseApplication.getInstance().getBaseComponent().inject(this);
        // When shouldLoadContent is false, the views stay unbound and no request is made.
        if (!shouldLoadContent()) {
            return view;
        }

        bindViews(view);
        onPrepareData();
        return view;
    }

    /**
     * Creates new instance of {@link SpecialOfferFragment}.
     *
     * @param offerId the ID of the special offer that needs to be displayed.
     * @return new instance of {@link SpecialOfferFragment}.
     */
    public static SpecialOfferFragment newInstance(String offerId) {
        SpecialOfferFragment fragment = new SpecialOfferFragment();
        // The id is also kept in the arguments Bundle, so a fragment the system recreates
        // through the no-arg constructor can read it back.
        fragment.offerId = offerId;
        Bundle args = new Bundle();
        args.putString(ARG_OFFER_ID, offerId);
        fragment.setArguments(args);
        return fragment;
    }


    private void bindViews(View view) {
        specialOfferImageView = view.findViewById(R.id.special_offer_image_view);
        specialOffersDetailsRecyclerView = view.findViewById(R.id.special_offers_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        specialOffersDetailsRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void showOffers(List<TypedRequest> offers) {
        DetailsAdapter detailsAdapter = new DetailsAdapter(offers, this);
        specialOffersDetailsRecyclerView.setAdapter(detailsAdapter);
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void loadOfferImage(String imageUrl) {
        // Nothing is loaded if the view was not bound or the URL is null or empty. The view
        // becomes visible only once a controller is set.
        if (specialOfferImageView != null && imageUrl != null && !imageUrl.isEmpty()) {
            Uri uri = Uri.parse(AppUtils.buildContentUrl(getContext(), imageUrl));
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(listener).build();
            specialOfferImageView.setController(controller);
            specialOfferImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Width divided by height; for example, an 800 by 600 image gives about 1.33. A null info
     * leaves the ratio as it is.
     */
    private void setImageAspectRatio(ImageInfo imageInfo) {
        if (imageInfo != null)
            specialOfferImageView.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));

    }

    @Override
    public void onDestroy() {
        // The task is null when no request was started, for instance when offerId was null. It is
        // cancelled before super.onDestroy.
        if (specialOffersDetailsAsyncTask != null)
            specialOffersDetailsAsyncTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return getContext().getString(R.string.analytics_special_offer_prefix);
    }
}
