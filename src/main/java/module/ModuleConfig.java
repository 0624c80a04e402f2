/*
 * Runtime-retained annotation for types, readable through reflection; only name is required, and
 * every flag defaults to false except the deprecated hasConstants, which defaults to true.
 */
package module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleConfig {
    String name();

    boolean canOverrideExistingModule() default false;

    @Deprecated
    boolean hasConstants() default true;

    boolean isCxxModule() default false;

    boolean needsEagerInit() default false;
}
