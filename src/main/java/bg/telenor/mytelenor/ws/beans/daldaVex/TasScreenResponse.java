/*
 * Auth-status response that wraps one tab screen and reports cache and data validity times through
 * ResultInfo. Both times are read from the nested screen, which inherits them from
 * CacheableResponse. The inner TasScreen carries the tab to preselect, a screen name, the about
 * and policy tab contents, and the list of tab titles.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import about.AboutContent;
import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import caching.ResultInfo;
import policy.PolicyTab;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TasScreenResponse extends AuthStatusResponse implements ResultInfo {

  @SerializedName("result") private TasScreen result;

  /**
   * Both times come from the parsed result. getCacheValidityTime yields 0 without it;
   * getDataValidityTime needs result to be present.
   */
  @Override public long getCacheValidityTime() {
    return result == null ? 0 : result.getCacheValidityTime();
  }

  @Override public long getDataValidityTime() {
    return result.getDataValidityTime();
  }

  public TasScreen getResult() {
    return result;
  }

  /**
   * Non-static inner class, so each instance holds a reference to an enclosing TasScreenResponse.
   */
  public class TasScreen extends CacheableResponse {
    @SerializedName("preselectTab") private String preselectTab;
    @SerializedName("screenName") private String screenName;
    /**
     * The JSON keys tasAboutTab and tasPolicyTab differ from the field names tabAbout and
     * tabPolicy. Renaming a field leaves the wire format unchanged as long as the annotation
     * stays.
     */
    @SerializedName("tasAboutTab") private AboutContent tabAbout;
    @SerializedName("tasPolicyTab") private PolicyTab tabPolicy;
    /**
     * Null, not empty, when the reply has no tabTitles key.
     */
    @SerializedName("tabTitles") private List<TabTitle> tabTitles;

    public String getPreselectTab() {
      return preselectTab;
    }

    public String getScreenName() {
      return screenName;
    }

    public AboutContent getTabAbout() {
      return tabAbout;
    }

    public PolicyTab getTabPolicy() {
      return tabPolicy;
    }

    public List<TabTitle> getTabTitles() {
      return tabTitles;
    }
  }

}
