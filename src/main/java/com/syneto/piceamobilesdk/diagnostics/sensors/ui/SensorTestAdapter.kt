/*
 * Shows a list of SensorsUiState rows in a RecyclerView, with AsyncListDiffer comparing each
 * submitted list on a background thread before applying it. setData feeds the differ.
 * getItemViewType turns each row's state into a view type, so onCreateViewHolder builds either an
 * empty placeholder for UNSUPPORTED or an inflated item row, and onBindViewHolder fills only the
 * latter. setBranding stores one Branding that later binds apply, and it forces a full rebind.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ItemSensorTestBinding

class SensorTestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var branding: Branding? = null
    /**
     * Rows are the same item when their sensor matches. They are unchanged only when the state
     * also matches, so a state change updates the row in place instead of removing and inserting
     * it.
     */
    private val diffUtilCallback = object : DiffUtil.ItemCallback<SensorsUiState>() {
        override fun areItemsTheSame(oldItem: SensorsUiState, newItem: SensorsUiState): Boolean {
            return oldItem.sensor == newItem.sensor
        }

        override fun areContentsTheSame(oldItem: SensorsUiState, newItem: SensorsUiState): Boolean {
            return oldItem.sensor == newItem.sensor && oldItem.state == newItem.state
        }
    }

    /**
     * Every read goes through differ.currentList, which is the list last committed after diffing.
     * It is not always the list most recently passed to setData.
     */
    private val differ = AsyncListDiffer(this, diffUtilCallback)

    override fun getItemCount() = differ.currentList.size

    // The view type is the ordinal of the item's test state.
    override fun getItemViewType(position: Int): Int {
        // Because the type follows the state, a row whose state changes to or from UNSUPPORTED
        // gets a new holder of the other kind instead of being rebound.
        return differ.currentList[position].state.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unsupported sensors get an empty placeholder row.
        if (viewType == SensorTestState.UNSUPPORTED.ordinal) {
            // A bare LinearLayout with no children, which onBindViewHolder skips.
            return SensorHiddenTestVH(LinearLayout(parent.context))
        } else {
            val view = ItemSensorTestBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return SensorTestVH(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is SensorTestVH) {
            return
        }
        val item = differ.currentList[position]

        // Recycled holders keep whatever the previous row left, so each bind first hides the
        // progress bar and shows the check icon. The state branch then overrides this default; any
        // state that reaches the else branch keeps it.
        with(holder.binding) {
            pb.hide()
            ivStatus.show()
            ivStatus.setImageResource(R.drawable.ic_check)
            when (item.state) {
                SensorTestState.INPROGRESS -> {
                    pb.show()
                    ivStatus.hide()
                }

                SensorTestState.TESTED -> {
                    pb.hide()
                    ivStatus.show()
                    ivStatus.setImageResource(R.drawable.ic_check)
                }

                // ivStatus stays visible because of the reset above, and only its image changes to
                // the cross.
                SensorTestState.FAILED -> {
                    pb.hide()
                    ivStatus.setImageResource(R.drawable.ic_x)
                }

                SensorTestState.GONE -> {
                    holder.binding.llWhole.visibility = View.GONE
                }

                else -> {}
            }

            // The icon and label come from the sensor's resource ids. The icon is set as the start
            // drawable, so it follows layout direction.
            val drawable = ContextCompat.getDrawable(apctvSensor.context, item.sensor.imageRes)
            apctvSensor.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            apctvSensor.setText(item.sensor.nameRes)

            // Until setBranding supplies a value, rows keep their layout defaults.
            branding?.let {
                llWhole.applyBranding(it)
                apctvSensor.applyBranding(it, TextStyle.BODY)
                cvWhole.applyBranding(it)
            }
        }
    }

    fun setBranding(newBranding: Branding) {
        this.branding = newBranding
        // Rebinds every row, including those already on screen, so the new branding reaches them.
        notifyDataSetChanged()
    }

    /**
     * Passing null clears the list. Otherwise rows update once the background diff against the
     * current list finishes.
     */
    fun setData(list: List<SensorsUiState>?) {
        differ.submitList(list)
    }
}
