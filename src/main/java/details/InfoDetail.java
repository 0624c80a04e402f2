package details;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a terms/info dialog: static text, a dropdown section (title and text), or a link
 * (title and link). The links that follow a dropdown are gathered under it as its children once
 * the dialog is loaded; the expanded flag is the screen's own state.
 */
public class InfoDetail {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("link")
    private InfoLink link;

    private transient List<InfoDetail> children;

    private transient boolean expanded;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public InfoLink getLink() {
        return link;
    }

    public List<InfoDetail> getChildren() {
        return children;
    }

    public void initChildren() {
        children = new ArrayList<>();
    }

    /**
     * The links gathered under a dropdown section.
     */
    public List<InfoDetail> getLinks() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
