/*
 * Shows a customer number with its name and lets the user edit the name. newInstance stores a
 * serializable AccountInfo in the arguments. onCreateView binds the views, gets the input method
 * manager, fills the fields and then attaches listeners. Tapping the container swaps the name
 * label for an edit field and opens the keyboard, and losing focus reverts the text and swaps
 * back. The confirm button passes a changed name to the listener set through
 * setConfirmClickListener, then dismisses.
 */
package bg.telenor.mytelenor.views;

import bg.telenor.mytelenor.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.invoices.AccountInfo;
import app.invoices.EditPopup;

public class RenameCustomerNumberDialog extends DialogFragment {

    /**
     * Receives the original account and the edited name text.
     */
    public interface ConfirmClickListener{
        void onConfirm(AccountInfo clientNumber, String newValue);
    }

    private static final String CUSTOMER_NUMBER = "customerNumber";

    private InputMethodManager inputManager;
    private AccountInfo clientNumber;
    private String customerNumberStr;
    private String customerNumberNameStr;
    /**
     * Text of the edit field when it last gained focus; it is written back when focus leaves, so
     * unconfirmed edits are dropped.
     */
    private String oldValue;
    private ConfirmClickListener confirmClickListener;

    @BindView(R.id.tv_client_number)
    CustomFontTextView customerNumberText;
    @BindView(R.id.tv_client_number_name)
    CustomFontTextView customerNumberNameText;
    @BindView(R.id.et_client_number_name)
    EditTextStateView customerNumberEditText;
    @BindView(R.id.dialog_title_text)
    CustomFontTextView dialogTitle;
    @BindView(R.id.action_button_dialog)
    CustomFontButton customButton;
    @BindView(R.id.cl_rename_client_number_container)
    ConstraintLayout renameContainer;

    private Unbinder unbinder;

    private void populateFields() {
        // The edit popup may override the button label and the title; a null popup or empty values
        // keep the layout's text.
        EditPopup customerNumberPopup = clientNumber.getEditPopup();
        if (customerNumberPopup != null) {
            String buttonLabel = customerNumberPopup.getBtnLabel();
            if (!TextUtils.isEmpty(buttonLabel)) {
                customButton.setText(buttonLabel);
            }
            String dialogTitleValue = customerNumberPopup.getTitle();
            if (!TextUtils.isEmpty(dialogTitleValue)) {
                dialogTitle.setText(dialogTitleValue);
            }
        }
        customerNumberStr = clientNumber.getNumber();
        customerNumberNameStr = clientNumber.getName();
        // Example: number "123" is shown as "123 - " with the name label beside it.
        customerNumberText.setText(String.format("%s - ", customerNumberStr));
        customerNumberNameText.setText(customerNumberNameStr);
        // The edit field starts with the current name, which onConfirmClicked later compares
        // against.
        customerNumberEditText.setInputText(customerNumberNameStr);
    }

    private void showEditField(View v) {
        customerNumberEditText.setVisibility(View.VISIBLE);
        customerNumberNameText.setVisibility(View.GONE);

        customerNumberEditText.getEditTextView().requestFocus();
        // Places the cursor after the last character of the current text.
        customerNumberEditText.getEditTextView().setSelection(customerNumberEditText.getInputText().length());
        // SHOW_IMPLICIT marks the keyboard request as implicit rather than forced.
        inputManager.showSoftInput(customerNumberEditText.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);
    }

    private void onEditFocusChanged(View view, boolean hasFocus){
        if (hasFocus){
            oldValue = customerNumberEditText.getInputText();
        }else {
            // Hides the keyboard, restores oldValue and shows the label again, so typed text is
            // kept only through the confirm button.
            inputManager.hideSoftInputFromWindow(customerNumberEditText.getWindowToken(), 0);
            customerNumberEditText.setInputText(oldValue);
            customerNumberEditText.setVisibility(View.GONE);
            customerNumberNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no listener set, the button does nothing, not even dismiss. The comparison ignores
     * case: "Ana" against "ana" counts as unchanged, so the listener is skipped but the dialog
     * still closes.
     */
    private void onConfirmClicked(View v) {
        if (confirmClickListener != null) {
            if (!customerNumberEditText.getInputText().equalsIgnoreCase(customerNumberNameStr)) {
                confirmClickListener.onConfirm(clientNumber, customerNumberEditText.getInputText());
                customerNumberEditText.setVisibility(View.GONE);
                customerNumberNameText.setVisibility(View.VISIBLE);
                inputManager.hideSoftInputFromWindow(customerNumberEditText.getWindowToken(), 0);
            }
            dismiss();
        }
    }

    public static RenameCustomerNumberDialog newInstance(AccountInfo clientNumber) {
        RenameCustomerNumberDialog fragment = new RenameCustomerNumberDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CUSTOMER_NUMBER, clientNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupListeners() {
        renameContainer.setOnClickListener(this::showEditField);
        customerNumberEditText.setOnFocusChangeListener(this::onEditFocusChanged);
        customButton.setOnClickListener(this::onConfirmClicked);
    }

    private void loadClientNumber(){
        if (getArguments() != null){
            clientNumber = (AccountInfo) getArguments().getSerializable(CUSTOMER_NUMBER);
            populateFields();
        }
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The dialog is built directly with the fragment's theme, and pressing back dismisses it.
        Dialog dialog = new Dialog(getActivity(), this.getTheme()) {
            @Override
            public void onBackPressed() {
                this.dismiss();
            }
        };
        // Must be requested before content is added to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558495, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        // Fetched before the listeners are attached, because showEditField and the focus handler
        // use it.
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without arguments, clientNumber stays null and the fields keep the layout's text.
        loadClientNumber();
        setupListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views before the view hierarchy is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.exitImageView)
    void onExitClicked() {
        dismiss();
    }

}
