package app.persona

import b2.h_2

/**
 * Evaluated once, when this file's class is first used, from the value 120.
 */
val DRAG_HANDLE_WIDTH = h_2.m(120)
