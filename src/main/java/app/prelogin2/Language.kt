/*
 * A language option: an id matched against the locale, and a display name.
 */
package app.prelogin2

data class Language(
    val id: String,
    val name: String
)
