/*
 * Empty subtype of IllegalStateException; only the implicit no-argument constructor exists, so no
 * message is set.
 */
package bg.telenor.myopenid;

public class MyOpenIdStateException extends IllegalStateException {
}
