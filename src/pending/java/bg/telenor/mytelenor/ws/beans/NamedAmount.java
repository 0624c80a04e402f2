package bg.telenor.mytelenor.ws.beans;

/**
 * The amount is kept as text exactly as received, not as a number.
 */
public class NamedAmount {
    @Ah.c_2("amount")
    private String amount;

    @Ah.c_2("name")
    private String name;

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }
}
