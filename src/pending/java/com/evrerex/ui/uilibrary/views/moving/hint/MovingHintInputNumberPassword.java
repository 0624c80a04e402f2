package com.evrerex.ui.uilibrary.views.moving.hint;

import android.content.Context;
import android.util.AttributeSet;

import com.evrerex.ui.uilibrary.R;

/**
 * Extension of {@link BaseMovingHintInput} that is needed for numeral password input.
 */
public class MovingHintInputNumberPassword extends BaseMovingHintInput
{
    public MovingHintInputNumberPassword( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * Only the inflated layout differs; all other behaviour comes from BaseMovingHintInput.
     */
    @Override
    protected void inflateLayout()
    {
        inflate( getContext(), R.layout.layout_edit_text_number_input_password, this );
    }
}
