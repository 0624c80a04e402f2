/*
 * One parsed event parameter: its key, its value type, and the value as text.
 */
package bg.telenor.mytelenor.kotlin.facebookeventtracking

data class MetaBundle(val name: String, val type: BundleValueType, val value: String)
