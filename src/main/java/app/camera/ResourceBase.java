/*
 * Base for objects that hold a ResourceHelper and a weakly held KeyResolver owner, and that
 * resolve strings through that resolver.
 */
package app.camera;

import android.content.Context;

import imageutil.ResourceHelper;

import java.lang.ref.WeakReference;

/**
 * 带资源的基类
 */
public abstract class ResourceBase{
    public ResourceHelper helper = new ResourceHelper();
    protected WeakReference<KeyResolver> owner;

    public WeakReference<KeyResolver> getOwner() {
        return owner;
    }

    /**
     * The resolver is asked with the resource's entry name; a null resolver or a null answer keeps
     * context.getString(id).
     */
    public String resolveString(Context context, KeyResolver resolver, int id) {
        String ret = context.getString(id);
        if(null != resolver) {
            String key = context.getResources().getResourceEntryName(id);
            String t = resolver.resolve(key);
            if(null != t)
                ret = t;
        }
        return ret;
    }
}
