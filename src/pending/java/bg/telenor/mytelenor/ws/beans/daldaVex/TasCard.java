package bg.telenor.mytelenor.ws.beans.daldaVex;

import contacts.Contacts;
import donotinsure.DoNotInsureButton;
import links.LinksList;
import price.Price;
import promotion.Promotion;
import scrollbar.Scrollbar;
import serialization.JsonKey;
import stickynote.StickyNote;
import timer.Timer;

import java.io.Serializable;

/**
 * Card read by key. Its type goes with a set of optional parts: sticky note, scrollbar, price,
 * timer, links, promotion, contacts and a button. Any part that is not set stays null.
 */
public class TasCard implements Serializable {

  @JsonKey("type") private String type;
  @JsonKey("stickyNote") private StickyNote stickyNote;
  @JsonKey("text") private String text;
  @JsonKey("scrollbar") private Scrollbar scrollbar;
  @JsonKey("price") private Price price;
  @JsonKey("timer") private Timer timer;
  @JsonKey("doNotInsureBtn") private DoNotInsureButton doNotInsureBtn;
  @JsonKey("linksList") private LinksList linksList;
  @JsonKey("promotion") private Promotion promotion;
  @JsonKey("contacts") private Contacts contacts;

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
