/*
 * Holds one captured image's properties in public fields and turns them into the core's
 * ImageResult. toImageResult creates an ImageResult, then copies each public non-final field to
 * the ImageResult field with the same name. getImageResultClass gives CoreWrapper the element type
 * it needs to build a correctly typed array.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import com.ralnevio.core.ImageResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class CoreImageData {
    @Keep public double exposureTime;
    @Keep public int height;
    @Keep public int width;
    @Keep public int light;
    @Keep public int exposure;
    @Keep public int type;
    @Keep public int iso;
    @Keep public int pageIndex;
    @Keep public byte[] imgBytes;

    /**
     * Gets the image result class of the core.
     *
     * @return Image Result class.
     */
    static Class getImageResultClass() {
        Class cls = ImageResult.class;

        return cls;
    }

    Object toImageResult() {
        Object imageResult = null;

        try {
                // If instantiation fails, the exception is logged and null is returned without
                // copying anything.
                imageResult = ImageResult.class.newInstance();

        } catch (InstantiationException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        } catch (IllegalAccessException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        if (imageResult != null) {
            // getFields returns only public fields. A field that is absent on ImageResult is
            // logged and skipped, so the remaining fields are still copied.
            Field[] fields = getClass().getFields();
            for (Field field : fields) {
                if (Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                try {
                    Field Dynamicfield = null;
                    Dynamicfield = ImageResult.class.getField(field.getName());

                    Dynamicfield.set(imageResult, field.get(this));
                } catch (IllegalAccessException e) {
                    DocumentReaderImpl.getInstance().helper.logException(e);
                } catch (NoSuchFieldException e) {
                    DocumentReaderImpl.getInstance().helper.logException(e);
                }
            }
        }
        return imageResult;
    }
}
