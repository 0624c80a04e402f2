/*
 * A search bar for picking a roaming country, built from an inflated SearchBarBinding that holds a
 * horizontal zone list and a vertical country list. Callers supply the data through bindData and
 * the adapters through setCountryAdapter and setZoneAdapter. Typing three or more characters
 * filters the stored countries into the country adapter. While the field is empty, the arrow
 * button shows or hides the full list. selectCountry writes the chosen name into the field, closes
 * the keyboard and hides the list, and focus changes and these actions swap the search layout
 * between its focused and unfocused backgrounds.
 */
package bg.telenor.mytelenor.views.searchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchBarBinding
import bg.telenor.mytelenor.R
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import picker.CountryAdapter
import picker.EndMarginDecoration
import picker.ZoneAdapter
import roaming.RoamingSearchCountry
import androidx.core.content.res.ResourcesCompat

class RoamingSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first in init, and every lazy view below reads from it, so none of them may be
     * touched before that assignment.
     */
    private var binding: SearchBarBinding
    private var countryAdapter: CountryAdapter? = null
    private var country: RoamingSearchCountry? = null
    private val title: TextView by lazy { bindTitle(this) }
    private val editText: EditText by lazy { bindEditText(this) }
    private val arrowDown: ImageButton by lazy { bindArrowDown(this) }
    private val recyclerViewZones: RecyclerView by lazy { bindRecyclerViewZones(this) }
    private val recyclerViewCountries: RecyclerView by lazy { bindRecyclerViewCountries(this) }
    private val searchLayout: LinearLayout by lazy { bindSearchLayout(this) }

    /**
     * Holds the full list used for filtering and for the arrow toggle. bindData appends to it
     * rather than replacing it.
     */
    private val countries: MutableList<RoamingSearchCountry> = mutableListOf()

    init {
        // Inflated with this view as parent and attached to it.
        binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

        recyclerViewZones.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        recyclerViewZones.addItemDecoration(
            EndMarginDecoration(
                recyclerViewZones.resources.getDimensionPixelSize(R.dimen.zone_viewholder_margin)
            )
        )
        recyclerViewCountries.layoutManager = LinearLayoutManager(context)

        // Set up only after the binding exists, because both calls reach their views through the
        // lazy properties.
        addSearchTextWatcher()
        bindListeners()
    }

    private fun bindListeners() {
        arrowDown.setOnClickListener { onArrowDownClick(this, it) }
        // Assigning onFocusChangeListener replaces any focus listener set earlier on the field.
        editText.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            onEditTextFocusChanged(
                this,
                view,
                hasFocus
            )
        }
    }

    private fun onEditTextFocusChanged(
        self: RoamingSearchView,
        view: View?,
        hasFocus: Boolean
    ) {
        self.searchLayout.background = ResourcesCompat.getDrawable(
            self.resources,
            if (hasFocus) R.drawable.select_country_input_focus else R.drawable.select_country_input_unfocus,
            null
        )
    }

    /**
     * Toggles the country list. When it is hidden, the full stored list is submitted and shown;
     * otherwise the list is hidden. The background is set to focused in both cases.
     */
    private fun onArrowDownClick(self: RoamingSearchView, view: View?) {
        if (view?.visibility == View.VISIBLE) {
            val recyclerViewFrom = getRecyclerViewCountriesFrom(self)
            if (recyclerViewFrom.visibility == View.GONE) {
                // With no country adapter set, the list is shown without new data being submitted.
                countryAdapter?.submitList(countries)
                recyclerViewFrom.visibility = View.VISIBLE
            } else recyclerViewFrom.visibility = View.GONE

        }
        self.searchLayout.background =
            ResourcesCompat.getDrawable(self.resources, R.drawable.select_country_input_focus, null)
    }

    private fun bindTitle(view: RoamingSearchView): CustomFontTextView {
        return view.binding.emptyText
    }

    private fun getArrowDownFrom(view: RoamingSearchView): ImageButton {
        return view.arrowDown
    }

    private fun getRecyclerViewCountriesFrom(view: RoamingSearchView): RecyclerView {
        return view.recyclerViewCountries
    }

    private fun bindArrowDown(view: RoamingSearchView): ImageButton {
        return view.binding.roamingSearchArrowDown
    }

    private fun bindEditText(view: RoamingSearchView): EditText {
        return view.binding.roamingSearchEditText
    }

    private fun bindRecyclerViewCountries(view: RoamingSearchView): RecyclerView {
        return view.binding.roamingSearchCountries
    }

    private fun bindRecyclerViewZones(view: RoamingSearchView): RecyclerView {
        return view.binding.roamingSearchZones
    }

    private fun bindSearchLayout(view: RoamingSearchView): LinearLayout {
        return view.binding.searchLayout
    }

    fun addSearchTextWatcher() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Fewer than three characters hides the list: "Au" hides it and "Aus" filters on
            // "Aus". The arrow shows only while the field is empty, and otherwise it is INVISIBLE,
            // keeping its space in the layout.
            override fun afterTextChanged(text: Editable?) {
                text?.let {
                    if (text.length >= 3) filterCountries(text.toString())
                    else getRecyclerViewCountriesFrom(this@RoamingSearchView).visibility = View.GONE
                }
                getArrowDownFrom(this@RoamingSearchView).visibility =
                    if (text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    fun clearSearch() {
        editText.run {
            // Clearing the text runs the watcher, which hides the country list and shows the arrow
            // again.
            text = null
            clearFocus()
            hideKeyboard(this)
        }
    }

    fun hideKeyboard(view: View) {
        // Hides the keyboard for the window that the given view is attached to.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun selectCountry(country: RoamingSearchCountry) {
        this.country = country
        editText.run {
            // setText runs the search watcher, which may filter and show the list for names of
            // three or more characters, so hiding the list below must come after this call.
            setText(country.name)
            clearFocus()
            hideKeyboard(this)
        }
        recyclerViewCountries.visibility = View.GONE
        // The watcher has made the arrow INVISIBLE because the text is no longer empty, so it is
        // forced back to visible here.
        arrowDown.visibility = View.VISIBLE
        searchLayout.background =
            ResourcesCompat.getDrawable(resources, R.drawable.select_country_input_unfocus, null)
    }

    fun scrollToZone(position: Int) {
        recyclerViewZones.scrollToPosition(position)
    }

    fun bindData(
        title: String?,
        hint: String?,
        countries: List<RoamingSearchCountry>
    ) {
        // A null title hides the title view. A non-null title sets the text but does not make a
        // hidden title visible again.
        title?.let { this.title.text = title } ?: run { this.title.visibility = View.GONE }
        editText.hint = hint ?: ""
        this.countries.addAll(countries)
    }


    fun filterCountries(query: String) {
        // Uses a case-insensitive substring match on the name, so "ger" matches both "Germany" and
        // "Algeria". An empty result hides the list instead of showing it empty.
        val filteredCountries =
            countries.filter { country ->
                country.name.contains(
                    query,
                    ignoreCase = true
                )
            }
        getRecyclerViewCountriesFrom(this).run {
            if (filteredCountries.isNotEmpty()) {
                countryAdapter?.submitList(filteredCountries)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun setCountryAdapter(adapter: CountryAdapter) {
        recyclerViewCountries.adapter = adapter
        // The adapter is kept so that filtering and the arrow toggle can submit lists to it. Until
        // it is set, those submissions are skipped.
        countryAdapter = adapter
    }

    fun setZoneAdapter(adapter: ZoneAdapter) {
        // Only attached to the list and not kept, since nothing here submits zone data.
        recyclerViewZones.adapter = adapter
    }
}
