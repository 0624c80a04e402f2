/*
 * Abstract base that implements Loader.e_2 and adds no members.
 */
package upstream;

import androidx.media3.exoplayer.upstream.Loader;

public abstract class LoaderCallbackBase implements Loader.e_2 {
}
