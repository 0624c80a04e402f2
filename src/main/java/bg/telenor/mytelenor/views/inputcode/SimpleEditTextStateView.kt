/*
 * An EditText that merges one of four custom states (default, active, error, disabled) into its
 * drawable state, so background selectors can react to it. On focus the state switches between
 * active and default, and then the extra listeners registered through addFocusChangeListener are
 * notified. setLeadingText stores a prefix and keeps it in three ways: onSelectionChanged stops
 * the cursor from landing inside it, LeadingTextWatcher restores it after edits, and a focus
 * listener refills it when the field is empty. Construction applies the styled attributes first,
 * then calls onInit, then sets a bold typeface.
 */
package bg.telenor.mytelenor.views.inputcode

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import bg.telenor.mytelenor.R
import kotlin.math.max
import text.fonts.DefaultTypefaceProvider
import ui.states.DrawableStates

open class SimpleEditTextStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Called in registration order from onFocusChanged, after the custom state has already been
     * switched.
     */
    private val additionalOnFocusChangeListeners: MutableList<OnFocusChangeListener> = ArrayList()

    /**
     * Hook for subclasses, called from the base class's init block, so subclass property
     * initializers have not yet run when it executes.
     */
    protected open fun onInit() {}
    /**
     * Declared before the init block, so it already holds DEFAULT when applyStyleAttributes sets
     * the state from XML.
     */
    private var customState: ViewState = ViewState.DEFAULT
    private var isEditable = true
    val maxLength: Int = getResources().getInteger(R.integer.digit_field_max_length)

    /**
     * Null or empty means no prefix, and onSelectionChanged then leaves the selection alone.
     */
    private var leadingString: String? = ""

    init {
        // Skipped in the layout editor preview, so styled attributes, onInit and the typeface
        // apply only at runtime.
        if (!isInEditMode) {
            applyStyleAttributes(attrs)
            init()

            typeface = DefaultTypefaceProvider(context).getTypeface(Typeface.BOLD)
        }
    }

    private fun init() {
        onInit()
    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SimpleEditTextStateView, 0, 0)
        // first attribute of the styleable holds the initial state ordinal
        val viewState = styledAttributes.getInteger(0, -1)
        // A missing attribute gives -1, which matches no ordinal and falls back to DEFAULT, as
        // does any value above 3.
        setCustomState(ViewState.fromOrdinal(viewState, ViewState.DEFAULT))
        styledAttributes.recycle()
    }

    enum class ViewState(private val stateAttr: IntArray) {
        DEFAULT(DrawableStates.stateDefault),
        ACTIVE(DrawableStates.stateActive),
        ERROR(DrawableStates.stateError),
        DISABLED(DrawableStates.stateDisabled);

        val stateAttributes: IntArray
            get() = stateAttr

        companion object {
            fun fromOrdinal(ordinal: Int, defaultFallback: ViewState): ViewState {
                for (state in values()) {
                    if (state.ordinal == ordinal) {
                        return state
                    }
                }
                return defaultFallback
            }
        }

    }

    fun addFocusChangeListener(listener: OnFocusChangeListener) {
        additionalOnFocusChangeListeners.add(listener)
    }

    /**
     * Two branches call super the same way; only the non-null branch adds the custom attributes.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState: IntArray
        // customState may not be initialized yet when the super constructor asks for the drawable state
        if (customState != null) {
            // Asks for one extra slot, which the custom state attributes fill.
            drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, customState.stateAttributes)
        } else {
            drawableState = super.onCreateDrawableState(extraSpace + 1)
        }
        return drawableState
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Focus always overwrites the current state, so an ERROR or DISABLED state becomes ACTIVE
        // or DEFAULT here.
        setCustomState(if (focused) ViewState.ACTIVE else ViewState.DEFAULT)
        for (listener in additionalOnFocusChangeListeners) {
            listener.onFocusChange(this, focused)
        }
    }

    fun setCustomState(s: ViewState) {
        // Returning early when the state is unchanged avoids a needless drawable refresh.
        if (customState == s) {
            return
        }
        customState = s
        refreshDrawableState()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Keeps the selection from starting inside the prefix. With prefix "AB" and text "ABCD", a
        // tap at 1 becomes (2, 2) and a selection of 0..3 becomes 2..3. The nested setSelection
        // call comes back here with selStart at the prefix length, so it does not repeat.
        if (!leadingString.isNullOrEmpty() && leadingString!!.isNotEmpty() && selStart < leadingString!!.length && this.text.toString().length >= leadingString!!.length) {
            setSelection(leadingString!!.length, max(leadingString!!.length, selEnd))
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    fun setIsEditable(isEditable: Boolean) {
        this.isFocusable = isEditable
        this.isFocusableInTouchMode = isEditable
        this.isClickable = isEditable
        this.isEditable = isEditable

        // Turning editing off shows DISABLED. Turning it back on resets to DEFAULT, which also
        // replaces an ERROR state.
        setCustomState(if (isEditable) ViewState.DEFAULT else ViewState.DISABLED)
    }

    fun setLeadingText(prePopulationString: String) {
        leadingString = prePopulationString
       val currentText = text?.toString() ?: ""
       // Writes the prefix only if the current text does not already start with it. Each call
       // registers another watcher and another focus listener.
       if (!currentText.startsWith(prePopulationString)) {
           setText(prePopulationString)
       }
        addTextChangedListener(LeadingTextWatcher(prePopulationString))
        addFocusChangeListener { editText, hasFocus ->
            fillLeadingTextOnFocus(editText, prePopulationString, editText, hasFocus)
        }
    }

    private fun fillLeadingTextOnFocus(self: View, prePopulationString: String, editText: View, hasFocus: Boolean) {
        // Refills the prefix when the field gains focus while its text is null or empty.
        if (hasFocus) {
            if (this.text.isNullOrEmpty()) {
                setText(prePopulationString)
            }
        }
    }
}
