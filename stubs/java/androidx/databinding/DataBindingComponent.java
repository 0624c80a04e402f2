/*
 * Stands in for the interface the Android data binding compiler generates for this app. It would
 * list a getter for each binding adapter that is an instance method; the app's binding adapters
 * (adapters.TextBindingAdapter, ui.views.ImageViewsKt) are all static, so it has no members. This
 * build runs no data binding compiler, so nothing else makes it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
