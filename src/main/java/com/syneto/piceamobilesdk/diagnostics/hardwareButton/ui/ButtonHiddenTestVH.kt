package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for buttons that are not shown
 */
class ButtonHiddenTestVH(val binding: LinearLayout) : RecyclerView.ViewHolder(binding)
