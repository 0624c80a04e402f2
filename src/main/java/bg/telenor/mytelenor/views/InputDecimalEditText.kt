/*
 * A decimal-amount field: after the base setup it limits typing to digits and a comma, then
 * appends a regex filter that rejects a leading zero followed by a digit and allows an optional
 * comma part.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.util.AttributeSet
import filters.RegexInputFilter

class InputDecimalEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditTextStateView(context, attrs, defStyleAttr) {

    override fun onInitialize() {
        super.onInitialize()
        this.setAcceptedDigits("0123456789,")
        addInputFilters(
            arrayOf(
                RegexInputFilter(
                    "^(?!0[0-9])[0-9]{1,%s}(,[0-9]{%s})?",
                    ",",
                    2,
                    4
                )
            )
        )
    }
}
