package app.dashboard;

import java.util.Objects;
import java.util.function.Supplier;

public final class OrElseSupplier {
    // Returns the value, or the supplier's non-null result when the value is null
    public static <T> T orGet(T value, Supplier<? extends T> supplier) {
        if (value != null) {
            return value;
        }
        // The supplier is checked and called only when the value is null. A null result from it
        // throws NullPointerException.
        Objects.requireNonNull(supplier, "supplier");
        return Objects.requireNonNull(supplier.get(), "supplier.get()");
    }
}
