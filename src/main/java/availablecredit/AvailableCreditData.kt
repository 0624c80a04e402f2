/*
 * Holds the five display strings that fill the available-credit card.
 */
package availablecredit

data class AvailableCreditData(
    val title: String,
    val credit: String,
    val validityDateLabel: String,
    val validityDateValue: String,
    val buttonLabel: String
)
