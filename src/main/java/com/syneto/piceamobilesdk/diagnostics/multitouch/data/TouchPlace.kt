/*
 * Holds one touch point: its x and y coordinates and an id.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.data

data class TouchPlace (
    val x: Float,
    val y: Float,
    val id: Int
)
