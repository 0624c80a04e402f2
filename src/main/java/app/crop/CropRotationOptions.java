/*
 * Holds a crop-rect flag and a rotation-degrees flag; only the rotation flag can be set.
 */
package app.crop;

public final class CropRotationOptions {
    private boolean mUsingCropRect;
    private boolean mUsingRotationDegrees;

    public CropRotationOptions() {
    }

    public void setUsingRotationDegrees(boolean usingRotationDegrees) {
        mUsingRotationDegrees = usingRotationDegrees;
    }

}
