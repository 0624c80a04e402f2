package price;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One age group of the price card with its prices per tier (Europe first, then the world).
 */
public class PriceItem implements Serializable {
  @SerializedName("label") private String label;
  @SerializedName("value") private String value;
  @SerializedName("priceTiers") private List<PriceTier> priceTiers;

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }

  public List<PriceTier> getPriceTiers() {
    return priceTiers;
  }

  public static class PriceTier implements Serializable {
    @SerializedName("label") private String label;
    @SerializedName("price") private String price;

    public String getLabel() {
      return label;
    }

    public String getPrice() {
      return price;
    }
  }
}
