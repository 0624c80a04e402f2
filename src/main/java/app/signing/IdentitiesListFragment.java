package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnevel.lib.layouts.ETEditText;
import yb.ApiClient;

/***
 * IdentitiesListFragment screen displays the registered emails or phones for the user. Functionalities for adding new emails or phone numbers are implemented herein.
 * Verifying and deleting the entries is also implemented in this screen.
 */

public class IdentitiesListFragment extends BaseScreenFragment {

    /**
     * Represents adapter which works with the ListView.
     */
    private DocumentAdapter adapter;
    /**
     * If true - phones are opened. If false - emails are opened.
     */
    private boolean listMode;

    /**
     * Called when the add button is pressed from the menu list.
     * <p>
     * The function opens dialog for entering new email to be registered.
     */
    private void showAddEmailDialog() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final ETEditText input = new ETEditText(getActivity());
        String hint = getResources().getString(R.string.email_hint);
        input.setHint(hint);
        input.setHintTextColor(getResources().getColor(R.color.hint_text));
        // Entries are capped at 120 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        input.setLayoutParams(lp);
        input.setSingleLine();
        input.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
        input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

//used for initializing confirmation dialog with the entered data
        AlertDialog confirmation = new AlertDialog.Builder(getActivity()).create();
        confirmation.setTitle(getResources().getString(R.string.dialog_title));
        confirmation.setMessage(getResources().getString(R.string.add_email_message));
        // AlertDialog closes on any button press, so input that fails validation also closes the
        // dialog. The user sees the message and must open the dialog again.
        confirmation.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dialog, which) -> onAddEntryConfirmed(input, dialog, which));
        confirmation.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialog, which) -> dismissOnCancel(confirmation, dialog, which));

        final float scale = getResources().getDisplayMetrics().density;
        // 20 dp in pixels: at a density of 2.0, each side margin is 40 px.
        int margin = (int) (20 * scale);
        confirmation.setView(input, margin, 0, margin, 0);
        confirmation.show();
    }

    /**
     * Used for dismissing the confirmation dialog which is used for email confirmation.
     *
     * @param dialog        confirmation dialog to be dismissed
     * @param dialogInterface  unused
     * @param which unused
     */
    private static void dismissOnCancel(AlertDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    /**
     * Validates entered value using the validation methods from {@link Validator}
     *
     * @param value entered value
     * @return true -> input is valid, false -> input is not valid
     */
    private boolean validateInput(String value) {
        if (listMode) { // When the list mode is phone -> Phone number validation
            if (!Validator.isNumberWithoutLeadingZero(value)) {
                showMessage(getResources().getString(R.string.invalid_phone));
                return false;
            }
        } else { // When the list mode is email -> Email validation
            if (!Validator.isValidEmail(value)) {
                showMessage(getResources().getString(R.string.invalid_email));
                return false;
            }
        }
        return true;
    }

    /**
     * Confirms entered data from an email confirmation dialog and validates it.
     *
     * @param input  user input
     * @param dialog confirmation dialog
     * @param id     (button selected)
     */
    private void onAddEntryConfirmed(ETEditText input, DialogInterface dialog, int id) {
        goBackInActivity();

        // Only surrounding whitespace is trimmed, and the value is validated against the current
        // list mode.
        String email = input.getText().toString().trim();
        if (validateInput(email)) {
            submitEntry(email);
        }
    }

    /**
     * Sends the entered email to the server.
     *
     * @param email registered email
     */
    private void submitEntry(String email) {
        // Loading is shown before each request and dismissed first thing in every result handler.
        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).addEmail(email, result -> handleAddResult(email, result));
    }

    /**
     * Called after the add email method in the Api client is called.
     * At this function entered email is added to the document data and AccountFragment is opened for it
     *
     * @param email         entered email
     * @param serverResponse request response
     */
    private void handleAddResult(String email, ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {

            IdentityProfile.getInstance().addScanResultText(email);
            AccountFragment fragment = new AccountFragment();
            // The last entry of the list is opened as the one just added.
            fragment.setContact(IdentityProfile.getInstance().getScanResults().get(IdentityProfile.getInstance().getScanResults().size() - 1));
            openFragment(fragment);
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE434) {
            showMessage(getResources().getString(R.string.email_add_error));
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * It shows a confirmation dialog and if the dialogs confirm button from {@link AlertDialog} class is selected the entry is deleted
     *
     * @param account selected account to be deleted
     */
    private void showDeleteEmailDialog(SavedIdentity account) {
        AlertDialog confirm = new AlertDialog.Builder(getActivity()).create();
        confirm.setTitle(account.getName());
        confirm.setMessage(getString(R.string.delete_email_confirmation));
        // Not cancelable, so the user must press delete or cancel.
        confirm.setCancelable(false);
        confirm.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.delete), (dialog, which) -> onDeleteEmailConfirmed(account, dialog, which));
        confirm.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        confirm.show();
    }

    /**
     * Shows the delete confirmation for the selected email
     *
     * @param account selected email
     * @param dialog   clicked dialog
     */
    private void onDeleteEmailRequested(SavedIdentity account, DialogInterface dialog, int which) {
        showDeleteEmailDialog(account);
    }

    private void onDeleteEmailConfirmed(SavedIdentity account, DialogInterface dialog, int which) {
        deleteEmail(account);
    }

    private void deleteEmail(SavedIdentity account) {
        // The delete confirmation deletes the email on the server, and the result goes to
        // handleDeleteEmailResult.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).deleteEmail(account.getName(), result -> handleDeleteEmailResult(account, result));
    }

    private void handleDeleteEmailResult(SavedIdentity account, ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        // 436 is handled like success, so the entry is dropped locally as well. 441 gets its own
        // message, and any other code goes to the generic error dialog.
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204 || serverResponse.getCode() == ServerResponse.ResponseCode.CODE436) {
            IdentityProfile.getInstance().removeScanResult(account);
            adapter.notifyDataSetChanged();
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE441) {
            showMessage(getResources().getString(R.string.email_delete_error));
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Shows the options for the clicked phone or email.
     *
     * @param parent   clicked list
     * @param view     clicked view
     * @param position clicked position
     */
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (listMode) {
            showPhoneOptions(position);
        } else {
            showEmailOptions(position);
        }
    }

    private void showPhoneOptions(int position) {
        ConfigValue phone = IdentityProfile.getInstance().getRegisterChecks().get(position);

        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(phone.getText());
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.delete), (dialogInterface, which) -> onDeletePhoneRequested(phone, dialogInterface, which));

        // Delete is always offered; verify only while the phone is not enabled.
        if (!phone.isEnabled()) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.verify), (dialogInterface, which) -> onVerifyPhoneRequested(phone, dialogInterface, which));
        }
        dialog.show();
    }

    private void showEmailOptions(int position) {
        SavedIdentity email = IdentityProfile.getInstance().getScanResults().get(position);

        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(email.getName());
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.delete), (dialogInterface, which) -> onDeleteEmailRequested(email, dialogInterface, which));

        // Entries not yet uploaded get verify, which opens AccountFragment. Uploaded but not
        // completed entries get set primary. Completed entries only get delete.
        if (!email.isUploaded()) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.verify), (dialogInterface, which) -> onVerifyEmailRequested(email, dialogInterface, which));
        } else if (!email.isCompleted()) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.set_primary), (dialogInterface, which) -> onSetPrimaryRequested(email, dialogInterface, which));
        }
        dialog.show();
    }

    private void onSetPrimaryRequested(SavedIdentity email, DialogInterface dialogInterface, int which) {
        submitPrimaryEmail(email);
    }

    private void onVerifyEmailRequested(SavedIdentity email, DialogInterface dialogInterface, int which) {
        AccountFragment fragment = new AccountFragment();
        fragment.setContact(email);
        openFragment(fragment);
    }

    private void onDeletePhoneRequested(ConfigValue phone, DialogInterface dialog, int which) {
        showDeletePhoneDialog(phone);
    }

    private void showDeletePhoneDialog(ConfigValue phone) {
        AlertDialog confirm = new AlertDialog.Builder(getActivity()).create();
        confirm.setTitle(phone.getText());
        confirm.setMessage(getString(R.string.delete_phone_confirmation));
        confirm.setCancelable(false);
        confirm.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.delete), (dialog, which) -> onDeletePhoneConfirmed(phone, dialog, which));
        confirm.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        confirm.show();
    }

    private void onDeletePhoneConfirmed(ConfigValue phone, DialogInterface dialog, int which) {
        deletePhone(phone);
    }

    private void onVerifyPhoneRequested(ConfigValue phone, DialogInterface dialogInterface, int which) {
        AccountFragment fragment = new AccountFragment();
        fragment.setAccount(phone);
        openFragment(fragment);
    }

    /**
     * Used for deleting a phone entry depending on request response.
     *
     * @param registerCheck registered phone check used for deleting the phone
     */
    private void deletePhone(ConfigValue registerCheck) {
        LoadingDialogManager.getInstance().showLoading();

        // delete the phone with the server
        ApiClient.getInstance(getActivity()).deletePhone(registerCheck.getText(), result -> handleDeletePhoneResult(registerCheck, result));
    }

    /**
     * Depending on request response the UI and document data is updated
     */
    private void handleDeletePhoneResult(ConfigValue check, ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        // 437 is handled like success and also removes the phone locally.
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204 || serverResponse.getCode() == ServerResponse.ResponseCode.CODE437) {
            IdentityProfile.getInstance().removeRegisterCheck(check);
            adapter.notifyDataSetChanged();
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE440) {
            showMessage(getString(R.string.phone_delete_error));
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Sends the selected email to the server and updates the list depending on the response.
     *
     * @param email selected email
     */
    private void submitPrimaryEmail(SavedIdentity email) {
        LoadingDialogManager.getInstance().showLoading();

        // Sends a set-primary request for this email.
        ApiClient.getInstance(getActivity()).setPrimaryEmail(email.getName(), result -> handleSetPrimaryResult(email, result));
    }

    private void handleSetPrimaryResult(SavedIdentity email, ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            // 204 marks the email as selected. 436 removes it locally and tells the user instead.
            IdentityProfile.getInstance().selectScanResult(email);
            adapter.notifyDataSetChanged();
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE436) {
            IdentityProfile.getInstance().removeScanResult(email);
            showMessage(getResources().getString(R.string.email_removed));
            adapter.notifyDataSetChanged();
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Sets whether phones (true) or emails (false) are listed.
     *
     * @param updated list mode
     */
    public void setListMode(boolean updated) {
        // Must be set before the view is created. The adapter, the menu, item clicks and
        // validation all branch on it, and a later change does not rebuild the adapter.
        this.listMode = updated;
    }

    /**
     * Used for initializing opened menu from the ActionBar.
     *
     * @param menu     menu list
     * @param inflater LayoutInflater instance
     * @see LayoutInflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem addMenu;
        if (listMode) {
            addMenu = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.add_phone);
        } else {
            addMenu = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.add_email);
        }

        addMenu.setIcon(R.drawable.ic_add);
        addMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Used for initializing fragments view through create-view-method.
     *
     * @param inflater           LayoutInflater used for inflating
     * @param container          View group used for creating view
     * @param savedInstanceState Bundle used for passing references to the previous states of the fragment
     * @return parent view
     * @see LayoutInflater
     * @see View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identities_list, container, false);
        setActionBarVisible(true, true);
        setHasOptionsMenu(true);

        ListView list = view.findViewById(R.id.identities_list);

        if (listMode) {
            setActionBarTitle(getString(R.string.phones_title));
            // The adapter gets one list and null for the other: phones go in the first slot,
            // emails in the second. Positions in this list index straight into the same
            // IdentityProfile list in the click handlers.
            adapter = new DocumentAdapter(getActivity(), IdentityProfile.getInstance().getRegisterChecks(), null);
        } else {
            setActionBarTitle(getString(R.string.emails_title));
            adapter = new DocumentAdapter(getActivity(), null, IdentityProfile.getInstance().getScanResults());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, itemView, position, id) -> onItemClicked(parent, itemView, position, id));

        return view;
    }

    /**
     * Handles the add button (opens the add phone or add email dialog) and the home button (goes back).
     *
     * @param item selected menu object
     * @return false if the item was handled here
     * @see MenuItem
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item was created with Menu.NONE as its id, so it is recognised here by that same
        // id. Returning false leaves the event unconsumed.
        if (item.getItemId() == Menu.NONE) {
            if (listMode) {
                showAddPhoneDialog();
            } else {
                showAddEmailDialog();
            }
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            goBack();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a dialog for adding a new phone number, prefilled with the country code when it is known.
     * If cancel is pressed the dialog dismisses, otherwise the entered number is confirmed.
     *
     * @see LinearLayout
     * @see TextView
     * @see ETEditText
     */
    private void showAddPhoneDialog() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
        TextView preview = new TextView(getActivity());
        // The plus is a fixed label outside the field. onPhoneConfirmed strips any plus typed in,
        // and submitPhone adds one back.
        preview.setText("+");
        preview.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));

        ETEditText input = new ETEditText(getActivity());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        String hint = getResources().getString(R.string.phone_hint);
        input.setHint(hint);
        input.setHintTextColor(getResources().getColor(R.color.hint_text));
        input.setSingleLine();
        input.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input.setLayoutParams(llp);
        // Prefilled only when the country has a phone code. The cursor then goes to the end, so
        // typing continues after the code.
        if (!IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode().isEmpty()) {
            input.setText(IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode());
        }
        input.setSelection(input.getText().length());

        container.addView(preview);
        container.addView(input);
        //Creation of confirmation dialog
        AlertDialog confirmation = new AlertDialog.Builder(getActivity()).create();
        confirmation.setTitle(getResources().getString(R.string.dialog_title));
        confirmation.setMessage(getResources().getString(R.string.add_phone_message));
        confirmation.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dialog, which) -> onPhoneConfirmed(input, dialog, which));
        confirmation.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialog, which) -> dismissDialog(confirmation, dialog, which));

        final float scale = getResources().getDisplayMetrics().density;
        int margin = (int) (20 * scale);
        confirmation.setView(container, margin, 0, margin, 0);
        confirmation.show();
    }

    /**
     * Generic dialog dismiss function
     *
     * @param dialog dialog to dismiss
     */
    private static void dismissDialog(AlertDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    /**
     * Normalizes the entered number (removes '+' and a zero right after the country code), validates it and submits it.
     *
     * @param mobile user input
     * @param dialog dialog thats is confirmed
     */
    private void onPhoneConfirmed(ETEditText mobile, DialogInterface dialog, int id) {
        String phone = mobile.getText().toString().trim();
        String countryCode = IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode();

        // Every plus sign is removed, not only a leading one.
        phone = phone.replace("+", "");
        if (!countryCode.isEmpty() && phone.startsWith(countryCode)) {
            // Omit a leading zero after the country code
            String sub = phone.substring(countryCode.length());
            // With code 44, the input +4407700900123 becomes 447700900123. Only one zero is
            // dropped, and a number that does not start with the code is left as typed.
            phone = String.format("%s%s", countryCode, (sub.startsWith("0") ? sub.substring(1) : sub));
        }
        if (validateInput(phone)) {
            submitPhone(phone);
        }
    }

    // <editor-fold desc="Call API client calls">

    /**
     * Sends the entered phone number, prefixed with '+', to the server.
     *
     * @param phone entered phone
     */
    private void submitPhone(String phone) {
        LoadingDialogManager.getInstance().showLoading();

        // The sent and stored value carries a plus: 447700900123 is sent as +447700900123.
        final String prefixPhone = String.format("+%s", phone);
        ApiClient.getInstance(getActivity()).addPhone(prefixPhone, result -> handlePhoneResult(prefixPhone, result));
    }

    /**
     * Called after user have entered and confirmed his/hers phone number.
     * If the server accepts the phone, it is added to the phones list and AccountFragment is opened for it.
     *
     * @param serverResponse     phone submit response
     * @param prefixPhone    Phone used from the API call(prefixed + to the enter phone)
     */
    private void handlePhoneResult(String prefixPhone, ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().addRegisterCheckText(prefixPhone);
            AccountFragment fragment = new AccountFragment();
            // The last phone in the list is opened as the one just added.
            fragment.setAccount(IdentityProfile.getInstance().getRegisterChecks().get(IdentityProfile.getInstance().getRegisterChecks().size() - 1));
            openFragment(fragment);
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE435) {
            showMessage(getResources().getString(R.string.phone_add_error));
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }
    // </editor-fold>

    @Override
    public void onCancelRequested() {
        // Back only leaves the screen; no server call is made.
        goBack();
    }

    private void goBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
