/*
 * Provides an initialize method that takes a Context and does nothing.
 */
package app.storelocator

import android.content.Context

class ContextInitializer {
    fun initialize(context: Context) {

    }
}
