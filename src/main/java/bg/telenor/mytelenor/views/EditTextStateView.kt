/*
 * Wraps an inflated form layout into one input field whose title, helper text, error text, clear
 * icon and action icon follow a four-value State. Construction reads the XML attributes first,
 * then applies the default state and wires the focus, clear-click and text listeners, and finally
 * calls the onInitialize hook for subclasses. Focus changes on the inner edit text switch between
 * the active and default looks, then go on to any extra focus listeners. Text changes drive
 * whether the title and the clear icon are shown. Each state maps to a container fill, a border
 * stroke and a text color.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import bg.telenor.mytelenor.R
import com.evrerex.ui.uilibrary.views.CustomFontEditText
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import app.databinding.FormBinding
import utils.AmountFormatter

/**
 * A custom [ConstraintLayout] that manages the state and interaction
 * of an input field with a title, error message, helper text, clear icon, action icon and UI styling.
 */
open class EditTextStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the form's views become children of this layout; it is
     * assigned before the init block runs, which is when the lazy views below are first read.
     */
    private var binding: FormBinding = FormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved from the binding on first use and cached; protected so subclasses can reach the
     * inner field.
     */
    protected val editText by lazy { getEditTextFieldOf(this) }
    private val editTextContainer by lazy { getContainerView(this) }
    private val editTextClearIcon by lazy { getClearIconView(this) }
    private val editTextActionIcon by lazy { getActionIconView(this) }
    private val errorText by lazy { getErrorTextView(this) }
    private val editTextHelperText by lazy { getHelperTextView(this) }
    private val editTextTitle by lazy { getTitleView(this) }

    /**
     * Visual states for the EditTextStateView.
     */
    enum class State {
        DEFAULT, ACTIVE, ERROR, DISABLED
    }

    private var isEditable = true
    private var isClearable = true

    /**
     * This is the only focus listener installed on the edit text. It updates this view's look
     * first, then passes the same event to each listener added through addFocusChangeListener, in
     * the order they were added.
     */
    private val onFocusChangeListenerDefault = OnFocusChangeListener { v, hasFocus ->
        onFocusChanged(hasFocus)
        additionalOnFocusChangeListeners.forEach { it.onFocusChange(v, hasFocus) }
    }

    private val additionalOnFocusChangeListeners = mutableListOf<OnFocusChangeListener>()
    private val defaultTextChangeListener = DefaultTextWatcher()

    /**
     * Attributes are applied before the defaults, so XML text, filters and icons already exist
     * when the state and listeners are set up.
     */
    init {
        applyAttributes(attrs)
        setupDefaults()
    }

    private fun setupDefaults() {
        setState(State.DEFAULT)
        setEditTextFocusListener(onFocusChangeListenerDefault)
        // Clearing goes through setInputText(""), which fires the text watchers; the default
        // watcher then hides both the clear icon and the title because the text is empty.
        setClearIconClickListener { setInputText("") }
        addTextWatcher(defaultTextChangeListener)

        // Runs while the base constructor is still executing, so a subclass override runs before
        // that subclass's own property initializers.
        onInitialize()
    }

    /***
     * Defines custom view obtaining different view styled attributes.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        // Attributes are read by styleable index. -1 marks an absent integer or resource, and
        // getString gives null when a string is absent, so only the values provided are applied;
        // the typed array is recycled after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.EditTextStateView, 0, 0).apply {
            val hintText = this.getString(5).orEmpty()
            val titleText = this.getString(7).orEmpty()
            val helperText = this.getString(4).orEmpty()
            val inputMode = this.getInteger(1, -1)
            val imeOptions = this.getInteger(2, -1)
            val maxLength = this.getInteger(6, -1)
            val acceptedDigits = this.getString(0)
            val iconId = this.getResourceId(3, -1)
            setHintText(hintText)
            setTitleText(titleText)
            setHelperText(helperText)
            if (acceptedDigits != null) {
                setAcceptedDigits(acceptedDigits)
            }
            if (imeOptions != -1) {
                setImeOptions2(imeOptions)
            }
            if (inputMode != -1) {
                setInputMode(inputMode)
            }
            if (maxLength != -1) {
                // The LengthFilter is appended before onInitialize runs, so it comes ahead of any
                // filter a subclass adds there.
                addInputFilters(arrayOf(InputFilter.LengthFilter(maxLength)))
            }
            // A given icon resource both shows the action icon and sets its drawable; without one,
            // visibility is left untouched.
            if (iconId != -1) {
                setActionIconVisible(true)
                editTextActionIcon.setImageDrawable(ContextCompat.getDrawable(this@EditTextStateView.context, iconId))
            }
            recycle()
        }
    }

    /***
     * Sets editText icon to be visible.
     */
    fun setActionIconVisible(isVisible: Boolean) {
        editTextActionIcon.visibility = (if (isVisible) View.VISIBLE else View.GONE)
    }

    /** A disabled action icon takes no clicks. */
    fun setActionEnabled(isEnabled: Boolean) {
        editTextActionIcon.isEnabled = isEnabled
    }

    /***
     * Checks if error view is visible
     */
    private fun isErrorVisible(): Boolean {
        return errorText.visibility == View.VISIBLE
    }

    /***
     * Shows the title view when requested and the title is not empty.
     */
    fun updateTitleVisibility(isVisible: Boolean) {
        // Example: a title "Amount" with isVisible true is shown; an empty title stays GONE even
        // when requested.
        editTextTitle.visibility =
            if (isVisible && editTextTitle.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /***
     * Shows the clear icon when the field is clearable, editable, requested and not empty.
     */
    fun updateClearIconVisibility(isVisible: Boolean) {
        // All three flags must hold before the text is checked. Example: focused with text "12"
        // shows the icon, while the same call after setIsEditable(false) or
        // setInputClearIconVisible(false) hides it.
        editTextClearIcon.visibility =
            if (isClearable && isEditable && isVisible) {
                 if (isVisible && getInputText()?.isEmpty() != true) View.VISIBLE else View.GONE
            } else View.GONE
    }

    /**
     * Gaining focus repaints as ACTIVE and may reveal the clear icon; losing it repaints as
     * DEFAULT and hides the icon.
     */
    private fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            setActiveState()
        } else {
            setDefaultState()
        }
    }

    /***
     * Sets editTextState to active state and updates views accordingly.
     */
    private fun setActiveState() {
        setBackgroundColorState(State.ACTIVE)
        setTextColorState(State.ACTIVE)
        updateClearIconVisibility(true)
    }

    /***
     * Sets editTextState to default state and updates views accordingly.
     */
    private fun setDefaultState() {
        setBackgroundColorState(State.DEFAULT)
        setTextColorState(State.DEFAULT)
        updateClearIconVisibility(false)
    }

    /***
     * Sets editTextState to disabled state and updates views accordingly.
     */
    private fun setDisabledState() {
        setBackgroundColorState(State.DISABLED)
        setTextColorState(State.DISABLED)
        updateClearIconVisibility(false)
    }

    /***
     * Sets editTextState to error state and updates views accordingly.
     */
    private fun setErrorState() {
        // Unlike the other state setters, this leaves the clear icon's visibility as it is.
        setBackgroundColorState(State.ERROR)
        setTextColorState(State.ERROR)
    }


    /***
     * Updates EditText field and its border for view states.
     */
    private fun setBackgroundColorState(state: State) {
        setBackgroundColor(state)
        setBackgroundStrokeColor(state)
    }

    /**
     * mutate() gives this container its own drawable state, so recoloring does not spread to other
     * views that share the same background resource. A background that is not a GradientDrawable
     * is left untouched. Only DISABLED reaches the else branch and gets gray.
     */
    private fun setBackgroundColor(state: State) {
        (editTextContainer.getBackground()?.mutate() as? GradientDrawable)?.run {
            setColor(
                when (state) {
                    State.ERROR -> R.color.apple_white
                    State.DEFAULT -> R.color.apple_white
                    State.ACTIVE -> R.color.apple_white
                    else -> R.color.apple_gray
                }.toColor(),
            )
        }
    }

    /**
     * The border keeps a fixed width, and only its color changes with the state; DISABLED shares
     * the DEFAULT stroke color.
     */
    private fun setBackgroundStrokeColor(state: State) {
        (editTextContainer.getBackground()?.mutate() as? GradientDrawable)?.run {
            setStroke(
                6,
                when (state) {
                    State.ACTIVE -> R.color.zest
                    State.DEFAULT -> R.color.apple_off_white
                    State.ERROR -> R.color.environment
                    else -> R.color.apple_off_white
                }.toColor()
            )
        }
    }

    /**
     * Only DISABLED gets apple_dark_gray text; every other state uses apple_black.
     */
    private fun setTextColorState(state: State) {
        editText.setTextColor(
            when (state) {
                State.DISABLED -> R.color.apple_dark_gray
                else -> R.color.apple_black
            }.toColor()
        )
    }

    /**
     * DISABLED is reached through the else branch. This only repaints and leaves focusability
     * alone; setIsEditable changes that.
     */
    fun setState(state: State) {
        when(state) {
            State.DEFAULT -> setDefaultState()
            State.ACTIVE -> setActiveState()
            State.ERROR -> setErrorState()
            else -> setDisabledState()
        }
    }

    /**
     * Appends rather than replaces: the existing filters stay first, so a LengthFilter from XML
     * and a subclass's filter both apply.
     */
    fun addInputFilters(newFilter: Array<InputFilter>) {
        val currentFilters = editText.filters
        editText.filters = currentFilters + newFilter
    }


    fun setActionClickListener(actionListener: OnClickListener) {
        this.editTextActionIcon.setOnClickListener(actionListener)
    }

    /**
     * Listeners are only collected here and are called from the default focus listener after the
     * view has updated itself; nothing here removes them.
     */
    fun addFocusChangeListener(listener: OnFocusChangeListener) {
        additionalOnFocusChangeListeners.add(listener)
    }

    /**
     * Despite the name, this adds to the list rather than replacing earlier listeners.
     */
    fun setOnInputFocusChangeListener(listener: OnFocusChangeListener) = addFocusChangeListener(listener)

    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * The flag is stored so that later focus and text events keep the clear icon hidden while the
     * field is not editable. Re-enabling always paints DEFAULT, even if the field has focus.
     */
    fun setIsEditable(isEditable: Boolean) {
        editText.isFocusable = isEditable
        editText.isFocusableInTouchMode = isEditable
        editText.isClickable = isEditable
        this.isEditable = isEditable
        if (!isEditable) {
            setDisabledState()
        } else {
            setDefaultState()
        }
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        editText.removeTextChangedListener(watcher)
    }

    fun setTitleTypeface(typeface: Typeface?) {
        typeface?.let {
            editTextTitle.typeface = it
        }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText.setOnEditorActionListener(listener)
    }

    fun setHintText(hint: String) {
        editText.hint = hint
    }

    /** Same as [setHintText], under the name the bill payment screen calls. */
    fun setInputHint(hint: String) = setHintText(hint)

    /** Same as [addTextWatcher], under the name the recharge screen calls. */
    fun addInputTextWatcher(watcher: TextWatcher) = addTextWatcher(watcher)

    /**
     * Only the text changes; visibility stays under updateTitleVisibility, so a new title appears
     * only on the next call or text change that asks for it.
     */
    fun setTitleText(title: String?) {
        if (title.isNullOrEmpty()) {
            editTextTitle.text = ""
        } else {
            this.editTextTitle.text = title
        }
    }

    /**
     * Three cases: non-empty text paints ERROR and shows the message; null or empty while an error
     * is shown restores ACTIVE or DEFAULT from the current focus and hides it; null or empty with
     * no error shown does nothing.
     */
    fun setErrorText(textErrorContent: String?) {
        when {
            textErrorContent.isNullOrEmpty() && isErrorVisible() -> {
                // restore previous state after error trigger
                if (editText.hasFocus()) {
                    setActiveState()
                } else {
                    setDefaultState()
                }
                errorText.visibility = View.GONE
                errorText.text = ""
            }

            !textErrorContent.isNullOrEmpty() -> {
                setErrorState()
                errorText.visibility = View.VISIBLE
                errorText.text = textErrorContent
            }
        }
    }

    /***
     * Shows the helper text, or hides it when empty.
     */
    fun setHelperText(helperText: String?) {
        if (helperText.isNullOrEmpty()) {
            editTextHelperText.visibility = View.GONE
            editTextHelperText.text = ""
        } else {
            editTextHelperText.visibility = View.VISIBLE
            editTextHelperText.text = helperText
        }
    }

    /**
     * Only stores the flag; the icon itself updates on the next focus or text change.
     */
    fun setInputClearIconVisible(isClearable: Boolean) {
        this.isClearable = isClearable
    }

    /**
     * setText fires the text watchers before this line sets the title visibility, so this call's
     * result wins; for example, setInputText("5") shows a non-empty title even without focus.
     */
    fun setInputText(inputText: String?) {
        editText.setText(inputText)
        updateTitleVisibility(inputText?.isNotEmpty() == true)
    }

    /** The text typed into the field. */
    @get:JvmName("inputTextValue")
    val inputText: String
        get() = editText.text.toString()

    /** The field's edit text, for callers that focus it. */
    @get:JvmName("editTextViewValue")
    val editTextView: CustomFontEditText
        get() = editText

    /**
     * Replaces the key listener, so only the given characters can be typed; a later call discards
     * the earlier set.
     */
    fun setAcceptedDigits(digits: String) {
        editText.keyListener = DigitsKeyListener.getInstance(digits)
    }

    /**
     * Declared nullable, but built with toString, so an empty field gives "" rather than null. The
     * inputText property has its own JVM getter name so it does not clash with this function.
     */
    fun getInputText(): String? {
        return editText.text.toString()
    }

    fun getEditTextView(): CustomFontEditText {
        return editText
    }

    fun getIntegerValue(): Int {
        return AmountFormatter.getNumberInteger(this.getInputText()).toInt()
    }

    fun getDoubleValue(): Double {
        return AmountFormatter.getNumberDouble(this.getInputText()).toDouble()
    }

    /**
     * Returns an empty string when no hint is set.
     */
    fun getHint(): CharSequence = editText.hint ?: ""

    /**
     * Sets input mode for edit text.
     */
    fun setInputMode(inputType: Int) {
        editText.updateInputType(inputType)
    }

    fun setImeOptions2(imeOptions: Int) {
        editText.imeOptions = imeOptions
    }


    private fun setClearIconClickListener(onClearClickListener: () -> Unit) {
        editTextClearIcon.setOnClickListener(OnClickListener {
            onClearClickListener()
        })
    }

    /**
     * Replaces any listener the edit text had; setup calls it once with the listener that passes
     * events on, and outside code adds its listeners through addFocusChangeListener.
     */
    private fun setEditTextFocusListener(listener: OnFocusChangeListener) {
        editText.onFocusChangeListener = listener
    }

    /**
     * The title and the clear icon show only while the field has focus and holds text; typing the
     * first character while focused shows both, and deleting the last one hides both.
     */
    private inner class DefaultTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateClearIconVisibility(s?.isNotEmpty() == true && editText.hasFocus())
            updateTitleVisibility(editText.hasFocus() && s?.isNotEmpty() == true)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Resolves a color resource id to its color value in this view's context.
     */
    private fun Int.toColor() = ContextCompat.getColor(this@EditTextStateView.context, this)

    private fun getActionIconView(view: EditTextStateView): ImageView {
        return view.binding.editTextActionIcon
    }

    private fun getClearIconView(view: EditTextStateView): ImageView {
        return view.binding.editTextClearIcon
    }

    private fun getContainerView(view: EditTextStateView): ConstraintLayout {
        return view.binding.editTextContainer
    }

    private fun getHelperTextView(view: EditTextStateView): CustomFontTextView {
        return view.binding.helperText
    }

    private fun getTitleView(view: EditTextStateView): CustomFontTextView {
    return view.binding.editTextTitle
    }

    private fun getEditTextFieldOf(view: EditTextStateView): CustomFontEditText {
        return view.binding.editText
    }

    private fun getErrorTextView(view: EditTextStateView): CustomFontTextView {
        return view.binding.errorText
    }

    /**
     * Empty hook for subclasses, called once at the end of construction after the attributes and
     * defaults are applied.
     */
    open fun onInitialize() {}
}
