/*
 * Parses a menu screen whose result carries header, footer, menu data and tab titles, and reports
 * that result's cache and data validity times through ResultInfo.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import menu.MenuData;
import caching.ResultInfo;
import auth.AuthStatusResponse;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import java.util.List;

/**
 * Menu Response Model.
 */

public class MenuResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private MenuResult menuResult;

    @Override
    public long getCacheValidityTime() {
        // A missing result yields 0 for both times instead of a null dereference.
        if (menuResult == null) {
            return 0;
        } else {
            return menuResult.getCacheValidityTime();
        }
    }

    @Override
    public long getDataValidityTime() {
        if (menuResult == null) {
            return 0;
        } else {
            return menuResult.getDataValidityTime();
        }
    }

    public MenuResult getMenuResult() {
        return menuResult;
    }

    /**
     * Cache and data validity times are inherited from CacheableResponse and parsed along with the
     * screen parts.
     */
    public class MenuResult extends CacheableResponse {
        @SerializedName("header")
        private HeaderOrFooter header;

        @SerializedName("footer")
        private HeaderOrFooter footer;

        /**
         * Holds the menu tree itself; header and footer use the same HeaderOrFooter type as the
         * other screen responses.
         */
        @SerializedName("menu")
        private MenuData menu;

        @SerializedName("tabTitles")
        private List<TitleTypePair> tabTitles;

        public HeaderOrFooter getFooter() {
            return footer;
        }

        public HeaderOrFooter getHeader() {
            return header;
        }

        public MenuData getMenu() {
            return menu;
        }
    }
}
