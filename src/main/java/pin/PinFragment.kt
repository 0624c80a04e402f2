/*
 * Lets the user switch a device PIN on or off and type it twice to save it. The fragment passes
 * switch toggles, text edits and the submit click to PinViewModel, which answers through LiveData,
 * and the fragment's observers then change the view. The switch state shows or hides the input
 * layout, and each edit hides the mismatch text and rechecks the button. A save request compares
 * both entries: a match stores the PIN and leaves the screen, while a mismatch shows the title
 * text instead.
 */
package pin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.activities.SplashScreenActivity
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.fragments.BaseFragment
import app.databinding.SwitchFormBinding
import javax.inject.Inject
import app.core2.CustomerManager

class PinFragment : BaseFragment() {

    @Inject
    lateinit var customerManager: CustomerManager

    private lateinit var viewModel: PinViewModel
    private lateinit var binding: SwitchFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.getInstance().baseComponent.inject(this)
        // Without both a loaded customer and a user profile, the user is sent to the splash
        // screen.
        if (customerManager.customer == null || customerManager.userProfile == null) {
            startActivity(Intent(activity, SplashScreenActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SwitchFormBinding.bind(inflater.inflate(R.layout.switch_form, container, false))
        // The view model is scoped to this fragment, so the switch state survives configuration
        // changes while the fragment lives.
        viewModel = ViewModelProvider(this).get(PinViewModel::class.java)
        // Lets the layout's binding expressions observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        focusPinInput()
        observeViewModel()
        bindListeners()
        return binding.root
    }

    private fun focusPinInput() {
        // Posting the call puts off the focus request until the input has been laid out.
        binding.secondInput.post { binding.secondInput.editTextView.requestFocus() }
    }

    private fun bindListeners() {
        binding.switchResizable.setOnCheckedChangeListener(this::onPinCheckedChanged)
        binding.secondInput.addTextWatcher(textWatcher)
        binding.firstInput.addTextWatcher(textWatcher)
        binding.submitButton.setOnClickListener(this::onSaveClicked)
    }

    private fun onPinCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.onPinCheckedChange(isChecked)
    }

    private fun onSaveClicked(button: View) {
        viewModel.requestSavePin()
    }

    /**
     * Each change to either field only raises the view model's refresh event, and the observer of
     * that event does the actual button and message updates.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.refreshSaveButton()
        }
        override fun afterTextChanged(s: Editable) {}
    }

    private fun updateSaveButton() {
        // Both entries must be exactly four characters long, and a null text counts as not ready.
        // For example, lengths 4 and 3 leave the button disabled.
        val enabled = (binding.firstInput.inputText?.length == 4) && (binding.secondInput.inputText?.length == 4)
        binding.submitButton.isEnabled = enabled
    }

    private fun observeViewModel() {
        // The view model sets pinChecked in its init block, so observing it at once applies the
        // stored switch state to the input layout.
        viewModel.pinChecked.observe(viewLifecycleOwner, ::setPinVisible)
        viewModel.savePin.observe(viewLifecycleOwner, ::onSaveResult)
        viewModel.saveButtonRefresh.observe(viewLifecycleOwner, ::onPinInputChanged)
    }

    private fun setPinVisible(visible: Boolean) {
        binding.rootLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onSaveResult(unused: Unit) {
        // The entries are compared only at save time, and the button is enabled only when both
        // hold four characters.
        if (binding.secondInput.inputText == binding.firstInput.inputText) {
            sharedPreferencesManager.setDevicePin(binding.firstInput.inputText)
            binding.titleText.visibility = View.GONE
            (activity as MainActivity).onBackPressed()
        } else {
            binding.titleText.visibility = View.VISIBLE
        }
    }

    private fun onPinInputChanged(unused: Unit) {
        // Any edit clears an earlier mismatch message before the button is checked again.
        binding.titleText.visibility = View.GONE
        updateSaveButton()
    }

    override fun getScreenName(): String? = context?.getString(R.string.f_pin_page_screen_name)

    override fun getTitle(): String? = context?.getString(R.string.f_pin_page_title)

    override fun isRootScreen(): Boolean = true

    override fun onPrepareData() {
        // No-op.
    }
}
