package imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.DisplayMetrics;

import app.camera.CameraFragment2;

import cameraconfig.AspectRatio;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Image and camera helpers of the document reader: frame conversions (NV21), brightness from the
 * exposure, focus areas and what the device's cameras are.
 */
public final class BitmapUtil {
    /** Half the side of a tap-to-focus area, in the -1000..1000 camera space. */
    private static final int FOCUS_AREA_HALF = 100;

    private BitmapUtil() {
    }

    // region device

    /**
     * The reader's own hardware with built-in UV and IR lights.
     */
    public static boolean isChameleonDevice() {
        return Build.MODEL != null && Build.MODEL.toLowerCase(Locale.US).contains("chameleon");
    }

    /**
     * A device with a monochrome (infrared) camera besides the colour ones.
     */
    public static boolean isInfraredSensor() {
        return findCamera(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME) != null;
    }

    /**
     * A device with an infrared camera whose lights are part of the device.
     */
    public static boolean isInternalTorchDevice() {
        return isInfraredSensor() && !isChameleonDevice();
    }

    /**
     * A device whose cameras all face the user, such as a kiosk.
     */
    public static boolean isFrontCameraDevice() {
        CameraManager manager = cameraManager();
        if (manager == null) {
            return false;
        }
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return false;
            }
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != CameraMetadata.LENS_FACING_FRONT) {
                    return false;
                }
            }
            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            DebugLog.error(e);
            return false;
        }
    }

    /**
     * A screen of at least 1440x2560, where pictures are taken at twice the scale.
     */
    public static boolean isHighResolutionDevice() {
        Context context = AppContextProvider.getAppContext();
        if (context == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (long) metrics.widthPixels * metrics.heightPixels >= 1440L * 2560L;
    }

    /**
     * The reader hardware reports face angles turned by half a turn.
     */
    public static boolean needsRotationFix() {
        return isChameleonDevice();
    }

    /**
     * The infrared camera needs its exposure set by hand.
     */
    public static boolean useManualExposure() {
        return isInfraredSensor();
    }

    /**
     * The camera id of the infrared camera, or -1.
     */
    public static int getInfraredCameraId() {
        String id = findCamera(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME);
        if (id == null) {
            return -1;
        }
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static CameraManager cameraManager() {
        Context context = AppContextProvider.getAppContext();
        return context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    private static String findCamera(int capability) {
        CameraManager manager = cameraManager();
        if (manager == null) {
            return null;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                int[] capabilities = manager.getCameraCharacteristics(id).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (capabilities != null) {
                    for (int value : capabilities) {
                        if (value == capability) {
                            return id;
                        }
                    }
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            DebugLog.error(e);
        }
        return null;
    }

    // endregion

    // region cameras

    /**
     * Which way the camera with that index faces, as the old camera API tells it.
     */
    @SuppressWarnings("deprecation")
    public static AspectRatio getLegacyCameraFacing(int cameraIndex) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? AspectRatio.FRONT : AspectRatio.BACK;
        } catch (RuntimeException e) {
            DebugLog.error(e);
            return AspectRatio.BACK;
        }
    }

    public static AspectRatio getAspectRatio(int cameraIndex) {
        return getLegacyCameraFacing(cameraIndex);
    }

    /**
     * Which way the camera with that index faces, as the camera2 API tells it.
     */
    public static AspectRatio getCameraFacing(CameraManager manager, int cameraIndex) {
        if (manager == null) {
            return getLegacyCameraFacing(cameraIndex);
        }
        try {
            Integer facing = manager.getCameraCharacteristics(String.valueOf(cameraIndex)).get(CameraCharacteristics.LENS_FACING);
            if (facing == null) {
                return AspectRatio.BACK;
            }
            switch (facing) {
                case CameraMetadata.LENS_FACING_FRONT:
                    return AspectRatio.FRONT;
                case CameraMetadata.LENS_FACING_EXTERNAL:
                    return AspectRatio.EXTERNAL;
                default:
                    return AspectRatio.BACK;
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            DebugLog.error(e);
            return AspectRatio.BACK;
        }
    }

    public static AspectRatio readCameraInfo(CameraManager manager, int cameraIndex) {
        return getCameraFacing(manager, cameraIndex);
    }

    // endregion

    // region exposure

    /**
     * The scene's brightness as an exposure value: log2(aperture² / time) - log2(iso / 100).
     * Null when a reading is missing.
     */
    public static Float calculateBrightness(Float exposureTime, Integer iso, Float aperture) {
        if (exposureTime == null || iso == null || aperture == null || exposureTime <= 0 || iso <= 0) {
            return null;
        }
        double ev = log2(aperture * aperture / exposureTime) - log2(iso / 100.0);
        return (float) ev;
    }

    public static Float computeBrightness(Float exposureTime, Integer iso, Float aperture) {
        return calculateBrightness(exposureTime, iso, aperture);
    }

    /**
     * An exposure time in nanoseconds as a shutter speed, such as "1/50 s" or "2.0 s".
     */
    public static String formatExposure(long nanos) {
        if (nanos <= 0) {
            return "0 s";
        }
        double seconds = nanos / 1e9;
        if (seconds >= 1) {
            return String.format(Locale.US, "%.1f s", seconds);
        }
        return "1/" + Math.round(1 / seconds) + " s";
    }

    public static String formatExposureTime(long nanos) {
        return formatExposure(nanos);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    // endregion

    // region focus

    /**
     * One focus area around a tap on the preview, in the -1000..1000 space of the sensor: the tap
     * is turned from the display to the sensor and mirrored for a front camera.
     */
    public static List<CameraFragment2.FocusArea> createFocusAreas(int x, int y, int previewHeight, int previewWidth,
                                                                   boolean frontCamera, boolean camera2,
                                                                   int displayRotation, int sensorOrientation) {
        List<CameraFragment2.FocusArea> areas = new ArrayList<>();
        if (previewWidth <= 0 || previewHeight <= 0) {
            return areas;
        }
        double nx = x * 2000.0 / previewWidth - 1000;
        double ny = y * 2000.0 / previewHeight - 1000;
        if (frontCamera) {
            nx = -nx;
        }
        int angle = ((sensorOrientation - displayRotation) % 360 + 360) % 360;
        double rx;
        double ry;
        switch (angle) {
            case 90:
                rx = ny;
                ry = -nx;
                break;
            case 180:
                rx = -nx;
                ry = -ny;
                break;
            case 270:
                rx = -ny;
                ry = nx;
                break;
            default:
                rx = nx;
                ry = ny;
                break;
        }
        int cx = clamp((int) rx, -1000 + FOCUS_AREA_HALF, 1000 - FOCUS_AREA_HALF);
        int cy = clamp((int) ry, -1000 + FOCUS_AREA_HALF, 1000 - FOCUS_AREA_HALF);
        areas.add(new CameraFragment2.FocusArea(
                new Rect(cx - FOCUS_AREA_HALF, cy - FOCUS_AREA_HALF, cx + FOCUS_AREA_HALF, cy + FOCUS_AREA_HALF), 1000));
        return areas;
    }

    /**
     * A focus area in the camera2 form: its -1000..1000 rectangle placed in the crop region.
     */
    public static MeteringRectangle toMeteringRectangle(Rect cropRegion, CameraFragment2.FocusArea focusArea) {
        Rect area = focusArea.area;
        int left = cropRegion.left + (area.left + 1000) * cropRegion.width() / 2000;
        int top = cropRegion.top + (area.top + 1000) * cropRegion.height() / 2000;
        int right = cropRegion.left + (area.right + 1000) * cropRegion.width() / 2000;
        int bottom = cropRegion.top + (area.bottom + 1000) * cropRegion.height() / 2000;
        return new MeteringRectangle(new Rect(left, top, right, bottom), focusArea.weight);
    }

    /**
     * A tap turned by the sensor's orientation, within a preview of that size.
     */
    public static Point rotatePoint(Point point, int sensorOrientation, int previewHeight, int previewWidth) {
        switch (((sensorOrientation % 360) + 360) % 360) {
            case 90:
                return new Point(point.y, previewWidth - point.x);
            case 180:
                return new Point(previewWidth - point.x, previewHeight - point.y);
            case 270:
                return new Point(previewHeight - point.y, point.x);
            default:
                return new Point(point.x, point.y);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // endregion

    // region frames

    /**
     * A picture (JPEG) as a bitmap, scaled down by powers of two while it stays at least
     * width x height; null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(byte[] data, int width, int height) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The Y, U and V planes of a camera2 frame as one NV21 buffer.
     */
    public static byte[] toNv21(ImageFrame frame) {
        int width = frame.width;
        int height = frame.height;
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                nv21[row * width + col] = frame.yBuffer.get(row * frame.yRowStride + col);
            }
        }
        int offset = width * height;
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * frame.uvRowStride + col * frame.pixelStride;
                nv21[offset++] = frame.vBuffer.get(index);
                nv21[offset++] = frame.uBuffer.get(index);
            }
        }
        return nv21;
    }

    /**
     * An NV21 frame as a bitmap, through JPEG; null when it cannot be converted.
     */
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 95, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * An infrared frame keeps only its brightness: the colour part of the NV21 frame is set to
     * neutral grey.
     */
    public static byte[] convertIrImage(byte[] nv21, int width, int height) {
        byte[] out = nv21.clone();
        for (int i = width * height; i < out.length; i++) {
            out[i] = (byte) 128;
        }
        return out;
    }

    /**
     * A frame held upright: turned a quarter to the right.
     */
    public static byte[] rotatePortrait(byte[] nv21, int width, int height) {
        return rotate(nv21, width, height, 90);
    }

    /**
     * A landscape frame from the front camera: turned half a turn.
     */
    public static byte[] rotateLandscapeFront(byte[] nv21, int width, int height) {
        return rotate(nv21, width, height, 180);
    }

    /**
     * A landscape frame from the back camera is already the right way up.
     */
    public static byte[] rotateLandscapeBack(byte[] nv21, int width, int height) {
        return nv21.clone();
    }

    private static byte[] rotate(byte[] nv21, int width, int height, int degrees) {
        byte[] out = new byte[nv21.length];
        int frameSize = width * height;
        boolean quarter = degrees == 90 || degrees == 270;
        int outWidth = quarter ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = rotatedPosition(x, y, width, height, degrees);
                out[p[1] * outWidth + p[0]] = nv21[y * width + x];
            }
        }
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                int[] p = rotatedPosition(x, y, width / 2, height / 2, degrees);
                int src = frameSize + y * width + x * 2;
                int dst = frameSize + p[1] * outWidth + p[0] * 2;
                out[dst] = nv21[src];
                out[dst + 1] = nv21[src + 1];
            }
        }
        return out;
    }

    private static int[] rotatedPosition(int x, int y, int width, int height, int degrees) {
        switch (degrees) {
            case 90:
                return new int[]{height - 1 - y, x};
            case 180:
                return new int[]{width - 1 - x, height - 1 - y};
            case 270:
                return new int[]{y, width - 1 - x};
            default:
                return new int[]{x, y};
        }
    }

    /**
     * An NV21 frame resized to another size, by nearest pixel.
     */
    public static byte[] scale(byte[] nv21, int width, int height, int newWidth, int newHeight) {
        if (width == newWidth && height == newHeight) {
            return nv21;
        }
        byte[] out = new byte[newWidth * newHeight * 3 / 2];
        for (int y = 0; y < newHeight; y++) {
            int sy = y * height / newHeight;
            for (int x = 0; x < newWidth; x++) {
                out[y * newWidth + x] = nv21[sy * width + x * width / newWidth];
            }
        }
        int srcOffset = width * height;
        int dstOffset = newWidth * newHeight;
        for (int y = 0; y < newHeight / 2; y++) {
            int sy = y * height / newHeight;
            for (int x = 0; x < newWidth / 2; x++) {
                int sx = x * width / newWidth;
                out[dstOffset + y * newWidth + x * 2] = nv21[srcOffset + sy * width + sx * 2];
                out[dstOffset + y * newWidth + x * 2 + 1] = nv21[srcOffset + sy * width + sx * 2 + 1];
            }
        }
        return out;
    }

    // endregion
}
