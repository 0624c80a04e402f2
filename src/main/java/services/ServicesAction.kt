package services

/**
 * Screen events. Only FetchBottomDrawerServices carries data, an Int id.
 */
sealed interface ServicesAction {
    data object FetchScreenData : ServicesAction
    data object DismissSeeAllBottomSheet : ServicesAction

    /**
     * id is passed unchanged to callServicesBottomDrawer.
     */
    data class FetchBottomDrawerServices(val id: Int) : ServicesAction
}
