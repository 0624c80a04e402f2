/*
 * Describes one carousel page by id, with optional title, image and auto-scroll interval.
 */
package app.prelogin

data class CarouselPage(val id: String, val title: String?, val img: String?, val autoScrollInterval: Int?)
