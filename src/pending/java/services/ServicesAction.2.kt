package services

/**
 * Screen events. Only FetchBottomDrawerServices carries data, an Int id.
 */
sealed interface ServicesAction {
    data object FetchScreenData : ServicesAction
    data object DismissSeeAllBottomSheet : ServicesAction
    data class FetchBottomDrawerServices(val id: Int) : ServicesAction
}
