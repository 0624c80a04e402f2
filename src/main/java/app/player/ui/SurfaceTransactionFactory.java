package app.player.ui;

import android.view.SurfaceControl;

/**
 * Returns a fresh SurfaceControl.Transaction on every call; nothing is cached.
 */
public final class SurfaceTransactionFactory
{
	public static SurfaceControl.Transaction create()
	{
		return new SurfaceControl.Transaction();
	}
}
