package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bg.telenor.mytelenor.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Test helper: what the self-care screens that the shell opened show. */
final class Screens {
    private Screens() {
    }

    /** The screens open in the shell (over the pager), the last opened last. */
    static List<Fragment> open(MainActivity shell) {
        List<Fragment> open = new ArrayList<>();
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            open.add(fragment);
            open.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return open;
    }

    /** The open screen of the given class, or null. */
    static <T extends Fragment> T find(MainActivity shell, Class<T> type) {
        T found = null;
        for (Fragment fragment : open(shell)) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    /** Every text that the view and the views inside it show. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
