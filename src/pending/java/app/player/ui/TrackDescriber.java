/*
 * Turns one e3.t_2 value into a single display string.
 */
package app.player.ui;

public interface TrackDescriber
{
	String describe(e3.t_2 format);
}
