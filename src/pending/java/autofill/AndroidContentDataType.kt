/*
 * Wraps an Android autofill type integer as a ContentDataType, declared as an inline value class.
 */
package autofill

@JvmInline
internal value class AndroidContentDataType(
    val androidAutofillType: Int
) : ContentDataType
