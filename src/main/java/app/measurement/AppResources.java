/*
 * Looks up string resources by name inside a chosen package. When no package is given, it uses the
 * package that owns a Play services common string. The constructor fixes the Resources object and
 * the package name, and getStringResource resolves a name to an identifier before reading it.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.R;

public final class AppResources {
    
    /**
	 * The package name of the resource file
	 */
    
    private final String packageName;
    private final Resources resources;
    
    public AppResources(Context context, String packageName) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        // A null or empty package name falls back to the package that owns the Play services "unknown issue" string.
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
            return;
        }
        this.packageName = getResourcePackageName(context);
    }
    
    public static String getResourcePackageName(Context context) {
        String resourcePackageName;
        try {
            resourcePackageName = context.getResources()
            		.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            resourcePackageName = context.getPackageName();
        }
        return resourcePackageName;
    }

    public final String getStringResource(String resourceName) {
        int identifier = resources.getIdentifier(resourceName, "string", packageName);
        // getIdentifier returns 0 when nothing matches, so an unknown name gives null rather than
        // an exception. The later catch covers an identifier that cannot be read as a string.
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
