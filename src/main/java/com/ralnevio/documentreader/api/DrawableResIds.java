/*
 * Despite the field names, both constants hold animator resource ids from R.animator, not
 * drawables.
 */
package com.ralnevio.documentreader.api;

public final class DrawableResIds {
    public final static int primaryIconRes = R.animator.reader_page_turn_out;
    public final static int secondaryIconRes = R.animator.reader_page_turn_in;
}
