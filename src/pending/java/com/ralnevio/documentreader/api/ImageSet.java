package com.ralnevio.documentreader.api;

class ImageSet {
    int state;
    boolean optionFirst, optionSecond, optionThird, optionFourth, optionFifth;
    int counter;
    boolean enabledFirst = true, enabledSecond = true, enabledThird = true, enabledFourth = true;
    boolean awaitingFirst = false,awaitingSecond = false, awaitingThird = false;
    int index = 1;

    ImageData imagePending = null;

    ImageData imageThird = null,imageFirst = null,imageSecond = null,imageFourth = null,imageFifth = null,imageSixth = null, imageSeventh = null, imageEighth = null;

    // imagePending, imageSeventh and imageEighth are kept
    void clearImages(){
        imageFirst = null;
        imageSecond = null;
        imageThird = null;
        imageSixth = null;
        imageFourth = null;
        imageFifth = null;
    }

    /**
     * Only the first three slots count; the other image slots may still be null when this returns
     * true.
     */
    boolean hasAllImages(){
        return imageFirst != null && imageSecond != null && imageThird != null;
    }

    /**
     * The wait ends as soon as the slot is filled, even though the flag stays set until
     * resetAwaiting.
     */
    boolean isAwaitingFirst(){
        return awaitingFirst && imageFirst == null;
    }

    boolean isAwaitingSecond(){
        return awaitingSecond && imageSecond == null;
    }

    boolean isAwaitingThird(){
        return awaitingThird && imageThird == null;
    }

    void resetAwaiting(){
        awaitingFirst = false;
        awaitingSecond = false;
        awaitingThird = false;
    }
}
