/*
 * Status panel with a header image, a title, body text and one action button. The title and button
 * label come from XML attributes when the view is built, and callers can later change the texts,
 * the button state and its listener. setDefaultsForError switches the image and the body text to
 * the generic error pair.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ScrollContentBinding
import app.ui.LoadingOverlay
import bg.telenor.mytelenor.R

class MessageStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ScrollContentBinding.inflate(LayoutInflater.from(context), this, true)

    // Methods
    fun setButtonIsEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    fun setButtonOnClickListener(listener: View.OnClickListener) {
        binding.actionButton.setOnClickListener(listener)
    }

    fun setButtonText(text: String) {
        binding.actionButton.text = text
    }

    fun setDefaultsForError() {
        binding.headerImage.setImageResource(R.drawable.icon_error_warning_default)
        binding.bodyText.setText(R.string.generic_error_message)
    }

    fun setMessageText(text: String) {
        // Unlike the other setters, the title goes through LoadingOverlay.setText instead of being
        // set directly.
        LoadingOverlay.setText(binding.titleText, text)
    }

    fun setMessageTypeText(text: String) {
        binding.bodyText.text = text
    }

    init {
        val styleableAttrs = R.styleable.MessageStatusView
        val sequenceArray = context.obtainStyledAttributes(
            attrs,
            styleableAttrs,
            0,
            0
        )
        // Index 1 holds the title and index 0 the button label. An attribute that is absent
        // becomes an empty string.
        val resultOfGetString = sequenceArray.getString(
            1
        ) ?: ""
        val resultOfGetString2 = sequenceArray.getString(
            0
        ) ?: ""
        setMessageText(
            resultOfGetString
        )
        setButtonText(
            resultOfGetString2
        )
        // Recycled only after both strings have been read.
        sequenceArray.recycle()
    }
}
