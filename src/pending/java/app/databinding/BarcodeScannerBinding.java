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
 * Holds the camera preview, a graphic overlay and two image buttons from R.layout.barcode_scanner.
 */
public abstract class BarcodeScannerBinding extends ViewDataBinding {

  @NonNull
  public final GraphicOverlay overlay;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final PreviewView previewView;

  protected BarcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GraphicOverlay overlay, ImageButton firstButton, ImageButton secondButton,
      PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.previewView = previewView;
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply parent layout params to the root at
    // inflation.
    return (BarcodeScannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.barcode_scanner, null, false, component);
  }
}
