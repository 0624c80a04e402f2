/*
 * SwitchCompat that can cap the width of its switch part and applies a resolved custom font. The
 * constructor reads the maximum width, resolves the font id and then sets the typeface, in that
 * order. After each normal measure pass, onMeasure uses reflection to lower the stored switch
 * width to the cap.
 */
package bg.telenor.mytelenor.views

import bg.telenor.mytelenor.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import fontattrs.FontIdResolver
import text.fonts.DefaultTypefaceProvider
import text.fonts.TypefaceProvider
import java.lang.reflect.Field

// This modification of the SwitchCompat is needed in order to limit the max width of the switch

class SwitchResizable : SwitchCompat {
    private var maxSwitchWidth: Float = 0f
    /**
     * Stays -1 until loadCustomFontId resolves it in the constructor.
     */
    private var customFontId: Int = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.readStyledAttributes(context, attrs)
        this.loadCustomFontId(attrs)
        this.applyTypeface(DefaultTypefaceProvider(getContext()))
    }

    /**
     * Climbs the superclass chain until a class declares the field. When the chain ends, it
     * rethrows the last NoSuchFieldException.
     */
    private fun findField(c: Class<*>, name: String): Field {
        try {
            return c.getDeclaredField(name)
        } catch (exception: NoSuchFieldException) {
            if (c.superclass != null) {
                return findField(c.superclass, name)
            } else {
                throw exception
            }
        }
    }

    private fun loadCustomFontId(attrs: AttributeSet?) {
        customFontId = FontIdResolver.getInstance().resolveFontId(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Access mSwitchWidth field of SwitchCompat using reflection

        try {
            // The search starts at this class and climbs to the first superclass that declares the
            // field.
            val f: Field = this.findField(SwitchResizable::class.java, "mSwitchWidth")
            f.isAccessible = true
            val value: Float = (f.get(this) as Int).toFloat()
            // Zero means no cap. For example, a measured 120 with a cap of 80 stores 80. Any
            // reflection failure is only printed, and the measured width is kept.
            if (this.maxSwitchWidth != 0.toFloat()) {
                f.set(this, Math.min(value, this.maxSwitchWidth).toInt())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Throws when the provider is null.
     */
    fun applyTypeface(provider: TypefaceProvider?) {
        setTypeface(
            provider!!.getTypeface(customFontId)
        )
    }

    fun readStyledAttributes(context: Context, attrs: AttributeSet?) {
        val typedAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.SwitchResizable,
            0, 0
        )
        // Pixel dimension. It defaults to 0, which disables the cap.
        maxSwitchWidth = typedAttrs.getDimension(0, 0f)
        typedAttrs.recycle()
    }
}
