/*
 * Full-screen dialog that lists what BLE use needs: Bluetooth on, location on and a scan
 * permission. onAttach picks up the host's dismiss listener and the localization resolver.
 * onCreateView fills in localized texts, each with a leading bullet, and wires three action
 * buttons. updateButtonVisibility hides each button whose requirement is already met, and the host
 * calls it again after permission or settings results. Dismissal is forwarded to the host, which
 * in BleServiceActivity hides the system UI again.
 */
package com.ralnevio.documentreader.api;

import app.camera.ColorIds;
import app.camera.KeyResolver;
import app.camera.StringIds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.Reference;

import utils.PermissionUtils;
import utils.PermissionUtils;
import utils.SystemSettingsUtils;

public class BleRequirementsDialog extends DialogFragment {

    private Button enableBtBtn;
    private Button enableLocationBtn;
    private Button permissionBtn;
    /**
     * Host activity, kept only when it implements OnDismissListener; cleared in onDetach.
     */
    private DialogInterface.OnDismissListener callback;
    private KeyResolver localizationCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener)
            callback = (DialogInterface.OnDismissListener) activity;
        // getLocalizationCallback can return null, and get() can also yield null, so
        // localizationCallback may stay null; it is passed as is to every getLocalizedString call.
        Reference reference = DocumentReaderImpl.getInstance().getLocalizationCallback();
        if (reference != null)
            localizationCallback = (KeyResolver) reference.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate comes early enough for
        // that.
        setStyle(STYLE_NORMAL, StringIds.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.bleRequirementsDialog, container);
        TextView txtTitle = view.findViewById(IdRes.title);
        TextView txtDescriptionFirst = view.findViewById(IdRes.descriptionFirst);
        TextView txtDescriptionSecond = view.findViewById(IdRes.descriptionSecond);
        TextView txtDescriptionThird = view.findViewById(IdRes.descriptionThird);

        enableBtBtn = view.findViewById(IdRes.enableBluetoothButton);
        enableBtBtn.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.enableBluetooth));
        enableBtBtn.setOnClickListener(this::onEnableBluetoothClick);

        permissionBtn = view.findViewById(IdRes.permissionButton);
        permissionBtn.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.grantPermission));
        permissionBtn.setOnClickListener(this::onPermissionClick);

        enableLocationBtn = view.findViewById(IdRes.enableLocationButton);
        enableLocationBtn.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.enableLocation));
        enableLocationBtn.setOnClickListener(this::onEnableLocationClick);

        // All three buttons must be looked up before this call, since it dereferences each of
        // them.
        updateButtonVisibility();

        ImageButton close = view.findViewById(IdRes.closeButton);
        close.setOnClickListener(this::onCloseClick);

        txtTitle.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.bleRequirementsTitle));
        txtDescriptionFirst.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.bleRequirementFirst));
        // addColorSpan rebuilds from the TextView's current text, so the localized text must be
        // set first.
        addColorSpan(txtDescriptionFirst);
        txtDescriptionSecond.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.bleRequirementSecond));
        addColorSpan(txtDescriptionSecond);
        txtDescriptionThird.setText(DocumentReaderImpl.getInstance().getLocalizedString(view.getContext(), localizationCallback, StringResIds.bleRequirementThird));
        addColorSpan(txtDescriptionThird);

        return view;
    }

    private void onEnableBluetoothClick(View view) {
        SystemSettingsUtils.enableBluetooth(getActivity());
    }

    private void onPermissionClick(View view) {
        FragmentActivity activity = getActivity();
        // A click can arrive after detach, when getActivity is null; the request is skipped then.
        if (activity == null)
            return;
        // From Android 12 (VERSION_CODES.S) BLE scanning is covered by BLUETOOTH_SCAN, and earlier
        // versions need fine location to scan. updateButtonVisibility checks the same two
        // permissions on the same split, so both places have to change together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.requestPermission(activity, "android.permission.BLUETOOTH_SCAN");
        } else {
            PermissionUtils.requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    private void onEnableLocationClick(View view) {
        SystemSettingsUtils.enableLocation(getActivity());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Wraps the current text in a SpannableStringBuilder and puts a BulletSpan, built with fixed
     * arguments and the bulletColor resource, over the first character only. The text needs at
     * least one character, because the span covers index 0 to 1.
     */
    protected void addColorSpan(TextView textView) {
        BulletSpan bulletSpan = new BulletSpan(10, 20, getContext().getResources().getColor(ColorIds.bulletColor));

        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText());
        ssb.setSpan(bulletSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references after detach keeps the fragment from holding the old activity
        // or resolver.
        callback = null;
        localizationCallback = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwarding after super lets the host react to every dismissal, whether it comes from the
        // close button or from the host's dismissAllowingStateLoss.
        super.onDismiss(dialog);
        if (callback != null)
            callback.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView is null when no view was created, and there is nothing to style then.
        View view = getView();
        if (view == null)
            return;

        // The layout flags let content extend under the bars, the hide flags remove the status and
        // navigation bars, and IMMERSIVE_STICKY lets bars swiped into view hide again on their
        // own.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(flags);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog.
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each button is GONE when its requirement holds and VISIBLE otherwise. For example, with
     * Bluetooth on and location off, the Bluetooth button is hidden and the location button shows,
     * and the permission button shows too if that permission is missing. With no activity it
     * returns early, leaving the layout's own visibility.
     */
    public void updateButtonVisibility() {
        if (getActivity() == null) {
            return;
        }
        enableBtBtn.setVisibility(SystemSettingsUtils.isBluetoothEnabled(getActivity()) ? View.GONE : View.VISIBLE);
        enableLocationBtn.setVisibility(SystemSettingsUtils.isLocationEnabled(getActivity()) ? View.GONE : View.VISIBLE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionBtn.setVisibility(PermissionUtils.hasPermission(getActivity(), "android.permission.BLUETOOTH_SCAN") ? View.GONE : View.VISIBLE);
        } else {
            permissionBtn.setVisibility(PermissionUtils.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") ? View.GONE : View.VISIBLE);
        }
    }
}
