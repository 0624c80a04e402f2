/*
 * Assigns InfoDialog's five view fields from the given layout and makes the exit image call
 * onExitClicked through a debouncing click listener. The exit view is kept so unbind can detach
 * that listener and set every field to null. Each binding may be unbound once; a second call
 * throws.
 */
package bg.telenor.mytelenor.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  private View view7f0a032d;

  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    // The title and action button are looked up by numeric id, the rest by R constants. Either
    // way, a missing view raises an exception naming the field.
    target.titleTextView = Utils.findRequiredViewAsType(source, 2131363920, "field 'titleTextView'", TextView.class);
    target.infoImageView = Utils.findRequiredViewAsType(source, R.id.infoImageView, "field 'infoImageView'", SimpleDraweeView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, 2131362315, "field 'actionButton'", CustomFontButton.class);
    // The exit view is both a field and a click target, so it is found once and then cast to
    // AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.exitImageView, "field 'exitImageView' and method 'onExitClicked'");
    target.exitImageView = Utils.castView(view, R.id.exitImageView, "field 'exitImageView'", AppCompatImageView.class);
    view7f0a032d = view;
    // Repeat taps before the first is handled are dropped, so onExitClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InfoDialog target = this.target;
    // The first unbind sets target to null, which makes any later call throw.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTextView = null;
    target.infoImageView = null;
    target.descriptionTextView = null;
    target.actionButton = null;
    target.exitImageView = null;

    view7f0a032d.setOnClickListener(null);
    view7f0a032d = null;
  }
}
