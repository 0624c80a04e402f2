package bg.telenor.mytelenor.ws.beans;

/**
 * Name and value strings. The fields are package-private, not private.
 */
public class NameValuePair2 {
    @Ah.c_2("name")
    String name;

    @Ah.c_2("value")
    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
