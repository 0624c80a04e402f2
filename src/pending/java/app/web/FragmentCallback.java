package app.web;

import dialog2.DialogData;
import bg.telenor.mytelenor.fragments.BaseFragment;

/**
 * Notified when fragments open or close and when a dialog appears.
 */
public interface FragmentCallback {
    void onFragmentOpened(BaseFragment fragment);
    void onFragmentClosed(BaseFragment fragment);
    void onDialogShown(DialogData dialog);
}
