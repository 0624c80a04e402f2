package services

sealed class ServicesAction {
    /**
     * id is passed unchanged to getItemsPage.
     */
    data class FetchBottomDrawerServices(val id: Int) : ServicesAction()
    object FetchScreenData : ServicesAction()

    object DismissSeeAllBottomSheet : ServicesAction()
}
