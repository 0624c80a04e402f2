/*
 * Shows the sub-tasks of one RunnerTestcaseResult in a RecyclerView, with one row for each
 * subTasksStatus entry. Each row's view type is its status value. This lets onCreateViewHolder
 * give sub-tasks marked TCR_NOT_SUPPORTED_BY_THE_DEVICE an empty LinearLayout and all other
 * sub-tasks the inflated test case item, and onBindViewHolder fills only the latter. Click
 * listeners are attached when a row is attached to the window and removed when it is detached.
 * setBranding stores a Branding and rebinds every row so that it takes effect.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.databinding.ItemTestCaseBinding
import com.syneto.piceamobilesdk.testcaseRunner.data.RunnerTestcaseResult
import com.syneto.piceamobilesdk.testcaseRunner.data.SubTaskStatus

@ExcludeGenerated
class SubTestCaseAdapter(
    private val runnerTestcaseResult: RunnerTestcaseResult,
    private val onClickListener: ((RunnerTestcaseResult, SubTaskStatus) -> Unit)? = null,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var branding: Branding? = null

    override fun getItemCount(): Int {
        // A null sub-task list gives zero rows.
        return runnerTestcaseResult.subTasksStatus?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val type = runnerTestcaseResult.subTasksStatus?.get(position)

        type?.status.apply {
            // The return inside apply leaves getItemViewType directly. A null entry or a null
            // status yields -1, which reaches the else branch of onCreateViewHolder and so gets a
            // normal row.
            return type?.status?.value ?: -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows for unsupported sub-tasks hold MyViewHiddenHolder and are left as blank layouts.
        if (holder is MyViewHolder) {
            val subTaskStatus = runnerTestcaseResult.subTasksStatus?.get(position)

            holder.viewDataBinding.run {
                // A missing titleId sets empty text, so a recycled row never keeps the title of an
                // earlier sub-task.
                childText.text = subTaskStatus?.testCase?.titleId?.let {
                    childText.context.getString(it)
                } ?: ""

                // In the same way, a missing icon clears the image instead of leaving the previous
                // one.
                subTaskStatus?.testCase?.icon?.let {
                    testCaseIcon.setImageResource(it)
                } ?: testCaseIcon.setImageDrawable(null)
            }

            holder.itemView.run {
                visibility = View.VISIBLE
            }

            holder.viewDataBinding.run {
                // With a null status the check image is hidden. TCR_PASSED shows a check,
                // and every other status shows an error icon.
                subTaskStatus?.status?.let {
                    testCaseCheck.show()
                    testCaseCheck.setImageResource(
                        if (it == TestCaseStatus.TCR_PASSED)
                            R.drawable.ic_check
                        else R.drawable.ic_error
                    )
                } ?: run {
                    // INVISIBLE keeps the space of the check image, so rows without a status stay
                    // aligned with the others.
                    testCaseCheck.visibility = View.INVISIBLE
                }
            }

            // Until setBranding is called, rows keep the styling from the layout.
            branding?.let { branding ->
                holder.viewDataBinding.run {
                    this.clWhole.applyBranding(branding)
                    this.childText.applyBranding(branding,TextStyle.BODY)
                    this.testCaseIcon.applyBranding(branding)
                    this.cardView.applyBranding(branding)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // For example, a sub-task whose status is TCR_NOT_SUPPORTED_BY_THE_DEVICE gets a bare
            // LinearLayout with no content.
            TestCaseStatus.TCR_NOT_SUPPORTED_BY_THE_DEVICE.value -> MyViewHiddenHolder(
                LinearLayout(parent.context)
            )
            else -> MyViewHolder(
                ItemTestCaseBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The position is looked up when the click happens, through bindingAdapterPosition, so the
        // callback receives the entry the row is bound to at that moment.
        holder.itemView.setOnClickListener {
            onClickListener?.invoke(
                runnerTestcaseResult,
                runnerTestcaseResult.subTasksStatus?.get(holder.bindingAdapterPosition)!!
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Clearing the listener on detach means a view outside the window holds no listener.
        holder.itemView.setOnClickListener(null)
    }

    class MyViewHolder(
        val viewDataBinding: ItemTestCaseBinding
    ) : RecyclerView.ViewHolder(viewDataBinding.root)

    class MyViewHiddenHolder(val binding: LinearLayout) : RecyclerView.ViewHolder(binding)

    fun setBranding(newBranding: Branding) {
        branding = newBranding
        /**
         * notifyDataSetChanged rebinds every row, so rows already on screen pick up the new
         * branding.
         */
        notifyDataSetChanged()
    }
}
