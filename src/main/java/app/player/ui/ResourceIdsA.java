/*
 * Two compile-time int constants one apart; Java inlines them into readers.
 */
package app.player.ui;

public final class ResourceIdsA
{
	public static final int firstId=2131886080;
	public static final int secondId=2131886081;
}
