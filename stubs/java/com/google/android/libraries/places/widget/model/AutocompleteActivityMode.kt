// Stand-in for the Places SDK's older autocomplete display mode (see widget/Autocomplete.kt).
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY,
}
