/*
 * Serializable abstract base whose subclasses inherit the JSON type string, which is exposed
 * read-only through getType.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class TasBaseItem implements Serializable {

  @SerializedName("type") protected String type;

  public String getType() {
    return type;
  }
}
