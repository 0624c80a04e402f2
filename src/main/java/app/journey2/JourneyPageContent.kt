package app.journey2

/**
 * The content of a custom journey page as the mapper builds it and the page composable shows it.
 */
typealias JourneyPageContent = PelvoLorPageInnerContent
