package price;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Price card: a title, an info icon, a description and the price items. The same class is the
 * parsed card and, copied with the card's type, the row of the About tab.
 */
public class Price extends TasBaseItem {
  @SerializedName("title") private String title;
  @SerializedName("infoIcon") private String infoIcon;
  @SerializedName("description") private String description;
  @SerializedName("priceItems") private List<PriceItem> priceItems;

  public Price() {
  }

  public Price(Price price, String type) {
    this.title = price.title;
    this.infoIcon = price.infoIcon;
    this.description = price.description;
    this.priceItems = price.priceItems;
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public String getInfoIcon() {
    return infoIcon;
  }

  public String getDescription() {
    return description;
  }

  public List<PriceItem> getPriceItems() {
    return priceItems;
  }
}
