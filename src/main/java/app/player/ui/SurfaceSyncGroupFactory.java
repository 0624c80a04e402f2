package app.player.ui;

import android.window.SurfaceSyncGroup;

/**
 * Returns a new SurfaceSyncGroup, named by the argument, on every call.
 */
public final class SurfaceSyncGroupFactory
{
	public static SurfaceSyncGroup create(String name)
	{
		return new SurfaceSyncGroup(name);
	}
}
