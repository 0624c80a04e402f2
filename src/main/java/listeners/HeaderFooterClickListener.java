package listeners;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

/**
 * A screen's header or footer banner tapped.
 */
public interface HeaderFooterClickListener {
    void onHeaderFooterClicked(HeaderOrFooter headerOrFooter);
}
