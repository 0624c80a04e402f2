// Plain stand-in for react-native-svg's view managers of the SVG elements: nothing is drawn on this JVM, each
// element is a plain view under its React Native component name.
package com.horcrux.svg;

import android.content.Context;
import android.view.View;

import com.facebook.react.uimanager.ViewManager;

class RenderableViewManager extends ViewManager {

    private final String name;

    RenderableViewManager(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Gives a plain View that draws nothing; react-native-svg's managers create their own
     * renderable views, which draw the element.
     */
    @Override
    protected View createViewInstance(Context reactContext) {
        return new View(reactContext);
    }

    static class GroupViewManager extends RenderableViewManager {
        GroupViewManager() {
            super("RNSVGGroup");
        }
    }

    static class PathViewManager extends RenderableViewManager {
        PathViewManager() {
            super("RNSVGPath");
        }
    }

    static class CircleViewManager extends RenderableViewManager {
        CircleViewManager() {
            super("RNSVGCircle");
        }
    }

    static class EllipseViewManager extends RenderableViewManager {
        EllipseViewManager() {
            super("RNSVGEllipse");
        }
    }

    static class LineViewManager extends RenderableViewManager {
        LineViewManager() {
            super("RNSVGLine");
        }
    }

    static class RectViewManager extends RenderableViewManager {
        RectViewManager() {
            super("RNSVGRect");
        }
    }

    static class TextViewManager extends RenderableViewManager {
        TextViewManager() {
            super("RNSVGText");
        }
    }

    static class TSpanViewManager extends RenderableViewManager {
        TSpanViewManager() {
            super("RNSVGTSpan");
        }
    }

    static class TextPathViewManager extends RenderableViewManager {
        TextPathViewManager() {
            super("RNSVGTextPath");
        }
    }

    static class ImageViewManager extends RenderableViewManager {
        ImageViewManager() {
            super("RNSVGImage");
        }
    }

    static class ClipPathViewManager extends RenderableViewManager {
        ClipPathViewManager() {
            super("RNSVGClipPath");
        }
    }

    static class DefsViewManager extends RenderableViewManager {
        DefsViewManager() {
            super("RNSVGDefs");
        }
    }

    static class UseViewManager extends RenderableViewManager {
        UseViewManager() {
            super("RNSVGUse");
        }
    }

    static class SymbolManager extends RenderableViewManager {
        SymbolManager() {
            super("RNSVGSymbol");
        }
    }

    static class LinearGradientManager extends RenderableViewManager {
        LinearGradientManager() {
            super("RNSVGLinearGradient");
        }
    }

    static class RadialGradientManager extends RenderableViewManager {
        RadialGradientManager() {
            super("RNSVGRadialGradient");
        }
    }

    static class PatternManager extends RenderableViewManager {
        PatternManager() {
            super("RNSVGPattern");
        }
    }

    static class MaskManager extends RenderableViewManager {
        MaskManager() {
            super("RNSVGMask");
        }
    }

    static class FilterManager extends RenderableViewManager {
        FilterManager() {
            super("RNSVGFilter");
        }
    }

    static class FeBlendManager extends RenderableViewManager {
        FeBlendManager() {
            super("RNSVGFeBlend");
        }
    }

    static class FeColorMatrixManager extends RenderableViewManager {
        FeColorMatrixManager() {
            super("RNSVGFeColorMatrix");
        }
    }

    static class FeCompositeManager extends RenderableViewManager {
        FeCompositeManager() {
            super("RNSVGFeComposite");
        }
    }

    static class FeFloodManager extends RenderableViewManager {
        FeFloodManager() {
            super("RNSVGFeFlood");
        }
    }

    static class FeGaussianBlurManager extends RenderableViewManager {
        FeGaussianBlurManager() {
            super("RNSVGFeGaussianBlur");
        }
    }

    static class FeMergeManager extends RenderableViewManager {
        FeMergeManager() {
            super("RNSVGFeMerge");
        }
    }

    static class FeOffsetManager extends RenderableViewManager {
        FeOffsetManager() {
            super("RNSVGFeOffset");
        }
    }

    static class ForeignObjectManager extends RenderableViewManager {
        ForeignObjectManager() {
            super("RNSVGForeignObject");
        }
    }

    static class MarkerManager extends RenderableViewManager {
        MarkerManager() {
            super("RNSVGMarker");
        }
    }
}
