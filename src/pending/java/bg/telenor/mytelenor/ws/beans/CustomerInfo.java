package bg.telenor.mytelenor.ws.beans;

import java.io.Serializable;

/**
 * Serializable; field names differ from the keys "custName" and "custNum".
 */
public class CustomerInfo implements Serializable {

    @Ah.c_2("custName")
    private String customerName;

    @Ah.c_2("custNum")
    private String customerNumber;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }
}
