/*
 * Registers the SVG view managers and two native modules with React Native. A name-to-ModuleSpec
 * map, built on first use and kept in mViewManagers, backs the three view-manager methods:
 * getViewManagers and getViewManagerNames copy its values or keys, and createViewManager looks up
 * one name and asks that entry's provider for a manager. getModule maps two fixed names to new
 * module instances. getReactModuleInfoProvider first tries a generated provider class loaded by
 * name, and otherwise describes the same two modules from their @ReactModule annotations.
 */
package com.horcrux.svg;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import com.facebook.react.common.MapBuilder;

/**
 * The on-demand interface lets React Native fetch view manager names through getViewManagerNames
 * and build single managers through createViewManager.
 */
public class SvgPackage extends com.facebook.react.BaseReactPackage implements com.facebook.react.ViewManagerOnDemandReactPackage {
  private static final String MODULE_NAME = "RNSVGSvgViewModule";
  private static final String RENDERABLE_MODULE_NAME = "RNSVGRenderableModule";

  /**
   * Null until getViewManagersMap first runs, then the same map for the life of this package
   * object.
   */
  private Map<String, ModuleSpec> mViewManagers;

  @Override
  protected List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
    // Each call returns a fresh list over the cached specs, so callers can change the list without
    // touching mViewManagers; its order follows the HashMap and is not fixed.
    return new ArrayList<>(getViewManagersMap(reactContext).values());
  }

  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Names must match one of the two constants exactly; any other string reaches the default
    // branch.
    switch (name) {
      case MODULE_NAME:
        // Every call builds a new module instance; nothing is cached here.
        return new SvgViewModule(reactContext);
      case RENDERABLE_MODULE_NAME:
        return new RNSVGRenderableManager(reactContext);
      default:
        return null;
    }
  }

  @Override
  public List<String> getViewManagerNames(ReactApplicationContext reactContext) {
    // Returns a new list holding the 29 registered names, in HashMap order.
    return new ArrayList<>(getViewManagersMap(reactContext).keySet());
  }

  @Override
  public ViewManager createViewManager(ReactApplicationContext reactContext, String viewManagerName) {
    // An unknown name gives null rather than an exception; a known name calls its provider, which
    // builds a new manager each time, so two calls for "RNSVGPath" return two distinct
    // PathViewManager objects.
    ModuleSpec moduleSpec = getViewManagersMap(reactContext).get(viewManagerName);
    return (moduleSpec != null) ? (ViewManager) moduleSpec.getProvider().get() : null;
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return Collections.emptyList();
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // The class is found by its string name, so moving or renaming SvgPackage without updating
    // this string leaves only the fallback below in use.
    try {
      Class<?> reactModuleInfoProviderClass =
        Class.forName("com.horcrux.svg.SvgPackage$$ReactModuleInfoProvider");
      // Class.newInstance needs an accessible no-argument constructor; its failures reach the two
      // catch blocks below, which rethrow rather than fall back.
      return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
    } catch (ClassNotFoundException e) {
      // No generated ReactModuleInfoProvider class, so build the ReactModuleInfo
      // map from the module annotations using reflection.
      return new ReactModuleInfoProvider() {
        @Override
        public Map<String, ReactModuleInfo> getReactModuleInfos() {
          // Builds a new map on every call, covering the same two module classes that getModule
          // can create.
          Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
          Class[] moduleList =
            new Class[] {
              SvgViewModule.class,
              RNSVGRenderableManager.class,
            };

          for (Class moduleClass : moduleList) {
            // Each listed class must carry @ReactModule, since getAnnotation returns null
            // otherwise and the name() call that follows would throw a NullPointerException.
            ReactModule reactModule = (ReactModule) moduleClass.getAnnotation(ReactModule.class);

            // The key and the info's name both come from the annotation, while the class name
            // comes from the class itself, for example com.horcrux.svg.SvgViewModule.
            reactModuleInfoMap.put(
              reactModule.name(),
              new ReactModuleInfo(
                reactModule.name(),
                moduleClass.getName(),
                reactModule.canOverrideExistingModule(),
                reactModule.needsEagerInit(),
                reactModule.isCxxModule(),
                true));
          }

          return reactModuleInfoMap;
        }
      };
    } catch (InstantiationException e) {
      // ReactModuleInfoProvider was found but can't be instantiated
      throw new RuntimeException(
        "No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider", e);
    } catch (IllegalAccessException e) {
      // IllegalAccessException arises when the class or its constructor cannot be reached from
      // here; like InstantiationException, it is wrapped rather than answered with the fallback.
      throw new RuntimeException(
        "No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider", e);
    }
  }

  private Map<String, ModuleSpec> getViewManagersMap(final ReactApplicationContext reactContext) {
    if (mViewManagers == null) {
      // Fills a local map and assigns it to mViewManagers only at the end, so the field is never
      // set to a partly filled map.
      Map<String, ModuleSpec> viewManagers = MapBuilder.newHashMap();
      // Each entry pairs a view name with a spec whose provider builds a new manager on every
      // get(); only providers are created here, not managers.
      viewManagers.put(
      "RNSVGGroup",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          // Runs only when createViewManager, or a consumer of getViewManagers, asks the spec for
          // its manager.
          public NativeModule get() {
            return new RenderableViewManager.GroupViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGPath",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.PathViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGCircle",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.CircleViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGEllipse",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.EllipseViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGLine",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.LineViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGRect",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.RectViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGText",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.TextViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGTSpan",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.TSpanViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGTextPath",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.TextPathViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGImage",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.ImageViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGClipPath",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.ClipPathViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGDefs",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.DefsViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGUse",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.UseViewManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGSymbol",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            // Keys and class names need not follow the same pattern, as this RNSVGSymbol entry
            // with SymbolManager shows.
            return new RenderableViewManager.SymbolManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGLinearGradient",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.LinearGradientManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGRadialGradient",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.RadialGradientManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGPattern",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.PatternManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGMask",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.MaskManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFilter",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FilterManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeBlend",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeBlendManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeColorMatrix",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeColorMatrixManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeComposite",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeCompositeManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeFlood",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeFloodManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeGaussianBlur",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeGaussianBlurManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeMerge",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeMergeManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGFeOffset",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.FeOffsetManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGForeignObject",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.ForeignObjectManager();
          }
        }
      ));
      viewManagers.put(
      "RNSVGMarker",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new RenderableViewManager.MarkerManager();
          }
        }
      ));
      // The root SVG view registers under this name and uses the top-level SvgViewManager rather
      // than a nested RenderableViewManager class.
      viewManagers.put(
      "RNSVGSvgViewAndroid",
      ModuleSpec.viewManagerSpec(
        new Provider<NativeModule>() {
          public NativeModule get() {
            return new SvgViewManager();
          }
        }
      ));
      // Once the filled map is stored, later calls skip the whole build.
      mViewManagers = viewManagers;
    }

    // Returns the cached map itself, so a caller that changed it would change later results; the
    // public methods above copy it before handing it out.
    return mViewManagers;
  }
}
