package app.player.ui;

/**
 * One int constant; changing it requires recompiling every class that reads it.
 */
public final class ResourceIdsT
{
	public static final int id=2131099900;
}
