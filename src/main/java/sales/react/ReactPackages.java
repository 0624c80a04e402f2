/*
 * Builds the list of React Native packages registered with the embedded app: a PersonaTracker
 * configured with an optional ReactConfig, followed by thirteen native module packages. Each
 * constructor takes either a ReactNativeHost or an Application, with or without a config.
 */
package sales.react;

import reactcore.PersonaTracker;

import reactcore.ReactConfig;

import android.app.Application;

import com.airbnb.android.react.lottie.LottiePackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.horcrux.svg.SvgPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.rnmaps.maps.MapsPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import deviceinfo.DeviceInfoPackage;
import gesturehandler.GestureHandlerPackage;
import imagepicker.ImagePickerPackage;
import share.SharePackage;
import webview.WebViewPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wonday.pdf.RNPDFPackage;

public class ReactPackages {

    private ReactConfig mConfig;
    private ReactNativeHost reactNativeHost;
    private Application application;

    /**
     * The one-argument constructors pass a null config, which then reaches the PersonaTracker.
     */
    public ReactPackages(ReactNativeHost reactNativeHost) {
        this(reactNativeHost, null);
    }

    public ReactPackages(Application application) {
        this(application, null);
    }

    public ReactPackages(ReactNativeHost reactNativeHost, ReactConfig config){
        this.reactNativeHost = reactNativeHost;
        this.mConfig = config;
    }

    public ReactPackages(Application application, ReactConfig config){
        this.application = application;
        this.mConfig = config;
    }

    /**
     * Creates new package instances on every call, with PersonaTracker first. The list is wrapped
     * in a mutable ArrayList so callers can append packages of their own, as ReactFragmentHost
     * does.
     */
    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.asList(
                new PersonaTracker(mConfig),
                new ReanimatedPackage(),
                new SafeAreaContextPackage(),
                new RNScreensPackage(),
                new DeviceInfoPackage(),
                new MapsPackage(),
                new GeolocationPackage(),
                new GestureHandlerPackage(),
                new ImagePickerPackage(),
                new SvgPackage(),
                new SharePackage(),
                new LottiePackage(),
                new RNPDFPackage(),
                new WebViewPackage()
        ));
    }
}
