package app.player.ui;

/**
 * One compile-time int constant, copied by Java into any reading class.
 */
public final class ResourceIdsC
{
	public static final int id=2132083043;
}
