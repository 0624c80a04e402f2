package app.player.ui;

/**
 * Four ascending compile-time int constants, inlined by Java into any class reading them.
 */
public final class ResourceIdsU
{
	public static final int firstId=2131165570;
	public static final int secondId=2131165578;
	public static final int thirdId=2131165583;
	public static final int fourthId=2131165587;
}
