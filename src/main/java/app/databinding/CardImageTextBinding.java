/*
 * Abstract data-binding base that holds a card layout's four views as public final fields: a
 * CardView, an ImageView and two custom-font text views. A subclass maps the inflated views and
 * hands them in through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class CardImageTextBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final androidx.cardview.widget.CardView cardView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final CustomFontTextView subtitleText;
  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Subclasses pass these positionally. subtitleText comes before titleText and both are
   * CustomFontTextView, so swapping them still compiles and only shows up as text in the wrong
   * view.
   */
  protected CardImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.cardview.widget.CardView cardView
    , ImageView imageView
    , CustomFontTextView subtitleText
    , CustomFontTextView titleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

}
