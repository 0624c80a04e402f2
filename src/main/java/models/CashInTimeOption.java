package models;

import com.google.gson.annotations.SerializedName;

/**
 * One option of the cash-in-time screen. The checked state lives on the option itself (not in the
 * answer), so the screen checks and unchecks the answer's own objects.
 */
public class CashInTimeOption {

    @SerializedName("id")
    private int id;

    @SerializedName("headerText")
    private String headerText;

    @SerializedName("optionName")
    private String optionName;

    @SerializedName("action")
    private CashInTimeAction action;

    private transient boolean checked;

    public int getId() {
        return id;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getOptionName() {
        return optionName;
    }

    public CashInTimeAction getAction() {
        return action;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggle() {
        checked = !checked;
    }
}
