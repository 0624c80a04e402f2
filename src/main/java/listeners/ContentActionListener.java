package listeners;

import android.view.MotionEvent;

import bg.telenor.mytelenor.ws.beans.ContentActionItem;

/**
 * Told when a content item's action is touched or clicked; a click carries extra info for the
 * analytics name.
 */
public interface ContentActionListener {

    void onActionTouched(ContentActionItem content, MotionEvent event);

    void onActionClicked(ContentActionItem content, String addInfo);
}
