package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.ConsentItem;
import serialization.JsonKey;

/**
 * Only the consent item is exposed. screenName is read but has no getter.
 */
public class ConsentData {

  @JsonKey("screenName") private String screenName;
  @JsonKey("consent") private ConsentItem consent;

  public ConsentItem getConsent() {
    return consent;
  }
}
