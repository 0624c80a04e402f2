/*
 * Fixed width for a drag handle, given in Compose density-independent pixels.
 */
package app.persona

import androidx.compose.ui.unit.dp

val DRAG_HANDLE_WIDTH = 120.dp
