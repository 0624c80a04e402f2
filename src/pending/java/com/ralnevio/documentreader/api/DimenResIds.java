package com.ralnevio.documentreader.api;

public final class DimenResIds {
    public static final int dimenResA = R.dimen.cameraHelpViewMargin;
}
