package reflection;

import java.lang.reflect.Method;

/**
 * Reflection helpers of the document reader. Lookups and calls that fail give null instead of
 * throwing.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * target is either the object whose class is searched, or the class itself.
     */
    public static Method getMethod(Object target, String name, Class<?>... parameterTypes) {
        if (target == null) {
            return null;
        }
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Method getStaticMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        return getMethod(type, name, parameterTypes);
    }

    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
