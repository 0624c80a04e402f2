/*
 * Holds a sensor test row's view binding, whose root becomes the holder's view.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import androidx.recyclerview.widget.RecyclerView
import com.syneto.piceamobilesdk.databinding.ItemSensorTestBinding

class SensorTestVH(
    val binding: ItemSensorTestBinding
): RecyclerView.ViewHolder(binding.root)
