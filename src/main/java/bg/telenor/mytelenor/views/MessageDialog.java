/*
 * Shows a dialog with a title, a message and three controls: a back button, a close button and an
 * acknowledge button. newInstance stores the texts and the listeners in fields. When the framework
 * asks for the view, onCreateView inflates dialog_message and bindViews fills in the labels and
 * wires each control to its handler. Each handler calls its listener if there is one and then
 * dismisses the dialog.
 */
package bg.telenor.mytelenor.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class MessageDialog extends DialogFragment {

    private CustomFontTextView messageTextView;
    private CustomFontTextView titleTextView;
    private CustomFontButton backButton;
    private ImageButton closeButton;
    private CustomFontButton acknowledgeButton;

    private String messageString;
    private String titleString;
    private String backButtonString;
    private String acknowledgeButtonString;

    /**
     * All three listeners are optional. They are set only by newInstance and are not saved in the
     * fragment arguments, so an instance that the system re-creates has none of them.
     */
    private MessageDialogBackListener onDialogBackListener;
    private MessageDialogCloseListener onDialogCloseListener;
    private MessageDialogAcknowledgeListener onDialogAcknowledgeListener;

    /**
     * Any text left null keeps whatever the layout defines. The close button never gets text, only
     * a click handler.
     */
    private void bindViews(View view) {
        messageTextView = view.findViewById(R.id.message_dialog_message_label);

        if (getMessageString() != null) {
            messageTextView.setText(getMessageString());
        }

        titleTextView = view.findViewById(R.id.message_dialog_title_label);

        if (getTitleString() != null) {
            titleTextView.setText(getTitleString());
        }

        backButton = view.findViewById(R.id.message_dialog_back_button);

        if (getBackButtonString() != null) {
            backButton.setText(getBackButtonString());
        }

        // The back, close and acknowledge buttons each go to their own handler, but all three
        // follow the same pattern: listener first, then dismiss.
        backButton.setOnClickListener(v -> onBackClicked(v));

        closeButton = view.findViewById(R.id.message_dialog_close_button);
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        acknowledgeButton = view.findViewById(R.id.message_dialog_acknowledge_button);

        if (getAcknowledgeButtonString() != null) {
            acknowledgeButton.setText(getAcknowledgeButtonString());
        }

        acknowledgeButton.setOnClickListener(v -> onAcknowledgeClicked(v));
    }

    /**
     * The listener runs before dismiss(), so it still sees the dialog attached to its host.
     */
    private void onBackClicked(View view) {
        if (onDialogBackListener != null) {
            onDialogBackListener.onBack();
        }
        dismiss();
    }

    /**
     * Unlike the other two buttons, the close button has no configurable label.
     */
    private void onCloseClicked(View view) {
        if (onDialogCloseListener != null) {
            onDialogCloseListener.onClose();
        }
        dismiss();
    }

    /**
     * The acknowledge listener is optional; the dialog is dismissed whether or not one was given.
     */
    private void onAcknowledgeClicked(View view) {
        if (onDialogAcknowledgeListener != null) {
            onDialogAcknowledgeListener.onAcknowledge();
        }
        // Dismissing comes last, so a listener that throws leaves the dialog open.
        dismiss();
    }

    /**
     * The values are kept in plain fields rather than an arguments Bundle. They last only as long
     * as this object, and a fragment that the system rebuilds with its no-argument constructor
     * comes back with null texts and listeners.
     */
    public static MessageDialog newInstance(String title, String message, String backButtonString, MessageDialogBackListener onDialogBackListener, String acknowledgeButtonString, MessageDialogAcknowledgeListener onDialogAcknowledgeListener, MessageDialogCloseListener onDialogCloseListener) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitleString(title);
        messageDialog.setMessageString(message);
        messageDialog.setBackButtonString(backButtonString);
        messageDialog.setAcknowledgeButtonString(acknowledgeButtonString);
        messageDialog.onDialogBackListener = onDialogBackListener;
        messageDialog.onDialogCloseListener = onDialogCloseListener;
        messageDialog.onDialogAcknowledgeListener = onDialogAcknowledgeListener;

        return messageDialog;
    }

    /**
     * Gets acknowledge button string.
     *
     * @return the acknowledge button string
     */
    public String getAcknowledgeButtonString() {
        return acknowledgeButtonString;
    }

    /**
     * Gets back button string.
     *
     * @return the back button string
     */
    public String getBackButtonString() {
        return backButtonString;
    }

    /**
     * Gets message string.
     *
     * @return the message string
     */
    public String getMessageString() {
        return messageString;
    }

    /**
     * Gets title string.
     *
     * @return the title string
     */
    public String getTitleString() {
        return titleString;
    }

    /**
     * Sets acknowledge button string.
     *
     * @param acknowledgeButtonString the acknowledge button string
     */
    public void setAcknowledgeButtonString(String acknowledgeButtonString) {
        this.acknowledgeButtonString = acknowledgeButtonString;
    }

    /**
     * Sets back button string.
     *
     * @param backButtonString the back button string
     */
    public void setBackButtonString(String backButtonString) {
        this.backButtonString = backButtonString;
    }

    /**
     * Sets message string.
     *
     * @param messageString the message string
     */
    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    /**
     * Sets title string.
     *
     * @param titleString the title string
     */
    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the default dialog title bar, since the layout has its own title label.
        // requestWindowFeature has to be called before the window's content is set, which is why
        // it is called here and not in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        View contentView = inflater.inflate(R.layout.dialog_message, container, false);
        bindViews(contentView);
        return contentView;
    }

    /**
     * The interface Message dialog back listener.
     */
    public interface MessageDialogBackListener {
        /**
         * On back.
         */
        void onBack();
    }

    /**
     * The interface Message dialog close listener.
     */
    public interface MessageDialogCloseListener {
        /**
         * On close.
         */
        void onClose();
    }

    /**
     * Listener for acknowledge button's click on the instance of MessageDialog.
     */
    public interface MessageDialogAcknowledgeListener {
        /**
         * On acknowledge.
         */
        void onAcknowledge();
    }

}
