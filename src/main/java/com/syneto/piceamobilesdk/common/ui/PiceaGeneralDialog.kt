/*
 * Wraps an Android Dialog around an inflated PiceaDialogBinding layout and offers setters that
 * reveal and fill its title, info text and two buttons. Callers construct it, call the setters
 * they need, optionally call nonCancellable and addLifeCycleOwner, then call show. dismiss closes
 * it, either when called directly or from the lifecycle owner's onDestroy.
 */
package com.syneto.piceamobilesdk.common.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.databinding.PiceaDialogBinding

@ExcludeGenerated
class PiceaGeneralDialog(
    private val context: Context
) {

    private val dialog: Dialog by lazy { Dialog(context) }

    private val binding: PiceaDialogBinding by lazy {
        PiceaDialogBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * The init block reads both lazy properties, so the dialog and binding are created at
     * construction. The window is then stretched to full width, sized to its content height, and
     * given a transparent background so only the layout's own drawing shows.
     */
    init {
        dialog.apply {
            setContentView(binding.root)
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * With a null owner nothing is registered; otherwise the dialog closes when the owner reaches
     * onDestroy.
     */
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

    /**
     * Stops both the back key and taps outside the window from closing the dialog.
     */
    fun nonCancellable() {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * text takes precedence over resId. Inside with, context resolves to the button's own context.
     * The listener only runs onClick and does not dismiss the dialog, and a null onClick keeps any
     * listener already set.
     */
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
     * Follows the same rules as the negative button, applied to the OK button.
     */
    fun setActionPositiveButton(
        @StringRes resId: Int? = null,
        text: String? = null,
        onClick: (() -> Unit)? = null
    ) {
        with(binding.dialogButtonOk) {
            show()

            this.text = text ?: context.getString(resId ?: -1)

            onClick?.let { this.setOnClickListener { onClick.invoke() } }
        }
    }

    fun setInfoText(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogInfoText.apply {
            show()

            this.text = text ?: this@PiceaGeneralDialog.context.getString(resId ?: -1)
        }
    }

    fun setTitle(
        @StringRes resId: Int? = null,
        text: String? = null
    ) {
        binding.dialogTitle.apply {
            show()

            this.text = text ?: this@PiceaGeneralDialog.context.getString(resId ?: -1)
        }
    }

    fun show() {
        dialog.show()
    }
}
