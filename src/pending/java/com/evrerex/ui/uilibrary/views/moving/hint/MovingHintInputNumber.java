package com.evrerex.ui.uilibrary.views.moving.hint;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.evrerex.ui.uilibrary.R;

public class MovingHintInputNumber extends BaseMovingHintInput
{
    public MovingHintInputNumber( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    protected void inflateLayout()
    {
        inflate( getContext(), R.layout.layout_edit_text_number_input, this );
    }

    /**
     * Sets leading string to the underlying text field.
     * A leading string is a string that will always go before the text in the text field even if there is no text at
     * all in the text field.
     * 
     * @param leadingString
     *            Leading string that will always be present before the text
     */
    public void setLeadingString( final String leadingString )
    {
        editText.setLeadingString( leadingString );

        editText.addTextChangedListener( new TextWatcher()
        {
            // For example, with the leading string "ab", deleting down to "a" puts "ab" back.
            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                // If the text length goes below the leading string length, return the leading string to the text field
                if (editText.length() < leadingString.length())
                {
                    // setText runs the watcher again. The new text equals the leading string, so
                    // neither check fires a second time.
                    editText.setText( leadingString );
                }
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
                // Not used
            }

            @Override
            public void afterTextChanged( Editable s )
            {
                // If s (current text) does not start with the leading string add it in the beginning
                if (!s.toString().startsWith( leadingString ))
                {
                    // Inserting into s runs this watcher again. The second pass already starts
                    // with the prefix, so it stops there. Typing "5" with prefix "ab" gives "ab5".
                    s.insert( 0, leadingString );
                }
            }
        } );

        // When the focus is gained, if the text field is empty place the leading string inside
        editText.setOnFocusChangeListener( new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange( View v, boolean hasFocus )
            {
                // Acts only when focus is gained. Leaving the field keeps whatever text is there,
                // including a bare prefix.
                if (hasFocus)
                {
                    if (editText.getText().toString().isEmpty())
                    {
                        editText.setText( leadingString );
                    }
                }
            }
        } );
    }
}
