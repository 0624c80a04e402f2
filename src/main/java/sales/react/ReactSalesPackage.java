package sales.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galbevex.salessdk.communicator.AppCommunicatorModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sales SDK's own package: its bridge module, through which the JavaScript side reaches the
 * host app. It goes after the packages that ReactPackages lists.
 */
public class ReactSalesPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AppCommunicatorModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
