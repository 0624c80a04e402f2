/*
 * Shows a TV bundle's usage as a list of micro sections plus an optional action button, both
 * filled from the BundleUsageTvHolder given to setData. The adapter is built in init, so setData
 * can submit a list at once. setData stores the holder, rebinds the button and the list, and
 * attaches the click listener. Micro section clicks go to microSectionPageListener and button
 * clicks go to actionButtonPageListener, each only if that listener is set at click time.
 */
package bg.telenor.mytelenor.views.bunldeusagetv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import app.databinding.ButtonListBinding
import app.ui.common.ButtonStyler
import bg.telenor.mytelenor.ws.beans.ActionCard2
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import bundles.ui.BundleUsageTvHolder
import bundles.ui.MicroSectionAdapter
import com.evrerex.ui.uilibrary.views.CustomFontButton
import listeners.PageListener

class BundleUsageTvInnerSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonListBinding.inflate(LayoutInflater.from(context), this, true)

    private var contentData: BundleUsageTvHolder? = null
    private lateinit var microSectionsAdapter: MicroSectionAdapter

    var actionButtonPageListener: PageListener? = null
        set(value) {
            field = value
        }

    var microSectionPageListener: PageListener? = null
        set(value) {
            field = value
        }

    private val actionButtonClickListener = OnClickListener { v: View ->
        onActionButtonClick(v)
    }

    init {
        setupMicroSections()
    }

    private fun onActionButtonClick(v: View) {
        // The stored holder is read at click time. Nothing happens if the listener, button data or
        // action item is missing, or if the type is null or empty.
        actionButtonPageListener?.also { pageListener ->
            contentData?.bundlesButton?.also { actionCard ->

                actionCard.actionItem?.also { actionItem ->
                    if (actionItem.type.isNullOrEmpty()) {
                    } else {
                        // For example, style "primary" and label "Watch" give "primary_Watch"; a
                        // null part appears as "null".
                        val key = "${actionCard.style}_${actionCard.label}"
                        pageListener.onActionClick(
                            SimpleActionItem(actionItem.type, actionItem.action), key
                        )
                    }
                }
            }
        }
    }


    private fun updateContent() {
        contentData?.also { tvBundle ->
            bindActionButton(tvBundle.bundlesButton, binding.bundleUsageTvActionButton)
            submitMicroSections(tvBundle, microSectionsAdapter)
        }
    }

    private fun setupMicroSections() {
        microSectionsAdapter = MicroSectionAdapter(PageListener(::onMicroSectionClick))
        binding.itemList.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = microSectionsAdapter
        }
    }


    private fun onMicroSectionClick(item: SimpleActionItem, key: String) {

        microSectionPageListener?.run {
            this.onActionClick(item, key)
        }
    }

    private fun bindActionButton(actionButtonData: ActionCard2?, actionButtonView: CustomFontButton) {
        // The button is hidden when there is no button data, and the label falls back to an empty
        // string.
        actionButtonView.isVisible = actionButtonData != null

        actionButtonData?.let { buttonData ->
            actionButtonView.text = buttonData.label ?: ""
            actionButtonView.isEnabled = buttonData.isActive
            buttonData.style?.also { style ->
                ButtonStyler.applyStyle(style, actionButtonView)
            }
        }
    }

    private fun submitMicroSections(
        contentData: BundleUsageTvHolder?, microSectionsAdapter: MicroSectionAdapter
    ) {
        // Every section except the last gets a divider, and the last gets one only if a button
        // follows it. For example, with 3 sections and no button the flags are true, true, false,
        // and with a button they are all true. Null sections submit a null list.
        microSectionsAdapter.submitList(contentData?.microSections?.mapIndexed { index, item ->
            item.copy(hasDivider = (index != contentData.microSections.lastIndex) || (contentData.bundlesButton != null))
        })
    }

    fun setData(data: BundleUsageTvHolder) {
        this.contentData = data
        updateContent()

        // The same listener instance is set again on each call, after the content has been bound.
        binding.bundleUsageTvActionButton.setOnClickListener(actionButtonClickListener)
    }


}
