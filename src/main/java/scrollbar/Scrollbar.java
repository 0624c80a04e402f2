package scrollbar;

import com.google.gson.annotations.SerializedName;
import app.offers.Offer;

import java.io.Serializable;
import java.util.List;

/**
 * Banner carousel; loopInterval is the auto-scroll period in milliseconds (none when null).
 */
public class Scrollbar implements Serializable {
  @SerializedName("banners") private List<Offer> banners;
  @SerializedName("loopInterval") private Integer loopInterval;

  public List<Offer> getBanners() {
    return banners;
  }

  public Integer getLoopInterval() {
    return loopInterval;
  }
}
