/*
 * Exposes the R.id.tvResult view id as a public static constant.
 */
package app.graphics;

public final class ResourceIdHolder {

    public static final int resourceId = R.id.tvResult;

}
