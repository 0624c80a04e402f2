/*
 * A TabHost that passes a repeated tap on the current tab to an optional listener instead of the
 * normal switch. Any other index is handled by the usual TabHost tab switching.
 */
package bg.telenor.mytelenor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import bg.telenor.mytelenor.handlers.OnTabReSelectedListener;

public class ReclickableTabHost extends TabHost {

	private OnTabReSelectedListener onTabReSelectedListener;

	public ReclickableTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTabReSelectedListener(OnTabReSelectedListener onTabReSelectedListener) {
		this.onTabReSelectedListener = onTabReSelectedListener;
	}

	// Selecting the current tab again notifies the listener instead of switching tabs
	@Override
	public void setCurrentTab(int index) {
		if (index == getCurrentTab()) {
			// With no listener set, selecting the current tab again is simply ignored.
			if (onTabReSelectedListener != null) {
				onTabReSelectedListener.onTabReSelected(index);
			}
		} else {
			super.setCurrentTab(index);
		}
	}
}
