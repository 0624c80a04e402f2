/*
 * Turns drawable resources into map marker bitmaps and puts a single marker on a GoogleMap,
 * replacing the marker passed in.
 */
package app.storelocator

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

object MapMarkerHelper {


    /**
     * Removes currentMarker only when a new marker can be added; if the map or point is null, it
     * returns null and leaves the old marker on the map. Callers keep the returned marker to pass
     * in next time.
     */
    fun showMarker(
        googleMap: GoogleMap?, isSelected: Boolean,
        point: LatLng?,
        currentMarker: Marker?,
    ): Marker? {
        if (point != null && googleMap != null) {
            currentMarker?.remove()
            return googleMap.addMarker(
                MarkerOptions()
                    .position(point)
                    .icon(createMarkerIcon(if (isSelected) R.drawable.ic_stroemo_selected else R.drawable.ic_stroemo))
            )
        }
        return null
    }


    /**
     * Returns null when the drawable cannot be loaded; otherwise it renders the drawable at its
     * intrinsic size into a bitmap.
     */
    fun createMarkerIcon(resId: Int): BitmapDescriptor? {
        val drawableMarker =
            ContextCompat.getDrawable(BaseApplication.getAppContext(), resId)
                ?: return null
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawableMarker.intrinsicWidth,
            drawableMarker.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Without bounds the drawable would draw into an empty rectangle and the bitmap would stay
        // blank.
        drawableMarker.setBounds(
            0, 0,
            drawableMarker.intrinsicWidth, drawableMarker.intrinsicHeight
        )
        drawableMarker.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
