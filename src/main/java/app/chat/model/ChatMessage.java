/*
 * Gson fills contentType, button (JSON key "btn") and content from JSON; only button and content
 * have getters, and absent keys stay null.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMessage implements Serializable
{
	@SerializedName("contentType")
	private String contentType;

	@SerializedName("btn")
	private MessageButton button;

	@SerializedName("content")
	private MessageContent content;

	public MessageButton getButton()
	{
		return button;
	}

	public MessageContent getContent()
	{
		return content;
	}
}
