/*
 * Acts as a process-wide bridge from Java callers to the AndroidSdk class, handing out one shared
 * instance once AndroidSdk has loaded. initNativeWrapper must succeed before anything else: it
 * builds the instance, runs init, and caches it only on success, so getNativeWrapper returns null
 * until then. Each public capitalized method forwards to a private helper that calls the matching
 * AndroidSdk static method. The Process overloads and the image getters turn failures into a null
 * result. SetSender wraps any callback object in a transceiver that calls that object's
 * send(Object) method reflectively whenever AndroidSdk sends a request.
 */
package com.ralnevio.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import logging.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * API Core Wrapper
 */
@Keep
public class NativeWrapper
{
    /**
     * Instance of NativeWrapper
     */
    private static NativeWrapper instance;
    /**
     * Tag used for every log line this class writes.
     */
    private final String DEBUG = "NativeWrapper";

    /**
     * Method for init NativeWrapper
     * @return bool
     */
    private boolean init()
    {
        // The result is true only when AndroidSdk.load() returns without throwing.
        boolean success;
        try
        {
            // Throwable rather than Exception is caught, so errors raised while loading, not just
            // exceptions, become a false result instead of escaping.
            AndroidSdk.load();
            Logger2.log(DEBUG, "Native wrapper created v.7.2.10870");
            success = true;
        }
        catch (Throwable e)
        {
            Logger2.log(DEBUG, "NativeWrapper creating failed!");
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Method for enabling of helper logs inside of API
     * @param enable
     */
    public void setEnableLogs (boolean enable)
    {
        // Only forwards the flag to Logger2; the wrapper keeps no copy of it.
        Logger2.setDebugMode(enable);
    }

    /**
     * Method for init NativeWrapper
     */
    public static NativeWrapper initNativeWrapper()
    {
        // After one success, later calls return the cached instance without loading again. A
        // failed init leaves instance null, so the next call builds a fresh object and retries the
        // load.
        if(instance == null)
        {
            NativeWrapper newInstance = new NativeWrapper();
            if (!newInstance.init())
                newInstance = null;
            instance = newInstance;
        }
        return instance;
    }

    /**
     * Method for get initiated NativeWrapper
     * @return instance of {@link NativeWrapper}
     */
    public static NativeWrapper getNativeWrapper()
    {
        return instance;
    }

    /**
     * Process core commands
     * @param context app context
     * @param processParam command
     * @param inPutData input data
     * @return result json
     */
    public String Process(Context context, int processParam, byte[] inPutData, String ext)
    {
        try{
            // Any Throwable from the core is logged with the command number and turned into null,
            // so callers cannot tell a failure from a null result.
            return process(context, processParam, inPutData, ext);
        }catch (Throwable err){
            Logger2.log(DEBUG, "Failed on command:"+processParam);
            err.printStackTrace();
            return null;
        }
    }

    /**
     * This overload is chosen by its ImageResult[] third parameter; CoreWrapper looks it up
     * reflectively by that exact array type. Note that the byte array comes last here, unlike the
     * other overload.
     */
    public String Process(Context context, int processParam, ImageResult[] inPutImg, String ext, byte[] inPutData)
    {
        try{
            return processImgContainer(context, processParam, inPutImg, ext, inPutData);
        }catch (Throwable err){
            Logger2.log(DEBUG, "Failed on command:"+processParam);
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Read RFID
     * @param json Api sdk param
     * @return result json RFID data
     */
    public String ReadRFID(String json)
    {
        // Unlike Process, nothing is caught here, so exceptions from the core reach the caller.
        return readRfid(json);
    }

    /**
     * Add additional pkd certificates
     * @param certificates array of {@link PKDCertificate}
     */
    public void AddPKDCertificates(PKDCertificate[] certificates)
    {
        addPKDCertificates(certificates);
    }

    /**
     * Clear added additional pkd certificates
     */
    public void ClearPKDCertificates()
    {
        clearPKDCertificates();
    }

    /**
     * Set low lvl calback for send data
     * @param callback object that implements send(Object)
     */
    public void SetSender(final Object callback)
    {
        // AndroidSdk receives the wrapping transceiver, never the raw callback object.
        setSender(new RequestResponseTransceiver(callback));
    }

    /**
     * return document images
     * @param context app context
     * @return Bitmap[]
     */
    public Bitmap[] GetDocumentImages(Context context)
    {
        // This getter and the two below catch only Exception, so errors (Throwable subclasses that
        // are not exceptions) still propagate.
        try{
            return getDocumentImages(context);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap GetImageResults(Context context){
        try{
            return getImageResults(context);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public ImageResult[] GetRichDocumentImages(Context context)
    {
        try{
            return getRichDocumentImages(context);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Keep
    private class RequestResponseTransceiver{
        Object callback;
        RequestResponseTransceiver(Object callback) { this.callback = callback; }
        /**
         * The callback's send(Object) method is looked up on every call and then invoked. If
         * invocation fails, the null from executeCallback is returned. A reply of another type
         * makes the cast throw ClassCastException.
         */
        RequestResponse send(RequestResponse request){
            return (RequestResponse) executeCallback(callback, getExecutionCallbackMethod(callback, "send", Object.class), request);
        }
    }

    /**
     * Only access and invocation failures are logged and mapped to null; others, such as
     * IllegalArgumentException for mismatched arguments, propagate.
     */
    private Object executeCallback(Object context, Method method, Object... args) {
        Object ret = null;
        try {
            ret = method.invoke(context, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger2.log(DEBUG, "callback method has not been called: " + e.getMessage());
        }
        return ret;
    }

    /**
     * getDeclaredMethod sees only methods declared on the object's own class, not inherited ones.
     * A lookup failure is rethrown as NullPointerException carrying a message.
     */
    private Method getExecutionCallbackMethod(Object context, String methodName, Class<?>... arguments) {
        try {
            Class executionCallbackClass =  Class.forName(context.getClass().getName());
            return executionCallbackClass.getDeclaredMethod(methodName, arguments);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Make sure that class '" + context.getClass().getName() + "' is exist");
        } catch (NoSuchMethodException e) {
            throw new NullPointerException("Make sure that called method '" + methodName + "' is implemented");
        }

    }
    /**
     * Native Methods
     */
    private static String process(Context context, int processParam, byte[] inPutData, String ext) { return AndroidSdk.process(context, processParam, inPutData, ext); }
    /**
     * This helper and those below forward their arguments unchanged to AndroidSdk; the public
     * methods above add the error handling.
     */
    private static String processImgContainer(Context context, int processParam, ImageResult[] inPutImg, String ext, byte[] inPutData) { return AndroidSdk.processImgContainer(context, processParam, inPutImg, ext, inPutData); }
    private String readRfid(String json) { return AndroidSdk.readRfid(json); }
    private void setSender(RequestResponseTransceiver transceiver) { AndroidSdk.setSender(transceiver); }
    private static Bitmap getImageResults(Context context) { return AndroidSdk.getImageResults(context); }
    private static Bitmap[] getDocumentImages(Context context) { return AndroidSdk.getDocumentImages(context); }
    private static ImageResult[] getRichDocumentImages(Context context) { return AndroidSdk.getRichDocumentImages(context); }
    private void addPKDCertificates(PKDCertificate[] certificates) { AndroidSdk.addPKDCertificates(certificates); }
    private void clearPKDCertificates() { AndroidSdk.clearPKDCertificates(); }
}
