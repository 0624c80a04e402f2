/*
 * Gson-mapped holder for a screen name and one consent item; only the consent has a getter.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.ConsentItem;
import com.google.gson.annotations.SerializedName;

public class ConsentData {

  @SerializedName("screenName") private String screenName;
  @SerializedName("consent") private ConsentItem consent;

  public ConsentItem getConsent() {
    return consent;
  }
}
