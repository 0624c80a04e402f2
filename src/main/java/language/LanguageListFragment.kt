package language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ResponseWrapper
import app.core2.AppUtils
import app.databinding.ListNoDataBinding
import app.language.AvailableLanguagesResponse
import app.language.Language
import app.ui.common.EventObserver
import app.ui.language.LanguageListAdapter
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.fragments.BaseFragment
import unnamed.ViewModelFactory

/**
 * The languages the app offers, the stored one marked. Choosing another one changes the language
 * on the backend, and the main screen is then rebuilt in it.
 */
class LanguageListFragment : BaseFragment() {

    private lateinit var binding: ListNoDataBinding
    private lateinit var adapter: LanguageListAdapter
    private lateinit var viewModel: LanguageViewModel
    private var screenName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListNoDataBinding.bind(inflater.inflate(R.layout.list_no_data, container, false))
        viewModel = ViewModelProvider(this, ViewModelFactory.forLanguageRepository(activity))
            .get(LanguageViewModel::class.java)
        binding.lifecycleOwner = this

        adapter = LanguageListAdapter(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        viewModel.getAvailableLanguages().observe(viewLifecycleOwner, EventObserver(::showLanguages))
        viewModel.languageData.observe(viewLifecycleOwner, EventObserver(::applyLanguage))
        onPrepareData()

        return binding.root
    }

    override fun onPrepareData() {
        if (::viewModel.isInitialized) viewModel.callAvailableLanguages()
    }

    private fun showLanguages(state: ResponseWrapper<AvailableLanguagesResponse>) {
        val result = (state as? ResponseWrapper.Success)?.response?.result ?: return
        screenName = result.screenName
        val locale = sharedPreferencesManager.locale
        adapter.submitList(result.availableLanguages.orEmpty().map { language ->
            Language().apply {
                code = language.code
                name = language.name
                isSelected = language.code == locale
            }
        })
    }

    /**
     * The new language is stored by the repository; here it is applied to the main screen.
     */
    private fun applyLanguage(locale: String) {
        val mainActivity = activity as? MainActivity ?: return
        mainActivity.onLanguageChanged(AppUtils.applyLocale(mainActivity, locale))
    }

    override fun getScreenName(): String? = screenName

    override fun getTitle(): String? = context?.getString(R.string.language_label_localized)

    /** Opened from More over the tabs, as the other settings screens: its back arrow shows. */
    override fun isRootScreen() = true
}
