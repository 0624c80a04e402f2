/*
 * Holds a titled list of bullet strings. The Expose marks matter only to a Gson instance set to
 * skip fields that lack them.
 */
package app.model3;

import java.io.Serializable;
import java.util.List;

public class InfoSection implements Serializable {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("bullets")
    private List<String> bullets = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("title")
    private String title;

    public List<String> getBullets() {
        return bullets;
    }

    public String getTitle() {
        return title;
    }

}
