package apimodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The information popup that an answer announces ("popUpInfo"): which popup to fetch, how, and
 * after how many seconds to show it.
 */
public class AuthType implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("delay")
    private long delay;

    @SerializedName("type")
    private String type;

    public long getId() {
        return id;
    }

    public long getDelay() {
        return delay;
    }

    public String getType() {
        return type;
    }

    /**
     * How the popup details are fetched.
     */
    public enum Value {
        VALUE_BASIC("basic");

        private final String value;

        Value(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
