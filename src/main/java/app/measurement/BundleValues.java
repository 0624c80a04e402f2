package app.measurement;

import android.os.Bundle;

public final class BundleValues {

	/**
     * Gets the value of a field from a bundle
     * @param bundle the bundle to access
     * @param key the key name of the field
     * @param type the expected class type of the field
     * @param defaultValue the default value if the value was not found
     * @return the value of the field if found, otherwise the default value specified
     * @throws IllegalStateException if value is not of expected type
     */
    public static <T> T getValue(Bundle bundle, String key, Class<T> type, T defaultValue) {
        // Because of erasure, this cast never fails here. The real type check is the
        // isAssignableFrom test below.
        T value = (T) bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // Subclass instances pass this test. A primitive type such as int.class never matches a
        // boxed value, so passing it always throws.
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format(
                "Invalid conditional user property field type. '%s' expected [%s] but was [%s]", 
                	new Object[] {
                		key, 
                		type.getCanonicalName(), 
                		value.getClass().getCanonicalName()
            		}
        	));
    }

    /**
     * Puts a value into a bundle based on its known types.
     * @param bundle The bundle to set the value
     * @param value The value to set into the bundle.
     */
    public static void putValue(Bundle bundle, Object value) {
        // The key is always "value". Double and Long keep their numeric type, while anything else,
        // Integer included, is stored as its toString text.
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            // A null value throws NullPointerException here.
            bundle.putString("value", value.toString());
        }
    }
}
