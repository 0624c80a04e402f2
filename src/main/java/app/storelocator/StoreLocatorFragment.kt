/*
 * Shows a map of nearby stores with a matching list, centred on the device location, a place
 * picked in the Places autocomplete overlay, or a fallback point. Location, search, permission
 * results and marker clicks all go through moveCamera, which positions the camera and then calls
 * loadStores for that point. A successful response updates the list, replaces the store markers
 * and fits the camera to them. While the permission state is GRANTING, each response or error asks
 * for permission instead, using the server's popup text if it has any. Network state decides
 * whether the map or the no-internet layout is shown, checked on start and again on a local
 * broadcast.
 */
package app.storelocator

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.StoreAdapter
import app.analytics.AnalyticsTracker
import app.core2.AppUtils
import app.core2.ErrorHandler
import app.extensions.orFalse
import app.gateway.NetworkInfoProvider
import app.listeners.GpsPermissionListener
import app.listeners.StoreClickListener
import logging.Logger2
import app.permissions.PermissionUtils
import app.storelocator.BaseMapFragment.LocationPermissionState
import tasks.BackgroundTask
import decorations.SpacingItemDecoration
import app.ui.models.Popup
import app.ws.TelenorApi
import errors.ApiError
import errors.ServerError
import tasks.ApiCallback
import tasks.Task
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.ShopLocation
import bg.telenor.mytelenor.ws.beans.StoresResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import javax.inject.Inject
import kotlin.math.abs

class StoreLocatorFragment : BaseMapFragment(), GpsPermissionListener {

    @Inject
    lateinit var backendFacade: TelenorApi

    @Inject
    lateinit var errorManager: ErrorHandler

    @Inject
    lateinit var networkInfoManager: NetworkInfoProvider

    private var noInternetLayout: View? = null
    private var searchLayout: View? = null
    private var storesRecyclerView: RecyclerView? = null
    private var myLocationMarker: Marker? = null
    private var searchTextView: TextView? = null
    private var location: LatLng? = null
    private var myLocation: LatLng? = null
    private var getStoresAsyncTask: BackgroundTask<*>? = null
    private var mapAndSearchLayout: RelativeLayout? = null
    private var myLocationButton: AppCompatImageButton? = null
    private var isFragmentVisible = false
    private var gpsTracker: GpsTracker? = null

    private var isMapRecentlyUpdated = false

    private var handler: Handler? = Handler(Looper.getMainLooper())
    private val storesMap = HashMap<Marker, ShopLocation>()
    private var popup: Popup? = null
    private var isFragmentFirstTimeVisible = true
    private var dialogShown = false

    /**
     * Does something only when the no-internet layout is showing and the fragment is visible, so a
     * repeated broadcast while the map is shown does not reload it.
     */
    private val networkChangedBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (networkInfoManager.hasActiveNetwork() &&
                noInternetLayout?.visibility == View.VISIBLE &&
                this@StoreLocatorFragment.isFragmentVisible
            ) {
                showMapAndSearch()
            }
        }
    }
    private var isGpsRequested = false

    /**
     * Injection runs in the constructor, so the three injected fields are set before any lifecycle
     * callback uses them.
     */
    init {
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    /**
     * Shares one marker with updateDeviceLocationMarker and draws it at the searched or fallback
     * point in location; the next call of either method gets the current marker back.
     */
    private fun updateMyLocationMarker() {
        myLocationMarker = MapMarkerHelper.showMarker(googleMap, true, location, myLocationMarker)
    }

    private fun updateDeviceLocationMarker() {
        myLocationMarker = MapMarkerHelper.showMarker(googleMap, false, myLocation, myLocationMarker)
    }

    /**
     * On success, clearing the map removes every marker already drawn. moveCamera then loads
     * stores around the chosen place. If the place has no location, the camera stays where it is
     * and no stores are loaded.
     */
    private fun onAutocompleteResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val intent = result.data
                if (intent != null) {
                    val place = Autocomplete.getPlaceFromIntent(intent)
                    if (place.formattedAddress != null) {
                        searchTextView?.text = place.formattedAddress
                    }
                    location = place.location
                    googleMap?.clear()
                    location?.let { moveCamera(it, false, 14f) }
                }
            }

            Activity.RESULT_CANCELED -> {
                Logger2.log(TAG, "Search canceled")
            }

            AutocompleteActivity.RESULT_ERROR -> {
                if (result.data != null) {
                    val status = Autocomplete.getStatusFromIntent(result.data!!)
                    Logger2.log(TAG, "Search result error! Status = $status")
                }
            }
        }
    }

    /**
     * Top map padding that keeps map content below the search bar. It uses the bar's real height
     * when the bar is bound. Otherwise it is the icon height plus two spacing_xlarge (shl 1
     * doubles it); for example, a 48 px icon and 32 px spacing give 48 + 64 = 112. It returns 0
     * when there is no context.
     */
    private val searchLayoutOffset: Int
        get() {
            val context = context ?: return 0
            val searchIconHeight =
                ContextCompat.getDrawable(context, R.drawable.ic_map_search_marker)?.intrinsicHeight ?: 0
            val searchInputHeight =
                resources.getDimensionPixelSize(R.dimen.spacing_xlarge)

            return if (searchLayout != null) {
                searchLayout!!.height
            } else {
                val doubleSearchInputHeight = searchInputHeight shl 1

                searchIconHeight + (doubleSearchInputHeight)
            }
        }

    /**
     * Does nothing until the map exists, so stores are loaded only for a point the camera can
     * show.
     */
    private fun moveCamera(target: LatLng, animate: Boolean, zoom: Float) {
        if (googleMap != null) {
            animateCamera(target, animate, zoom)
            loadStores(target)
        }
    }

    /**
     * Allows one camera move per 3000 ms window. Calls inside the window are dropped, including
     * their marker update; they are not queued. The flag is cleared on the main looper.
     */
    private fun moveCameraThrottled(latLng: LatLng, animate: Boolean, zoom: Float) {
        synchronized(this) {
            if (!isMapRecentlyUpdated) {
                isMapRecentlyUpdated = true
                handler?.postDelayed({ isMapRecentlyUpdated = false }, 3000)
                moveCamera(latLng, animate, zoom)
                updateDeviceLocationMarker()
            }
        }
    }

    /**
     * Removes only markers tracked in storesMap. Emptying the map afterwards keeps onMarkerClick
     * from matching markers that are gone.
     */
    private fun clearStoreMarkers() {
        if (storesMap.isNotEmpty()) {
            for ((key) in storesMap) {
                key?.remove()
            }
            storesMap.clear()
        }
    }

    /**
     * Mirrors target through into. Both branches give 2*into - target. For example, into (42.7,
     * 23.3) and target (42.6, 23.5) give (42.8, 23.1).
     */
    private fun reflectLatLng(into: LatLng, target: LatLng): LatLng {
        val lat = if (into.latitude > target.latitude) into.latitude + abs(into.latitude - target.latitude)
                  else into.latitude - abs(into.latitude - target.latitude)
        val lng = if (into.longitude > target.longitude) into.longitude + abs(into.longitude - target.longitude)
                  else into.longitude - abs(into.longitude - target.longitude)

        return LatLng(lat, lng)
    }

    /**
     * Starts the request on whichever thread calls this. The returned task is kept so onDestroy
     * can cancel it. A null point loads nothing.
     */
    private fun loadStores(latLng: LatLng?) {
        if (latLng != null) {
            object : Task() {
                override fun run() {
                    getStoresAsyncTask = backendFacade.getStoresNearby(
                        latLng.latitude,
                        latLng.longitude,
                        object : ApiCallback<StoresResponse>(
                            this, context, navigationHandler, errorManager
                        ) {

                            // While the permission state is GRANTING, a failed load still leads on
                            // to the permission request, so the flow does not stall on a server
                            // error.
                            public override fun onServerError(serverError: ServerError) {
                                super.onServerError(serverError)
                                if (isGrantingPermission) {
                                    requestLocation()
                                }
                            }

                            public override fun onApiError(error: ApiError) {
                                super.onApiError(error)
                                if (isGrantingPermission) {
                                    requestLocation()
                                }
                            }

                            // The popup is saved before the permission request so requestLocation
                            // can build its dialog from it. An empty or missing store list leaves
                            // the current list and markers in place.
                            public override fun onSuccess(storesResponse: StoresResponse) {
                                super.onSuccess(storesResponse)
                                val storesResult = storesResponse.result
                                if (storesResult != null) {
                                    popup = storesResult.confirmationPopup
                                    if (isGrantingPermission) {
                                        requestLocation()
                                    } else {
                                        val shopLocations = storesResult.stores
                                        if (shopLocations != null && shopLocations.size > 0) {
                                            showStoresList(shopLocations)
                                            showStoreMarkers(shopLocations)
                                            // Fitting runs after the markers are drawn, and latLng
                                            // is the point the stores were requested for.
                                            zoomToStoresBounds(shopLocations, latLng)
                                        }
                                    }
                                }
                            }
                        })
                }
            }.run()
        }
    }

    /**
     * Checks run in order: no network shows the offline layout with an empty list; the first
     * visible pass starts the map; a missing permission triggers a request; otherwise the location
     * is refreshed.
     */
    private fun checkNetworkAndLoad() {
        if (!networkInfoManager.hasActiveNetwork()) {
            noInternetLayout?.visibility = View.VISIBLE
            mapAndSearchLayout?.visibility = View.GONE
            showStoresList(ArrayList())
        } else if (isFragmentFirstTimeVisible) {
            showMapAndSearch()
        } else if (!PermissionUtils.hasLocationPermission(activity)) {
            requestLocationPermission()
        } else {
            refreshLocation(false)
        }
    }

    /**
     * Disables the search bar for 2000 ms so quick repeated taps do not open the overlay more than
     * once.
     */
    private fun onSearchClicked(v: View) {
        searchLayout?.isEnabled = false
        handler?.postDelayed({ enableSearchLayout() }, 2000)
        launchAutocomplete()
    }

    private fun enableSearchLayout() {
        searchLayout?.isEnabled = true
    }

    private fun showMyLocationButton() {
        myLocationButton?.visibility = View.VISIBLE
        // A tap on the button animates to the fresh location, unlike the silent refreshes
        // elsewhere in this fragment.
        myLocationButton?.setOnClickListener { refreshLocation(true) }
    }

    private val isGrantingPermission: Boolean
        get() = grantLocationPermissionState != null &&
            grantLocationPermissionState == LocationPermissionState.GRANTING

    /**
     * Only the fine-location entry decides the result. On a denial with no rationale before
     * Android S, a stored flag is set so requestLocation stops asking. The location is refreshed
     * after either outcome once the map exists.
     */
    private fun onPermissionResult(result: Map<String, Boolean?>) {
        if (result[Manifest.permission.ACCESS_FINE_LOCATION].orFalse()) {
            grantLocationPermissionState = LocationPermissionState.ALLOWED
            if (googleMap != null) {
                showMyLocationButton()
            }
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ) {
                sharedPreferencesManager.setLocationPermissionsDenied(true)
            }
            grantLocationPermissionState = LocationPermissionState.DENIED
        }
        if (googleMap != null) {
            refreshLocation(false)
        }
    }

    /**
     * Launchers are registered as fields, that is during construction, which the Activity Result
     * API requires to happen before the fragment is started.
     */
    private val locationRequestPermission: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult(it) }

    private fun dialPhone() {
        val phoneIntent = Intent(Intent.ACTION_DIAL)
        phoneIntent.data = "tel:+35900000000".toUri()
        startActivity(phoneIntent)
    }

    private val autocompleteRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAutocompleteResult(it)
        }

    /**
     * If the search bar has not been laid out yet, its height is 0, so the padding is set from a
     * global layout listener. The right padding equals the my-location button's width so map
     * content is not drawn under the button.
     */
    private fun updateMapPadding() {
        if (searchLayout != null && searchLayout!!.height == 0) {
            if (searchLayout != null) {
                val vto = searchLayout!!.viewTreeObserver
                vto.addOnGlobalLayoutListener {
                    val offset = searchLayoutOffset
                    googleMap?.setPadding(
                        0, offset, myLocationButton!!.width, 0
                    )
                }
            }
        } else {
            val offset = searchLayoutOffset
            googleMap?.setPadding(0, offset, myLocationButton?.width ?: 0, 0)
        }
    }

    /**
     * The dialog's positive action launches the permission request. Its dismiss action falls back
     * to a fixed point.
     */
    private fun showPermissionDialog(
        title: String,
        text: String,
        btnLbl: String,
        allowExit: Boolean
    ) {
        navigationHandler.showActivateBundleFull(
            context,
            title,
            text,
            btnLbl,
            this::requestPermissionFromDialog,
            this::onPermissionDialogDismissed,
            true,
            allowExit
        )
    }

    private fun requestPermissionFromDialog() {
        locationRequestPermission.launch(PermissionUtils.locationPermissions())
    }

    /**
     * Setting the DISMISSED state makes onMapReady skip the automatic refresh. Clearing
     * dialogShown allows the dialog to be shown again later.
     */
    private fun onPermissionDialogDismissed() {
        location = bulgariaPoint
        moveCamera(location!!, false, 14f)
        updateMyLocationMarker()
        grantLocationPermissionState = LocationPermissionState.DISMISSED
        dialogShown = false
    }

    /**
     * Does nothing except set the DENIED state once the stored denied flag is set. The custom
     * dialog is used only when the popup has a non-empty text and button label; the title may be
     * empty. Otherwise the system request is launched directly. dialogShown stops a second dialog
     * from stacking while one is open.
     */
    private fun requestLocation() {
        if (!sharedPreferencesManager.isLocationPermissionsDenied) {
            grantLocationPermissionState = LocationPermissionState.GRANTING
            if (!dialogShown) {
                if (popup != null) {
                    val title = popup?.title?.takeIf { it.isNotEmpty() } ?: ""
                    val text = popup?.text?.takeIf { it.isNotEmpty() } ?: ""
                    val btnLbl = popup?.btnLabel?.takeIf { it.isNotEmpty() } ?: ""
                    val allowExit = popup?.allowXDismiss ?: false

                    if (text.isNotEmpty() && btnLbl.isNotEmpty()) {
                        showPermissionDialog(title, text, btnLbl, allowExit)
                        dialogShown = true
                    } else {
                        locationRequestPermission.launch(PermissionUtils.locationPermissions())
                    }
                } else {
                    locationRequestPermission.launch(PermissionUtils.locationPermissions())
                }
            }
        } else {
            grantLocationPermissionState = LocationPermissionState.DENIED
        }
    }

    /**
     * The first call starts the map, and onMapReady continues from there. Later calls only refresh
     * the location.
     */
    private fun showMapAndSearch() {
        noInternetLayout?.visibility = View.GONE
        mapAndSearchLayout?.visibility = View.VISIBLE
        if (isFragmentFirstTimeVisible) {
            initMap()
            isFragmentFirstTimeVisible = false
        } else {
            refreshLocation(false)
        }
    }

    /**
     * A failure to build or launch the overlay is logged and the search does nothing.
     */
    private fun launchAutocomplete() {
        try {
            val fields = listOf(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION
            )
            val intent =
                Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(activity)
            autocompleteRequest.launch(intent)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Creates a new GpsTracker each time. A fix of exactly (0.0, 0.0) is treated as no fix and
     * sends the camera to the fallback point. A real fix hides the offline layout, is stored in
     * myLocation and goes through the throttled move. If no location is available, the settings
     * alert is shown after moving to the fallback point.
     */
    private fun refreshLocation(animateCamera: Boolean) {
        if (activity == null) {
            return
        }

        searchTextView?.text = ""

        val context: Context = requireActivity()
        gpsTracker = GpsTracker(context)

        if (gpsTracker?.canGetLocation == true) {
            val latitude = gpsTracker?.latitude ?: 0.0
            val longitude = gpsTracker?.longitude ?: 0.0

            if (latitude == 0.0 && longitude == 0.0) {
                location = bulgariaPoint
                moveCamera(location!!, animateCamera, 14f)
                updateMyLocationMarker()
            } else {

                if (noInternetLayout?.visibility == View.VISIBLE) {
                    noInternetLayout?.visibility = View.GONE
                    mapAndSearchLayout?.visibility = View.VISIBLE
                }

                myLocation = LatLng(latitude, longitude)
                moveCameraThrottled(myLocation!!, animateCamera, 14f)
            }
        } else {
            location = bulgariaPoint
            moveCamera(location!!, animateCamera, 14f)
            updateMyLocationMarker()
            gpsTracker?.showSettingsAlert()
        }
    }

    /**
     * Re-applies the UI settings on every move, then either animates or jumps to the target at the
     * given zoom.
     */
    private fun animateCamera(target: LatLng, animate: Boolean, zoom: Float) {
        googleMap?.let {
            val uiSettings = it.uiSettings
            uiSettings.isMyLocationButtonEnabled = true
            uiSettings.isCompassEnabled = false
            val cameraPosition = CameraPosition.Builder()
                .target(target)
                .zoom(zoom)
                .build()
            val mapUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
            if (animate) {
                it.animateCamera(mapUpdate)
            } else {
                it.moveCamera(mapUpdate)
            }
        }
    }

    /**
     * Each store and its mirror image through the point are included, so the bounds stay centred
     * on the searched point while every store remains visible. The full screen size stands in for
     * the map size, with a quarter of the width as padding.
     */
    private fun zoomToStoresBounds(shopLocations: List<ShopLocation>, point: LatLng) {
        val builder = LatLngBounds.Builder()
        for (shopLocation in shopLocations) {
            val latLng = LatLng(shopLocation.latitude, shopLocation.longitude)
            builder.include(latLng)
            val oppositeLatLng = reflectLatLng(point, latLng)
            builder.include(oppositeLatLng)
        }
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val bounds = builder.build()

        val quarterOfWidth = (width * 0.25).toInt()
        val update = CameraUpdateFactory.newLatLngBounds(bounds, width, height, quarterOfWidth)
        googleMap?.animateCamera(update)
    }

    /**
     * Creates a new adapter for each result. An empty list, as used offline, clears the visible
     * stores.
     */
    private fun showStoresList(shopLocations: List<ShopLocation>) {
        val adapter = StoreAdapter(context, shopLocations, object : StoreClickListener {
            override fun onStoreClick(shopLocation: ShopLocation?) {
                navigationListener.onFragmentOpened(
                    ShopDetailFragment.newInstance(
                        shopLocation,
                        myLocation
                    )
                )
                // The analytics parameter is the address and city joined by a newline; a missing
                // store gives the text "null" for each part.
                val params = String.format("%s\n%s", shopLocation?.address, shopLocation?.city)
                AnalyticsTracker.logClickEventWithParam(
                    "find_shop",
                    "name",
                    params
                )
            }

            override fun onPhoneClick() {
                AnalyticsTracker.logClickEventWithParam(
                    "find_shop_general_contacts",
                    "choice",
                    "phone"
                )
                dialPhone()
            }

            override fun onSiteClick() {
                AppUtils.openUrl(
                    context,
                    AppUtils.getLanguageLabel(context, sharedPreferencesManager.locale),
                    navigationHandler
                )
                AnalyticsTracker.logClickEventWithParam(
                    "find_shop_general_contacts",
                    "choice",
                    "website"
                )
            }
        })
        storesRecyclerView?.adapter = adapter
    }

    /**
     * If the map is gone, addMarker gives null and the loop stops, so only the stores drawn so far
     * are tracked. The click listener is set after the loop.
     */
    private fun showStoreMarkers(shopLocations: List<ShopLocation>) {
        clearStoreMarkers()
        for (shopLocation in shopLocations) {
            val latLng = LatLng(shopLocation.latitude, shopLocation.longitude)
            val marker = googleMap?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(MapMarkerHelper.createMarkerIcon(R.drawable.ic_map_search_marker))
                    .title(shopLocation.address)
            ) ?: return
            storesMap[marker] = shopLocation
        }
        googleMap?.setOnMarkerClickListener { marker: Marker -> this.onMarkerClick(marker) }
    }

    /**
     * Opens the store details with the device location, and saves the camera target in location.
     * Returning true consumes the click, so the map's default marker behaviour does not run, even
     * for markers that are not tracked.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        val shopLocation = storesMap[marker]
        if (shopLocation != null) {
            navigationListener.onFragmentOpened(
                ShopDetailFragment.newInstance(
                    shopLocation,
                    myLocation
                )
            )
            location = googleMap?.cameraPosition?.target
        }
        return true
    }

    override fun getTitle(): String {
        return getString(R.string.find_a_shop)
    }

    override fun isRootScreen(): Boolean {
        return true
    }

    /**
     * Reloads around the last device fix; nothing happens before the map is ready or before any
     * fix exists.
     */
    override fun onPrepareData() {
        if (googleMap != null) {
            loadStores(myLocation)
        }
    }

    override val layoutId: Int get() {
        return R.layout.fragment_store_locator
    }

    override fun bindViews(view: View) {
        isFragmentFirstTimeVisible = true
        searchLayout = view.findViewById(R.id.map_search_layout)
        storesRecyclerView = view.findViewById(R.id.nearby_stores_list)
        searchTextView = view.findViewById(R.id.query_text)
        noInternetLayout = view.findViewById(R.id.no_internet_layout)
        mapAndSearchLayout = view.findViewById(R.id.map_and_search_layout)
        myLocationButton = view.findViewById(R.id.my_location_button)
    }

    override fun setupListeners() {
        searchLayout?.setOnClickListener { view: View -> this.onSearchClicked(view) }
    }

    override fun setupContent() {
        storesRecyclerView?.layoutManager = LinearLayoutManager(activity)
        storesRecyclerView?.addItemDecoration(
            SpacingItemDecoration(context, R.drawable.stores_list_divider, false)
        )
    }

    /**
     * The my-location button appears only once permission has been ALLOWED. The refresh is skipped
     * while a request is in progress or after the dialog was dismissed, because those paths move
     * the camera themselves.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        searchLayout?.visibility = View.VISIBLE
        this.googleMap = googleMap
        updateMapPadding()
        if (grantLocationPermissionState == LocationPermissionState.ALLOWED) {
            showMyLocationButton()
        }
        if (grantLocationPermissionState != LocationPermissionState.GRANTING &&
            grantLocationPermissionState != LocationPermissionState.DISMISSED
        ) {
            refreshLocation(false)
        }
    }

    /**
     * Loads stores around the fallback point. With the state GRANTING, the load's callbacks then
     * call requestLocation, using any popup in the response.
     */
    override fun onLocationPermissionRequested() {
        this.loadStores(bulgariaPoint)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Places is initialised once per process, before launchAutocomplete can build its intent.
        if (!Places.isInitialized() && context != null) {
            Places.initializeWithNewPlacesApiEnabled(requireContext(), getString(R.string.map_key))
        }
        return view
    }

    /**
     * Cancels any pending store request so its callback does not reach a destroyed fragment.
     */
    override fun onDestroy() {
        getStoresAsyncTask?.cancel(true)
        super.onDestroy()
    }

    @Synchronized
    override fun onStart() {
        super.onStart()
        val activity = activity
        if (activity != null) {
            // The receiver is registered as not exported, so only broadcasts sent from within the
            // app reach it. It is unregistered in onStop.
            ContextCompat.registerReceiver(
                activity,
                networkChangedBroadcastReceiver,
                IntentFilter("NETWORK_CHANGED_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // A GPS change reported through onGpsPermissionResult is handled here: the location is
        // refreshed before the network check, and the shared flag is cleared.
        if (!isActivityReady) {
            if (GpsTracker.isGpsStatusChanged) {
                refreshLocation(false)
                GpsTracker.isGpsStatusChanged = false
            }
            checkNetworkAndLoad()
        }
        isGpsRequested = false
    }

    override fun onStop() {
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onStart had no activity. The exception is logged and ignored.
            activity?.unregisterReceiver(networkChangedBroadcastReceiver)
        } catch (e: Exception) {
            Logger2.log(TAG, "Problem unregistering the receiver")
        }
        super.onStop()
    }

    /**
     * Records the outcome for the next onStart, which reads and resets
     * GpsTracker.isGpsStatusChanged.
     */
    override fun onGpsPermissionResult(isActivated: Boolean) {
        isGpsRequested = true
        if (isActivated) {
            GpsTracker.isGpsStatusChanged = true
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.shop_selector)
    }

    companion object {
        private const val TAG = "ShopFinder"
    }
}
