/*
 * While the fragment's view exists, asks the host, if it is a FieldController, to hide the app bar
 * and show the bottom blur. Each call is tagged with an id that belongs to this instance. When the
 * view is destroyed, the fragment reverts both changes, but only if the controller still reports
 * that id. The listener is taken in onAttach, the change is applied in onCreateView and reverted
 * in onDestroyView.
 */
package app.headerfooter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callback.FieldController
import basecompose.BaseComposableFragment
import java.util.UUID

/**
 * Base fragment for screens that need to control the header and footer visibility.
 */
abstract class HeaderFooterFragment : BaseComposableFragment() {
    /**
     * A random id for each instance, so that calls from different fragments can be told apart.
     */
    private val headerFooterControllerId = UUID.randomUUID().toString()
    private var headerFooterVisibilityListener: FieldController? = null

    private fun removeHeaderFooterCallbacks() {
        // Skip if another fragment has taken over the header and footer since this one registered
        if (headerFooterVisibilityListener?.headerFooterControllerId != headerFooterControllerId) return

        headerFooterVisibilityListener?.showAppBar(headerFooterControllerId)
        headerFooterVisibilityListener?.hideBottomBlur(headerFooterControllerId)
    }

    private fun updateHeaderFooterCallbacks() {
        headerFooterVisibilityListener?.showBottomBlur(headerFooterControllerId)
        headerFooterVisibilityListener?.hideAppBar(headerFooterControllerId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement FieldController, the cast throws and the field stays
            // null. After that, every callback is a no-op.
            headerFooterVisibilityListener = context as FieldController
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            updateHeaderFooterCallbacks()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeHeaderFooterCallbacks()
    }
}
