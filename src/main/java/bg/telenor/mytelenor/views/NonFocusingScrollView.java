package bg.telenor.mytelenor.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

// A scroll view whose children never take focus, so it does not jump to them
public class NonFocusingScrollView extends ScrollView {

	public NonFocusingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ArrayList<View> getFocusables(int direction) {
		// No focusable views are reported for any direction, so focus search finds nothing inside.
		return new ArrayList<>();
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		// Returning true claims focus was handled without giving it to any child.
		return true;
	}
}
