package menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import bg.telenor.mytelenor.ws.beans.ActionItem;

/**
 * One row of a bundle menu. The type names a MenuItemType ("bundle", "submenu", "dropdown"); the
 * action's title is the title of the screen the row opens. types holds the roaming zone ids the
 * row belongs to.
 */
public class MenuItem extends ActionItem {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private String price;

    @SerializedName("img")
    private String img;

    @SerializedName("types")
    private List<Integer> types;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public List<Integer> getTypes() {
        return types;
    }
}
