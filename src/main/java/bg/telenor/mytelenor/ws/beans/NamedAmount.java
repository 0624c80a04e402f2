/*
 * Holds a name with an amount read by Gson; the amount is kept as a String, not a number.
 */
package bg.telenor.mytelenor.ws.beans;

public class NamedAmount {
    @com.google.gson.annotations.SerializedName("amount")
    private String amount;

    @com.google.gson.annotations.SerializedName("name")
    private String name;

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }
}
