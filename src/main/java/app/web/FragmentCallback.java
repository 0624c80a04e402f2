package app.web;

import androidx.fragment.app.Fragment;

import dialog2.DialogData;
import bg.telenor.mytelenor.fragments.BaseFragment;

/**
 * Notified when fragments open or close and when a dialog appears; opens the screens a screen
 * leads to.
 */
public interface FragmentCallback {
    void onFragmentOpened(BaseFragment fragment);
    void onFragmentClosed(BaseFragment fragment);
    void onDialogShown(DialogData dialog);

    /**
     * A screen showed the outcome of a change to the content of the given section. Hosts without
     * sections have nothing to update.
     */
    default void onSectionContentChanged(constants.ContentSection section) {
    }

    /**
     * Opens a screen over the current one; back returns to it.
     */
    void openFragment(Fragment fragment);

    /**
     * Opens a screen in place of the screens opened over the main one.
     */
    void replaceFragment(Fragment fragment);

    void showFragment(BaseFragment fragment);
}
