package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Connects a price holder to its four views: title, nested list, description and info icon. The
 * constructor finds each one by id in the source view and casts it to the field's type. unbind
 * clears all four so the holder no longer refers to them.
 */
public class DaldaVexPriceViewHolder_ViewBinding implements Unbinder {
  private DaldaVexPriceViewHolder target;

  public DaldaVexPriceViewHolder_ViewBinding(DaldaVexPriceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if no view with the id exists or it is of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131364013, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363554, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, 2131364012, "field 'mTvDescription'", TextView.class);
    target.mIvInfoIcon = Utils.findRequiredViewAsType(source, 2131362920, "field 'mIvInfoIcon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    DaldaVexPriceViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are cleared together; a field left out here would keep its view referenced
    // after unbind.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvDescription = null;
    target.mIvInfoIcon = null;
  }
}
