/*
 * Holds encoded image bytes in data and exposes them three ways: as a lazily decoded and cached
 * Android Bitmap, as a freshly decoded copy, or as a single-line Base64 string.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;

public abstract class DocReaderBitmap {
    @Keep
    protected byte[] data;

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        if (bitmap == null) {
            // On the first call bitmap is still null, so toBitmap decodes data directly and the
            // JPEG settings go unused; the result is then cached.
            bitmap = toBitmap(Bitmap.CompressFormat.JPEG, 100);
        }

        return bitmap;
    }

    public Bitmap toBitmap(Bitmap.CompressFormat format, int quality) {
        // format and quality matter only on this branch, where the cached bitmap is re-encoded and
        // decoded again into a new Bitmap; without a cache, data is decoded as it is.
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, quality, baos);
            byte[] bytes = baos.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else return null;
    }

    public String toBase64() {
        if (data != null && data.length > 0) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } else return null;
    }

}
