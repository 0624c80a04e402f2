package bg.telenor.mytelenor.ws.beans.daldaVex;

import about.AboutContent;
import auth.BaseResponse;
import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import timing.TimedResponse;
import policy.PolicyTab;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TasScreenResponse extends BaseResponse implements TimedResponse {

  @SerializedName("result") private TasScreen result;

  /**
   * Both times come from the parsed result, so result must be present before either method is
   * called.
   */
  @Override public long getCacheTime() {
    return result.getCacheTime();
  }

  @Override public long getExpiryTime() {
    return result.getExpiryTime();
  }

  public TasScreen getResult() {
    return result;
  }

  /**
   * The tasAboutTab and tasPolicyTab keys fill tabAbout and tabPolicy. Cache and expiry times come
   * from CacheableResponse.
   */
  public class TasScreen extends CacheableResponse {
    @SerializedName("preselectTab") private String preselectTab;
    @SerializedName("screenName") private String screenName;
    @SerializedName("tasAboutTab") private AboutContent tabAbout;
    @SerializedName("tasPolicyTab") private PolicyTab tabPolicy;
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
