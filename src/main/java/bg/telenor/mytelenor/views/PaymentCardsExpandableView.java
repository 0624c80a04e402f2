/*
 * Shows a collapsible section under a clickable label, with a description text taken from a layout
 * attribute. The constructor inflates the layout, finds the label, section and description, and
 * hooks up the label click. Each click flips the section between VISIBLE and GONE, switches the
 * arrow at the label's right edge, and reports the new state to an optional ExpandListener.
 */
package bg.telenor.mytelenor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class PaymentCardsExpandableView extends LinearLayout {

	private CustomFontTextView cardsExpandableLabel;
	private CustomFontTextView descriptionTopTextView;
	private View cardsExpandableSection;
	private ExpandListener expandListener;
	// Toggles the section between visible and gone and swaps the arrow icon
	private OnClickListener expandableSectionLabelOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A section set to INVISIBLE matches neither case, so a click then changes nothing.
			switch (cardsExpandableSection.getVisibility()) {
				case View.VISIBLE:
					cardsExpandableLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
					cardsExpandableSection.setVisibility(GONE);
					if (expandListener != null) {
						expandListener.onExpandChanged(PaymentCardsExpandableView.this, false);

					}
					break;
				case View.GONE:
					cardsExpandableSection.setVisibility(VISIBLE);
					cardsExpandableLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);

					if (expandListener != null) {
						expandListener.onExpandChanged(PaymentCardsExpandableView.this, true);
					}
					break;
			}
		}
	};

	public interface ExpandListener {
		void onExpandChanged(View expandableView, boolean isExpanded);
	}


	/**
	 * Replaces any earlier listener; passing null stops the notifications.
	 */
	public void setOnExpandListener(ExpandListener listener) {
		this.expandListener = listener;
	}

	public PaymentCardsExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout preview no views are looked up, so the fields stay null.
		if (!isInEditMode()) {
			initViews(context, attrs);
		}
	}

	private void initViews(Context context, AttributeSet attrs) {
		inflate(getContext(), R.layout.payment_card_expandable_section_layout, this);
		cardsExpandableLabel = findViewById(R.id.payment_options_label);
		cardsExpandableSection = findViewById(R.id.payment_expandable_section);
		descriptionTopTextView = findViewById(R.id.payment_method_description_top);
		// The click listener field is already set here, because field initializers run before the
		// constructor body calls initViews.
		cardsExpandableLabel.setOnClickListener(expandableSectionLabelOnClickListener);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.PaymentCardsExpandableView, 0, 0);
		try {
			// Index 0 is the first attribute of the PaymentCardsExpandableView styleable.
			descriptionTopTextView.setText(a.getString(0));
		} finally {
			a.recycle();
		}
	}


}
