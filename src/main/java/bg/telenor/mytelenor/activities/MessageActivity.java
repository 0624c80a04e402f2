package bg.telenor.mytelenor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import app.model2.NavigationTarget;
import app.popup.PopUpContent;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import messages.MessageType;
import review.InAppReviewService;

/**
 * Shows the outcome of an operation: a title, the message and one button. The button closes the
 * screen and hands back the navigation target to open next. After a successful operation the cached
 * data is dropped, since it no longer matches the account, and the store review may be asked for.
 * Given an information popup, it shows the popup instead.
 */
public class MessageActivity extends BaseActivity {

    protected InAppReviewService appReviewHelper;
    protected CacheClearer cacheClearer;
    protected ErrorHandler errorHandler;
    protected LogoutManager messageLogoutManager;

    private NavigationTarget redirect;
    private boolean isBackLeadingHome;
    private MessageType messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getBaseComponent().inject(this);

        // An information popup (DialogNavigator.showInfoPopup) is shown in its dialog; closing it closes the screen.
        final PopUpContent popup = (PopUpContent) getIntent().getSerializableExtra("INFO_POPUP_DATA");
        if (popup != null) {
            dialogNavigator.showInfoDialog(this, popup, dialog -> {
                dialog.dismiss();
                finish();
            });
            return;
        }
        setContentView(R.layout.activity_message);

        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        messageType = (MessageType) extras.getSerializable("MESSAGE_TYPE_EXTRA");
        redirect = (NavigationTarget) extras.getSerializable("REDIRECT_EXTRA");
        isBackLeadingHome = extras.getBoolean("IS_BACK_LEADING_HOME_EXTRA", false);

        final TextView title = findViewById(R.id.message_title);
        final String titleText = extras.getString("TITLE_EXTRA");
        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.message_text)).setText(extras.getString("MESSAGE_EXTRA"));
        ((ImageView) findViewById(R.id.message_icon)).setImageResource(
                messageType == MessageType.FAIL ? R.drawable.ic_message_fail : R.drawable.ic_message_success);

        final Button button = findViewById(R.id.message_button);
        final String buttonLabel = extras.getString("BUTTON_LABEL_EXTRA");
        if (!TextUtils.isEmpty(buttonLabel)) {
            button.setText(buttonLabel);
        }
        button.setOnClickListener(v -> close(redirect));

        if (messageType == MessageType.SUCCESS) {
            cacheClearer.deleteAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One review request at most while the app runs, and only after a success.
        if (messageType == MessageType.SUCCESS && appReviewHelper.isReviewSupported() && !isInAppReviewDisplayed()) {
            setInAppReviewDisplayed(true);
            appReviewHelper.requestReview(this, resultCode -> { });
        }
    }

    /**
     * Back closes the screen too; with IS_BACK_LEADING_HOME_EXTRA it leads home.
     */
    @Override
    public void onBackPressed() {
        close(isBackLeadingHome ? NavigationTarget.HOME : null);
    }

    private void close(final NavigationTarget target) {
        setResult(RESULT_OK, new Intent().putExtra("REDIRECT_EXTRA", target));
        finish();
    }
}
