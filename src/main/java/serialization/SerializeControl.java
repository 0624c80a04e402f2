/*
 * Runtime field annotation holding separate serialize and deserialize flags for reflection-based
 * code to read.
 */
package serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SerializeControl {
    /**
     * By default, this field is serialized and deserialized.
     */
    boolean serialize() default true;

    // Set apart from serialize, so a field can, for example, be written out but not read back.
    boolean deserialize() default true;
}
