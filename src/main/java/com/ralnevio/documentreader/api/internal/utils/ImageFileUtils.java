/*
 * Static helpers for bytes, bitmaps, view coordinates and files: raw pixel export and JPEG Base64
 * encoding of bitmaps, mapping a rect between two views' screen positions, recursive deletion, a
 * copy that removes its source, and whole-file or asset reads. Each method stands alone; several
 * catch failures, log them through the reader's helper and return null or nothing instead of
 * throwing.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import app.docreader.settings.OnlineProcessingConfig;

public class ImageFileUtils {

    public static byte[] concatBytes(byte[] bytes1, byte[] bytes2) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The catch only satisfies the checked exception declared by OutputStream.write; the
            // result is bytes1 followed by bytes2.
            outputStream.write(bytes1);
            outputStream.write(bytes2);
        } catch (IOException e) {
            DocumentReaderImpl.getInstance().helper.logError(e);
        }

        return outputStream.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap image) throws OutOfMemoryError, Exception {
        if (image == null) {
            return null;
        }

        Bitmap convertedBitmap;
        // Other configs are copied to ARGB_8888 first, so the output holds 4 bytes per pixel, e.g.
        // 20000 bytes for a 100×50 bitmap.
        if (image.getConfig() != Bitmap.Config.ARGB_8888) {
            convertedBitmap = image.copy(Bitmap.Config.ARGB_8888, false);
        } else{
            convertedBitmap = image;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(convertedBitmap.getByteCount());
        convertedBitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    public static Rect offsetRectBetweenViews(Rect r, View view, View screen, boolean rotated)
    {
        int[] loc1 = new int[2], loc2 = new int[2];

        view.getLocationOnScreen(loc1);
        screen.getLocationOnScreen(loc2);

        // The offset is view's screen position minus screen's, turning a rect relative to view
        // into one relative to screen.
        int ox = loc1[0] - loc2[0];
        int oy = loc1[1] - loc2[1];

        // When rotated the vertical offset is measured between bottom edges: screen at y 0 and
        // 1000 tall with view at y 100 and 300 tall gives 1000 - 400 = 600 instead of 100.
        if(rotated)
            oy = loc2[1] + screen.getMeasuredHeight() - (loc1[1] + view.getMeasuredHeight());

        return new Rect(r.left + ox, r.top + oy, r.right + ox, r.bottom + oy);
    }

    /**
     * Nested folders are emptied by recursion first; only the final delete of the top folder
     * decides the result, so a path that does not exist returns false.
     */
    public static boolean deleteDirectory(String directory) {
        File dir = new File(directory);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i].getPath());
                } else {
                    files[i].delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
            // A missing file counts as deleted.
            return true;
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            // Rethrown unchanged; this compiles because the try block can throw only unchecked
            // exceptions.
            throw e;
        }
    }

    public static byte[] readAssetBytes(Context context, String filePath) {
        if (context == null) {
            return null;
        }

        // Both a null context and an IOException give null.
        try {
            InputStream inputStream = context.getAssets().open(filePath);

            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();

            return bytes;
        } catch (IOException e) {
            DocumentReaderImpl.getInstance().helper.logError(e);
        }

        return null;
    }

    public static byte[] longToBytes(long value) {
        // Big-endian, most significant byte first, so 258 gives 0,0,0,0,0,0,1,2.
        return new byte[]{
                (byte) (value >> 56 & 0xFF),
                (byte) (value >> 48 & 0xFF),
                (byte) (value >> 40 & 0xFF),
                (byte) (value >> 32 & 0xFF),
                (byte) (value >> 24 & 0xFF),
                (byte) (value >> 16 & 0xFF),
                (byte) (value >> 8 & 0xFF),
                (byte) (value & 0xFF)
        };
    }

    public static void copyFile(String srcFolder, String filename, String destinationDir) {
        try {
            File filePath = new File(destinationDir);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            // Adds a trailing slash when missing; an empty string stays empty because lastIndexOf
            // gives -1, which equals length - 1.
            if (srcFolder.lastIndexOf("/") != srcFolder.length() - 1) {
                srcFolder += "/";
            }

            if (destinationDir.lastIndexOf("/") != destinationDir.length() - 1) {
                destinationDir += "/";
            }

            try (InputStream in = new FileInputStream(srcFolder + filename);
                 OutputStream out = new FileOutputStream(destinationDir + filename)) {

                byte buffer[] = new byte[1024];
                int length;

                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.flush();
                out.close();
            }

            // Runs only after the copy completes, so the file is moved; any earlier failure is
            // logged as a warning and leaves the source in place.
            new File(srcFolder + filename).delete();
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logWarning(e.getMessage());
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToBase64WithQuality(bitmap, null);
    }

    public static String bitmapToBase64WithQuality(Bitmap bitmap, OnlineProcessingConfig config) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int quality = 100;

        if (config != null) {
            // Config quality is used only when strictly between 0 and 1, scaled and truncated, so
            // 0.75 gives 75 while 0 or 1 keep 100.
            if (config.getImageCompressionQuality() < 1f && config.getImageCompressionQuality() > 0f) {
                quality = (int) (config.getImageCompressionQuality() * 100f);
            }
        }

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, quality, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // NO_WRAP and NO_PADDING give a single line with no trailing '=' characters.
            return Base64.encodeToString(byteArray, Base64.NO_WRAP | Base64.NO_PADDING);

        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        // Reached when compression throws, for example on a null bitmap.
        return null;
    }

    /**
     * The page as the online request sends it; see bitmapToBase64WithQuality.
     */
    public static String encodeBitmap(Bitmap bitmap, OnlineProcessingConfig config) {
        return bitmapToBase64WithQuality(bitmap, config);
    }

    /**
     * The on-screen crop frame in the camera view's coordinates; see offsetRectBetweenViews.
     */
    public static Rect mapCropRect(Rect r, View view, View screen, boolean rotated) {
        return offsetRectBetweenViews(r, view, screen, rotated);
    }

    /**
     * Creates the folder and its parents when missing.
     */
    public static void ensureDirectory(String directory) {
        if (directory == null) {
            return;
        }
        File dir = new File(directory);
        // mkdirs also creates missing parents; a failure is only logged, so callers continue
        // without the folder.
        if (!dir.exists() && !dir.mkdirs()) {
            DocumentReaderImpl.getInstance().helper.logWarning("Cannot create " + directory);
        }
    }

    public static byte[] readBytes(String path) {
        return readBytes(new File(path));
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(File file) {
        // Reads in 8 KB chunks until end of stream; a missing or unreadable file gives null after
        // logging.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } catch (IOException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }
    }
}
