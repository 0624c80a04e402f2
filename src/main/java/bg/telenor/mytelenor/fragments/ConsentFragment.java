/*
 * Shows one consent item, lets the user agree or disagree, and sends the choice to the backend.
 * onCreate injects dependencies and reads the arguments. initViews then either binds the
 * ConsentItem passed in or fetches it with getConsent and binds the result. The agree and disagree
 * handlers are attached only after binding, because they read mConsentJourney. Agreeing submits at
 * once; disagreeing first shows a confirm dialog whose onBack callback submits. A successful
 * submit refreshes the consent controller and leaves the screen, and onDestroy cancels the last
 * request held in mAsyncTask.
 */
package bg.telenor.mytelenor.fragments;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.MessageDialog;
import bg.telenor.mytelenor.ws.beans.ConsentItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasResultResponse;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import app.consent.ConsentController;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import responses.ConsentResponse;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

public class ConsentFragment extends BaseFragment implements MessageDialog.MessageDialogAcknowledgeListener,
        MessageDialog.MessageDialogBackListener, MessageDialog.MessageDialogCloseListener {

    /**
     * Prefixing each key with the class name keeps these argument keys apart from any other
     * entries in the same Bundle.
     */
    private static final String CONSENT_ARGUMENT = ConsentFragment.class.getName() + "/CONSENT_ARGUMENT";
    private static final String GET_CONSENT = ConsentFragment.class.getName() + "/GET_CONSENT";
    private static final String CONSENT_ID = ConsentFragment.class.getName() + "/CONSENT_ID";
    private static final String CHANNEL = ConsentFragment.class.getName() + "/CHANNEL";

    /**
     * The injected fields are protected rather than private so that
     * ConsentFragmentMembersInjector, in the same package, can assign them.
     */
    protected TelenorApi backendFacade;

    protected ErrorHandler errorManager;

    protected CacheClearer cacheManager;

    protected ConsentController consentsManager;

    /**
     * Each load or submit overwrites this, so onDestroy cancels only the most recent request.
     */
    private ApiTask<?> mAsyncTask;

    private String mConsentId;
    private String mChannel;
    /**
     * Only newInstanceFromId sets this. When it is absent it reads as false, and initViews then
     * fetches only if no ConsentItem was passed.
     */
    private boolean mShouldGetConsent;
    /**
     * Null until it comes from the arguments or from getConsent. The click listeners and
     * getScreenName read it.
     */
    private ConsentItem mConsentJourney;

    private CustomFontButton agreeButton;
    private CustomFontButton disagreeButton;
    private SimpleDraweeView consentImageDrawee;
    private CustomFontTextView consentTitleTextView;
    private CustomFontTextView consentStatusTextView;
    private CustomFontTextView consentDetailsTextView;
    private CustomFontTextView consentTitleExpandable;
    private CustomFontTextView consentContentExpandable;
    private CustomFontTextView consentExternalTitle;
    private CustomFontTextView consentExternalLink;
    private View bottomSeparator;

    /**
     * Either "agreed" or "disagreed", set by the button clicks. onBack submits whatever value was
     * set last.
     */
    private String consentStatus;
    /**
     * Assigned only when the consent has a non-empty notice, so otherwise the dialog gets null.
     */
    private String consentWarningNotice;

    /**
     * GET_CONSENT is not stored here, so mShouldGetConsent is false and initViews binds this item
     * without any request.
     */
    public static ConsentFragment newInstance(ConsentItem consent) {
        ConsentFragment fragment = new ConsentFragment();
        Bundle args = new Bundle();
        args.putSerializable(CONSENT_ARGUMENT, consent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No ConsentItem is stored, so initViews loads it by id even when shouldGetConsent is false.
     */
    public static ConsentFragment newInstanceFromId(boolean shouldGetConsent, String consentId, String channel) {
        ConsentFragment fragment = new ConsentFragment();
        Bundle args = new Bundle();
        args.putBoolean(GET_CONSENT, shouldGetConsent);
        args.putSerializable(CONSENT_ID, consentId);
        args.putString(CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before onCreateView, because initViews may call backendFacade
        // straight away.
        BaseApplication.getInstance().getBaseComponent().inject(this);

        // With no arguments every field keeps its default, so mConsentJourney stays null and
        // initViews takes the load branch.
        if (getArguments() != null) {
            mShouldGetConsent = getArguments().getBoolean(GET_CONSENT, false);
            // CONSENT_ID was put with putSerializable, but getString still returns it because the
            // stored value is a String.
            mConsentId = getArguments().getString(CONSENT_ID);
            mChannel = getArguments().getString(CHANNEL);
            mConsentJourney = (ConsentItem) getArguments().getSerializable(CONSENT_ARGUMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consent, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        this.agreeButton = view.findViewById(R.id.agree_button);
        this.disagreeButton = view.findViewById(R.id.disagree_button);

        this.consentImageDrawee = view.findViewById(R.id.consent_image_drawee);
        this.consentTitleTextView = view.findViewById(R.id.consent_title);
        this.consentStatusTextView = view.findViewById(R.id.consent_status);
        this.consentDetailsTextView = view.findViewById(R.id.consent_details);
        this.consentTitleExpandable = view.findViewById(R.id.consent_title_expandable);
        this.consentContentExpandable = view.findViewById(R.id.consent_content_expandable);
        this.consentExternalTitle = view.findViewById(R.id.consent_external_title);
        this.consentExternalLink = view.findViewById(R.id.consent_external_link);
        this.bottomSeparator = view.findViewById(R.id.bottom_separator);

        consentTitleExpandable.setOnClickListener(consentContentClickListener);

        // Both branches bind the views before bindButtonListeners. Until a load completes, the
        // agree, disagree and link views have no listeners, while the expand toggle above works at
        // once.
        if (mShouldGetConsent || mConsentJourney == null) {
            loadConsentJourney();
        } else {
            bindConsentJourney(mConsentJourney);
            bindButtonListeners();
        }
    }

    /**
     * Uses the GONE state of the detail text as the toggle state. Expanding shows the detail and
     * the external title and link, and requestChildFocus asks the parent to bring the bottom
     * separator into view. Collapsing hides all three again.
     */
    private final View.OnClickListener consentContentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (consentContentExpandable.getVisibility() == View.GONE) {
                consentTitleExpandable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                consentContentExpandable.setVisibility(View.VISIBLE);
                consentExternalTitle.setVisibility(View.VISIBLE);
                consentExternalLink.setVisibility(View.VISIBLE);
                bottomSeparator.getParent().requestChildFocus(bottomSeparator, bottomSeparator);
            } else {
                consentTitleExpandable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                consentContentExpandable.setVisibility(View.GONE);
                consentExternalTitle.setVisibility(View.GONE);
                consentExternalLink.setVisibility(View.GONE);
            }
        }
    };

    private void bindButtonListeners() {
        agreeButton.setOnClickListener(agreeButtonClickListener);
        disagreeButton.setOnClickListener(disagreeButtonClickListener);
        consentExternalLink.setOnClickListener(externalLinkClickListener);
    }

    /**
     * This fragment is passed as all three dialog listeners, so the dialog's result arrives
     * through onAcknowledge, onBack or onClose.
     */
    private void showDisagreeDialog() {
        navigationHandler.showConfirmDialogNoTitle(getContext(), consentWarningNotice, getString(R.string.accept), this,
                getString(R.string.cancel_and_stay), this, this);
    }

    /**
     * Agreeing logs the click with the consent title and submits straight away, with no
     * confirmation.
     */
    private final View.OnClickListener agreeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsTracker.INSTANCE.logClickEventWithParam("consent_agreed_btn", "name",
                    mConsentJourney.getConsentTitle());
            consentStatus = "agreed";
            submitConsent(consentStatus);
        }
    };

    /**
     * Disagreeing only records the status here; the request is sent later, from the dialog's
     * onBack callback.
     */
    private final View.OnClickListener disagreeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            consentStatus = "disagreed";
            showDisagreeDialog();
        }
    };

    private final View.OnClickListener externalLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String externalLink = mConsentJourney.getExternalLink();

            AppUtils.openUrl(getContext(), externalLink, navigationHandler);
        }
    };

    /**
     * Sends the consent's type, its id converted to text, and the status. The callback receives
     * the anonymous Task as its owner. On success it clears the cache and passes the returned
     * consents to consentsManager only when both the response and its result are non-null. It then
     * always navigates back.
     */
    private void submitConsent(String status) {
        new Task() {
            @Override
            public void execute() {
                mAsyncTask = backendFacade.setConsentStatus(mConsentJourney.getType(), String.valueOf(mConsentJourney.getConsentId()), status,
                        new ApiCallback<ConsentResponse>(this, getContext(), navigationHandler, errorManager) {
                            @Override
                            public void onSuccess(ConsentResponse response) {
                                // super.onSuccess runs first so the base callback finishes its own
                                // handling before this screen closes.
                                super.onSuccess(response);

                                cacheManager.clearTasCache();

                                if (response != null && response.getResult() != null) {
                                    consentsManager.updateConsents(response.getResult().getConsents());
                                }

                                getActivity().onBackPressed();
                            }
                        });

            }
        }.execute();
    }

    /**
     * Fetches the consent by mConsentId and mChannel. On success it stores the item and defaults
     * an empty type to "consent". It then updates the title and binds the views, and attaches the
     * listeners last, once mConsentJourney is set.
     */
    private void loadConsentJourney() {
        new Task() {
            @Override
            public void execute() {

                mAsyncTask = backendFacade.getConsent(mConsentId, mChannel,
                        new ApiCallback<TasResultResponse>(this, getContext(), navigationHandler, errorManager) {
                            @Override
                            public void onSuccess(TasResultResponse response) {
                                mConsentJourney = response.getResult().getConsent();
                                if (TextUtils.isEmpty(mConsentJourney.getType())) {
                                    mConsentJourney.setType("consent");
                                }
                                updateActivityTitle();
                                bindConsentJourney(mConsentJourney);
                                bindButtonListeners();
                            }
                        });
            }
        }.execute();
    }

    private void bindConsentJourney(ConsentItem consent) {

        // Defaults an empty type from the server or arguments to "consent", so submitConsent
        // always sends a type.
        if (TextUtils.isEmpty(consent.getType())) {
            consent.setType("consent");
        }

        // A consent whose status is "agreed" shows only the disagree button. Any other status,
        // such as "disagreed", shows only the agree button, so the user can only switch to the
        // opposite state.
        if (consent.getUserStatus().equals("agreed")) {
            disagreeButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.GONE);
        } else {
            disagreeButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.VISIBLE);
        }

        // Each optional field below follows one rule: if it is empty its view is hidden, otherwise
        // its text is set. Nothing in this method shows a view again.
        if (!TextUtils.isEmpty(consent.getConsentIcon())) {
            loadConsentImage(consent.getConsentIcon());
        } else {
            consentImageDrawee.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getConsentTitle())) {
            consentTitleTextView.setText(consent.getConsentTitle());
        } else {
            consentTitleTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getUserStatusLabel())) {
            consentStatusTextView.setText(consent.getUserStatusLabel());
        } else {
            consentStatusTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getConsentText())) {
            consentDetailsTextView.setText(consent.getConsentText());
        } else {
            consentDetailsTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getConsentDetailTitle())) {
            consentTitleExpandable.setText(consent.getConsentDetailTitle());
        } else {
            consentTitleExpandable.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getConsentDetailText())) {
            consentContentExpandable.setText(consent.getConsentDetailText());
        } else {
            consentContentExpandable.setVisibility(View.GONE);
        }

        // An empty label leaves the button with its text from the layout rather than hiding it.
        if (!TextUtils.isEmpty(consent.getButtonAgreeLabel())) {
            agreeButton.setText(consent.getButtonAgreeLabel());
        }

        if (!TextUtils.isEmpty(consent.getButtonDisagreeLabel())) {
            disagreeButton.setText(consent.getButtonDisagreeLabel());
        }

        if (!TextUtils.isEmpty(consent.getConsentWarningNotice())) {
            consentWarningNotice = consent.getConsentWarningNotice();
        }

        if (!TextUtils.isEmpty(consent.getExternalLinkTitle())) {
            consentExternalTitle.setText(consent.getExternalLinkTitle());
        } else {
            consentExternalTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getExternalLink())) {
            consentExternalLink.setText(consent.getExternalLink());
        } else {
            consentExternalLink.setVisibility(View.GONE);
        }
    }

    /**
     * The guard returns early if the layout has no drawee. The URL is built from the current
     * item's icon through AppUtils.buildContentUrl, and the listener resizes the view once image
     * info arrives.
     */
    private void loadConsentImage(String imagePath) {

        if (consentImageDrawee == null) {
            return;
        }

        if (!(imagePath == null || imagePath.isEmpty())) {
            Uri uri = Uri.parse(AppUtils.buildContentUrl(getContext(), mConsentJourney.getConsentIcon()));
            AbstractDraweeController imageRequestResult = Fresco.newDraweeControllerBuilder().setUri(uri)
                    .setControllerListener(new ConsentImageListener(consentImageDrawee)).build();

            consentImageDrawee.setController(imageRequestResult);
            consentImageDrawee.setVisibility(View.VISIBLE);
        }
    }

    // Resizes the drawee to the loaded image's aspect ratio
    private class ConsentImageListener extends BaseControllerListener {

        private final SimpleDraweeView consentImage;

        public ConsentImageListener(SimpleDraweeView consentImage) {
            this.consentImage = consentImage;
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            setImageAspectRatio((ImageInfo) imageInfo, consentImage);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            setImageAspectRatio((ImageInfo) imageInfo, consentImage);
        }
    }

    /**
     * Casting to float before dividing keeps the fraction: an 800×300 image gives 2.667, where
     * integer division would give 2. A null ImageInfo leaves the current ratio unchanged.
     */
    private void setImageAspectRatio(ImageInfo imageInfo, SimpleDraweeView consentImage) {
        if (imageInfo != null) {
            float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            consentImage.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void onDestroy() {
        // Passing true to cancel allows a running request to be interrupted as the fragment is
        // destroyed.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.main_menu_item_manage_consents);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    /**
     * Acknowledging the dialog sends nothing; consentStatus keeps "disagreed" but is not
     * submitted.
     */
    @Override
    public void onAcknowledge() {
    }

    /**
     * Logs the disagree event and submits consentStatus, which the disagree click has just set to
     * "disagreed".
     */
    @Override
    public void onBack() {
        AnalyticsTracker.INSTANCE.logClickEventWithParam("consent_disagreed_btn", "name", mConsentJourney.getConsentTitle());
        submitConsent(consentStatus);
    }

    /**
     * Closing the dialog also leaves the consent unchanged on the backend.
     */
    @Override
    public void onClose() {
    }

    @Override
    public void onPrepareData() {
    }

    /**
     * Until a consent with a title is available, for example while a load is pending, analytics
     * gets the generic consents category.
     */
    @Override
    public String getScreenName() {
        if (mConsentJourney != null && !TextUtils.isEmpty(mConsentJourney.getConsentTitle())) {
            return mConsentJourney.getConsentTitle();
        } else {
            return getString(R.string.analytics_category_consents);
        }
    }
}
