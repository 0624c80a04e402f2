/*
 * Gson binding for the stored customer-number reply. The "result" object holds a list of
 * CustomerInfo entries, reachable through two getter pairs that return the same objects.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StoredCustNumsResponse extends AuthStatusResponse implements Serializable {

    @SerializedName("result")
    private StoredCustNums storedCustNumsResponse;

    public StoredCustNums getResult(){
        return storedCustNumsResponse;
    }

    public StoredCustNums getData(){
        return storedCustNumsResponse;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing response. Java
     * serialization of it therefore also writes that outer object.
     */
    public class StoredCustNums implements Serializable
    {
        @SerializedName("storedCustNums")
        private List<CustomerInfo> storedCustNumsList;

        public List<CustomerInfo> getStoredCustNumsList() {
            return storedCustNumsList;
        }

        public List<CustomerInfo> getCustNums() {
            return storedCustNumsList;
        }
    }
}
