/*
 * Looks up the six text views of a price row by id, an age label and value plus a label and price
 * for Europe and for the world, and stores them in the holder. Unbind sets all six back to null
 * and may run only once.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

public class PriceItemsAdapter$PriceItemsViewHolder_ViewBinding implements Unbinder {
  private PriceItemsAdapter.PriceItemsViewHolder target;

  public PriceItemsAdapter$PriceItemsViewHolder_ViewBinding(
      PriceItemsAdapter.PriceItemsViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the row layout lacks that id or
    // holds a view of another type.
    target.mTvAgeLabel = Utils.findRequiredViewAsType(source, R.id.tvAgeLabel, "field 'mTvAgeLabel'", TextView.class);
    target.mTvAgeValue = Utils.findRequiredViewAsType(source, R.id.tvAgeValue, "field 'mTvAgeValue'", TextView.class);
    target.mTvPriceEurope = Utils.findRequiredViewAsType(source, R.id.tvPriceEurope, "field 'mTvPriceEurope'", TextView.class);
    target.mTvEuropeLabel = Utils.findRequiredViewAsType(source, R.id.tvEuropeLabel, "field 'mTvEuropeLabel'", TextView.class);
    target.mTvWorldLabel = Utils.findRequiredViewAsType(source, R.id.tvWorldLabel, "field 'mTvWorldLabel'", TextView.class);
    target.mTvWorldPrice = Utils.findRequiredViewAsType(source, R.id.tvWorldPrice, "field 'mTvWorldPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceItemsAdapter.PriceItemsViewHolder target = this.target;
    // A null target here means unbind already ran, so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAgeLabel = null;
    target.mTvAgeValue = null;
    target.mTvPriceEurope = null;
    target.mTvEuropeLabel = null;
    target.mTvWorldLabel = null;
    target.mTvWorldPrice = null;
  }
}
