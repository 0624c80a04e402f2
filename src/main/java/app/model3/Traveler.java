/*
 * Models one traveler entry parsed from JSON and changed afterwards through setSelected,
 * applyFormAttributes and initCheckboxes. It holds display text, delete settings with a
 * confirmation popup, a price, an attribute list and a checkbox list. The copy constructor copies
 * field by field, so the copy shares the attributes and checkboxes lists with its source.
 * applyFormAttributes then swaps in a new attributes list, so after that call the two objects no
 * longer share attributes.
 */
package app.model3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import popup.ConfirmPopup;

public class Traveler implements Serializable {

    @com.google.gson.annotations.SerializedName("title")
    private String title;
    @com.google.gson.annotations.SerializedName("subtitle")
    private String subtitle;
    @com.google.gson.annotations.SerializedName("selected")
    private boolean selected;
    @com.google.gson.annotations.SerializedName("allowDelete")
    private boolean allowDelete;
    @com.google.gson.annotations.SerializedName("deleteText")
    private String deleteText;
    @com.google.gson.annotations.SerializedName("deleteIcon")
    private String deleteIcon;
    @com.google.gson.annotations.SerializedName("price")
    private int price;
    @com.google.gson.annotations.SerializedName("confirmDeletePopup")
    private ConfirmPopup confirmDeletePopup;

    @com.google.gson.annotations.SerializedName("attributes")
    private List<AttributeItem> attributes;

    @com.google.gson.annotations.SerializedName("checkboxes")
    private List<CheckboxItem> checkboxes;

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public List<AttributeItem> getAttributes() {
        return attributes;
    }

    public List<CheckboxItem> getCheckboxes() {
        return checkboxes;
    }

    public ConfirmPopup getConfirmDeletePopup() {
        return confirmDeletePopup;
    }

    public String getDeleteIcon() {
        return deleteIcon;
    }

    public String getDeleteText() {
        return deleteText;
    }

    public int getPrice() {
        return price;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // replaces the attributes and builds the title from first and last name
    public void applyFormAttributes(List<FormFieldConfig> attrs) {

        List<AttributeItem> newAttrs = new ArrayList<>();
        String firstName = "";
        String lastName = "";

        // Each entry needs a non-null type, and the first and last name entries need non-null
        // values, or the equals and concat calls throw NullPointerException. When a name type
        // repeats, the last value wins.
        for (FormFieldConfig attr : attrs) {
            newAttrs.add(new AttributeItem(attr.getType(), attr.getValue()));

            if (attr.getType().equals("first_name")) {
                firstName = attr.getValue();

            } else if (attr.getType().equals("last_name")) {
                lastName = attr.getValue();
            }
        }

        attributes = newAttrs;
        // With first name X and last name Y the title is "X Y". A missing last name gives "X "
        // with a trailing space, and missing both gives a single space.
        title = firstName.concat(" ").concat(lastName);
    }

    public void initCheckboxes(List<CheckboxConfig> checkboxesConfig) {

        // Runs only while the list is null, so a second call keeps the existing items and their
        // checked states. On that first call checkboxesConfig must be non-null.
        if (checkboxes == null) {
            checkboxes = new ArrayList<>();

            for (CheckboxConfig config : checkboxesConfig) {
                checkboxes.add(new CheckboxItem(config));
            }
        }
    }

    public Traveler(Traveler traveler) {

        this.title = traveler.getTitle();
        this.subtitle = traveler.getSubtitle();
        this.selected = traveler.isSelected();
        this.allowDelete = traveler.isAllowDelete();
        this.deleteText = traveler.getDeleteText();
        this.deleteIcon = traveler.getDeleteIcon();
        this.price = traveler.getPrice();
        this.attributes = traveler.getAttributes();
        this.checkboxes = traveler.getCheckboxes();
        this.confirmDeletePopup = traveler.getConfirmDeletePopup();

    }

    public Traveler() {

    }

}
