/*
 * Callbacks from ScratchCardLayout. After each reset, onScratchStarted comes once on the first
 * touch, progress comes with every scratched point, and onScratchComplete comes at most once.
 */
package com.syneto.piceamobilesdk.common.widget.scratchcard.listener

import com.syneto.piceamobilesdk.common.widget.scratchcard.ui.ScratchCardLayout

/**
 * Follows the user scratching a [ScratchCardLayout] clean.
 */
interface ScratchListener {
    /**
     * Sent on the first touch down after a reset.
     */
    fun onScratchStarted()
    /**
     * cleanPercent is an integer from 0 to 100.
     */
    fun onScratchProgress(scratchCardLayout: ScratchCardLayout, cleanPercent: Int)
    fun onTouchDownEvent()
    fun onTouchUpEvent()
    /**
     * Once this has fired, the layout takes no more touches until it is reset.
     */
    fun onScratchComplete()
}
