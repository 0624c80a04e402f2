package com.evrerex.ui.uilibrary.views.moving.hint;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.evrerex.ui.uilibrary.R;
import com.evrerex.ui.uilibrary.views.input.filter.DecimalDigitsInputFilter;

/**
 * Extension of {@link BaseMovingHintInput} needed for decimal number input.
 */
public class MovingHintInputDecimal extends BaseMovingHintInput
{
    public MovingHintInputDecimal( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    protected void inflateLayout()
    {
        inflate( getContext(), R.layout.layout_edit_text_number_decimal, this );
    }

    /**
     * The lookahead rejects a leading zero followed by another digit, so "05" fails and "0,5"
     * passes. The comma group needs exactly the filled-in digit count, not fewer.
     */
    @Override
    protected InputFilter[] getInputFilters()
    {
        // Pattern with placeholders, decimal separator and the values for the placeholders
        InputFilter filter = new DecimalDigitsInputFilter( "^(?!0[0-9])[0-9]{1,%s}(,[0-9]{%s})?", ",", 2, 4 );
        return new InputFilter[] { filter };
    }
}
