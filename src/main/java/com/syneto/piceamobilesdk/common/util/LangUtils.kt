/*
 * Maps the device locale to a language code and a language code back to a Locale. It also switches
 * the process default locale and a context's resource configuration to a chosen locale or back.
 * defaultDeviceLocal is captured when this object is first used, before any of its methods change
 * the default, and resetLocale restores that value.
 */
package com.syneto.piceamobilesdk.common.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.syneto.piceamobilesdk.common.logger.Log
import java.util.Locale

object LangUtils {
    private val defaultDeviceLocal: Locale = Locale.getDefault()

    /**
     * Get the language.
     */
    fun getLanguage(): String {
        // Only the language and country of the current default are read. For example, pt_BR gives
        // "pt-br", bare pt gives "pt-pt", ru gives "ru-ru" and nl_BE gives "nl-be". An unlisted
        // language such as ja falls back to "en".
        val locale = Locale.getDefault()
        val lang = locale.language.lowercase(Locale.ENGLISH)
        val country = locale.country.lowercase(Locale.ENGLISH)
        val languageWithCountry: String
        when (lang) {
            "es", "fr", "ar", "da", "el", "de", "it", "fi" -> languageWithCountry = lang
            "cs" -> languageWithCountry = "cs-cz"
            "nb" -> languageWithCountry = "nb-no"
            "nl" -> languageWithCountry = if ("be" == country) "nl-be" else "nl"
            "en" -> languageWithCountry = lang
            "sv" -> languageWithCountry = "sv-se"
            "ru", "tr", "sk", "pl" -> languageWithCountry = "$lang-$lang"
            "pt" -> languageWithCountry = if ("br" == country) "pt-br" else "pt-pt"
            else -> languageWithCountry = "en"
        }
        return languageWithCountry
    }

    /**
     * Get the locale from the language.
     */
    fun getLocaleFromLanguage(language: String): Locale? {
        // An empty code yields null. Listed codes, with or without a country suffix, map to a
        // fixed language and country, so "no", "nb" and "nb-no" all give nb_NO. Any other code,
        // such as "es", becomes a language-only Locale built from the string as given.
        return if (language.isNotEmpty()) {
            when (language.lowercase(Locale.ENGLISH)) {
                "pt" -> Locale("pt", "PT")
                "pt-pt" -> Locale("pt", "PT")
                "en" -> Locale("en", "EN")
                "nl-be" -> Locale("nl", "BE")
                "bg" -> Locale("bg", "BG")
                "cs" -> Locale("cs", "CZ")
                "cs-cz" -> Locale("cs", "CZ")
                "pt-br" -> Locale("pt", "BR")
                "nb" -> Locale("nb", "NO")
                "no" -> Locale("nb", "NO")
                "nb-no" -> Locale("nb", "NO")
                "sk" -> Locale("sk", "SK")
                "sk-sk" -> Locale("sk", "SK")
                "pl" -> Locale("pl", "PL")
                "pl-pl" -> Locale("pl", "PL")
                "sv" -> Locale("sv", "SE")
                "sv-se" -> Locale("sv", "SE")
                "ru" -> Locale("ru", "RU")
                "ru-ru" -> Locale("ru", "RU")
                "tr" -> Locale("tr", "TR")
                "tr-tr" -> Locale("tr", "TR")
                else -> Locale(language)
            }
        } else {
            null
        }
    }

    /**
     * Reset system locale.
     */
    fun resetLocale(context: Context?) {
        context?.also {
            // Sets both the JVM-wide default and this context's resources, so later getLanguage
            // calls and resource lookups agree.
            Locale.setDefault(defaultDeviceLocal)
            val dm = it.resources.displayMetrics
            val configuration = it.resources.configuration
            configuration.setLocale(defaultDeviceLocal)
            it.resources.updateConfiguration(configuration, dm)

            Log.d("LangUtils", "resetting local language to ${defaultDeviceLocal.language}")
        }
    }

    /**
     * Set system locale.
     */
    fun setLocale(context: Context?, locale: Locale?) {
        // Does nothing if either argument is null. Otherwise it changes the process default and
        // updates the context's resource configuration in place.
        context?.let {
            locale?.let {
                Locale.setDefault(it)
                val dm = context.resources.displayMetrics
                val configuration = context.resources.configuration
                configuration.setLocale(it)
                context.resources.updateConfiguration(configuration, dm)
            }
        }
    }
}
