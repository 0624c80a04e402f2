package app.chat.model;

import com.google.gson.annotations.SerializedName;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.io.Serializable;

/**
 * Serializing this object fails at runtime unless the DaldaVexAction held here is itself
 * serializable.
 */
public class MessageButton implements Serializable
{
	@SerializedName("actionItem")
	private DaldaVexAction actionItem;

	@SerializedName("btnLabel")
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
