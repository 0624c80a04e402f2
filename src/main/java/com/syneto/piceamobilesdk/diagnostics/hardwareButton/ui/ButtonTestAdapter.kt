/*
 * Shows each hardware button in a RecyclerView with a spinner or a status icon that reflects its
 * test state. Lists passed to setData are diffed by AsyncListDiffer, and every count, view type
 * and bind reads the differ's current list. The state's ordinal is used as the view type, so
 * unsupported buttons get an empty placeholder holder that binding skips. An optional Branding set
 * later restyles all visible rows.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AsyncListDiffer

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ItemHwbuttonTestBinding

import androidx.recyclerview.widget.DiffUtil

/**
 * Adapter listing the hardware buttons and their test states
 */
class ButtonTestAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setBranding is called, and until then rows are bound without branding.
     */
    private var branding = null as Branding?

    private val diffUtilCallback = object: DiffUtil.ItemCallback<ButtonsUiState>() {
        // Rows are matched by button alone, so a change of state counts as an update to the same
        // row rather than a remove plus an insert.
        override fun areItemsTheSame(
            oldItem: ButtonsUiState,
            newItem: ButtonsUiState
        ): Boolean =
            oldItem.button == newItem.button

        // Only button and state are compared, so differences in other fields do not trigger a
        // rebind.
        override fun areContentsTheSame(
            oldItem: ButtonsUiState,
            newItem: ButtonsUiState
        ): Boolean =
            oldItem.button == newItem.button && oldItem.state == newItem.state
    }

    /**
     * The differ owns the list and computes diffs off the main thread before dispatching updates
     * to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffUtilCallback)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * For example, a row going from UNSUPPORTED to INPROGRESS changes view type, so RecyclerView
     * builds a new ButtonTestVH instead of rebinding the hidden holder.
     */
    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].state.ordinal
    }

    /**
     * Show specific button test status
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders for unsupported buttons have no views to bind.
        if(holder is ButtonTestVH) {
            val currentButton = differ.currentList[position]

            val binding = holder.binding

            // The else branch covers states with no indicator handling, such as UNSUPPORTED.
            when(currentButton.state) {
                HwButtonTestState.INPROGRESS -> {
                    binding.pb.show()
                    binding.ivStatus.hide()
                }
                HwButtonTestState.TESTED -> {
                    binding.pb.hide()
                    binding.ivStatus.show()
                    binding.ivStatus.setImageResource(R.drawable.ic_check)
                }
                HwButtonTestState.FAILED -> {
                    binding.pb.hide()
                    binding.ivStatus.setImageResource(R.drawable.ic_x)
                }
                else                     -> {}
            }

            // setting button drawable and text
            val leftDrawable = ContextCompat.getDrawable(
                binding.apctvButton.context,
                currentButton.button.imageRes
            )

            // The relative start position puts the icon on the leading side, so it moves to the
            // right in right-to-left layouts.
            binding.apctvButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                leftDrawable,
                null,
                null,
                null
            )
            binding.apctvButton.setText(currentButton.button.nameRes)

            // Branding is applied on every bind, which lets recycled rows pick up the current
            // branding.
            branding?.let {
                binding.llWhole.applyBranding(it)
                binding.apctvButton.applyBranding(it, TextStyle.BODY)
                binding.cvWhole.applyBranding(it)
            }
        }
    }

    /**
     * Create a regular button view or an invisible one based on the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType is the state ordinal returned by getItemViewType.
        return when(viewType) {
            HwButtonTestState.UNSUPPORTED.ordinal -> {
                ButtonHiddenTestVH(LinearLayout(parent.context))
            }
            else -> {
                val binding =
                    ItemHwbuttonTestBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                ButtonTestVH(binding)
            }
        }
    }

    /**
     * Every row is rebound because the diff callback does not compare branding, so submitting a
     * list would not restyle unchanged rows.
     */
    fun setBranding(newBranding: Branding) {
        this.branding = newBranding
        notifyDataSetChanged()
    }

    /**
     * Passing null clears the list, and until the background diff finishes, getItemCount still
     * reflects the previous list.
     */
    fun setData(list: List<ButtonsUiState>?) {
        differ.submitList(list)
    }
}
