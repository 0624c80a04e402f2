/*
 * One sheet row with two label strings and single and dual price text.
 */
package tortedex

data class TorteDexBottomSheetListItem(
  val generalLabel: String,

  val specialLabel: String,

  val price: String,

  val dualPrice: String
)
