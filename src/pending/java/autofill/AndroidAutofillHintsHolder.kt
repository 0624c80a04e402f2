/*
 * Implements AndroidAutofillHints by holding a fixed set of Android autofill hint strings.
 */
package autofill

internal class AndroidAutofillHintsHolder(
    val androidAutofillHints: Set<String>,
) : AndroidAutofillHints
