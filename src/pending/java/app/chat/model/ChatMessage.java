package app.chat.model;

import Ah.c_2;

import java.io.Serializable;

/**
 * No constructor or setter here assigns the fields, so each getter can return null.
 */
public class ChatMessage implements Serializable
{
	@c_2("contentType")
	private String contentType;

	@c_2("btn")
	private MessageButton button;

	@c_2("content")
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
