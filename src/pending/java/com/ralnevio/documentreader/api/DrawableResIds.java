package com.ralnevio.documentreader.api;

public final class DrawableResIds {
    public final static int primaryIconRes = R.drawable.intro_logo;
    public final static int secondaryIconRes = R.drawable.logo;
}
