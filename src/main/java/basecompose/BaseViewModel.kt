package basecompose

/**
 * A screen's view model, released by its composable host when the host is destroyed.
 */
interface BaseViewModel {
    fun dispose()
}
