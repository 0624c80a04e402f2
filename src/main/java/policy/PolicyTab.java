package policy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Content of the travel assistance My policy tab.
 */
public class PolicyTab implements Serializable {
  @SerializedName("policyItems") private List<PolicyItem> policyItems;

  public List<PolicyItem> getPolicyItems() {
    return policyItems;
  }
}
