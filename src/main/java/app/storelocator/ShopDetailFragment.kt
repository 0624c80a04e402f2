/*
 * Shows one shop's address, phone list, distance, notes, open status, weekly hours, marker image
 * and a map centred on the shop, with a button that opens directions. The companion newInstance
 * stores the shop and the user's location in plain fields. The base onCreateView then binds views,
 * sets listeners and fills the working-hours lists. This subclass's onCreateView afterwards sets
 * the open status and text fields and starts loading the map. When the map is ready it is
 * configured, centred on the shop and given a pin. Directions start from myLocation, or from
 * bulgariaPoint when that is null.
 */
package app.storelocator

import app.ui.LoadingOverlay
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PhoneContactAdapter
import app.adapters.WeekDayAdapter
import app.adapters.WorkHourAdapter
import app.core2.AppUtils
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.ShopLocation
import bg.telenor.mytelenor.ws.beans.WorkingHours
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class ShopDetailFragment : BaseMapFragment() {
    private var shopMarkerDraweeView: SimpleDraweeView? = null


    private var directionFab: AppCompatImageButton? = null

    private var workHourRecyclerView: RecyclerView? = null

    private var workDayRecyclerView: RecyclerView? = null

    private var openClosedTextView: CustomFontTextView? = null


    private var phonesListRecyclerView: RecyclerView? = null

    private var addressTextView: CustomFontTextView? = null

    private  var noteTextView: CustomFontTextView? = null


    private var distanceTextView: CustomFontTextView? = null


    // shop info
    private var store: ShopLocation? = null


    /**
     * The shop and location live only in fields set here, so each method that uses them checks for
     * a null store.
     */
    companion object Factory {
        fun newInstance(store: ShopLocation?, myLocation: LatLng?): ShopDetailFragment {
            val fragment = ShopDetailFragment()
            fragment.setStore(store)
            fragment.setMyLocation(myLocation)
            return fragment
        }
    }

    /**
     * Start point for directions; null makes openDirections fall back to bulgariaPoint.
     */
    private var myLocation: LatLng? = null

    init {
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    fun setStore(store: ShopLocation?) {
        this.store = store
    }

    fun setMyLocation(myLocation: LatLng?) {
        this.myLocation = myLocation
    }


    /**
     * super runs first so the views are bound before updateOpenStatus and onPrepareData write to
     * them. If shouldLoadContent is false, the views stay null, those writes are skipped through
     * safe calls, and initMap still runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = super.onCreateView(inflater, container, savedInstanceState)
        updateOpenStatus()
        onPrepareData()
        initMap()
        return parentView
    }

    override fun onPrepareData() {
        if (store != null) {
            // The address and city go on two lines; this same text is handed to the phone adapter
            // below.
            addressTextView?.text = String.format("%s\n%s", store!!.address, store!!.city)
            if (store!!.phone == null || store!!.phone!!.isEmpty()) {
                phonesListRecyclerView?.visibility = View.GONE
            } else {
                phonesListRecyclerView?.visibility = View.VISIBLE
                // Phones are separated by semicolons with no trimming; for example "0888;0899"
                // gives two entries, while "a; b" gives "a" and " b".
                val phones = store!!.phone!!.split(";").toTypedArray()
                phonesListRecyclerView?.adapter =
                    PhoneContactAdapter(listOf(*phones), addressTextView?.text.toString())
            }

            distanceTextView?.text = store!!.distance


            // The notes view is made visible only for non-empty notes; otherwise it keeps the
            // visibility from the layout.
            if (store!!.notes != null && !store!!.notes!!.isEmpty()) {
                noteTextView?.visibility = View.VISIBLE
                LoadingOverlay.setText(noteTextView, store!!.notes)
            }
        }
    }

    private val directionClickListener: View.OnClickListener = View.OnClickListener {
        openDirections(it)
    }

    override val layoutId: Int
        get() = R.layout.frgmnt_shop_detail

    override fun getTitle(): String {
        return getString(R.string.location_stores)
    }

    override fun getScreenName(): String {
        return getString(R.string.Location_Shop_Deatils)
    }

    override fun isRootScreen(): Boolean {
        return true
    }

    override fun bindViews(parentView: View) {
        addressTextView =
            parentView.findViewById(R.id.pickup_address_text_view)
        phonesListRecyclerView = parentView.findViewById(R.id.store_phones_rv)
        phonesListRecyclerView!!.layoutManager =
            LinearLayoutManager(phonesListRecyclerView!!.context, RecyclerView.VERTICAL, false)

        // An empty placeholder adapter gives the list an adapter until onPrepareData swaps in the
        // real phone list.
        phonesListRecyclerView!!.adapter = PhoneContactAdapter(ArrayList<String>(), "")
        distanceTextView =
            parentView.findViewById(R.id.pickup_distance_text_view)
        workDayRecyclerView = parentView.findViewById(R.id.work_day_rv)
        workHourRecyclerView = parentView.findViewById(R.id.work_hour_rv)
        openClosedTextView =
            parentView.findViewById(R.id.status_text_view)
        directionFab =
            parentView.findViewById(R.id.pickup_direction_picker_button)
        noteTextView =
            parentView.findViewById(R.id.store_notes_text_view)

        shopMarkerDraweeView = parentView.findViewById(R.id.shop_marker_img);
        // Runs during view binding, so the shop must already be set, as newInstance does.
        loadShopImage();
    }

    private  fun loadShopImage() {
        // A null store or a null or empty marker value leaves the image view with its default
        // content.
        if (store?.shopMarker.isNullOrEmpty()) {
            return;
        }
        val uri = Uri.parse(AppUtils.buildContentUrl(context, store!!.shopMarker));
        shopMarkerDraweeView?.setImageURI(uri);
    }

    override fun setupListeners() {
        directionFab?.setOnClickListener(directionClickListener)
    }

    /**
     * Builds three rows (Monday to Friday, Saturday, Sunday). Both adapters get the same list, so
     * each day label lines up with its hours by position.
     */
    override fun setupContent() {
        if (store != null) {
            workDayRecyclerView?.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            workHourRecyclerView?.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // This array is indexed directly by Calendar day constants; for example,
            // format[Calendar.SATURDAY] is Saturday's name in the default locale.
            val format =
                DateFormatSymbols(Locale.getDefault()).weekdays
            val workingHoursList = ArrayList<WorkingHours>()
            // The monday_to_friday string takes the two day names as format arguments; without an
            // attached activity the label is blank.
            workingHoursList.add(
                WorkingHours(
                    String.format(
                        activity?.getString(R.string.monday_to_friday) ?: "",
                        AppUtils.capitalize(format[Calendar.MONDAY]),
                        AppUtils.capitalize(format[Calendar.FRIDAY])
                    ), store!!.workTimeMondayFriday
                )
            )
            workingHoursList.add(
                WorkingHours(
                    AppUtils.capitalize(format[Calendar.SATURDAY]),
                    store!!.workTimeSaturday
                )
            )
            workingHoursList.add(
                WorkingHours(
                    AppUtils.capitalize(format[Calendar.SUNDAY]),
                    store!!.workTimeSunday
                )
            )


            workDayRecyclerView?.adapter = WeekDayAdapter(workingHoursList)
            workHourRecyclerView?.adapter = WorkHourAdapter(workingHoursList)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {
        // With no shop, the map is neither stored nor configured.
        if (store == null) return;
        this.googleMap = googleMap;
        // The my-location layer is turned off, so the map shows only the shop pin.
        this.googleMap?.isMyLocationEnabled = false
        this.googleMap?.uiSettings?.isCompassEnabled = false
        this.googleMap?.uiSettings?.isZoomControlsEnabled = false
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false;

        moveCameraTo(LatLng(store!!.latitude, store!!.longitude))
    }


    /**
     * Centres the map on the shop at zoom 15 with no animation, then adds a pin titled with the
     * address. It is called only from onMapReady, so a single pin is added.
     */
    private fun moveCameraTo(latLng: LatLng) {
        if (googleMap != null && store != null) {
            googleMap?.uiSettings?.isMyLocationButtonEnabled = true
            googleMap?.uiSettings?.isMapToolbarEnabled = false

            val target = CameraPosition.Builder()
                .target(latLng)
                .zoom(15f)
                .build()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(target)
            googleMap?.moveCamera(cameraUpdate)

            val marker = MarkerOptions()
                .icon( MapMarkerHelper.createMarkerIcon(R.drawable.store_location_pin))
                .position(latLng)
                .title(store?.address);

            googleMap?.addMarker(marker);
        }
    }

    private fun openDirections( ignoredView: View) {
        if (store == null) {
            return;
        }
        // A copy of bulgariaPoint is the default start, used when the user's location is unknown.
        var source = LatLng(bulgariaPoint.latitude, bulgariaPoint.longitude);
        if(myLocation != null){
            source = myLocation!!;
        }
        val sourceLat = source.latitude.toString().replace(",", ".")
        val sourceLon = source.longitude.toString().replace(",", ".")
        // Builds a map web address with the start as saddr and the shop as daddr, each written as
        // "lat, lon", and opens it with ACTION_VIEW.
        val mapPath = String.format(
            Locale.getDefault(),
            "http://maps.google.com/maps?saddr=%s, %s&daddr=%s, %s",
            sourceLat, sourceLon, store!!.latitude, store!!.longitude
        )
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mapPath))
        startActivity(mapIntent)

    }


    /**
     * The status is computed once, when the view is created, from store.isOpen(): an open shop
     * gets white "opened" text and a closed one gets gray "closed" text. It does not update while
     * the screen stays open.
     */
    private fun updateOpenStatus() {
        if (store == null) return;
        if (store!!.isOpen()) {
            openClosedTextView?.text = getString(R.string.opened)
            openClosedTextView?.setTextColor(
                ContextCompat.getColor(
                    BaseApplication.getAppContext(),
                    R.color.white
                )
            )

        } else {
            openClosedTextView?.text = getString(R.string.closed)
            openClosedTextView?.setTextColor(
                ContextCompat.getColor(
                    BaseApplication.getAppContext(),
                    R.color.gray
                )
            )
        }
    }
}
