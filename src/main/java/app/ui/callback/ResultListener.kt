/*
 * Reports a dismissal, or a nullable item with separate canceled and finished flags.
 */
package app.ui.callback

import bg.telenor.mytelenor.ws.beans.SimpleActionItem

interface ResultListener {

    fun onDismiss()

    fun onResult(result: SimpleActionItem?, isCanceled: Boolean, isFinished: Boolean)
}
