package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class PopupManager {

    /**
     * Looks for key in parameterNames and returns the value at the same index in parameterValues,
     * or null if key cannot be found.
     */
    public static String findMatchingValue(String key, String[] parameterNames, String[] parameterValues) {
        Preconditions.checkNotNull(parameterNames);
        Preconditions.checkNotNull(parameterValues);
        // Only indexes present in both arrays are compared, so extra names or values are ignored.
        int length = Math.min(parameterNames.length, parameterValues.length);
        for (int i = 0; i < length; i++) {
            String name = parameterNames[i];
            // A null key matches a null name. The first match wins.
            if (key == null && name == null) {
                return parameterValues[i];
            }
            if (key != null ? key.equals(name) : false) {
                return parameterValues[i];
            }
        }
        return null;
    }
}
