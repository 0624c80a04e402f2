package app.player.ui;

/**
 * Two consecutive compile-time int constants, inlined into code that reads them.
 */
public final class ResourceIdsY
{
	public static final int firstId=2131427338;
	public static final int secondId=2131427339;
}
