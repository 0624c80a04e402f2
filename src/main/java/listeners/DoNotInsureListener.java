package listeners;

import donotinsure.DoNotInsureContent;

/**
 * The do-not-insure button was tapped; content is the confirmation to show.
 */
public interface DoNotInsureListener {
    void onDoNotInsureClicked(DoNotInsureContent content);
}
