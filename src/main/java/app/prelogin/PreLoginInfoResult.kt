/*
 * Pre-login payload: available languages, the default language and per-language content,
 * cacheable.
 */
package app.prelogin

import bg.telenor.mytelenor.ws.beans.CacheableResponse

data class PreLoginInfoResult(
    val langs: List<Language>,
    val defaultLang: String,
    val content: MultilingualContent
) : CacheableResponse()
