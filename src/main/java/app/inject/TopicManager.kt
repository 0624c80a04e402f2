/*
 * Thin wrappers that subscribe or unsubscribe this app instance from a Firebase messaging topic,
 * ignoring the returned result.
 */
package app.inject

import com.google.firebase.messaging.FirebaseMessaging

object TopicManager {

    fun subscribeToTopic(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }
}
