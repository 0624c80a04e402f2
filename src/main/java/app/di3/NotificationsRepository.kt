/*
 * Turns callback-based network calls into Kotlin Flows and wraps the message DAO and response
 * cache for notification data. fetchNotifications and sendRecordedEvents each open a channelFlow
 * and run a Task whose ApiCallback sends one ResponseWrapper (Success, BackendError or Fail) and
 * closes the channel. When the flow ends or its collector is cancelled, awaitClose cancels the
 * stored background task and clears its field. Those two task fields are the only mutable state
 * and back hasNotificationsTask and hasRecordEventsTask. The other methods delegate to
 * messagesManager, cacheManager and gson, which are injected in init.
 */
package app.di3

import android.content.Context
import tasks.ApiCallback
import tasks.Task
import auth.AuthStatusResponse
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.managers.message.DbMessage
import bg.telenor.mytelenor.ws.beans.InboxResponse
import bg.telenor.mytelenor.ws.beans.NotificationPayload
import bg.telenor.mytelenor.ws.beans.OffersResponse
import com.google.gson.Gson
import com.evrerex.telenor_app_gw.cache.CacheResponse
import app.core.ResponseWrapper
import app.core2.MessageDao
import errors.ApiError
import errors.ServerError
import app.inbox.Content
import app.inbox.InboxMessage
import javax.inject.Inject
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import app.core.BaseManager
import tasks.BackgroundTask

// This repo is working with asynctask
class NotificationsRepository(context: Context) : BaseManager(context) {

    @Inject
    lateinit var messagesManager: MessageDao

    @Inject
    lateinit var gson: Gson

    /**
     * Read once at construction, so toNotificationModel keeps using this value even if the locale
     * manager changes later.
     */
    private val locale: String
    /**
     * Holds the handle returned by getNotifications; it stays non-null from the request until
     * awaitClose clears it.
     */
    private var getNotificationsAsyncTask: BackgroundTask<*>? = null
    private var recordEventsAsyncTask: BackgroundTask<*>? = null

    init {
        locale = localeManager.locale
        // This injection fills messagesManager and gson; neither may be used before init finishes.
        BaseApplication.getInstance().baseComponent.inject(this)
    }


    /**
     * Holds the repository and the flow's channel; execute requests notifications passing the
     * DAO's last message id.
     */
    private class NotificationsFetchCallback(
        private val repository: NotificationsRepository,
        private val channel: SendChannel<ResponseWrapper<InboxResponse>>
    ) :
        Task() {
        override fun execute() {
            repository.apiService.getNotifications(
                repository.messagesManager.lastMessageId,
                object : ApiCallback<InboxResponse>(
                    repository.context,
                    repository.dialogNavigator,
                    repository.errorHandler,
                    false
                ) {
                    override fun onSuccess(result: InboxResponse) {
                        super.onSuccess(result)
                        // trySend does not suspend, so the callback never blocks; closing the
                        // channel afterwards ends the flow and triggers awaitClose.
                        channel.trySend(ResponseWrapper.Success(result))
                        channel.close()
                    }

                    override fun onApiError(error: ApiError) {
                        // The wrapper is sent before the base class handling runs, and the channel
                        // is closed after it, as in the other two branches.
                        channel.trySend(ResponseWrapper.BackendError(error))
                        super.onApiError(error)
                        channel.close()
                    }

                    override fun onServerError(error: ServerError) {
                        channel.trySend(ResponseWrapper.Fail(error))
                        super.onServerError(error)
                        channel.close()
                    }
                }).also { repository.getNotificationsAsyncTask = it }
        }
    }

    /**
     * Same pattern as the fetch callback, but it posts the given events and yields an
     * AuthStatusResponse.
     */
    private class RecordEventsCallback(
        private val repository: NotificationsRepository,
        private val events: List<NotificationPayload>,
        private val channel: SendChannel<ResponseWrapper<AuthStatusResponse>>
    ) :
        Task() {
        override fun execute() {
            repository.apiService.recordEvents(events, object : ApiCallback<AuthStatusResponse>(
                repository.context,
                repository.dialogNavigator,
                repository.errorHandler,
                false
            ) {
                override fun onSuccess(result: AuthStatusResponse) {
                    super.onSuccess(result)
                    channel.trySend(ResponseWrapper.Success(result))
                    channel.close()
                }

                override fun onApiError(error: ApiError) {
                    channel.trySend(ResponseWrapper.BackendError(error))
                    super.onApiError(error)
                    channel.close()
                }

                override fun onServerError(error: ServerError) {
                    channel.trySend(ResponseWrapper.Fail(error))
                    super.onServerError(error)
                    channel.close()
                }
            }).also { repository.recordEventsAsyncTask = it }
        }
    }


    /**
     * Cold flow: each collection starts a new request. awaitClose keeps the producer alive until
     * the callback closes the channel or collection is cancelled, then stops and clears the task.
     */
    fun fetchNotifications(): Flow<ResponseWrapper<InboxResponse>> = channelFlow {
        NotificationsFetchCallback(this@NotificationsRepository, this).execute()
        awaitClose {
            stopNotificationsTask()
        }
    }

    fun sendRecordedEvents(events: List<NotificationPayload>): Flow<ResponseWrapper<AuthStatusResponse>> =
        channelFlow {
            // Each collection sends the same events list again as a separate request.
            RecordEventsCallback(this@NotificationsRepository, events, this).execute()
            awaitClose {
                stopRecordEventsTask()
            }
        }

    private fun stopNotificationsTask() {
        // Cancels with interruption allowed, then clears the field so hasNotificationsTask reports
        // false.
        getNotificationsAsyncTask?.cancel(true)
        getNotificationsAsyncTask = null
    }

    private fun stopRecordEventsTask() {
        recordEventsAsyncTask?.cancel(true)
        recordEventsAsyncTask = null
    }

    fun deleteMessagesOlderThan(deleteTimestamp: String) {
        messagesManager.deleteOlderThan(deleteTimestamp)
    }

    fun getAllMessages(): List<DbMessage> {
        return messagesManager.all
    }

    fun getCachedResponse(key: String): CacheResponse? = cacheManager.getByOperation(key)


    fun getMessageById(messageId: Long): DbMessage {
        return messagesManager.getById(messageId)
    }

    fun getStringResource(id: Int): String {
        return context.getString(id)
    }

    fun getUnsentEvents(): List<DbMessage> {
        return messagesManager.readNotSentToGateway
    }

    fun saveMessages(messages: List<InboxMessage>) {
        messagesManager.saveAll(messages)
    }

    /**
     * True from when a fetch is issued until its flow closes.
     */
    fun hasNotificationsTask(): Boolean = getNotificationsAsyncTask != null
    fun hasRecordEventsTask(): Boolean = recordEventsAsyncTask != null

    fun cacheOffers(
        offersResponse: OffersResponse
    ) {
        // Serialised with the injected gson and stored under the fixed key "offers", which
        // getCachedResponse("offers") can read back.
        cacheManager.saveResponse("offers", gson.toJson(offersResponse))
    }

    /**
     * May return null; decoding uses the shared gson and the locale captured at construction.
     */
    fun toNotificationModel(dbMessage: DbMessage): Content? {
        return dbMessage.getContent(gson, locale)
    }

    fun markReadEventsSent() {
        // Reads the unsent messages and marks each as sent by id, one DAO call per message; an
        // empty result does nothing.
        getUnsentEvents().forEach { messagesManager.markSentToAppGw(it.messageId) }
    }

    fun markMessagesExpired(expiredMessageIds: List<Long>) {
        // Makes one markExpired call per id, so a repeated id is marked again.
        expiredMessageIds.forEach { messageId ->
            messagesManager.markExpired(messageId)
        }
    }

}
