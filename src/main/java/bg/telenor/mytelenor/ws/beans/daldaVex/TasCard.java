/*
 * Serializable card model that Gson fills from JSON: a type string and text plus eight optional
 * parts (sticky note, scrollbar, price, timer, do-not-insure button, links list, promotion,
 * contacts), each exposed by its own getter. Any part absent from the JSON stays null, so callers
 * must check each getter's result before use. Java serialization of a whole card also requires
 * every non-transient part type to be serializable.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import contacts.Contacts;
import donotinsure.DoNotInsureButton;
import links.LinksList;
import price.Price;
import promotion.Promotion;
import scrollbar.Scrollbar;
import com.google.gson.annotations.SerializedName;
import stickynote.StickyNote;
import timer.Timer;

import java.io.Serializable;

public class TasCard implements Serializable {

  /**
   * Kept as the raw string from the reply; the class never branches on it.
   */
  @SerializedName("type") private String type;
  @SerializedName("stickyNote") private StickyNote stickyNote;
  @SerializedName("text") private String text;
  @SerializedName("scrollbar") private Scrollbar scrollbar;
  @SerializedName("price") private Price price;
  @SerializedName("timer") private Timer timer;
  @SerializedName("doNotInsureBtn") private DoNotInsureButton doNotInsureBtn;
  @SerializedName("linksList") private LinksList linksList;
  @SerializedName("promotion") private Promotion promotion;
  @SerializedName("contacts") private Contacts contacts;

  public Contacts getContacts() {
    return contacts;
  }

  public DoNotInsureButton getDoNotInsureBtn() {
    return doNotInsureBtn;
  }

  public LinksList getLinksList() {
    return linksList;
  }

  public Price getPrice() {
    return price;
  }

  public Promotion getPromotion() {
    return promotion;
  }

  public Scrollbar getScrollbar() {
    return scrollbar;
  }

  public StickyNote getStickyNote() {
    return stickyNote;
  }

  public String getText() {
    return text;
  }

  public Timer getTimer() {
    return timer;
  }

  public String getType() {
    return type;
  }
}
