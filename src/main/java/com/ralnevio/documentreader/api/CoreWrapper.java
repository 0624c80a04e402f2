/*
 * Gives the API one shared handle to the core's NativeWrapper and reaches every NativeWrapper
 * method by reflection. init creates the singleton and throws if NativeWrapper.initNativeWrapper
 * yields null; getInstance returns null until init succeeds. Each operation fetches the
 * NativeWrapper instance, looks up the target method by name and exact parameter types through
 * ReflectionUtils, invokes it, and casts any result to String. setDataTransceiver adapts a typed
 * DataTransceiver to the Object-based send method that NativeWrapper calls reflectively.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.core.NativeWrapper;

import reflection.ReflectionUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Core Api wrapper, calls the core native wrapper by reflection
 */
@SuppressWarnings("unused")
class CoreWrapper {

    private static CoreWrapper coreWrapper;

    private final String CLASS_NATIVE_WRAPPER = "com.ralnevio.core.NativeWrapper";



    /**
     * Throwing here leaves coreWrapper null, so a later init() call tries again.
     */
    private CoreWrapper() throws NullPointerException {
        final boolean initialized = initNativeWrapper();
        if(!initialized){
            throw new NullPointerException("Core was not initialized. API and Core versions are not compatible");
        }
    }

    public static CoreWrapper getInstance() {
        return coreWrapper;
    }

    private boolean initNativeWrapper() {
        Method initNativeWrapper = ReflectionUtils.getStaticMethod(NativeWrapper.class, "initNativeWrapper");

        // initNativeWrapper returns the instance on success or null on failure, so a non-null
        // result means success.
        return ReflectionUtils.invoke(null, initNativeWrapper) != null;
    }

    private Object getNativeWrapper() {
        Method getNativeWrapper = ReflectionUtils.getStaticMethod(NativeWrapper.class, "getNativeWrapper");
        Object wrapper = ReflectionUtils.invoke(null, getNativeWrapper);
        // This throws when NativeWrapper has no instance, for example before init or after a
        // failed init.
        if (wrapper == null)
            throw new NullPointerException("API and Core versions are not compatible");
        return wrapper;
    }

    protected static void init() throws NullPointerException {
        if (coreWrapper == null)
            coreWrapper = new CoreWrapper();
    }

    /*Api wrapper*/
    String process(int processParam, byte[] inputData, String ext) {
        return processRaw(null, processParam, inputData, ext);
    }

    String processImages(int processParam, CoreImageData[] callSignature, String ext) {
        final Class resultClass = CoreImageData.getImageResultClass();
        // The array is created with ImageResult as its element type, so
        // resultArrayDummy.getClass() matches the ImageResult[] parameter of the right Process
        // overload. For example, 2 inputs give ImageResult[2]. If toImageResult returns null, that
        // slot stays null.
        final Object[] resultArrayDummy = (Object[]) Array.newInstance(resultClass, callSignature.length);

        for (int i = 0; i < callSignature.length; ++i) {
            final Object imageResult = callSignature[i].toImageResult();
            Array.set(resultArrayDummy, i, imageResult);
        }

        final Object wrapper = getNativeWrapper();
        final Method process = ReflectionUtils.getMethod(
                wrapper,
                "Process",
                Context.class,
                int.class,
                resultArrayDummy.getClass(),
                String.class,
                byte[].class
        );
        // Here the Context and the trailing byte array are passed as null.
        return (String) ReflectionUtils.invoke(
                wrapper,
                process,
                (Context) null,
                processParam,
                resultArrayDummy,
                ext,
                null
        );
    }

    String processRaw(Context context, int processParam, byte[] inputData, String ext) {
        final Object wrapper = getNativeWrapper();
        // The four parameter types select the byte[] overload of Process, not the image one.
        final Method process = ReflectionUtils.getMethod(
                wrapper,
                "Process",
                Context.class,
                int.class,
                byte[].class,
                String.class
        );
        return (String) ReflectionUtils.invoke(
                wrapper,
                process,
                context,
                processParam,
                inputData,
                ext
        );
    }

    String readRfid(String json) {
        final Object wrapper = getNativeWrapper();
        final Method readRfid = ReflectionUtils.getMethod(
                wrapper,
                "ReadRFID",
                String.class
        );
        return (String) ReflectionUtils.invoke(wrapper, readRfid, json);
    }

    void setDataTransceiver(final DataTransceiver transceiver) {
        Object wrapper = getNativeWrapper();

        // The adapter wraps the core's raw object in RequestResponseData, passes it to the
        // caller's transceiver, and returns the reply's native object. NativeWrapper finds send
        // through getDeclaredMethod with one Object parameter on this anonymous class, so the
        // send(Object) signature must stay.
        DataTransceiverWrapper transceiverWrapper = new DataTransceiverWrapper() {
            @Override
            public Object send(Object requestResponseObject) {
                RequestResponseData requestResponse = new RequestResponseData();
                requestResponse.setNativeObject(requestResponseObject);
                return transceiver.send(requestResponse).getNativeObject();
            }
        };

        Method setSender = ReflectionUtils.getMethod(wrapper, "SetSender", Object.class);
        ReflectionUtils.invoke(wrapper, setSender, (Object) transceiverWrapper);
    }

    @Keep
    interface DataTransceiverWrapper{
        Object send(Object requestResponseData);
    }

    /**
     * Set enabled logs.
     * @param enabled true to enable core logs
     */
    public void setLogsEnabled(boolean enabled) {
        Object wrapper = getNativeWrapper();
        // The method is looked up again on every call; nothing is cached.
        final Method setLogsEnabled = ReflectionUtils.getMethod(wrapper, "setEnableLogs", boolean.class);
        ReflectionUtils.invoke(wrapper, setLogsEnabled, enabled);
    }

    @Keep
    public interface DataTransceiver {
        RequestResponseData send(RequestResponseData requestResponse);
    }

    /**
     * Switches the core's own logs; see setLogsEnabled.
     */
    public void setDebug(boolean enabled) {
        setLogsEnabled(enabled);
    }
}
