/*
 * A voucher field that reformats its text on every change through FormatUtils.formatCardNumber
 * while keeping the cursor near where the user typed. A single watcher notifies an optional
 * listener, rewrites the text and moves the selection, taking itself off the field while it does
 * so; getUnmaskedText strips dashes for callers.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import app.web.FormatUtils

class InputVoucherEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InputNumberEditText(context, attrs, defStyleAttr) {

    override fun onInitialize() {
        super.onInitialize()
        // The getter builds a new watcher on every read, so it is read only here. The watcher
        // later removes and re-adds itself through this, since another read would give an object
        // that removeTextWatcher could not find.
        this.addTextWatcher(voucherMaskTextWatcher)
    }

    // A getter, because onInitialize runs from the base constructor before fields are set.
    private val voucherMaskTextWatcher: TextWatcher
        get() = object : TextWatcher {
        private var spaceDeleted = false
        override fun afterTextChanged(s: Editable) {
            val onInputVoucherTextChangeListener =
                this@InputVoucherEditText.onInputVoucherTextChangeListener
            onInputVoucherTextChangeListener?.onVoucherTextChanged()
            // Taken off the field while the text is rewritten, so setInputText does not re-enter
            // this watcher; it is added back at the end.
            this@InputVoucherEditText.removeTextWatcher(this)
            val cursorPosition = this@InputVoucherEditText.getEditTextView().selectionStart
            val formatted = FormatUtils.formatCardNumber(s)
            this@InputVoucherEditText.setInputText(formatted)
            // The cursor moves by however much formatting changed the length; for example, a
            // cursor at 4 with text growing from 4 to 5 characters goes to 5, and a target past
            // the new end is skipped.
            val difference = formatted.length - s.length
            val shiftCursor = cursorPosition + difference
            if ((this@InputVoucherEditText.getInputText()?.length ?: 0) >= shiftCursor) {
                this@InputVoucherEditText.getEditTextView().setSelection(shiftCursor)
            }

            // If the edit removed exactly one space, the cursor steps one more place to the left.
            if (spaceDeleted) {
                val selection = this@InputVoucherEditText.getEditTextView().selectionStart
                this@InputVoucherEditText.getEditTextView().setSelection(selection - 1)
                spaceDeleted = false
            }
            this@InputVoucherEditText.addTextWatcher(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Records whether the replaced range is a single space; plain typing replaces an empty
            // range and so gives false.
            spaceDeleted = " " == s.subSequence(start, start + count).toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private var onInputVoucherTextChangeListener: VoucherTextChangeListener? = null

    fun setOnVoucherTextChangeListener(listenerInputVoucher: VoucherTextChangeListener) {
        onInputVoucherTextChangeListener = listenerInputVoucher
    }

    /** Same as [setOnVoucherTextChangeListener], under the name the recharge screen calls. */
    fun setVoucherTextChangeListener(listener: VoucherTextChangeListener) = setOnVoucherTextChangeListener(listener)

    /**
     * Used to allow custom handling for certain events of [InputVoucherEditText] interactions.
     */
    interface VoucherTextChangeListener {

        /**
         * Called whenever the voucher text changes, before it is masked.
         */
        fun onVoucherTextChanged()
    }

    /**
     * Returns the voucher code entered by user without dashes.
     */
    fun getUnmaskedText(): String {
        // Example: "1234-5678" becomes "12345678".
        return this.getInputText()?.replace("-".toRegex(), "") ?: ""
    }
}
