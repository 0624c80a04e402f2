/*
 * Mutable state for one capture run: processing flags, a skipped-frame counter and slots for
 * frames taken under different lighting. Each isAwaiting check pairs a flashing-phase flag with
 * its empty slot, so it is true only after that flag is set and before the image arrives.
 */
package com.ralnevio.documentreader.api;

class ImageSet {
    int status;
    boolean frameBusy, skipResults, serialProcessing, manualWhiteUv, whiteLightMode;
    int skippedFrames;
    boolean canTakePicture = true, checksEnabled = true, focusPauseEnabled = true, recognitionFinished = true;
    boolean flashingDelayed = false,stoppedBeforeFinish = false, flashingStopped = false;
    int finishAction = 1;

    ImageData currentFrame = null;

    ImageData whiteSecondImage = null,uvFirstImage = null,uvSecondImage = null,mainImage = null,irLeftImage = null,irRightImage = null, lastFrame = null, imageEighth = null;

    // currentFrame, lastFrame and imageEighth are kept
    void clearImages(){
        uvFirstImage = null;
        uvSecondImage = null;
        whiteSecondImage = null;
        irRightImage = null;
        mainImage = null;
        irLeftImage = null;
    }

    /**
     * Only the two UV slots and the second white slot count; the main and IR slots are not
     * checked.
     */
    boolean hasAllImages(){
        return uvFirstImage != null && uvSecondImage != null && whiteSecondImage != null;
    }

    boolean isAwaitingFirstUv(){
        return flashingDelayed && uvFirstImage == null;
    }

    boolean isAwaitingSecondUv(){
        return stoppedBeforeFinish && uvSecondImage == null;
    }

    boolean isAwaitingWhite(){
        return flashingStopped && whiteSecondImage == null;
    }

    void resetFlashing(){
        flashingDelayed = false;
        stoppedBeforeFinish = false;
        flashingStopped = false;
    }
}
