package app.player.ui;

/**
 * A single compile-time constant; readers get the value inlined when compiled.
 */
public final class ResourceIdsS
{
	public static final int id=2130903040;
}
