/*
 * Language entry filled by Gson from the code, name and isSelected keys, with setters for each
 * field and equality by value.
 */
package app.language;

import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() { return isSelected; }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) { isSelected = selected; }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain Language.
        if (obj == null || getClass() != obj.getClass()) return false;
        Language that = (Language) obj;
        // Equal only when name, code and the selected flag all match; this object's name and code
        // must be non-null, or the call throws NullPointerException.
        return name.equals(that.name) && code.equals(that.code) && isSelected == that.isSelected;
    }
}
