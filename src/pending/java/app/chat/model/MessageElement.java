package app.chat.model;

import Ah.c_2;

import java.io.Serializable;

/**
 * Neither field is assigned in this class, so both getters may return null.
 */
public class MessageElement implements Serializable
{
	@c_2("icon")
	private String icon;

	@c_2("text")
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
