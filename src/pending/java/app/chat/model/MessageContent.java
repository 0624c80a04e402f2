package app.chat.model;

import Ah.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * getElements returns the stored list itself, which may be null. Changes made through it show
 * here.
 */
public class MessageContent implements Serializable
{
	@c_2("elements")
	private List<MessageElement> elements;

	@c_2("text")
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
