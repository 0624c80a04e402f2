package com.ralnevio.documentreader.api;

import java.lang.reflect.Method;

import reflection.ReflectionUtils;

/**
 * Helper class which invoke methods from WLTDecoder (if WLTDecoder is presented in classpath).
 */
class WltDecoderBridge {

    /**
     * Decodes WLT to the image. Requires WLTDecoder to be in classpath.
     *
     * @param base64WltImage wlt image.
     * @return converted image, or null if WLTDecoder is absent or gave no string.
     */
    protected static String decodeWltImage(String base64WltImage) {
        Class wltDecoderClass;
        try {
            // Looked up by name so the decoder stays optional; when it is absent the method
            // returns null instead of failing.
            wltDecoderClass = Class.forName("com.ralnevio.wltdecoder.WLTDecoder");
        } catch (ClassNotFoundException cnfe) {
            DocumentReaderImpl.getInstance().helper.logDebug("WLTDecoder is absent. You should include WLTDecoder to your project.");
            return null;
        }
        Method m = ReflectionUtils.getMethod(wltDecoderClass, "decodeWTLtoImage", String.class);
        Object result = ReflectionUtils.invoke(wltDecoderClass, m, base64WltImage);
        // Any non-String result, null included, gives null.
        if (result instanceof String)
            return (String) result;

        return null;
    }
}
