/*
 * Gson maps the JSON keys "elements" and "text" onto these fields, and the getters return them
 * unchanged, null when absent.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageContent implements Serializable
{
	@SerializedName("elements")
	private List<MessageElement> elements;

	@SerializedName("text")
	private String text;

	public List<MessageElement> getElements()
	{
		return elements;
	}

	public String getText()
	{
		return text;
	}
}
