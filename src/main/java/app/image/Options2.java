/*
 * Holds a map from Glide Options to values and serves as a cache Key. set and putAll fill the map,
 * and get reads a value or falls back to the option's default. updateDiskCacheKey writes every
 * stored pair into a digest, and equality and hashing compare the whole map.
 */
package app.image;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options2 implements Key {
    /**
     * CachedHashCodeArrayMap caches its hash code, so repeated hashCode calls stay cheap until the
     * map changes.
     */
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    /**
     * Restores the option's type parameter so that Option.update accepts the untyped stored value.
     */
    private static <T> void updateDigest(Option<T> option, Object value, MessageDigest digest) {
        option.update((T) value, digest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Each stored option writes its own value into the digest, and an empty map leaves the
        // digest unchanged.
        for (int i = 0; i < values.size(); i++) {
            Object k = values.keyAt(i);
            Object v = values.valueAt(i);
            updateDigest((Option) k, v, digest);
        }
    }

    // Falls back to the option's default when no value was set
    public <T> T get(Option<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options2 other) {
        // Copies every entry of other, and any option already set here is overwritten by other's
        // value.
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    /**
     * Returns this so calls can be chained, and setting the same option again replaces its earlier
     * value.
     */
    public <T> Options2 set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options2) {
            Options2 other = (Options2) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + "}";
    }
}
