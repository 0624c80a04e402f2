/*
 * Shows a result dialog after a test case, filled from navigation arguments, and reports the
 * user's choice back through the fragment result API. onCreateView inflates the binding,
 * onViewCreated configures the views and wires the buttons, and onDestroyView clears the binding,
 * so the binding may be read only between those callbacks. Each button stores one Action under a
 * private key in a bundle sent with REQUEST_KEY, then dismisses the dialog. Callers read that
 * Action back with getResult.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseComplete

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBorderBranding
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.DialogTestcaseResultBinding
import kotlinx.parcelize.Parcelize

@ExcludeGenerated
class TestCaseResultDialog : DialogFragment() {

    private val args by navArgs<TestCaseResultDialogArgs>()

    private var _binding: DialogTestcaseResultBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding: DialogTestcaseResultBinding
        get() = _binding!!

    companion object {
        val REQUEST_KEY = "testcase_result_key"

        private val ACTION_KEY = "action_key"

        @Suppress("DEPRECATION")
        fun getResult(bundle: Bundle): Action? {
            return bundle.getParcelable(ACTION_KEY)
        }

        @Keep
        @Parcelize
        enum class Action : Parcelable {
            CLOSE,
            REPEAT,
            CONTINUE
        }
    }

    /**
     * Each handler posts its result before dismissing, so the listener registered for REQUEST_KEY
     * receives the chosen Action.
     */
    private fun setupListeners() = binding.run {
        btnClose.setOnClickListener {
            setFragmentResult(REQUEST_KEY, bundleOf(ACTION_KEY to Action.CLOSE))
            dismiss()
        }
        btnContinue.setOnClickListener {
            setFragmentResult(REQUEST_KEY, bundleOf(ACTION_KEY to Action.CONTINUE))
            dismiss()
        }
        btnRepeat.setOnClickListener {
            setFragmentResult(REQUEST_KEY, bundleOf(ACTION_KEY to Action.REPEAT))
            dismiss()
        }
    }

    private fun setupUI() {
        // With cancel disabled, back presses and outside taps do not dismiss the dialog.
        isCancelable = false
        binding.run {
            (if (args.success) {
                ivIcon.setImageResource(R.drawable.ic_check)
                tvSuccess.setText(R.string.general_testPassed)
                btnClose.show()
                btnRepeat.hide()
                btnContinue
            } else {
                ivIcon.setImageResource(R.drawable.ic_x)
                tvSuccess.setText(R.string.general_testFailed)
                btnRepeat.show()
                btnContinue.show()
                btnClose
            }).hide()

            // An empty subtitle hides the view instead of leaving blank space.
            if (args.subTitle.isNotEmpty()) {
                tvSubTitle.setText(args.subTitle)
            } else {
                tvSubTitle.hide()
            }
            tvTitle.setText(args.testcaseName)

            // Without branding, the layout's default styles stay. With branding, the texts,
            // buttons, button borders and containers are restyled.
            args.branding?.let { branding ->
                tvTitle.applyBranding(branding, TextStyle.HEADER)
                tvSubTitle.applyBranding(branding, TextStyle.HEADER)
                tvSuccess.applyBranding(branding, TextStyle.BODY)
                clWhole.applyBranding(branding)

                btnClose.applyBranding(branding, TextStyle.BUTTON_PRIMARY)
                btnContinue.applyBranding(branding, TextStyle.BUTTON_PRIMARY)
                btnRepeat.applyBranding(branding, TextStyle.BUTTON_SECONDARY)

                btnClose.applyBorderBranding(branding)
                btnContinue.applyBorderBranding(branding)
                btnRepeat.applyBorderBranding(branding)

                cardView.applyBranding(branding)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.ResultDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogTestcaseResultBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has set the binding, which both setup methods read.
        setupUI()
        setupListeners()
    }
}
