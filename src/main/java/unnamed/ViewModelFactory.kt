/*
 * Builds view models through reflection, passing the one repository object given to the factory as
 * the single constructor argument. create checks the four known view model types in order, picks
 * the first one that the requested class can stand for, finds that type's one-parameter
 * constructor and calls it with the stored repository. Any other class gets an
 * IllegalArgumentException. The companion helpers wrap a matching repository for an activity, so
 * the caller has to use the helper that fits the requested view model.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.AppComponents
import language.LanguageRepository
import language.LanguageViewModel
import moremenu.MenuRepository
import moremenu.MoreMenuViewModel
import offers.OffersLoader
import offers.OffersViewModel
import webview.WebViewRepository
import webview.WebViewViewModel
import java.lang.reflect.InvocationTargetException

/**
 * Here we are creating a factory for creating view models, that needs specific parameters in their constructors
 */
class ViewModelFactory(
    private val repository: AppComponents?
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom is true when modelClass is the listed type or one of its supertypes. The
     * stored repository has to be an instance of the looked-up parameter type for the constructor
     * call to succeed.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The class's toString is appended to this prefix, for example "Cannot create an instance
        // of class moremenu.MoreMenuViewModel".
        val exceptionType = "Cannot create an instance of "
        try {
            return when {
                modelClass.isAssignableFrom(MoreMenuViewModel::class.java) -> {
                    modelClass.getConstructor(MenuRepository::class.java).newInstance(repository)
                }
                modelClass.isAssignableFrom(LanguageViewModel::class.java) -> {
                    modelClass.getConstructor(LanguageRepository::class.java).newInstance(repository)
                }
                modelClass.isAssignableFrom(OffersViewModel::class.java) -> {
                    modelClass.getConstructor(OffersLoader::class.java).newInstance(repository)
                }
                modelClass.isAssignableFrom(WebViewViewModel::class.java) -> {
                    modelClass.getConstructor(WebViewRepository::class.java).newInstance(repository)
                }
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        } catch (e: InstantiationException) {
            // Each of the four reflection failures is rethrown as a RuntimeException that keeps
            // the original as its cause; InvocationTargetException carries whatever the
            // constructor itself threw.
            throw RuntimeException(exceptionType + modelClass, e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(exceptionType + modelClass, e)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(exceptionType + modelClass, e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(exceptionType + modelClass, e)
        }
    }

    companion object {
        /**
         * Each helper wraps the repository that getInstance returns for the given activity, except
         * the web view's: each web view screen gets a repository of its own, so that no other
         * screen's load or page reaches it.
         */
        fun forLanguageRepository(activity: Activity?) = ViewModelFactory(
            LanguageRepository.getOrCreate(activity))

        fun forMenuRepository(activity: Activity?) = ViewModelFactory(
            MenuRepository.getInstance(activity)
        )

        fun forOffersLoader(activity: Activity?) = ViewModelFactory(
            OffersLoader.getInstance(activity)
        )

        fun forWebViewRepository(activity: Activity?) = ViewModelFactory(
            WebViewRepository(activity)
        )
    }
}
