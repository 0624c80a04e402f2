/*
 * Two screen states, MAIN and EDIT, as a plain enum.
 */
package app.persona

enum class ScreenMode {
    MAIN,
    EDIT
}
