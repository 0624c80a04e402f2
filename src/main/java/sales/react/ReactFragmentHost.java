/*
 * Drives an embedded React Native application from a hosting Fragment, which must forward its
 * lifecycle calls here. onCreate builds the ReactInstanceManager and the root view. onCreateView
 * then starts the app named MyReactNativeApp with the fragment's screen arguments. Pause, resume,
 * activity results and back presses are passed on to the manager, and onDestroy tears it down.
 * Each forwarding path checks the manager for null, so calls made before onCreate or after
 * onDestroy do nothing.
 */
package sales.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;

import java.util.List;

public class ReactFragmentHost {

    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    private final Fragment fragment;

    public ReactFragmentHost(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with null data is not forwarded at all, even when the manager exists.
        if (reactInstanceManager != null && data != null) {
            SalesLogger.log("[SALES_SDK][HANDLE_ACTIVITY_RESULT] requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
            reactInstanceManager.onActivityResult(
                    fragment.requireActivity(),
                    requestCode,
                    resultCode,
                    data
            );
        }
    }

    /**
     * Loads the bundled index.android.bundle with developer support off and starts the manager in
     * the RESUMED state. It then publishes the manager to ReactEventBridge, so the host created
     * last is the one that receives navigation events.
     */
    public void onCreate() {
        SalesLogger.log("[SALES_SDK][ON_CREATE]");
        reactRootView = new ReactRootView(fragment.requireContext());

        ReactPackages packages = new ReactPackages(fragment.requireActivity().getApplication());

        // Create and keep a list of packages
        List<ReactPackage> availablePackages = packages.getPackages();
        // getPackages returns a fresh ArrayList, which is why adding to it works here. A bare
        // Arrays.asList list would throw UnsupportedOperationException.
        availablePackages.add(new ReactSalesPackage());

        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(fragment.requireActivity().getApplication())
                .setCurrentActivity(fragment.requireActivity())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackages(availablePackages)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        ReactEventBridge.setReactInstanceManager(reactInstanceManager);
    }

    public View onCreateView() {
        SalesLogger.log("[SALES_SDK][ON_CREATE_VIEW]");

        Bundle bundle = fragment.getArguments();

        // Missing fragment arguments leave screen, screenParams and stackRoutes as null, and they
        // are still put into the bundle passed to JavaScript.
        String screen = bundle != null ? bundle.getString("screen") : null;
        Bundle screenParams = bundle != null ? bundle.getBundle("screenParams") : null;
        Bundle screenStack = bundle != null ? bundle.getBundle("stackRoutes") : null;

        Bundle bundleToPass = new Bundle();
        bundleToPass.putString("screen", screen);
        bundleToPass.putBundle("screenParams", screenParams);
        bundleToPass.putBundle("stackRoutes", screenStack);

        // If onCreate has not run, nothing is started and null is returned; a view made anew for
        // the same root view gets the application already started.
        if (reactRootView != null && reactRootView.getReactInstanceManager() == null) {
            SalesLogger.log("[SALES_SDK][ON_CREATE_VIEW][START_REACT_NATIVE_APPLICATION_WITH_PARAMS]:" + bundleToPass);
            reactRootView
                    .startReactApplication(reactInstanceManager,
                            "MyReactNativeApp",
                            bundleToPass);
        }

        return reactRootView;
    }

    /**
     * The host is told it is destroyed before the root view is unmounted and the manager
     * destroyed. Setting the field to null then turns later lifecycle calls into no-ops.
     */
    public void onDestroy() {
        SalesLogger.log("[SALES_SDK][ON_CREATE_VIEW][ON_DESTROY]");
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(fragment.requireActivity());
        }

        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }

        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
    }

    public void onPause() {
        SalesLogger.log("[SALES_SDK][ON_CREATE_VIEW][ON_PAUSE]");
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(fragment.requireActivity());
        }
    }

    public void onResume() {
        SalesLogger.log("[SALES_SDK][ON_CREATE_VIEW][ON_RESUME]");
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(fragment.requireActivity());
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        SalesLogger.log("[SALES_SDK][ON_VIEW_CREATED]");
        fragment
                .requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(fragment.getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        SalesLogger.log("[SALES_SDK][ON_VIEW_CREATED][ON_BACK_PRESSED]");
                        if (reactInstanceManager != null) {
                            reactInstanceManager.onBackPressed();
                        }
                    }
                });
    }
}
