// Stand-in for the Places SDK's older autocomplete widget (Autocomplete, AutocompleteActivity, AutocompleteActivityMode),
// which the served Places SDK (6.x) no longer holds: the intent opens the served SDK's PlaceAutocompleteActivity, and the
// chosen prediction comes back as a Place with its id, name and address (the prediction carries no location).
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place {
        val prediction = PlaceAutocomplete.getPredictionFromIntent(intent)
            ?: throw IllegalArgumentException("The intent holds no autocomplete result")
        return Place.builder()
            .setId(prediction.placeId)
            .setDisplayName(prediction.getPrimaryText(null).toString())
            .setFormattedAddress(prediction.getFullText(null).toString())
            .build()
    }

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status? = PlaceAutocomplete.getResultStatusFromIntent(intent)

    /** The mode and the fields have no counterpart in the served widget, which always returns a prediction. */
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context?): Intent = PlaceAutocomplete.createIntent(requireNotNull(context)) {}
    }
}

object AutocompleteActivity {
    @JvmField
    val RESULT_ERROR: Int = PlaceAutocompleteActivity.RESULT_ERROR
}
