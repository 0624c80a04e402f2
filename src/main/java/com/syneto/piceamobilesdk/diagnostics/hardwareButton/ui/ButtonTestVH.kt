package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import androidx.recyclerview.widget.RecyclerView

import com.syneto.piceamobilesdk.databinding.ItemHwbuttonTestBinding

/**
 * ViewHolder class for regular buttons
 */
class ButtonTestVH(val binding: ItemHwbuttonTestBinding) : RecyclerView.ViewHolder(binding.root)
