/*
 * Holds one label's text in Bulgarian and English, each possibly null.
 */
package app.prelogin

data class LangLabel(val bg: String?, val en: String?)
