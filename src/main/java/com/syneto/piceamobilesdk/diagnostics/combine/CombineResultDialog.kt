/*
 * Shows one pass or fail result for both the loudspeaker and microphone tests in a branded dialog.
 * getDialog packs the values into the fragment arguments, onCreate copies them into fields, and
 * onViewCreated fills the views from those fields. The binding exists only between onCreateView
 * and onDestroyView. Every dismissal path goes through onDismiss, which invokes onClose.
 */
package com.syneto.piceamobilesdk.diagnostics.combine

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBorderBranding
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.DialogCombineResultBinding

@ExcludeGenerated
class CombineResultDialog : DialogFragment() {

    private var _binding: DialogCombineResultBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    // Invoked when the dialog is dismissed
    var onClose: (() -> Unit)? = null

    private var success: Boolean? = null
    private var micTestNum: Int? = null
    private var loudTestNum: Int? = null
    private var totalTests: Int? = null
    private var branding: Branding? = null

    companion object {
        /**
         * Keys are matched by name, so the loud and mic counts land in the right keys despite the
         * parameter order. Branding must be Parcelable, because onCreate reads it back with
         * getParcelable.
         */
        fun getDialog(
            success: Boolean,
            loudTestCount: Int,
            micTestCount: Int,
            totalTests: Int,
            branding: Branding?,
        ): CombineResultDialog {
            return CombineResultDialog().apply {
                arguments = bundleOf(
                    "success" to success,
                    "totalTests" to totalTests,
                    "micTestNum" to micTestCount,
                    "loudTestNum" to loudTestCount,
                    "branding" to branding
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style has to be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CombineDialogStyle)
        // getDialog always sets every key, so these defaults apply only to a missing key. With no
        // arguments bundle at all, each field stays null.
        success = arguments?.getBoolean("success", false)
        micTestNum = arguments?.getInt("micTestNum", 1)
        loudTestNum = arguments?.getInt("loudTestNum", 1)
        totalTests = arguments?.getInt("totalTests", 1)
        branding =  arguments?.getParcelable("branding")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCombineResultBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references, because the fragment can outlive its view.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back press and the close button, not only on the
        // close button. onClose is a plain field, not an argument, so it must be set on each
        // instance that is shown.
        onClose?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background means only the layout's own card and background are
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupUI()
        setupListener()
    }

    /**
     * This function use to set up UI
     */
    private fun setupUI() {
        // A single flag drives both rows, and a null or false value shows failure on both.
        binding.ivLoudSpeakerStatus.setImageResource(if (success == true) R.drawable.ic_check else R.drawable.ic_x )
        binding.ivMicStatus.setImageResource(if (success == true) R.drawable.ic_check else R.drawable.ic_x )
        binding.tvLoudStatus.setText(if (success == true) R.string.general_testPassed else R.string.general_testFailed)
        binding.tvMicStatus.setText(if (success == true) R.string.general_testPassed else R.string.general_testFailed)
        // Both counts use the same format with the test number and the total. For example,
        // loudTestNum 2 and totalTests 3 are passed as the format arguments 2 and 3.
        binding.tvLoudTestCount.text = getString(R.string.soundTest_loud_startScreen_subTitle, loudTestNum, totalTests)
        binding.tvMicCount.text = getString(R.string.soundTest_loud_startScreen_subTitle, micTestNum, totalTests)

        // Configure Branding
        if(branding != null){
            // branding is a mutable property, so Kotlin cannot smart-cast it after the null check;
            // it is copied into a local value instead.
            val branding = branding as Branding
            binding.tvClose.applyBranding(branding, TextStyle.BUTTON_PRIMARY)
            binding.tvMicStatus.applyBranding(branding, TextStyle.BODY)
            binding.tvMicCount.applyBranding(branding, TextStyle.HEADER)
            binding.tvMicTitle.applyBranding(branding, TextStyle.HEADER)
            binding.tvLoudStatus.applyBranding(branding, TextStyle.BODY)
            binding.tvLoudTestCount.applyBranding(branding, TextStyle.HEADER)
            binding.tvLoudTitle.applyBranding(branding, TextStyle.HEADER)
            binding.llWhole.applyBranding(branding)
            binding.cardView.applyBranding(branding)
            // Adds the border on top of the text branding already applied to tvClose.
            binding.tvClose.applyBorderBranding(branding)
        }

    }

    /**
     * This function use to set up listener
     */
    private fun setupListener(){
        binding.tvClose.setOnClickListener { onClick_tvClose(it) }
    }

    /**
     * This method use to handle tvClose click
     */
    private fun onClick_tvClose(view: View){
        // Dismissing triggers onDismiss, which then calls onClose.
        dismiss()
    }
}
