/*
 * Builds the same kind of full-width, transparent-framed Dialog as PiceaGeneralDialog, but around
 * PiceaInputDialogBinding, and adds a text input whose contents go to the positive button's
 * callback. Setters reveal and fill the title, info text, input hint and input info line.
 * setSpannableText also turns one coloured run of a styled string resource into a link that opens
 * the system settings. openSettingsSpan is read only when setSpannableText runs, which is always
 * after construction.
 */
package com.syneto.piceamobilesdk.common.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.databinding.PiceaInputDialogBinding

@ExcludeGenerated
class PiceaInputDialog(
    private val context: Context
) {

    private val dialog: Dialog by lazy { Dialog(context) }

    private val binding: PiceaInputDialogBinding by lazy {
        PiceaInputDialogBinding.inflate(LayoutInflater.from(context))
    }

    // Turns the single coloured part of a styled text into a link to the system settings.
    private fun getOpenSettingsSpannedSequence(text: CharSequence): CharSequence {
        // Only styled text gets a link. For example, a resource "Go to <font
        // color=...>Settings</font>" yields a SpannedString with one ForegroundColorSpan over
        // "Settings" (offsets 6 to 14), and the click span covers exactly that range. A plain
        // String, text with no coloured span, or text with several coloured spans is returned
        // unchanged.
        if (text is SpannedString) {
            // SpannedString cannot take new spans, so its contents and spans are copied into a
            // SpannableString.
            val spannedText = SpannableString(text)
            val foregroundColorSpans = spannedText.getSpans(0, spannedText.length, ForegroundColorSpan::class.java)

            if (foregroundColorSpans.size == 1) {
                val spanStart = spannedText.getSpanStart(foregroundColorSpans[0])
                val spanEnd = spannedText.getSpanEnd(foregroundColorSpans[0])

                // getSpanStart and getSpanEnd return -1 for a span that is not attached; this
                // check skips that case.
                if (spanStart != -1 && spanEnd != -1) {
                    spannedText.setSpan(openSettingsSpan, spanStart, spanEnd, 0)
                    return spannedText
                }
            }
        }

        return text
    }

    private val openSettingsSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Settings.ACTION_SETTINGS)

            // This flag is needed because context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        // Replaces the default link look with the Primary_Light colour and no underline.
        override fun updateDrawState(ds: TextPaint) {
            val underline = false

            ds.color = ContextCompat.getColor(context, R.color.Primary_Light)
            ds.isUnderlineText = underline
        }
    }

    init {
        dialog.apply {
            setContentView(binding.root)
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun addLifeCycleOwner(lifecycleOwner: LifecycleOwner? = null) {
        lifecycleOwner?.let {
            val observer: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    dismiss()
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun nonCancellable() {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun setActionNegativeButton(
        @StringRes resId: Int? = null,
        text: String? = null,
        onClick: (() -> Unit)? = null
    ) {
        with(binding.dialogButtonCancel) {
            show()

            this.text = text ?: context.getString(resId ?: -1)

            onClick?.let { this.setOnClickListener { onClick.invoke() } }
        }
    }

    /**
     * Unlike the general dialog, this callback receives the input as a String, read from
     * dialogInputText at click time; an empty field gives an empty string.
     */
    fun setActionPositiveButton(
        @StringRes resId: Int? = null,
        text: String? = null,
        onClick: ((String) -> Unit)? = null
    ) {
        with(binding.dialogButtonOk) {
            show()

            this.text = text ?: context.getString(resId ?: -1)

            onClick?.let { this.setOnClickListener { onClick.invoke(binding.dialogInputText.text.toString()) } }
        }
    }

    fun setInfoText(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogInfoText.apply {
            show()

            this.text = text ?: this@PiceaInputDialog.context.getString(resId ?: -1)
        }
    }

    /**
     * Sets the hint of dialogInputField, not its text; the value passed to the positive callback
     * comes from dialogInputText.
     */
    fun setInputField(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogInputField.apply {
            show()
            this.hint = text ?: this@PiceaInputDialog.context.getString(resId ?: -1)
        }
    }

    /**
     * Unlike the other setters, when both arguments are null the view is still shown but keeps its
     * existing text instead of looking up a resource.
     */
    fun setInputInfoText(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogInputInfo.apply {
            show()

            (text ?: resId?.let { this@PiceaInputDialog.context.getString(it) })?.let { binding.dialogInputInfo.text = it }
        }
    }

    /**
     * Uses getText rather than getString so the resource's styling spans reach
     * getOpenSettingsSpannedSequence; a text argument carries no spans and is shown as is. It
     * writes the same dialogInfoText as setInfoText, so whichever runs last wins.
     */
    fun setSpannableText(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogInfoText.apply {
            show()
            binding.dialogInfoText.text =
                getOpenSettingsSpannedSequence(text ?: this@PiceaInputDialog.context.getText(resId ?: -1))
        }
    }

    fun setTitle(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogTitle.apply {
            show()
            this.text = text ?: this@PiceaInputDialog.context.getString(resId ?: -1)
        }
    }

    fun show() {
        dialog.show()
    }
}
