/*
 * A legal text template and its parameters; the mapper never builds one with empty text.
 */
package app.prelogin2

data class LegalTemplate(
    val textTemplate: String,
    val params: List<LegalParam>?
)
