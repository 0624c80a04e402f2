/*
 * A Gson-parsed menu level with read-only getters; each field stays null when its key is absent
 * from the response, so callers check before use.
 */
package menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;
import roaming.RoamingSearch;

/**
 * One bundle menu level under "menu" of the menu response: its items, an optional roaming search
 * block, and the popup banner the root menu may show.
 */
public class MenuData {

    @SerializedName("menuName")
    private String menuName;

    @SerializedName("itemsTitleTemplate")
    private String itemsTitleTemplate;

    @SerializedName("popupLabel")
    private String popupLabel;

    @SerializedName("popupIconUrl")
    private String popupIconUrl;

    /**
     * Action of the level itself, apart from the action each MenuItem inherits from ActionItem.
     */
    @SerializedName("action")
    private NavigationAction action;

    @SerializedName("header")
    private HeaderOrFooter header;

    @SerializedName("footer")
    private HeaderOrFooter footer;

    @SerializedName("search")
    private RoamingSearch search;

    /**
     * Rows of this level; null, not an empty list, when the response has no items key.
     */
    @SerializedName("items")
    private List<MenuItem> items;

    public String getMenuName() {
        return menuName;
    }

    public String getItemsTitleTemplate() {
        return itemsTitleTemplate;
    }

    public String getPopupLabel() {
        return popupLabel;
    }

    public String getPopupIconUrl() {
        return popupIconUrl;
    }

    public NavigationAction getAction() {
        return action;
    }

    public HeaderOrFooter getHeader() {
        return header;
    }

    public HeaderOrFooter getFooter() {
        return footer;
    }

    public RoamingSearch getSearch() {
        return search;
    }

    public List<MenuItem> getItems() {
        return items;
    }
}
