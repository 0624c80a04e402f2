package bg.telenor.mytelenor.views;

import app.ui.LoadingOverlay;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

/**
 * One-button confirm dialog with an optional close button. A back press or outside touch reaches
 * onCancel, which reports a close the same way the close button does.
 */
public class ConfirmDialog extends DialogFragment {

    private CustomFontTextView messageTextView;
    private CustomFontTextView titleTextView;
    private CustomFontButton okButton;
    private ImageButton closeButton;

    private boolean hasCloseButton = false;
    private String messageString;
    private String titleString;
    private String buttonString;

    private ConfirmDialogConfirmListener onDialogConfirmListener;
    private ConfirmDialogCloseListener onDialogCloseListener;

    /**
     * Texts left null keep the values from the dialog_confirm layout.
     */
    private void bindViews(View view) {
        titleTextView = view.findViewById(R.id.confirm_dialog_title_label);
        if (getTitleString() != null) {
            titleTextView.setText(getTitleString());
        }

        messageTextView = view.findViewById(R.id.confirm_dialog_message_label);
        if (getMessageString() != null) {
            LoadingOverlay.setText(messageTextView, getMessageString());
        }

        okButton = view.findViewById(R.id.confirm_dialog_ok_button);
        if (getButtonString() != null) {
            okButton.setText(getButtonString());
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A re-created instance has no confirm listener, so it is only called when set.
                if (onDialogConfirmListener != null) {
                    onDialogConfirmListener.onConfirm();
                }
                ConfirmDialog.this.dismiss();
            }
        });

        closeButton = view.findViewById(R.id.confirm_dialog_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike MessageDialog, the dialog is dismissed here before the close listener
                // runs.
                ConfirmDialog.this.dismiss();
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.onClose();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it is hidden.
        if (!hasCloseButton) {
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * New instance dialog fragment.
     *
     * @param title                 the title
     * @param message               the message
     * @param buttonString          the button string
     * @param hasCloseButton        the has close button
     * @param onDialogConfirmListener the on dialog confirm listener
     * @param onCloseListener       the on close listener
     * @return the dialog fragment
     */
    public static ConfirmDialog newInstance(String title, String message, String buttonString, boolean hasCloseButton,
                                            ConfirmDialogConfirmListener onDialogConfirmListener, ConfirmDialogCloseListener onCloseListener) {
        // Values go into fields, not arguments. A re-created instance has null texts, no close
        // button and no listeners.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessageString(message);
        confirmDialog.setTitleString(title);
        confirmDialog.setButtonString(buttonString);
        confirmDialog.setHasCloseButton(hasCloseButton);
        confirmDialog.onDialogConfirmListener = onDialogConfirmListener;
        confirmDialog.onDialogCloseListener = onCloseListener;

        return confirmDialog;
    }

    /**
     * Gets button string.
     *
     * @return the button string
     */
    public String getButtonString() {
        return buttonString;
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
     * Sets button string.
     *
     * @param buttonString the button string
     */
    public void setButtonString(String buttonString) {
        this.buttonString = buttonString;
    }

    /**
     * Sets has close button.
     *
     * @param hasCloseButton the has close button
     */
    public void setHasCloseButton(boolean hasCloseButton) {
        this.hasCloseButton = hasCloseButton;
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

    /**
     * dismiss() does not trigger onCancel, so a close-button click calls the close listener once,
     * not twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (onDialogCloseListener != null) {
            onDialogCloseListener.onClose();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Hides the window title bar; the layout's own title label is the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_confirm, container, false);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with state loss allowed, so showing after the host saved its state does not
        // throw. Any IllegalStateException that still occurs is dropped, and the dialog just does
        // not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * The interface Confirm dialog confirm listener.
     */
    /**
     * Listener for confirmation button's click on the instance of ConfirmDialog.
     */
    public interface ConfirmDialogConfirmListener {
        /**
         * On confirm.
         */
        void onConfirm();
    }

    /**
     * The interface Confirm dialog close listener.
     */
    /**
     * Listener for close button's click on the instance of ConfirmDialog.
     */
    public interface ConfirmDialogCloseListener {
        /**
         * On close.
         */
        void onClose();
    }

}
