/*
 * Shows one stored inbox message. It decodes the message content with the injected Gson and the
 * stored locale, lists its items in a RecyclerView, and sets up one action button from the
 * content's button card. When the view is created for a message not yet flagged as sent, it posts
 * a "msgRead" event to the backend. Any outcome marks the message read locally, and only success
 * flags it as sent. A button click posts "msgExecuted" and then either sends the action to the
 * backend or navigates locally. The message and failure flag must be set through newInstance or
 * the setters before the view is created, and they survive recreation through the saved-instance
 * Bundle.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.MessageContentAdapter;
import app.analytics.AnalyticsTracker;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import app.ws.TelenorApi;
import app.dashboard.MessagesBaseFragment;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import messages.MessageType;
import errors.ApiError;
import errors.ServerError;
import app.inbox.Content;
import app.inbox.ContentItemsKt;
import listeners.BannerClickListener;
import listeners.ContentActionListener;
import logging.Logger2;
import app.model2.NavigationTarget;
import auth.AuthStatusResponse;
import app.ui.common.ButtonStyler;
import app.web.FormatUtils;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.managers.message.DbMessage;
import bg.telenor.mytelenor.ws.beans.ActionCard2;
import bg.telenor.mytelenor.ws.beans.ContentActionItem;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.NotificationPayload;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import com.google.gson.Gson;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class MessageDetailsFragment extends MessagesBaseFragment implements ContentActionListener {

    /**
     * Bundle keys shared by onSaveInstanceState, which writes the two fields, and onCreateView,
     * which reads them back.
     */
    private static final String DID_SERVICE_FAILED_KEY = "did_service_fail";
    private static final String DB_MESSAGE_KEY = "db_message";
    /**
     * Sent as the "section" value of banner-click analytics, not used as a Bundle key for state.
     */
    private static final String STAND_ALONE = "stand_alone";

    /**
     * The four injected fields are filled by the base component's inject call in the constructor,
     * so they are set before any lifecycle callback runs.
     */
    @Inject
    protected TelenorApi backendFacade;

    @Inject
    protected Gson gson;

    @Inject
    protected ErrorHandler errorManager;

    @Inject
    protected CacheClearer cacheManager;

    /**
     * Handles of started backend calls, kept only so onDestroy can cancel them; each new call
     * replaces the previous handle of its kind.
     */
    private ApiTask<?> recordEventsAsyncTask;
    private ApiTask<?> messageProcessActionAsyncTask;
    /**
     * Decoded from dbMessage in bindViews; it stays null without a message, which leaves the list
     * empty and hides the button.
     */
    private Content content;

    private DbMessage dbMessage;
    /**
     * When true, the button is disabled after binding, overriding the card's own active flag.
     */
    private boolean didServiceFail;

    private RecyclerView msgRecyclerView;
    private CustomFontButton msgActionButton;

    /**
     * Banner clicks from the content adapter are routed to onFooterClicked.
     */
    private final BannerClickListener messageBannerClickListener = this::onFooterClicked;

    public MessageDetailsFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Records "msgExecuted" and runs the handler after the call ends on success, failure or server
     * error, so the user's action still proceeds when recording fails.
     */
    private void notifyExecuted(ActionEventHandler actionEventHandler) {
        recordEvents("msgExecuted", actionEventHandler);
    }

    /**
     * Passes no handler; the read-specific bookkeeping happens inside the recordEvents callbacks.
     */
    private void notifyRead() {
        recordEvents("msgRead", null);
    }

    /**
     * Posts the action URL and params to the backend. On success it shows the response texts in a
     * success dialog and then pops the back stack. On failure it shows the error texts in a fail
     * dialog and stays on the screen. A null description or message becomes an empty string.
     */
    private void processActionRequest(NavigationAction action) {
        Logger2.log("MobileApp", "MessageDetailsFragment processAction");
        new Task() {
            @Override
            public void execute() {
                messageProcessActionAsyncTask = backendFacade.processAction(action.getUrl(), action.getParams(), new ApiCallback<AuthStatusResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        String title = error.getDescription() == null ? "" : error.getDescription();
                        String message = error.getMessage() == null ? "" : error.getMessage();
                        navigationHandler.showMessageDialog(getActivity(), title, getString(R.string.dialog_button_ok), message, MessageType.FAIL);
                    }

                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);
                        String title = response.getDescription() == null ? "" : response.getDescription();
                        String message = response.getMessage() == null ? "" : response.getMessage();
                        navigationHandler.showMessageDialogAndNavigate(getActivity(), title, getString(R.string.dialog_button_ok), message, MessageType.SUCCESS, NavigationTarget.POP_BACK_STACK);
                    }
                });
            }
        }.execute();
    }

    /**
     * The payload list is built before the task starts, so its timestamp is taken at call time.
     * The failure and server-error callbacks do not call the superclass handlers. They still mark
     * a read message locally and run the handler.
     */
    private void recordEvents(final String actionType, final ActionEventHandler actionEventHandler) {
        List<NotificationPayload> events = buildEventList(actionType);
        Logger2.log("MobileApp", "MessageDetailsFragment recordEvents");
        new Task() {
            @Override
            public void execute() {
                recordEventsAsyncTask = backendFacade.recordEvents(events, new ApiCallback<AuthStatusResponse>(this, getContext(), navigationHandler, errorManager, false) {
                    @Override
                    public void onFailure(ApiError error) {
                        if ("msgRead".equals(actionType)) {
                            markReadAndSync();
                        }
                        if (actionEventHandler != null) {
                            actionEventHandler.execute();
                        }
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        if ("msgRead".equals(actionType)) {
                            markReadAndSync();
                        }
                        if (actionEventHandler != null) {
                            actionEventHandler.execute();
                        }
                    }

                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);
                        // Only a successful read event flags the message as sent, so a failed
                        // attempt is retried the next time the message is opened.
                        if ("msgRead".equals(actionType)) {
                            markReadAndSync();
                            deleteMessage();
                        }
                        if (actionEventHandler != null) {
                            actionEventHandler.execute();
                        }
                    }
                });
            }
        }.execute();
    }

    /**
     * Flags the message as sent through markSentToAppGw rather than removing it; onCreateView
     * skips the read event for flagged messages.
     */
    private void deleteMessage() {
        messagesManager.markSentToAppGw(dbMessage.getMessageId());
    }

    /**
     * Stores the read flag plus the current time, formatted by FormatUtils, as the message's
     * reference timestamp.
     */
    private void saveReadTimestamp() {
        messagesManager.markRead(dbMessage.getMessageId());
        messagesManager.updateReferenceTimestamp(dbMessage.getMessageId(), FormatUtils.formatDateTime(Calendar.getInstance().getTime()));
    }

    /**
     * Marks the message read before counting, so countUnread already excludes this message when
     * deciding whether to clear caches.
     */
    private void markReadAndSync() {
        saveReadTimestamp();
        refreshCacheIfEmpty();
    }

    /** Runs once the event has been recorded, whatever the outcome. */
    private interface ActionEventHandler {
        void execute();
    }

    /**
     * Can only disable the button, never enable it, so it must run after bindActionButton, which
     * sets the enabled state from the card.
     */
    private void updateActionButtonState() {
        if (didServiceFail) {
            msgActionButton.setEnabled(false);
        }
    }


    /**
     * With a card, it sets the label, enables the button from isActive and applies the style. A
     * null style returns early and keeps the default look. Without a card, the button is hidden.
     */
    private void bindActionButton() {

        ActionCard2 btn = content != null ? content.getButton() : null;
        if (btn != null) {
            msgActionButton.setText(btn.getLabel());
            msgActionButton.setEnabled(btn.isActive());
            String style = btn.getStyle();
            if (style == null) return;
            ButtonStyler.INSTANCE.applyStyle(style, msgActionButton);
        } else {
            msgActionButton.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the menu and services caches only once no unread messages remain; for example,
     * reading the last of three unread messages triggers it.
     */
    private void refreshCacheIfEmpty() {
        if (messagesManager.countUnread() == 0) {
            cacheManager.clearMenuAndServicesCaches();
        }
    }

    /**
     * Logs the click with the content title, or "" if there is none. An expired message shows a
     * dialog and pops the back stack without recording any event. The type "actionProcessor" with
     * a non-null action records an execution and then goes to the backend. Any other non-null
     * action records an execution and then navigates locally. With no action, only the analytics
     * event is logged.
     */
    private final View.OnClickListener actionButtonClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            String screenName = (content != null && content.getTitle() != null) ? content.getTitle() : "";
            DaldaVexAction contentAction = findContentAction();

            AnalyticsTracker.INSTANCE.logClickEventWithParam("inbox_btn", "name", screenName);

            if (dbMessage.isExpired()) {
                navigationHandler.showMessageDialogAndNavigate(getActivity(),
                        getString(R.string.dialog_error_expired_messages_title),
                        getString(R.string.dialog_button_ok),
                        getString(R.string.dialog_error_expired_messages_message),
                        MessageType.FAIL, NavigationTarget.POP_BACK_STACK
                );

            } else if (contentAction != null && contentAction.getType().equals("actionProcessor")) {
                // the action is sent to the backend for processing
                if (contentAction.getAction() != null) {
                    MessageDetailsFragment.this.notifyExecuted(() -> {
                        processNavigation(contentAction);
                    });
                }

            } else if (contentAction != null) {
                MessageDetailsFragment.this.notifyExecuted(() -> processContentItem(contentAction));
            }
        }

        // Forwards the action's NavigationAction to processActionRequest, which posts it and shows
        // the result dialog.
        private void processNavigation(DaldaVexAction taAction) {
            NavigationAction navigationAction = taAction.getAction();
            processActionRequest(navigationAction);
        }

        // Wraps the action's type and payload into a ContentActionItem so the local path reuses
        // onActionClicked, passing the type as the extra info.
        private void processContentItem(DaldaVexAction taAction) {
            ContentActionItem actionItem = new ContentActionItem();
            actionItem.setAction(taAction.getAction());
            actionItem.setType(taAction.getType());
            onActionClicked(actionItem, taAction.getType());
        }
    };

    /**
     * Walks content, then button, then action item, returning null if any link is missing.
     */
    private DaldaVexAction findContentAction() {
        if (content != null && content.getButton() != null && content.getButton().getActionItem() != null) {
            return content.getButton().getActionItem();
        }
        return null;
    }

    /**
     * Stores state through the setters rather than fragment arguments; onSaveInstanceState then
     * keeps it across recreation.
     */
    public static MessageDetailsFragment newInstance(DbMessage dbMessage, boolean didServiceFail) {
        MessageDetailsFragment fragment = new MessageDetailsFragment();
        fragment.setDbMessage(dbMessage);
        fragment.setDidServiceFail(didServiceFail);
        return fragment;
    }

    /**
     * Builds one payload of type "message" holding the action, the message id as the only param
     * and the current time; for example, id 42 with "msgRead" gives messageParams [42].
     */
    private List<NotificationPayload> buildEventList(String actionType) {

        List<NotificationPayload> events = new ArrayList<>();
        NotificationPayload payload = new NotificationPayload();

        List<Long> messageParams = new ArrayList<>();
        messageParams.add(dbMessage.getMessageId());

        payload.setAction(actionType);
        payload.setMessageParams(messageParams);
        payload.setType("message");
        payload.setReferenceTimestamp(FormatUtils.formatDateTime(Calendar.getInstance().getTime()));

        events.add(payload);
        return events;
    }

    /**
     * Content is decoded first because the banner list and the button both read it. The
     * enable-state override then follows the button binding.
     */
    private void bindViews(View view) {
        msgRecyclerView = view.findViewById(R.id.msgRecyclerView);
        msgActionButton = view.findViewById(R.id.msgActionButton);

        if (dbMessage != null)
            this.content = dbMessage.getContent(gson, sharedPreferencesManager.getLocale());

        setupMessageBanners();
        bindActionButton();
        updateActionButtonState();
        bindActionClick();
    }

    /**
     * A raw list is used, and it stays empty when content is null, so the adapter always receives
     * a non-null list.
     */
    private void setupMessageBanners() {
        List contentItems = new LinkedList<>();
        if (content != null) {
            contentItems.addAll(ContentItemsKt.toListItems(content));
        }
        RecyclerView.Adapter adapter = new MessageContentAdapter(contentItems, messageBannerClickListener);
        msgRecyclerView.setAdapter(adapter);
    }

    /**
     * Logs the banner's image name and section, then navigates to the banner's type and action
     * only when the host is a MainActivity.
     */
    private void onFooterClicked(HeaderOrFooter footer) {
        Bundle info = new Bundle();
        info.putString("name", footer.getImg());
        info.putString("section", STAND_ALONE);
        AnalyticsTracker.INSTANCE.logClickEventWithBundle("inbox_banner", info);

        SimpleActionItem action = new SimpleActionItem((footer).getType(), footer.getAction());
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            PageNavigator.navigate((MainActivity) getActivity(), action);
        }
    }

    private void bindActionClick() {
        msgActionButton.setOnClickListener(actionButtonClickListener);
    }

    /**
     * A saved Bundle overrides the fields set by newInstance. dbMessage must be non-null by the
     * time the view is created, because its sent flag is read here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            didServiceFail = savedInstanceState.getBoolean(DID_SERVICE_FAILED_KEY, false);
            dbMessage = savedInstanceState.getParcelable(DB_MESSAGE_KEY);
        }

        View view = inflater.inflate(R.layout.fragment_f20_message_details, container, false);
        bindViews(view);

        // A message already flagged as sent, which only happens after a successful read event, is
        // not reported again.
        if (!dbMessage.isSentToAppGw()) {
            notifyRead();
        }

        return view;
    }

    @Override
    public String getTitle() {
        return requireContext().getString(R.string.menu_messages);
    }

    @Override
    public boolean showsSearch() {
        return true;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    /**
     * Cancels whichever backend calls were started before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (recordEventsAsyncTask != null) {
            recordEventsAsyncTask.cancel(true);
        }
        if (messageProcessActionAsyncTask != null) {
            messageProcessActionAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.analytics_screen_inbox_message_details);
    }

    /**
     * Touch events on content actions are ignored; only clicks are handled.
     */
    @Override
    public void onActionTouched(ContentActionItem content, MotionEvent event) {
    }

    /**
     * Logs the item id and navigates with a label built from it; for example, id 7 gives "In App
     * Notification: 7". Any non-null host is cast to MainActivity.
     */
    @Override
    public void onActionClicked(ContentActionItem content, String addInfo) {
        AnalyticsTracker.INSTANCE.logClickEventWithParam("notification", "name", "Notification: " + content.getId());
        if (getActivity() != null) {
            PageNavigator.navigateWithParam((MainActivity) getActivity(), content, String.format("%s: %s", "In App Notification", content.getId()));
        }
    }

    /**
     * Persists both fields, with dbMessage stored as a Parcelable, so onCreateView can restore
     * them after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putBoolean(DID_SERVICE_FAILED_KEY, didServiceFail);
        savedInstanceState.putParcelable(DB_MESSAGE_KEY, dbMessage);
    }


    /**
     * Has no work to do, because all displayed data comes from dbMessage.
     */
    @Override
    public void onPrepareData() {

    }

    /**
     * Used by newInstance and must be called before onCreateView runs.
     */
    public void setDbMessage(DbMessage dbMessage) {
        this.dbMessage = dbMessage;
    }

    public void setDidServiceFail(boolean didServiceFail) {
        this.didServiceFail = didServiceFail;
    }
}
