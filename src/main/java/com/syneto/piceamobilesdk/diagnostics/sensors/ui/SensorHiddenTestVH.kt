/*
 * Holds a bare LinearLayout as its item view, with no binding logic.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

class SensorHiddenTestVH(val binding: LinearLayout) : RecyclerView.ViewHolder(binding)
