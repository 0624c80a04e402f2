/*
 * Pairs a language code with its label in both languages.
 */
package app.prelogin

data class Language(val lang: String, val label: LangLabel)
