/*
 * Keeps the pre-login content separately for Bulgarian and English.
 */
package app.prelogin

data class MultilingualContent(val bg: Content?, val en: Content?)
