/*
 * Holds a customer's name and number, read by Gson from the short keys "custName" and "custNum"
 * into longer field names; both getters return null when their key is absent.
 */
package bg.telenor.mytelenor.ws.beans;

import java.io.Serializable;

public class CustomerInfo implements Serializable {

    @com.google.gson.annotations.SerializedName("custName")
    private String customerName;

    @com.google.gson.annotations.SerializedName("custNum")
    private String customerNumber;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }
}
