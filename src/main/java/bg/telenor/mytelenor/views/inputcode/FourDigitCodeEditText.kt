/*
 * Combines four single-character fields into one code input with a title and an error label. Each
 * field gets a DigitTextWatcher. The watcher moves focus right after a digit is typed and left
 * when the field is emptied, and after every change it tells onInputTextStateChangeListener
 * whether all four fields hold a digit. A global focus listener marks the focused field ACTIVE
 * while focus is inside the component and resets all fields to DEFAULT when focus leaves.
 * showError, refreshState and setInputText let callers drive the error label and the field
 * contents.
 */
package bg.telenor.mytelenor.views.inputcode

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CodeInputBinding
import app.extensions.CodeFormatter
import app.extensions.containsViewWithId
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.views.inputcode.SimpleEditTextStateView.ViewState
import app.ui.LoadingOverlay

open class FourDigitCodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CodeInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The binding is inflated during construction, so these lazy properties only defer the field
     * lookups.
     */
    private val editTextDigit1: SimpleEditTextStateView by lazy { binding.simpleEditTextStateDigit1 }
    private val editTextDigit2: SimpleEditTextStateView by lazy { binding.simpleEditTextStateDigit2 }
    private val editTextDigit3: SimpleEditTextStateView by lazy { binding.simpleEditTextStateDigit3 }
    private val editTextDigit4: SimpleEditTextStateView by lazy { binding.simpleEditTextStateDigit4 }
    private val textViewError: TextView by lazy { binding.labelText }
    private val textViewTitle: TextView by lazy { binding.hintText }
    private var isEditable = true

    /**
     * One watcher per digit field: view is the field it watches, and text is the owning composite
     * whose fields and listener it reads.
     */
    class DigitTextWatcher(
        private val view: SimpleEditTextStateView,
        private val text: FourDigitCodeEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Unused
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Deletion is checked first; when it has moved focus left, focus is not also advanced
            // right.
            if (handleDeletion(this, s, start, before, count)) {
                return
            }
            advanceFocusOnInput(this, s, start, count)
        }

        override fun afterTextChanged(s: Editable?) {
            // Runs after every edit in any field, so the listener gets repeated calls, with true
            // only while all four fields yield a digit.
            notifyTextState()
        }

        private fun notifyTextState() {
            text.onInputTextStateChangeListener?.onTextStateChanged(
                text.getInputTextInternal().length == 4
            )
        }

        private fun advanceFocusOnInput(
            watcher: DigitTextWatcher, s: CharSequence?, start: Int, count: Int
        ) {
            // Focus advances in two cases: the text reached the view's maxLength with the change
            // at index 1, or a single digit was typed into an empty field (for example s = "5",
            // start 0, count 1).
            val result = when {
                s != null && s.length >= view.maxLength && start == 1 -> true
                s != null && s.length == 1 && s.last().isDigit() && start == 0 && count == 1 -> true
                else -> false
            }

            if (!result) {
                return
            }
            val nextFocusView = view.focusSearch(View.FOCUS_RIGHT)

            // Focus moves only to one of this component's four fields. When none is found to the
            // right, as on the last field, the cursor is kept at the end of the text.
            if (nextFocusView != null && watcher.text.getAllSimpleEditTextStateViews().contains(nextFocusView)) {
                nextFocusView.requestFocus()
            } else {
                LoadingOverlay.hide(view.context, view)
                view.setSelection(view.text?.length ?: 0)
            }
        }

        private fun handleDeletion(
            watcher: DigitTextWatcher, s: CharSequence?, start: Int, before: Int, count: Int
        ): Boolean {
            // Only handles a focused field whose text became empty from a change at index 0.
            if (!watcher.view.hasFocus() || s == null || s.toString().isNotEmpty() || start != 0) {
                return false
            }
            // before 1 and count 0 means one character was removed; clearing field 3 moves focus
            // to field 2, and true stops the advance check.
            if (before == 1 && count == 0) {
                val previousFocusView = watcher.view.focusSearch(View.FOCUS_LEFT)
                if (previousFocusView != null && watcher.text.getAllSimpleEditTextStateViews().contains(previousFocusView)) {
                    previousFocusView.requestFocus()
                } else {
                    LoadingOverlay.hide(view.context, view)
                }
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Focus landing on any of the four fields marks the focused one ACTIVE and the rest DEFAULT.
     * Focus moving anywhere else, or cleared, resets all four to DEFAULT, which also replaces an
     * ERROR state.
     */
    private val onGlobalFocusChangeListenerDefault =
        ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (newFocus != null && getAllSimpleEditTextStateViews().containsViewWithId(newFocus)) {
                if (oldFocus != null && getAllSimpleEditTextStateViews().containsViewWithId(oldFocus)
                    || !getAllSimpleEditTextStateViews().containsViewWithId(newFocus)
                ) {
                    setFocusedStates()
                } else {
                    setFocusedStates()
                }
            } else {
                setDefaultState()
            }
        }

    /**
     * The title is read from XML before the fields are wired. onViewsReady runs last, so an
     * override sees watchers attached but runs before the subclass's own property initialisers.
     */
    init {
        readAttributes(attrs)
        initializeViews()
    }

    private fun initializeViews() {
        setState(ViewState.DEFAULT)
        viewTreeObserver.addOnGlobalFocusChangeListener(onGlobalFocusChangeListenerDefault)
        attachWatchers()
        onViewsReady()
    }

    /**
     * Removing first prevents a double registration of the listener added in initializeViews,
     * since the observer obtained before attachment is merged into the window's observer on
     * attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(onGlobalFocusChangeListenerDefault)
        viewTreeObserver.addOnGlobalFocusChangeListener(onGlobalFocusChangeListenerDefault)
    }

    /**
     * Unregistered before the super call so the listener does not stay on the window's observer
     * after the view leaves it.
     */
    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(onGlobalFocusChangeListenerDefault)
        super.onDetachedFromWindow()
    }

    private fun attachWatchers() {
        forEachStateView { view -> setupDigitView(view) }
    }

    private fun setupDigitView(view: SimpleEditTextStateView) {
        view.addTextChangedListener(DigitTextWatcher(view, this))
        // Selecting all on focus lets a new digit replace the existing one instead of being
        // appended.
        view.setSelectAllOnFocus(true)
        view.setLeadingText("\u200b")
    }

    open fun onViewsReady() {
        // No implementation by default
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Index 0 is the first attribute of the FourDigitCodeEditText styleable; a missing value
        // becomes "" and hides the title. The TypedArray must be recycled after reading.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FourDigitCodeEditText, 0, 0)
        setTitleText(
            typedArray.getString(0)
                ?: ""
        )
        typedArray.recycle()
    }

    private fun setFocusedStates() {
        forEachStateView { view -> updateFocusState(view) }
    }

    private fun setDefaultState() {
        setStateForEverySimpleEditTextStateView(ViewState.DEFAULT)
    }

    private fun setErrorState() {
        setStateForEverySimpleEditTextStateView(ViewState.ERROR)
    }

    private fun setDisabledState() {
        setStateForEverySimpleEditTextStateView(ViewState.DISABLED)
    }

    private fun forEachStateView(action: (SimpleEditTextStateView) -> Unit) {
        getAllSimpleEditTextStateViews().forEach(action)
    }

    /**
     * Only the field that currently holds focus is ACTIVE; every other field is set to DEFAULT.
     */
    private fun updateFocusState(view: SimpleEditTextStateView) {
        if (view.hasFocus()) {
            view.setCustomState(ViewState.ACTIVE)
        } else {
            view.setCustomState(ViewState.DEFAULT)
        }
    }

    private fun getAllSimpleEditTextStateViews(): List<SimpleEditTextStateView> {
        return listOf(editTextDigit1, editTextDigit2, editTextDigit3, editTextDigit4)
    }

    /**
     * Takes the first digit of each field in order, skipping fields without one; fields "1", "",
     * "3", "4" give "134", which is not treated as filled.
     */
    private fun getInputTextInternal(): String {
        val input = StringBuilder()
        forEachStateView { view -> appendDigits(input, view) }
        return input.toString()
    }

    /**
     * CodeFormatter's output is spread one character per field, and the fields past its length are
     * cleared. For example "12" gives "1", "2", "", "", and null clears all four. Each setText
     * also runs that field's watcher, so focus may move and the listener is notified.
     */
    private fun setInputTextInternal(value: String?) {
        val formattedValue = value?.let { CodeFormatter.format(it) } ?: ""
        val views = getAllSimpleEditTextStateViews()
        val count = minOf(formattedValue.length, views.size)

        formattedValue.take(count).forEachIndexed { index, char ->
            val view = views[index]
            view.setText(char.toString())
        }

        (views.size - count).takeIf { it > 0 }?.let { remainingCount ->
            views.subList(count, count + remainingCount).forEach { view ->
                view.setText("")
            }
        }
    }

    private fun hasAnyFocus(): Boolean {
        return getAllSimpleEditTextStateViews().any { it.hasFocus() }
    }

    private fun appendDigits(
        input: StringBuilder, view: SimpleEditTextStateView
    ) {
        input.append(
            view.text?.toString()?.trim()?.filter { it.isDigit() }?.getOrNull(0) ?: ""
        )
    }

    private fun setStateForEverySimpleEditTextStateView(customState: ViewState) {
        forEachStateView { view -> setState(customState, view) }
    }

    private fun setState(customState: ViewState, view: SimpleEditTextStateView) = view.setCustomState(customState)


    /**
     * ACTIVE does not force all four fields active; it applies the focus-based states.
     */
    fun setState(customState: ViewState) {
        when (customState) {
            ViewState.ACTIVE -> setFocusedStates()
            ViewState.DEFAULT -> setDefaultState()
            ViewState.ERROR -> setErrorState()
            ViewState.DISABLED -> setDisabledState()
        }
    }

    /**
     * Restores the focus-based look and hides and clears the error label set by showError.
     */
    fun refreshState() {
        if (hasAnyFocus()) {
            setFocusedStates()
        } else {
            setDefaultState()
        }
        textViewError.visibility = GONE
        textViewError.text = ""
    }

    /**
     * The result may be shorter than four characters when fields are empty or hold no digit.
     */
    fun getInputText(): String? {
        return this.getInputTextInternal()
    }

    fun showError(errorText: String?) {
        setErrorState()
        textViewError.text = errorText ?: ""
        textViewError.visibility = VISIBLE
    }

    fun setInputText(value: String?) {
        setInputTextInternal(value)
    }

    /**
     * Enabling always resets to DEFAULT, even while a field has focus, until the next focus
     * change.
     */
    fun setIsEditable(editable: Boolean) {
        isEditable = editable
        if (!editable) {
            setState(ViewState.DISABLED)
        } else {
            setState(ViewState.DEFAULT)
        }
    }

    fun setTitleText(titleText: String?) {
        // A null or empty title hides the label with GONE instead of leaving an empty row.
        val hasTitle = titleText != null && titleText.isNotEmpty()
        textViewTitle.visibility = if (hasTitle) VISIBLE else GONE
        textViewTitle.text = if (hasTitle) titleText else ""
    }

    /**
     * Called from each field's watcher after every text change, with true only when four digits
     * are present.
     */
    var onInputTextStateChangeListener: OnInputTextStateChangeListener? = null

    interface OnInputTextStateChangeListener {
        fun onTextStateChanged(isFilledCorrectly: Boolean)
    }
}
