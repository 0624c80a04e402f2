// Stand-in for React Native's ReactInstanceManager. No JavaScript engine runs on this JVM: creating the
// context builds the native side (the application context and every package's modules and view managers),
// and each attached root view's application is "run" as a call on the AppRegistry JS module, which the
// context records instead of sending to a JS thread.
// Why a stand-in: react-android is listed on the registry but does not download, and its classes need React Native's
// native libraries, which do not load on this JVM.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsMainModulePath;
    private final String bundleAssetName;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private Activity currentActivity;
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        this.application = builder.application;
        this.packages = new ArrayList<>(builder.packages);
        this.jsMainModulePath = builder.jsMainModulePath;
        this.bundleAssetName = builder.bundleAssetName;
        this.currentActivity = builder.currentActivity;
        this.lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public List<ReactPackage> getPackages() {
        return Collections.unmodifiableList(packages);
    }

    public String getJSMainModulePath() {
        return jsMainModulePath;
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentReactContext != null;
    }

    /** Builds the context at once (there is no JS thread to wait for) and runs every attached root view. */
    public void createReactContextInBackground() {
        // A second call returns quietly here; React Native asserts that this is called only for
        // the first context and points to the recreate call for reloads.
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.initializeWithInstance(modules);
        currentReactContext = context;
        if (currentActivity != null && lifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(currentActivity);
        }
        for (ReactRootView rootView : new ArrayList<>(attachedRootViews)) {
            runApplication(rootView);
        }
    }

    public List<ViewManager> getOrCreateViewManagers() {
        // React Native's version takes a context from the caller and only makes the view managers;
        // this one builds the whole context first and runs any attached root views.
        createReactContextInBackground();
        return Collections.unmodifiableList(viewManagers);
    }

    void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
        if (currentReactContext != null) {
            runApplication(rootView);
        }
    }

    void detachRootView(ReactRootView rootView) {
        if (attachedRootViews.remove(rootView) && currentReactContext != null) {
            currentReactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(rootView.getRootViewTag());
        }
    }

    private void runApplication(ReactRootView rootView) {
        WritableMap appParams = Arguments.createMap();
        appParams.putInt("rootTag", rootView.getRootViewTag());
        if (rootView.getAppProperties() != null) {
            appParams.putMap("initialProps", Arguments.fromBundle(rootView.getAppProperties()));
        }
        currentReactContext.getJSModule(AppRegistry.class).runApplication(rootView.getJSModuleName(), appParams);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        // A pause from some other activity is ignored here; React Native asserts that the paused
        // activity is the current one.
        if (activity == currentActivity) {
            lifecycleState = LifecycleState.BEFORE_RESUME;
            if (currentReactContext != null) {
                currentReactContext.onHostPause();
            }
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            lifecycleState = LifecycleState.BEFORE_CREATE;
            currentActivity = null;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }

    /** The back press goes to JS, which decides whether the default handler runs. */
    public void onBackPressed() {
        // With no context this does nothing, so the back press is swallowed; React Native falls
        // back to the default back handler in that case.
        if (currentReactContext != null) {
            currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentReactContext != null) {
            currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void destroy() {
        if (currentReactContext != null) {
            currentReactContext.destroy();
            currentReactContext = null;
        }
        attachedRootViews.clear();
        viewManagers.clear();
    }
}
