package app.onboarding.carousel

/**
 * One page of the pre-login carousel: an image with its title, shown for autoScrollInterval
 * (when given) before the carousel moves on.
 */
data class PreLoginCarouselPage(
    val id: String,
    val title: String?,
    val img: String?,
    val autoScrollInterval: Int?
)
