package bottomdrawer

/**
 * Anchor states of CustomBottomDrawer; reaching Collapsed triggers onDismiss.
 */
enum class BottomDrawerValue {
    Collapsed,  // When the drawer is dismissed (completely off-screen at the bottom)
    Expanded    // When the drawer is fully open
}
