/*
 * Legal text template together with its list of parameters, both optional.
 */
package app.prelogin

data class LegalTemplate(val textTemplate: String?, val params: List<LegalParam>?)
