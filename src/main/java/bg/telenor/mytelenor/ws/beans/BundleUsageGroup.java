/*
 * Gson binding for one group of bundle usages as the bundle-usage reply sends it. It holds a
 * title, a timestamp label, a type, a color, and the list of BundleUsage entries in the group.
 */
package bg.telenor.mytelenor.ws.beans;

import home.ItemColor;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundleUsageGroup {
    @SerializedName("bundleUsage")
    private List<BundleUsage> bundleUsageList;

    @SerializedName("color")
    private ItemColor color;

    @SerializedName("groupTitle")
    private String groupTitle;

    @SerializedName("referenceTimestampLabel")
    private String referenceTimestampLabel;

    @SerializedName("type")
    private String type;

    /**
     * Returns null when the group has no "bundleUsage" key. Unlike the reply's group list, no
     * empty-list default is applied here.
     */
    public List<BundleUsage> getBundleUsageList() {
        return bundleUsageList;
    }

    public ItemColor getColor() {
        return color;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getReferenceTimestampLabel() {
        return referenceTimestampLabel;
    }

    public String getType() {
        return type;
    }
}
