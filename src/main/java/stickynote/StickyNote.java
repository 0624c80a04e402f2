package stickynote;

import app.chat.model.MessageElement;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Info block of the About tab: a coloured header (with an optional reminder tooltip), a body that
 * is plain text or a list of icon rows, an optional button and a footer text.
 */
public class StickyNote implements Serializable {
  @SerializedName("header") private Header header;
  @SerializedName("content") private Content content;
  @SerializedName("footerText") private String footerText;

  public Header getHeader() {
    return header;
  }

  public Content getContent() {
    return content;
  }

  public String getFooterText() {
    return footerText;
  }

  public static class Header implements Serializable {
    @SerializedName("title") private String title;
    @SerializedName("icon") private String icon;
    @SerializedName("color") private String color;
    @SerializedName("reminder") private Reminder reminder;

    public String getTitle() {
      return title;
    }

    public String getIcon() {
      return icon;
    }

    public String getColor() {
      return color;
    }

    public Reminder getReminder() {
      return reminder;
    }
  }

  public static class Reminder implements Serializable {
    @SerializedName("title") private String title;
    @SerializedName("text") private String text;

    public String getTitle() {
      return title;
    }

    public String getText() {
      return text;
    }
  }

  public static class Content implements Serializable {
    @SerializedName("body") private Body body;
    @SerializedName("button") private Button button;

    public Body getBody() {
      return body;
    }

    public Button getButton() {
      return button;
    }
  }

  public static class Body implements Serializable {
    @SerializedName("text") private String text;
    @SerializedName("items") private List<MessageElement> items;

    public String getText() {
      return text;
    }

    public List<MessageElement> getItems() {
      return items;
    }
  }

  public static class Button implements Serializable {
    @SerializedName("text") private String text;
    @SerializedName("action") private DaldaVexAction action;

    public String getText() {
      return text;
    }

    public DaldaVexAction getAction() {
      return action;
    }
  }
}
