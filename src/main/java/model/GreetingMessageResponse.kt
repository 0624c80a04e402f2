package model

import auth.AuthStatusResponse
import com.google.gson.annotations.SerializedName

/**
 * The greeting for the home screen; its text is empty when there is none to show.
 */
data class GreetingMessageResponse(
    @SerializedName("result") val greetingMessage: GreetingMessage? = null
) : AuthStatusResponse()

/**
 * A greeting: its text and colours ("r, g, b"), whether it stays above the scrolling content, and how many
 * seconds it shows (none or 0: until the home screen is left).
 */
data class GreetingMessage(
    val text: String? = null,
    val fontColor: String? = null,
    val backgroundColor: String? = null,
    val durationSeconds: Int? = null,
    val isSticky: Boolean = false
)
