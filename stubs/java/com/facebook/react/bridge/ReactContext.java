// Stand-in for React Native's ReactContext: the context that native modules share, with the activity in
// front. No JavaScript engine runs on this JVM, so each call on a JavaScript module is kept in order in
// getJSCalls(), where the JavaScript side of a test reads it.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {

    /** One call that native code made on a JavaScript module. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? Collections.emptyList() : Arrays.asList(args);
        }

        @Override
        public String toString() {
            return module + "." + method + args;
        }
    }

    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<JSCall> jsCalls = new ArrayList<>();
    private WeakReference<Activity> currentActivity;
    private boolean active;

    public ReactContext(Context base) {
        super(base);
    }

    /** Registers the modules by name and initializes them; a second module under a taken name is an error. */
    public void initializeWithInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            NativeModule existing = nativeModules.put(module.getName(), module);
            if (existing != null) {
                throw new IllegalStateException("Native module " + module.getName() + " tried to override "
                        + existing.getClass().getName() + ". It may be that a package is registered twice.");
            }
        }
        active = true;
        for (NativeModule module : modules) {
            module.initialize();
        }
    }

    public boolean hasActiveReactInstance() {
        return active;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : nativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    synchronized (jsCalls) {
                        jsCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(), args));
                    }
                    return null;
                }));
    }

    public List<JSCall> getJSCalls() {
        synchronized (jsCalls) {
            return new ArrayList<>(jsCalls);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        active = false;
        for (NativeModule module : nativeModules.values()) {
            module.invalidate();
        }
        nativeModules.clear();
    }
}
