/*
 * Holds two strings, "icon" and "text", filled by Gson; an absent key leaves its getter returning
 * null.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageElement implements Serializable
{
	@SerializedName("icon")
	private String icon;

	@SerializedName("text")
	private String text;

	public String getIcon()
	{
		return icon;
	}

	public String getText()
	{
		return text;
	}
}
