/*
 * Wraps its children in an inflated inner layout and can optionally take every touch aimed at
 * them. The constructor inflates the frame, finds the inner content layout and reads one styleable
 * boolean. Once the inner layout is found, addView routes XML children into it. When the boolean
 * is set, onInterceptTouchEvent claims each gesture, so children do not receive touches.
 */
package bg.telenor.mytelenor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bg.telenor.mytelenor.R;

public class BorderLayout extends LinearLayout {

	private LinearLayout contentLayout;
	private boolean isInterceptTouchEventsEnabled;

	public BorderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout preview nothing is inflated, so contentLayout stays null and children are
		// added directly to this view.
		if (!isInEditMode()) {
			initLayout(context, attrs);
		}
	}

	private void initLayout(Context context, AttributeSet attrs) {
		// Inflating into this calls addView while contentLayout is still null, so the frame itself
		// is attached to this view rather than to itself.
		inflate(getContext(), R.layout.layout_border, this);
		contentLayout = findViewById(R.id.content_layout);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BorderLayout, 0, 0);
		try {
			// Index 0 is the first attribute of the BorderLayout styleable; it defaults to false
			// when absent.
			isInterceptTouchEventsEnabled = typedArray.getBoolean(0, false);
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isInterceptTouchEventsEnabled) {
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	// Children are placed inside the inner content layout once it has been inflated
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (contentLayout == null) {
			super.addView(child, index, params);
		} else {
			contentLayout.addView(child, index, params);
		}
	}
}
