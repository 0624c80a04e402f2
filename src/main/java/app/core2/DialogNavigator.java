/*
 * Shows the app's messages and dialogs by two routes. Message screens are MessageActivity intents
 * with string extras such as "MESSAGE_EXTRA" and "TITLE_EXTRA". Some are started directly behind a
 * check of the BaseActivity message-displayed and paused flags; others are handed to
 * MainActivity.handleMessageIntent. Confirmation, info and custom dialogs are fragments shown on
 * the calling activity's framework or support fragment manager. Most methods cast the context to
 * an activity type, so callers must pass the current activity. This class only ever sets the
 * message-displayed flag to true.
 */
package app.core2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.invoices.AccountInfo;
import listeners.SlotServiceListener;
import app.gateway.GatewayService;
import messages.MessageType;
import app.model2.NavigationTarget;
import app.popup.PopUpContent;
import app.slots.SlotStatusConfigDetails;
import app.slots.Slot;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.views.ChooseCustomerNumberDialog;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.views.InfoDialog;
import bg.telenor.mytelenor.views.MessageDialog;
import bg.telenor.mytelenor.views.RenameCustomerNumberDialog;
import bg.telenor.mytelenor.views.SlotDetailsDialog;
import bg.telenor.mytelenor.views.WebPageDialog;

public class DialogNavigator extends GatewayService {

    public DialogNavigator() {
    }

    /**
     * Hands the intent to MainActivity instead of starting it; from any other context the message
     * is dropped silently.
     */
    private void deliverToMainActivity(Intent intent, Context context) {
        if (context instanceof MainActivity) {
            ((MainActivity)context).handleMessageIntent(intent);
        }
    }
    /**
     * Closes the dialog before calling the listener, so the listener runs after dismissal; a null
     * listener just closes.
     */
    private void handleFirstButtonClick(Dialog dialog, View.OnClickListener listener, View view) {
        closeDialog(dialog);
        if (listener != null) {
            listener.onClick(view);
        }
    }
    /**
     * Same order as the first button: close, then notify the optional listener.
     */
    private void handleSecondButtonClick(Dialog dialog, View.OnClickListener listener, View view) {
        closeDialog(dialog);
        if (listener != null) {
            listener.onClick(view);
        }
    }
    /**
     * The close icon only closes the dialog. No listener is told, and the view is unused.
     */
    private void dismissDialog(Dialog dialog, View view) {
        closeDialog(dialog);
    }

    /**
     * Starts the message screen directly, with a fail type and LOGOUT_EXTRA set, and without the
     * displayed and paused checks of the other direct paths. messageButtonTitle is a string
     * resource id.
     */
    public void showFailAndLogout(Context context, String msgStr, int messageButtonTitle){
        Intent i = new Intent(context, MessageActivity.class);

        i.putExtra("MESSAGE_EXTRA", msgStr);
        i.putExtra("BUTTON_LABEL_EXTRA", context.getString(messageButtonTitle));
        i.putExtra("MESSAGE_TYPE_EXTRA", MessageType.FAIL);
        i.putExtra("LOGOUT_EXTRA", true);

        context.startActivity(i);
    }

    /**
     * Packs the extras into a Bundle, with type and redirect as serializables, and routes the
     * intent through MainActivity; from any other context nothing is shown.
     */
    public void showMessage(final Context context, final String msgStr, final String buttonLabel, final String title,
                                   final MessageType messageType, final NavigationTarget redirect) {

        final Intent i = new Intent(context, MessageActivity.class);

        final Bundle extras = new Bundle();
        extras.putString("MESSAGE_EXTRA", msgStr);
        extras.putString("BUTTON_LABEL_EXTRA", buttonLabel);
        extras.putString("TITLE_EXTRA", title);
        extras.putSerializable("MESSAGE_TYPE_EXTRA", messageType);
        extras.putSerializable("REDIRECT_EXTRA", redirect);

        i.putExtras(extras);

        deliverToMainActivity(i, context);
    }

    /**
     * Same as showMessage, plus the IS_BACK_LEADING_HOME_EXTRA flag.
     */
    public void showMessageBackLeadingHome(final Context context, final String msgStr, final String buttonLabel, final String title,
                                           final MessageType messageType, final NavigationTarget redirect, final boolean isBackLeadingHome) {

        final Intent i = new Intent(context, MessageActivity.class);

        final Bundle extras = new Bundle();
        extras.putString("MESSAGE_EXTRA", msgStr);
        extras.putString("BUTTON_LABEL_EXTRA", buttonLabel);
        extras.putString("TITLE_EXTRA", title);
        extras.putSerializable("MESSAGE_TYPE_EXTRA", messageType);
        extras.putSerializable("REDIRECT_EXTRA", redirect);
        extras.putBoolean("IS_BACK_LEADING_HOME_EXTRA", isBackLeadingHome);

        i.putExtras(extras);

        deliverToMainActivity(i, context);
    }

    /*
     * The message screens under the names and argument orders their callers use.
     */
    public void showMessageDialog(final Context context, final String msgStr, final String buttonLabel, final String title,
                                  final MessageType messageType) {
        // Without a redirect, this overload starts the screen directly through handleStatusUpdate
        // instead of routing it to MainActivity.
        handleStatusUpdate(context, msgStr, buttonLabel, title, messageType);
    }

    public void showMessageDialog(final Context context, final String msgStr, final String buttonLabel, final String title,
                                  final MessageType messageType, final NavigationTarget redirect) {
        // With a redirect, the intent goes to MainActivity through showMessage.
        showMessage(context, msgStr, buttonLabel, title, messageType, redirect);
    }

    public void showMessageDialog(final Context context, final String msgStr, final String buttonLabel, final String title,
                                  final MessageType messageType, final NavigationTarget redirect, final boolean isBackLeadingHome) {
        showMessageBackLeadingHome(context, msgStr, buttonLabel, title, messageType, redirect, isBackLeadingHome);
    }

    public void showMessageDialog(final Context context, final String title, final String msgStr, final String btnLabel,
                                  final MessageType type, final boolean keepCurrentActivity) {
        // Here the title comes before the message; the call reorders them for
        // showMessageWithTitle, which calls finishAffinity when keepCurrentActivity is false.
        showMessageWithTitle(context, msgStr, title, btnLabel, type, keepCurrentActivity);
    }

    public void showMessageDialogAndNavigate(final Context context, final String title, final String buttonLabel, final String msgStr,
                                             final MessageType messageType, final NavigationTarget redirect) {
        // Takes title, button label, then message, and reorders them into showMessage's message,
        // button, title order.
        showMessage(context, msgStr, buttonLabel, title, messageType, redirect);
    }

    public void showResult(final Context context, final String msgStr, final String buttonLabel, final String title,
                           final MessageType messageType, final NavigationTarget redirect) {
        // Identical to showMessage.
        showMessage(context, msgStr, buttonLabel, title, messageType, redirect);
    }

    public void showTwoButtonDialog(Context context, String title, String message, String buttonText,
                                    ConfirmDialog.ConfirmDialogConfirmListener confirmListener,
                                    ConfirmDialog.ConfirmDialogCloseListener closeListener, boolean isCancelable) {
        // A confirm dialog that is never destructive; cancelability is as given.
        showActivateBundleCancelable(context, title, message, buttonText, confirmListener, closeListener, isCancelable);
    }

    /**
     * Framework DialogFragment shown on the activity's framework fragment manager; the context
     * must be an AppCompatActivity.
     */
    public void showConfirmDeclineConsentDialog(Context context, Slot actionSlot, SlotStatusConfigDetails configDetailsManager, SlotServiceListener dialogClosedListener){
        DialogFragment slotDetailsDialog = SlotDetailsDialog.newInstance(context, actionSlot, configDetailsManager, dialogClosedListener);

        slotDetailsDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);

        slotDetailsDialog.show(((AppCompatActivity) context).getFragmentManager(), "confirmDeclineConsentDialog");
    }

    public void showTutorialDialog(Context context, String url, WebPageDialog.SkipListener skipListener){
        androidx.fragment.app.DialogFragment webPageDialog = WebPageDialog.newInstance(url, skipListener);

        webPageDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        webPageDialog.setCancelable(true);

        // Shown only from a MainActivity that is at least RESUMED. In any other state the dialog
        // is skipped, so the fragment transaction never runs after the activity's state is saved.
        if (context instanceof MainActivity && ((MainActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            webPageDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "showTutorialDialog");
        }
    }

    /**
     * positiveTextRes and negativeTextRes are string resource ids. The layout must contain message,
     * btnYes and btnNo, while closeIcon is optional.
     */
    public void showCustomDialog(Context context, int layout, String message, int positiveTextRes, int negativeTextRes, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener, boolean isCancelable) {

        // Both labels are resolved before the dialog is built, so an invalid resource id fails
        // before anything is shown.
        String btnPositiveText = context.getString(positiveTextRes);
        String btnNegativeText = context.getString(negativeTextRes);

        Dialog dialog = new Dialog(context);
        // The title bar is removed before setContentView, because a window feature must be
        // requested before content is added.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);

        dialog.setContentView(layout);
        dialog.setCancelable(isCancelable);

        // This holds the layout's message view, which receives message, not a title.
        TextView title = dialog.findViewById(R.id.message);
        Button yes = dialog.findViewById(R.id.btnYes);
        yes.setText(btnPositiveText);
        Button no = dialog.findViewById(R.id.btnNo);
        // closeIcon may be absent from the layout, so this can be null.
        AppCompatImageView closeButton = dialog.findViewById(R.id.closeIcon);

        no.setText(btnNegativeText);

        title.setText(message);

        yes.setOnClickListener((view) -> { handleFirstButtonClick(dialog, positiveListener, view); });
        no.setOnClickListener((view) -> { handleSecondButtonClick(dialog, negativeListener, view); });
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> {
                dismissDialog(dialog, view);
            });
        }
        showDialog(dialog);

        // The width is widened after the dialog is shown. getWindow can return null, hence the
        // check.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showConfirmDialog(Context context, String title, String message, String acknowledgeButtonString, MessageDialog.MessageDialogBackListener backListener, String backButtonString, MessageDialog.MessageDialogAcknowledgeListener acknowledgeListener, MessageDialog.MessageDialogCloseListener closeListener, boolean isCancelable){
        // Returns without showing anything when isContextInvalid reports the context unusable.
        if (isContextInvalid(context)) {
            return;
        }

        // MessageDialog.newInstance takes the back button text and listener before the acknowledge
        // ones.
        DialogFragment messageDialog = MessageDialog.newInstance(title, message, backButtonString, backListener, acknowledgeButtonString, acknowledgeListener, closeListener);

        messageDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        messageDialog.setCancelable(isCancelable);

        // The consent and no-title confirm dialogs use the same tag, so a lookup by tag cannot
        // tell these three apart.
        messageDialog.show(((AppCompatActivity) context).getFragmentManager(), "confirmDeclineConsentDialog");
    }

    /**
     * Starts the screen only from a BaseActivity that is not paused and has no message screen
     * showing. The flag is set before starting, so a second call made before it is cleared is
     * dropped. Other contexts show nothing.
     */
    @Override
    public void handleStatusUpdate(final Context context, final String msgStr,  final String buttonLabel, final String title,
                                   final MessageType messageType) {

        final Intent i = new Intent(context, MessageActivity.class);
        i.putExtra("MESSAGE_EXTRA", msgStr);
        i.putExtra("BUTTON_LABEL_EXTRA", buttonLabel);
        i.putExtra("TITLE_EXTRA", title);
        i.putExtra("MESSAGE_TYPE_EXTRA", messageType);
        if(context instanceof BaseActivity && !((BaseActivity) context).isMessageActivityDisplayed() && !((BaseActivity) context).isPaused()) {
            ((BaseActivity) context).setMessageActivityDisplayed(true);
            context.startActivity(i);
        }
    }

    /**
     * The target fragment and request code are attached before show, so the dialog can report back
     * to targetFragment.
     */
    public void showChooseClientNumberDialog(androidx.fragment.app.FragmentManager fragmentManager, ChooseCustomerNumberDialog.CustomerNumberSelectionListener listener, Fragment targetFragment, int requestCode){
        ChooseCustomerNumberDialog dialogFragment = ChooseCustomerNumberDialog.newInstance(listener);
        dialogFragment.setTargetFragment(targetFragment, requestCode);

        dialogFragment.show(fragmentManager, "chooseClientNumberDialog");
    }

    /**
     * Has no title. Unlike showConfirmDialog, it neither checks the context nor sets
     * cancelability, so the DialogFragment default of cancelable applies.
     */
    public void showConfirmDialogNoTitle(Context context, String message, String acknowledgeButtonString, MessageDialog.MessageDialogBackListener backListener, String backButtonString, MessageDialog.MessageDialogAcknowledgeListener acknowledgeListener, MessageDialog.MessageDialogCloseListener closeListener){
        DialogFragment messageDialog = MessageDialog.newInstance(null, message, acknowledgeButtonString, backListener, backButtonString, acknowledgeListener, closeListener);

        messageDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);

        messageDialog.show(((AppCompatActivity) context).getFragmentManager(), "confirmDeclineConsentDialog");
    }

    /**
     * Asks the customer to confirm; the listener hears of the confirmation.
     */
    public void showConfirmDialog(Context context, String title, String message, String buttonText, ConfirmDialog.ConfirmDialogConfirmListener confirmListener) {
        // Goes through showActivateBundle, so the dialog is cancelable, destructive and has no
        // close listener.
        showActivateBundle(context, title, message, buttonText, confirmListener);
    }

    public void showActivateBundle(Context context, String title, String message,  String buttonText, ConfirmDialog.ConfirmDialogConfirmListener confirmListener){
        // Defaults the close listener to null.
        showActivateBundleWithListener(context, title, message, buttonText, confirmListener, null);
    }

    public void showActivateBundleWithListener(Context context, String title, String message,  String buttonText, ConfirmDialog.ConfirmDialogConfirmListener confirmListener, ConfirmDialog.ConfirmDialogCloseListener closeListener) {
        // Defaults to cancelable and destructive.
        showActivateBundleFull(context, title, message, buttonText, confirmListener, closeListener, true, true);
    }

    public void showActivateBundleFull(Context context, String title, String message,  String buttonText, ConfirmDialog.ConfirmDialogConfirmListener confirmListener, ConfirmDialog.ConfirmDialogCloseListener closeListener, boolean isCancelable, boolean isDestructive) {
        // isDestructive is passed to ConfirmDialog.newInstance; style and cancelability are set
        // before show.
        ConfirmDialog activateBundleDialog = ConfirmDialog.newInstance(title, message, buttonText, isDestructive, confirmListener, closeListener);

        activateBundleDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        activateBundleDialog.setCancelable(isCancelable);

        activateBundleDialog.show(((AppCompatActivity) context).getFragmentManager(), "activateBundleDialog");
    }

    public void showActivateBundleCancelable(Context context, String title, String message,  String buttonText, ConfirmDialog.ConfirmDialogConfirmListener confirmListener, ConfirmDialog.ConfirmDialogCloseListener closeListener, boolean isCancelable) {
        // Same as showActivateBundleFull, with isDestructive fixed to false.
        ConfirmDialog activateBundleDialog = ConfirmDialog.newInstance(title, message, buttonText, false, confirmListener, closeListener);

        activateBundleDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        activateBundleDialog.setCancelable(isCancelable);

        activateBundleDialog.show(((AppCompatActivity) context).getFragmentManager(), "activateBundleDialog");
    }

    /**
     * Not cancelable, so it closes only through its own controls; the dismiss listener is attached
     * before show.
     */
    public void showInfoDialog(Context context, PopUpContent popUpContent, InfoDialog.DismissListener dismissListener) {
        InfoDialog infoDialog = InfoDialog.newInstance(popUpContent);

        infoDialog.setDismissListener(dismissListener);
        infoDialog.setCancelable(false);
        infoDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);

        infoDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "showInfoDialog");
    }

    /**
     * Uses the support fragment manager; the confirm listener is set before show.
     */
    public void showRenameCustomerNumberDialog(Context context, AccountInfo accountInfo, RenameCustomerNumberDialog.ConfirmClickListener confirmClickListener) {
        RenameCustomerNumberDialog renameCustomerNumberDialog = RenameCustomerNumberDialog.newInstance(accountInfo);

        renameCustomerNumberDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        renameCustomerNumberDialog.setConfirmClickListener(confirmClickListener);

        renameCustomerNumberDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "showRenameCustomerNumberDialog");
    }


    /**
     * CLEAR_TOP and SINGLE_TOP reuse a MessageActivity already in the task. The gate is the
     * in-app-review flag, not the message flag: once an in-app-review popup starts, later popups
     * from that activity are skipped while the flag stays set. popupData must be non-null for a
     * BaseActivity context.
     */
    public void showInfoPopup(final Context context, final PopUpContent popupData, boolean keepCurrentActivity) {
        Intent i = new Intent(context, MessageActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("INFO_POPUP_DATA", popupData);
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isInAppReviewDisplayed()) {
                ((BaseActivity) context).setMessageActivityDisplayed(true);
                if (popupData.isInAppReview()) {
                    ((BaseActivity) context).setInAppReviewDisplayed(true);
                }

                context.startActivity(i);
            }
        }

        // Runs whether or not the popup started. When false, it finishes this activity and those
        // below it with the same affinity, so the context must be an Activity.
        if (!keepCurrentActivity) {
            ((Activity) context).finishAffinity();
        }
    }

    /**
     * btnLabel is a string resource id; the message screen gets no title.
     */
    public void showErrorMessage(final Context context, final String message, int btnLabel, MessageType type, boolean keepCurrentActivity) {
        showMessageWithTitle(context, message, null, context.getString(btnLabel), type, keepCurrentActivity);
    }

    /**
     * Uses the same guard as handleStatusUpdate; SINGLE_TOP lets a MessageActivity already on top
     * receive the intent instead of a new one starting.
     */
    public void showMessageWithTitle(final Context context, final String message, String title, String btnLabel, final MessageType type, final boolean keepCurrentActivity) {
        Intent messageIntent = new Intent(context, MessageActivity.class);
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        messageIntent.putExtra("MESSAGE_EXTRA", message);
        messageIntent.putExtra("BUTTON_LABEL_EXTRA", btnLabel);
        messageIntent.putExtra("MESSAGE_TYPE_EXTRA", type);
        messageIntent.putExtra("TITLE_EXTRA", title);

        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isMessageActivityDisplayed() && !((BaseActivity) context).isPaused()) {
                ((BaseActivity) context).setMessageActivityDisplayed(true);
                context.startActivity(messageIntent);
            }
        }
        // finishAffinity runs even when the guard skipped the message screen.
        if (!keepCurrentActivity) {
            ((Activity) context).finishAffinity();
        }
    }
}
