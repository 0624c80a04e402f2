package listeners;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

/**
 * Told which banner of a message's content was tapped, as the header or footer it opens.
 */
public interface BannerClickListener {

    void onBannerClick(HeaderOrFooter banner);
}
