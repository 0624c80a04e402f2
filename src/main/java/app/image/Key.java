/*
 * Contract for values that feed a MessageDigest to build disk-cache keys and that must define
 * equality and hashing, with UTF-8 as the shared CHARSET.
 */
package app.image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest digest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
