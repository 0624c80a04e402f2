package app.storelocator

import app.permissions.PermissionUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.fragments.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

/**
 * Base for screens with a single map; subclasses supply the layout, views and map setup through
 * the abstract members below.
 */
abstract class BaseMapFragment : BaseFragment() {
    protected var grantLocationPermissionState: LocationPermissionState? = null

    /**
     * Fallback start point used for directions when no user location is known.
     */
    protected val bulgariaPoint = LatLng( 42.697689, 23.321773);

    private var supportMapFragment: SupportMapFragment? = null

    protected var googleMap: GoogleMap? = null
    // ---------------------------------------------------------------------------------------------
    // abstract methods
    /**
     * @return the layout resource id to be used to render the fragment layout.
     */
    abstract val layoutId: Int

    /**
     * Initialize UI element references here.
     */
    abstract fun bindViews(parentView: View)

    abstract fun setupListeners()

    /**
     * Initialize views content here (textViews texts, set adapters, etc).
     */
    abstract fun setupContent()

    /**
     * Called once the map is ready to operate.
     *
     * @param googleMap the google map object.
     */
    abstract fun onMapReady(googleMap: GoogleMap?)

    // ---------------------------------------------------------------------------------------------
    // overridden methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(layoutId, container, false)
        // Injection runs before the content check, so injected fields are set even when the
        // content setup below is skipped.
        BaseApplication.getInstance().baseComponent.inject(this)
        // When this returns false, the inflated layout comes back unbound and view references in
        // subclasses stay null.
        if (!shouldLoadContent()) {
            return parentView
        }
        // Order matters: listeners and content use the references that bindViews sets.
        bindViews(parentView)
        setupListeners()
        setupContent()
        return parentView
    }

    // ---------------------------------------------------------------------------------------------
    // helper methods
    /**
     * Locate and configure the map fragment. If location permission is not granted, it will be
     * requested, otherwise the state becomes ALLOWED.
     */
    private fun setupMapFragment() {
        // The permission state is settled before the map fragment is located, so subclasses can
        // read it in onMapReady.
        if (!PermissionUtils.hasLocationPermission(activity)) {
            requestLocationPermission()
        } else {
            grantLocationPermissionState = LocationPermissionState.ALLOWED
        }
        // Reuses a map fragment already in the container rather than adding another.
        supportMapFragment =
            childFragmentManager.findFragmentById(R.id.pickup_location_map) as SupportMapFragment?
        if (supportMapFragment == null) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            supportMapFragment = SupportMapFragment.newInstance()
            supportMapFragment?.let { transaction.add(R.id.pickup_location_map, it).commit() }
        }
    }

    protected fun requestLocationPermission() {
        // A permanently denied permission is not requested again; the state goes straight to
        // DENIED.
        if (!sharedPreferencesManager.isLocationPermissionsDenied) {
            grantLocationPermissionState = LocationPermissionState.GRANTING
            onLocationPermissionRequested()
        } else {
            grantLocationPermissionState = LocationPermissionState.DENIED
        }
    }

    /**
     * Hook for subclasses to launch the actual request; the default does nothing, so the state
     * stays GRANTING.
     */
    open fun onLocationPermissionRequested() {}

    /**
     * Init the google map object.
     */
    protected fun initMap() {
        setupMapFragment()
        // The callback fires later, on the main thread; if no map fragment exists, onMapReady is
        // never called.
        supportMapFragment?.getMapAsync { googleMap -> onMapReady(googleMap) }
    }

    /**
     * Location permission state. GRANTING - the location permission is being requested;
     * ALLOWED - the permission has been allowed; DISMISSED - the permission request was
     * dismissed; DENIED - the permission has been denied and is no longer requested.
     */
    protected enum class LocationPermissionState {
        GRANTING, ALLOWED, DISMISSED, DENIED
    }
}
