/*
 * Binds a fixed list of verification checks to RecyclerView rows, one row per item. Each row shows
 * the item's title, hides the verification indicator and sets the check's icon when it has an icon
 * id. A branding set through setBranding is stored on the adapter and applied to the text,
 * container and icon of each row bound afterwards. The bound item is kept as the row view's tag.
 */
package com.syneto.piceamobilesdk.common.widget.verificationLIst.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.verificationLIst.data.VerificationCheckItem
import com.syneto.piceamobilesdk.databinding.ItemVerificationCheckBinding

class VerificationCheckAdapter(
    private val checks: List<VerificationCheckItem>
) : RecyclerView.Adapter<VerificationCheckAdapter.MyViewHolder>() {

    /**
     * Null until setBranding is called; while null, rows keep their layout's default styling.
     */
    private var branding : Branding? = null

    inner class MyViewHolder(val viewDataBinding: ItemVerificationCheckBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)

    override fun getItemCount(): Int {
        return checks.size
    }

    fun setBranding(value: Branding) {
        this.branding = value
        // Rebinds all rows so the new branding also reaches rows already on screen.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currItem = checks[position]
        holder.viewDataBinding.childText.text = currItem.title
        holder.viewDataBinding.ivVerification.hide()
        currItem.check.iconId?.let {
            holder.viewDataBinding.ivIcon.setImageResource(it)
        }

        branding?.let {
            holder.viewDataBinding.childText.applyBranding(it, TextStyle.BODY)
            holder.viewDataBinding.clWhole.applyBranding(it)
            holder.viewDataBinding.ivIcon.applyBranding(it)
        }

        holder.itemView.tag = currItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val viewBinding = ItemVerificationCheckBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyViewHolder(viewBinding)
    }

    override fun onViewAttachedToWindow(holder: MyViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: MyViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
