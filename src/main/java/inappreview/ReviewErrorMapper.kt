package inappreview

/**
 * Keeps the known review error codes (-100, -2, -1, 0) and maps any other code to -300
 */
@Suppress("MagicNumber")
fun Int.mapReviewErrorCode(): Int =
    when (this) {

        -100 -> -100
        -2 -> -2
        -1 -> -1
        // Zero passes through unchanged instead of becoming -300.
        0 -> 0
        else -> -300
    }
