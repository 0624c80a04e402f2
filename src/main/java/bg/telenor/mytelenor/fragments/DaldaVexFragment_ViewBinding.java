/*
 * Links the four views of the two-tab fragment to its package-visible fields and clears them
 * again. Each lookup requires the id to exist in the inflated view with the stated type. unbind
 * nulls every field and the stored target, which is why stopRefreshing and onPause check
 * swipeRefreshLayout for null; a second unbind throws IllegalStateException.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.telenor.mytelenor.views.NoDataView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class DaldaVexFragment_ViewBinding implements Unbinder {
  private DaldaVexFragment target;

  public DaldaVexFragment_ViewBinding(DaldaVexFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131363833, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, 2131363814, "field 'mTabLayout'", TabLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, 2131362708, "field 'mFlContent'", FrameLayout.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, 2131364104, "field 'mViewNoData'", NoDataView.class);
  }

  @Override
  public void unbind() {
    DaldaVexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mTabLayout = null;
    target.mFlContent = null;
    target.mViewNoData = null;
  }
}
