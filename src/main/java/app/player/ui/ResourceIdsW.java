package app.player.ui;

/**
 * One compile-time int constant; Java inlines its value into readers.
 */
public final class ResourceIdsW
{
	public static final int id=2131296258;
}
