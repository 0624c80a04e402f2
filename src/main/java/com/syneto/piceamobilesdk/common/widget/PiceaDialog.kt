/*
 * A two-button dialog fragment that cannot be cancelled. It shows a title, a subtitle and two
 * button labels, and can style them with a Branding. A button press sets a fragment result that
 * holds the pressed Action under CANCELLATION_ACTION_KEY, then dismisses the dialog. Its values
 * come from the bundle built by getInstance, or from the navigation arguments when none of those
 * keys are set. Callers listen on the request key and decode the result with getResult.
 */
package com.syneto.piceamobilesdk.common.widget

import android.app.Dialog
import android.os.Bundle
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
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBorderBranding
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.DialogTestcaseCancellationBinding

@ExcludeGenerated
internal class PiceaDialog : DialogFragment() {

    private val args: PiceaDialogArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogTestcaseCancellationBinding? = null

    /**
     * These keys are instance properties, yet getInstance can use them because it runs inside
     * apply on the new instance.
     */
    private val titleKey = "title_key"
    private val subTitleKey = "subtitle_key"
    private val btn1TitleKey = "btn1Title_key"
    private val btn2TitleKey = "btn2Title_key"
    private val requestKey = "reqKey"
    private val brandingKey = "brandingKey"

    private val binding: DialogTestcaseCancellationBinding
        get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super.onCreateDialog so that the dialog it creates uses this style.
        setStyle(STYLE_NO_TITLE, R.style.ResultDialogStyle)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogTestcaseCancellationBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var title = arguments?.getString(titleKey)
        var subTitle = arguments?.getString(subTitleKey)
        var btn1Title = arguments?.getString(btn1TitleKey)
        var btn2Title = arguments?.getString(btn2TitleKey)
        // With getInstance the request key defaults to null, and the buttons then dismiss without
        // sending any result.
        var key: String? = arguments?.getString(requestKey)
        var branding: Branding? = arguments?.getParcelable(brandingKey)

        // The fallback runs only when all six values are null. getInstance always supplies a
        // title, so its dialogs never use the navigation arguments.
        if (title == null && subTitle == null && btn1Title == null && btn2Title == null && key == null && branding == null) {
            title = args.title
            subTitle = args.subTitle
            btn1Title = args.btn1Text
            btn2Title = args.btn2Text
            // The navigation path always replies on the fixed REQUEST_KEY.
            key = REQUEST_KEY
            branding = args.branding
        }

        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle

        binding.btn1.text = btn1Title
        binding.btn1.setOnClickListener {
            // The result is set before dismiss so the listener receives it even though the dialog
            // then closes.
            key?.let { setFragmentResult(it, bundleOf(CANCELLATION_ACTION_KEY to Action.BTN1)) }
            dismiss()
        }
        binding.btn2.text = btn2Title
        binding.btn2.setOnClickListener {
            key?.let { setFragmentResult(it, bundleOf(CANCELLATION_ACTION_KEY to Action.BTN2)) }
            dismiss()
        }

        if (branding != null) {
            binding.tvTitle.applyBranding(branding, TextStyle.HEADER)
            binding.tvSubTitle.applyBranding(branding, TextStyle.BODY)
            // btn1 gets the secondary button style and btn2 the primary style, and each also gets
            // a branded border below.
            binding.btn1.applyBranding(branding, TextStyle.BUTTON_SECONDARY)
            binding.btn2.applyBranding(branding, TextStyle.BUTTON_PRIMARY)
            binding.clWhole.applyBranding(branding)
            binding.btn1.applyBorderBranding(branding)
            binding.btn2.applyBorderBranding(branding)
            binding.cardView.applyBranding(branding)
        }

        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out.
        isCancelable = false
    }

    companion object {
        fun getInstance(
            title: String,
            subTitle: String?,
            btn1Title: String?,
            btn2Title: String?,
            requestKey: String? = null,
            branding: Branding? = null
        ): PiceaDialog {
            return PiceaDialog().apply {
                arguments = bundleOf(
                    titleKey to title,
                    subTitleKey to subTitle,
                    btn1TitleKey to btn1Title,
                    btn2TitleKey to btn2Title,
                    this.requestKey to requestKey,
                    brandingKey to branding
                )
            }
        }

        fun getResult(bundle: Bundle): Action {
            // The cast throws if the bundle has no Action under CANCELLATION_ACTION_KEY.
            return bundle[CANCELLATION_ACTION_KEY] as Action
        }

        const val REQUEST_KEY = "cancellation_req_key"
        const val CANCELLATION_ACTION_KEY = "cancellation_action_key"

        @Keep
        enum class Action {
            BTN1,
            BTN2
        }
    }
}
