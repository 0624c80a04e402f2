/*
 * Binds a fixed list of TestCaseItem entries into card rows, each with a title, an icon and a
 * status mark. Each bind sets or clears every one of these fields, so a recycled holder never
 * keeps an earlier row's content. applyStyling stores a Branding and rebinds all rows, and
 * onBindViewHolder applies that branding after the content. Clicks are wired only while a row is
 * attached to the window, and they report the item at the row's current position.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseList.data.TestCaseItem
import com.syneto.piceamobilesdk.databinding.ItemTestCaseBinding

@ExcludeGenerated
class TestCaseAdapter(
    private val testCase: List<TestCaseItem>,
    private val onClickListener: ((TestCaseItem) -> Unit)? = null
) : RecyclerView.Adapter<TestCaseAdapter.MyViewHolder>() {

    /**
     * Null until applyStyling runs; while it is null, binding skips the branding step.
     */
    private var branding: Branding? = null

    /**
     * notifyDataSetChanged makes every visible row bind again, so the new branding reaches rows
     * already on screen.
     */
    fun applyStyling(branding: Branding) {
        this.branding = branding
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = testCase.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = testCase[position]
        holder.viewDataBinding.apply {
            // titleId is turned into a string resource id with toInt; a null testCase or titleId
            // gives an empty string.
            childText.text = item.testCase?.titleId?.let {
                childText.context.getString(it.toInt())
            }.orEmpty()

            item.iconId?.let { testCaseIcon.setImageResource(it.toInt()) }
                ?: testCaseIcon.setImageDrawable(null)

            // A warning wins over status; a null warning counts as false and falls through to the
            // status mark.
            if (item.warning == true) {
                testCaseCheck.show()
                testCaseCheck.setImageResource(R.drawable.ic_warning)
            } else {
                // A null status clears the image but leaves the view's visibility as it was.
                item.status?.let { status ->
                    testCaseCheck.show()
                    testCaseCheck.setImageResource(
                        if (status) R.drawable.ic_check
                        else R.drawable.ic_error
                    )
                } ?: testCaseCheck.setImageDrawable(null)
            }
        }

        branding?.let { brandings ->
            holder.viewDataBinding.apply {
                testCaseIcon.applyBranding(brandings)
                childText.applyBranding(brandings, TextStyle.BODY)
                clWhole.applyBranding(brandings)
                cardView.applyBranding(brandings)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemTestCaseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onViewAttachedToWindow(holder: MyViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The position is read when the click happens, so the listener gets the item now bound to
        // this holder.
        holder.itemView.setOnClickListener { onClickListener?.invoke(testCase[holder.bindingAdapterPosition]) }
    }

    override fun onViewDetachedFromWindow(holder: MyViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setOnClickListener(null)
    }

    inner class MyViewHolder constructor(val viewDataBinding: ItemTestCaseBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)
}
