/*
 * Gives typed access to the barcode_scanner layout's camera preview, overlay and two buttons.
 * Unlike the other inflate helpers here, it takes no parent. The call always passes null and
 * false, so the returned root is never attached and the caller must add it to a hierarchy itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.barcode.GraphicOverlay;

/**
 * Holds the camera preview, a graphic graphicOverlay and two image buttons from R.layout.barcode_scanner.
 */
public abstract class BarcodeScannerBinding extends ViewDataBinding {

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton imageButtonFlash;

  @NonNull
  public final PreviewView previewView;

  protected BarcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GraphicOverlay graphicOverlay, ImageButton firstButton, ImageButton imageButtonFlash,
      PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graphicOverlay = graphicOverlay;
    this.firstButton = firstButton;
    this.imageButtonFlash = imageButtonFlash;
    this.previewView = previewView;
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component, so it takes the same path as the deprecated overload
    // given an explicit one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because there is no parent, no layout parameters from a container are applied to the
    // inflated root.
    return (BarcodeScannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.barcode_scanner, null, false, component);
  }
}
