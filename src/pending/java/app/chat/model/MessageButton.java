package app.chat.model;

import Ah.c_2;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.io.Serializable;

/**
 * Serializing this object fails at runtime unless the DaldaVexAction held here is itself
 * serializable.
 */
public class MessageButton implements Serializable
{
	@c_2("actionItem")
	private DaldaVexAction actionItem;

	@c_2("btnLabel")
	private String btnLabel;

	public DaldaVexAction getActionItem()
	{
		return actionItem;
	}

	public String getBtnLabel()
	{
		return btnLabel;
	}
}
