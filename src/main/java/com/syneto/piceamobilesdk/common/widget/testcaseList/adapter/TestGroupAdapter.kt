/*
 * Shows a single header row holding the group title passed in at construction. applyStyling stores
 * a Branding and rebinds, after which the title is styled as a header.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ItemTestGroupBinding

@ExcludeGenerated
class TestGroupAdapter(
    private val title: String
) : RecyclerView.Adapter<TestGroupAdapter.MyViewHolder>() {

    private var branding: Branding? = null

    /**
     * Rebinding through notifyDataSetChanged lets a header already on screen pick up the new
     * style.
     */
    fun applyStyling(style: Branding) {
        this.branding = style
        notifyDataSetChanged()
    }

    /**
     * Always exactly one row, whatever the title, even an empty one.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.viewDataBinding.itemGroupName.text = title

        // Skipped until applyStyling has supplied a branding.
        branding?.let { brandings ->
            holder.viewDataBinding.apply {
                itemGroupName.applyBranding(brandings, TextStyle.HEADER)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemTestGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class MyViewHolder constructor(val viewDataBinding: ItemTestGroupBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)
}
