package listeners;

import android.view.MotionEvent;

import bg.telenor.mytelenor.ws.beans.ContentActionItem;

/**
 * Told when an offer of a carousel or a shortcut is tapped (with the kind of object tapped) and
 * when a carousel page is touched, so the carousel can pause while it is held.
 */
public interface CarouselListener {

    void onOfferClick(ContentActionItem item, String objectType);

    void onCarouselTouch(ContentActionItem item, MotionEvent event);
}
