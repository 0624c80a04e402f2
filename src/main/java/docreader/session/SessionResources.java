/*
 * Deprecated abstract base holding a private input stream and context.
 */
package docreader.session;

import android.content.Context;

import java.io.InputStream;

@Deprecated
public abstract class SessionResources {
    private InputStream mInput;
    private Context mContext;
}
