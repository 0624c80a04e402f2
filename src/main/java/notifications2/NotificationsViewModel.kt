/*
 * Drives the notifications screen. loadData fetches from the repository, saves new messages, marks
 * expired ones and prunes old ones, then rebuilds the list from storage and reports unsent read
 * events. The shown list always comes from readMessages, after a fetch and on each search, so the
 * network result only reaches state through storage, header icons and the failure flag. Actions
 * arrive through handleAction and update the shared state by copy, while a click emits a
 * NotificationClickEvent. Each network call is skipped when the repository's matching has-task
 * check returns true.
 */
package notifications2

import app.core.ResponseWrapper
import app.di3.NotificationsRepository
import app.inbox.InboxMessage
import basecompose.BaseComposableViewModel
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.NotificationPayload
import bg.telenor.mytelenor.ws.beans.OffersRequest
import bg.telenor.mytelenor.ws.beans.OffersResponse
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notifications.NotificationModel
import util.StringUtils2

class NotificationsViewModel(
    private val repo: NotificationsRepository,
) :
    BaseComposableViewModel<NotificationsState, NotificationsAction, NotificationClickEvent>(
        NotificationsState()
    ) {
    /**
     * Read once at construction; later loads and searches change state, not this list.
     */
    val messages: List<NotificationModel> = readMessages()

    // Builds the list items from the stored messages, skipping those without content.
    private fun readMessages(): List<NotificationModel> {
        var messages = repo.getAllMessages().map {
            // Content may be null; those entries get an empty title and preview here and are then
            // dropped by the filter below.
            val content = repo.toNotificationModel(it)

            NotificationModel(
                isRead = it.isRead,
                id = it.messageId,
                title = content?.title ?: "",
                previewText = content?.previewText ?: "",
                dateLabel = formatMessageDate(it.createdTimestamp),
                isSent = it.isRead,
                isExpired = it.isExpired,
                content = content
            )
        }

        messages = messages.filter { it.content != null }
        return messages
    }

    // Shows "today"/"yesterday" for recent dates, otherwise dd/MM/yyyy.
    private fun formatMessageDate(dateTime: String): String {
        // Keeps the text before the first space, so a "yyyy-MM-dd HH:mm:ss" value yields its date
        // part; with no space, indexOf returns -1 and substring throws.
        val realTimeOnly = dateTime.substring(0, dateTime.indexOf(" "))
        val messageDate = LocalDate.parse(realTimeOnly, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        // Compared with the device's current date, so labels depend on when readMessages runs.
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)

        return when {
            messageDate == today -> repo.getStringResource(R.string.notification_today)
            messageDate == yesterday -> repo.getStringResource(R.string.notification_yesterday)
            else -> formatDate(messageDate, "dd/MM/yyyy")
        }
    }

    private fun refresh() {
        // Clears the search so the reloaded list is unfiltered; isRefreshing is reset when the
        // fetch flow emits.
        mutableState.update { it.copy(isRefreshing = true, searchQuery = "") }
        loadData()
    }

    private fun search(query: String) {
        mutableState.update { it.copy(searchQuery = query) }
        // Re-reads storage on every query change; the filter matches any part of a value.
        mutableState.update { it.copy(notificationsData = ResponseWrapper.Success(
            filterMessages(query))
        ) }
    }

    private fun storeMessages(messages: List<InboxMessage>) {
        repo.saveMessages(messages)
    }

    fun loadData() {
        // When this returns early, neither state nor storage changes.
        if (repo.hasNotificationsTask()) return

        viewModelScope.launch {
            repo.fetchNotifications().collect {
                mutableState.update { it.copy(isRefreshing = false) }
                // Only the outcome type of data is used later, in the didServiceFail update.
                val data = when (it) {
                    is ResponseWrapper.Success -> {
                        // A null response still counts as success but skips storing, expiring,
                        // pruning and header icons.
                        ResponseWrapper.Success(it.response?.let {
                            val messages = it.result.messagesList
                            // Saved first so the expiry and deletion steps below can also act on
                            // the messages just received.
                            storeMessages(messages)

                            val expiredIds = it.result.expiredMessageIds
                            if (expiredIds.isNotEmpty()) {
                                markMessagesExpired(expiredIds)
                            }
                            deleteMessagesOlderThan(it.result.deleteTimestamp)
                            mutableState.update { state -> state.copy(headerIcons = it.result.headerIcons) }
                            Unit
                        })
                    }

                    is ResponseWrapper.Fail -> ResponseWrapper.Fail(it.webRequestFailure)
                    is ResponseWrapper.BackendError -> ResponseWrapper.BackendError(it.statusResponse)
                }

                // Rebuilt from storage even after Fail or BackendError, so stored messages still
                // show; an active search query is not reapplied here.
                mutableState.update { it.copy(notificationsData = ResponseWrapper.Success(readMessages())) }
                // True for Fail and BackendError, false for any Success, including a null
                // response.
                mutableState.update { it.copy(didServiceFail = data !is ResponseWrapper.Success) }

                // Runs after every emission, whatever its outcome.
                reportReadMessages()
            }
        }
    }

    private fun recordEvents(events: List<NotificationPayload>) {
        // Events are only marked sent after a Success below, so nothing is marked when this
        // returns early.
        if (repo.hasRecordEventsTask()) return

        viewModelScope.launch {
            repo.sendRecordedEvents(events)
                .collect {
                    // Fail and BackendError are ignored; nothing is retried here.
                    when (it) {
                        is ResponseWrapper.Success -> markReadEventsSent()
                        else -> {}
                    }
                }
        }
    }

    // Drops inbox message entries from a notifications list.
    private fun filterNonInbox(notifications: List<OffersResponse.Notification>?): List<OffersResponse.Notification>? {
        // Null input stays null, so the caller writes back null rather than an empty list.
        return notifications?.filter { notification -> notification.type != "inboxMessages" }
    }

    private fun filterMessages(query: String): List<NotificationModel> {
        // Reads storage, not current state, so each query starts from all stored messages.
        val messages = readMessages()

        return messages.filter {
            // Case-insensitive substring match on title or first section text; an empty query
            // matches every message.
            it.title.contains(query, ignoreCase = true) ||
            (it.content?.firstSectionText ?: "").contains(query, ignoreCase = true)
        }
    }

    private fun markMessagesExpired(expiredIds: List<Long>) {
        repo.markMessagesExpired(expiredIds)
    }

    private fun markReadEventsSent() {
        repo.markReadEventsSent()
    }

    private fun reportReadMessages() {
        val messages = repo.getUnsentEvents()
        val msgEvents = messages.map { it.messageId }

        // No request is sent when nothing is pending.
        if (msgEvents.isNotEmpty()) {
            sendReadEvent(msgEvents)
        }
    }

    private fun sendReadEvent(messageIds: List<Long>) {
        // One payload carries all pending ids, stamped with the current local time.
        val messageRead = NotificationPayload()
        messageRead.setAction("msgRead")
        messageRead.setMessageParams(messageIds)
        messageRead.setReferenceTimestamp(formatDate(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss"))
        messageRead.setType("message")

        recordEvents(listOf(messageRead))
    }

    private fun deleteMessagesOlderThan(deleteTimestamp: String) {
        repo.deleteMessagesOlderThan(deleteTimestamp)
    }

    private fun formatDate(date: TemporalAccessor, pattern: String): String {
        // The accessor must have the fields the pattern uses: a LocalDate works with dd/MM/yyyy
        // but throws with HH:mm:ss.
        return DateTimeFormatter.ofPattern(pattern).format(date)
    }

    override fun handleAction(action: NotificationsAction) {
        when (action) {
            NotificationsAction.OnRefresh -> refresh()
            is NotificationsAction.OnQueryChange -> search(action.query)
            is NotificationsAction.OnNotificationClick -> {
                // Clears the search text only; the shown list stays filtered.
                mutableState.update { it.copy(searchQuery = "") }
                // The id is the messageId that readMessages copied into the model.
                val dbMessage = repo.getMessageById(action.notification.id)
                val content = repo.toNotificationModel(dbMessage)
                submitEvent(
                    NotificationClickEvent(
                        dbMessage,
                        content?.title ?: "",
                        state.value.didServiceFail,
                    )
                )
            }
        }
    }

    // Removes inbox message entries from the cached offers response.
    fun updateCachedMessages() {
        // The cache entry key comes from a fresh OffersRequest.
        val name = OffersRequest().cacheKey
        val existing = repo.getCachedResponse(name)
        if (existing != null) {
            val cached = existing.getResponse()
            if (cached != null) {
                val json = StringUtils2.normalize(cached)
                var resp =
                    repo.gson.fromJson(json, OffersResponse::class.java)
                // A null offersResult leaves both lists untouched, and the response is still
                // written back.
                resp.offersResult?.systemNotifications =
                    filterNonInbox(resp.offersResult?.systemNotifications)
                resp.offersResult?.marketingNotifications =
                    filterNonInbox(resp.offersResult?.marketingNotifications)
                // Only reached when a cached body exists; the filtered response replaces it.
                repo.cacheOffers(resp)
            }
        }
    }
}
