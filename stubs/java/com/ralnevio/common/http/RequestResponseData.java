package com.ralnevio.common.http;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the document reader's common library (not served by any registry): one request
 * or answer exchanged with the native core, a command code with its JSON and binary buffers. The
 * core's own object (fields command, json, buffer) is copied in and out by name.
 */
public class RequestResponseData implements Serializable {
    public int command;
    public byte[] json;
    public byte[] buffer;
    private transient Object nativeObject;

    public String getJsonString() {
        return json == null ? null : new String(json, StandardCharsets.UTF_8);
    }

    public void setNativeObject(Object nativeObject) {
        this.nativeObject = nativeObject;
        if (nativeObject == null) {
            return;
        }
        command = (Integer) read(nativeObject, "command");
        json = (byte[]) read(nativeObject, "json");
        buffer = (byte[]) read(nativeObject, "buffer");
    }

    /**
     * Writes this answer into the core's object it was made from and hands that back.
     */
    public Object getNativeObject() {
        if (nativeObject != null) {
            write(nativeObject, "command", command);
            write(nativeObject, "json", json);
            write(nativeObject, "buffer", buffer);
        }
        return nativeObject;
    }

    private static Object read(Object target, String name) {
        try {
            Field field = target.getClass().getField(name);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + name + " in " + target.getClass(), e);
        }
    }

    private static void write(Object target, String name, Object value) {
        try {
            target.getClass().getField(name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + name + " in " + target.getClass(), e);
        }
    }
}
