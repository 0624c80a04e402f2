package bg.telenor.mytelenor.views

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.core2.AppUtils
import app.databinding.LinearDraweeTextBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.evrerex.ui.uilibrary.views.CustomFontTextView

/**
 * Class used for creating a styled button that can be reused throughout the app
 */
class CustomFontButtonCompound @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defMyStyle: Int = 0) : LinearLayout(context, attrs, defMyStyle) {

    /**
     * Inflating with attachToRoot true places the layout's views inside this LinearLayout.
     */
    private var binding = LinearDraweeTextBinding.inflate(LayoutInflater.from(context), this, true)

    val textView: CustomFontTextView by lazy { binding.titleText }

    private val imageView: SimpleDraweeView by lazy { binding.iconView }

    private val buttonContainer: LinearLayout by lazy { binding.rootLayout }

    init {
        // Makes the compound itself clickable and focusable, not only its inner container.
        isClickable = true
        isFocusable = true
    }

    /**
     * Sets the color for the button
     */
    fun setButtonColor(colorString: String) {
        // Assumes the container background is a RippleDrawable; any other drawable makes this cast
        // throw.
        val rippleDrawable = buttonContainer.background as RippleDrawable

        val colorInt = AppUtils.parseRgbColor(colorString)
        rippleDrawable.setTint(colorInt)

        buttonContainer.background = rippleDrawable
    }

    /**
     * Sets click listener
     */
    fun setCustomClickListener(onClickListener: View.OnClickListener) {
        // The listener goes on the inner container, so clicks on it never reach a listener set on
        // this view.
        buttonContainer.setOnClickListener(onClickListener)
    }

    /**
     * Sets custom layout parameters.
     */
    fun setCustomLayoutParams(newParams: LinearLayout.LayoutParams) {
        layoutParams = newParams
    }

    /**
     * Sets image on the button
     */
    fun setImage(imageUrl: String) {
        AppUtils.loadImage(context, imageUrl, imageView)
    }

    /**
     * Sets the size of the image in the button
     */
    fun setImageSize(newParams: LinearLayout.LayoutParams) {
        imageView.layoutParams = newParams
    }

    /**
     * Returns text in the button
     */
    fun getText(): String? {
        // Never returns null, because toString always yields a String.
        return textView.text.toString()
    }

    /**
     * Sets text to the button
     */
    fun setText(textContent: String?) {
        textView.text = textContent
    }
}
