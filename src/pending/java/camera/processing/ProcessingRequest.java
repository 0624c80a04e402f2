package camera.processing;

import imaging.ExifData;
import imaging.RectSizeUtil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.ImageProxy;

import capture.CaptureMetadata;
import checks.NullChecks;

/**
 * Input data bundle for image processing.
 *
 * <p>This class wraps the input image and its associated information required for processing,
 * (e.g. Exif) into a single object. It also provides a {@link #isCropRectFullSize} function that
 * tells whether the crop rect covers the whole image.
 *
 */
public abstract class ProcessingRequest<T> {
    /** Gets the {@link ExifData} associated with this input. */
    public abstract ExifData getExif();

    /** Gets the cropping rect. */
    public abstract Rect getCropRect();

    /** Gets the rotation degrees. */
    public abstract int getRotationDegrees();

    /** Gets the format of the input. */
    public abstract int getFormat();

    /** Gets the {@link CaptureMetadata} of this input. */
    public abstract CaptureMetadata getCaptureMetadata();

    /** Gets the image to process. */
    public abstract T getPayload();

    /** Gets the image size. Used for checking the crop rect. */
    public abstract Size getSize();

    /** Gets the image transform. */
    public abstract Matrix getSensorToBufferTransform();

    /**
     * Size comes from the bitmap's own dimensions, and unlike ImageProxy input no Exif check runs
     * here.
     */
    public static ProcessingRequest<Bitmap> createFromBitmap(Bitmap bitmap,
            ExifData exif, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, CaptureMetadata captureMetadata) {
        // Bitmap inputs are tagged with image format code 42.
        return new ProcessingRequestImpl<>(
                bitmap,
                exif,
                42,
                new Size(bitmap.getWidth(), bitmap.getHeight()),
                cropRect,
                rotationDegrees,
                sensorToBufferTransform,
                captureMetadata);
    }

    public static ProcessingRequest<ImageProxy> createFromImageProxy(
            ImageProxy imageProxy, ExifData exif,
            Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform,
            CaptureMetadata captureMetadata) {
        // Uses the proxy's own width and height as the size the crop rect is checked against.
        return createFromImageProxyWithSize(imageProxy, exif,
                new Size(imageProxy.getWidth(), imageProxy.getHeight()),
                cropRect, rotationDegrees, sensorToBufferTransform,
                captureMetadata
        );
    }

    /**
     * size may differ from the proxy's dimensions; it is what isCropRectFullSize compares the crop
     * rect against.
     */
    public static ProcessingRequest<ImageProxy> createFromImageProxyWithSize(
            ImageProxy imageProxy, ExifData exif,
            Size size, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform,
            CaptureMetadata captureMetadata) {

        // Requires Exif when the input format is JPEG.
        if (ImageUtil.h(imageProxy.getFormat())) {
            NullChecks.requireNonNull(exif, "JPEG image must have Exif.");
        }

        // Format is read from the proxy, so the stored format always matches the payload.
        return new ProcessingRequestImpl<>(
                imageProxy,
                exif,
                imageProxy.getFormat(),
                size,
                cropRect,
                rotationDegrees,
                sensorToBufferTransform,
                captureMetadata);
    }

    public static ProcessingRequest<byte[]> createFromBytes(byte[] bytes,
            ExifData exif, int format, Size size, Rect cropRect,
            int rotationDegrees, Matrix sensorToBufferTransform, CaptureMetadata captureMetadata) {
        // Format and size are taken as given, and no Exif check runs whatever the format.
        return new ProcessingRequestImpl<>(
                bytes,
                exif,
                format,
                size,
                cropRect,
                rotationDegrees,
                sensorToBufferTransform,
                captureMetadata);
    }

    /** Checks if the input crop rect is equal to the image size. */
    public boolean isCropRectFullSize() {
        // For a 640x480 size, a crop rect of (0, 0, 640, 480) is full size; anything smaller is
        // not.
        return RectSizeUtil.coversSize(getCropRect(), getSize());
    }
}
