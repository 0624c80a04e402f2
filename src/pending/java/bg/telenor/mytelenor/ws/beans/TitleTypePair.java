package bg.telenor.mytelenor.ws.beans;

/**
 * Title and type strings with no setters; values are filled from outside the class.
 */
public class TitleTypePair {

    @Ah.c_2("title")
    private String title;

    @Ah.c_2("type")
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
