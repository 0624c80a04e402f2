/*
 * Groups a card title, its header images and its list of boxes.
 */
package braretra

data class BoxesCard(
    val title: String,
    val images: List<String>,
    val boxes: List<BoxItem>
)
