/*
 * Binds a fixed list of TestCaseItem entries into welcome-layout rows, each with a title, an icon
 * and a pass or fail mark. It follows the same flow as TestCaseAdapter: each bind sets or clears
 * every field, applyStyling stores a Branding and rebinds all rows, and clicks are wired only
 * while a row is attached. The warning flag is not read here, and a null status takes the mark out
 * of the layout with GONE instead of only clearing its image.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseList.data.TestCaseItem
import com.syneto.piceamobilesdk.databinding.ItemWelcomeTestCaseBinding

@ExcludeGenerated
class WelcomeTestCaseAdapter(
    private val testCase: List<TestCaseItem>,
    private val onClickListener: ((TestCaseItem) -> Unit)? = null
) : RecyclerView.Adapter<WelcomeTestCaseAdapter.MyViewHolder>() {

    /**
     * Null until applyStyling runs; no branding is applied while it is null.
     */
    private var branding: Branding? = null

    fun applyStyling(branding: Branding) {
        this.branding = branding
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = testCase.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = testCase[position]
        holder.viewDataBinding.apply {
            // A null testCase or titleId gives an empty string, so a recycled row never keeps an
            // older title.
            childText.text = item.testCase?.titleId?.let {
                childText.context.getString(it.toInt())
            }.orEmpty()

            // A null iconId clears the drawable instead of leaving the previous row's icon.
            item.iconId?.let { testCaseIcon.setImageResource(it.toInt()) }
                ?: testCaseIcon.setImageDrawable(null)

            // true shows a check and false an error. A null status hides the mark.
            item.status?.let { status ->
                testCaseCheck.show()
                testCaseCheck.setImageResource(
                    if (status) R.drawable.ic_check
                    else R.drawable.ic_error
                )
            } ?: run { testCaseCheck.visibility = View.GONE }
        }

        // Branding runs after the content on every bind, so each rebound row is restyled.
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
            ItemWelcomeTestCaseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onViewAttachedToWindow(holder: MyViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition is read at click time, which gives the item currently bound to
        // this holder.
        holder.itemView.setOnClickListener { onClickListener?.invoke(testCase[holder.bindingAdapterPosition]) }
    }

    override fun onViewDetachedFromWindow(holder: MyViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Removing the listener on detach means a detached row holds no lambda that refers to this
        // adapter's list.
        holder.itemView.setOnClickListener(null)
    }

    inner class MyViewHolder constructor(val viewDataBinding: ItemWelcomeTestCaseBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)
}
