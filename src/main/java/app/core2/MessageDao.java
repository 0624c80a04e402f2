/*
 * Stores inbox messages as DbMessage rows through ActiveAndroid query builders and answers
 * lookups, counts and flag updates keyed by messageId. saveAll turns server messages into rows,
 * and the mark methods set one flag column per call. Each method runs its query at once and keeps
 * no state between calls.
 */
package app.core2;

import app.inbox.InboxMessage;

import bg.telenor.mytelenor.managers.message.DbMessage;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;

import java.util.List;

public class MessageDao {
    public void deleteAll() {
        new Delete().from(DbMessage.class).execute();
    }

    public void deleteOlderThan(String timestamp) {
        // The bound is inclusive, so a row whose createdTimestamp equals the argument is also
        // deleted.
        new Delete().from(DbMessage.class).where("createdTimestamp <= ?", timestamp).execute();
    }

    public List<DbMessage> getAll() {
        return new Select().all().from(DbMessage.class).orderBy("messageId DESC").execute();
    }

    public long getLastMessageId() {
        List<DbMessage> messages;
        // Stays 0 when the table is empty or the query throws, so callers cannot tell those cases
        // apart from a stored id of 0.
        long mostRecent = 0;
        try {
            // Sorting by messageId descending and taking one row yields the highest id, not the
            // latest by creation time.
            messages = new Select().from(DbMessage.class).limit(1).orderBy("messageId DESC").execute();
            if (!messages.isEmpty()) {
                mostRecent = messages.get(0).getMessageId();
            } else {
                mostRecent = 0;
            }
        } catch (Exception e) {
        }
        return mostRecent;
    }

    public DbMessage getById(Long messageId) {
        return new Select().from(DbMessage.class).where("messageId = ?", messageId).executeSingle();
    }

    public int countUnread() {
        // Under SQL rules a row whose isRead is NULL makes the comparison NULL, so it is not
        // counted as unread.
        return new Select().all().from(DbMessage.class).where("isRead <> 1").count();
    }

    public List<DbMessage> getReadNotSentToGateway() {
        // In SQLite, == is the same as =; a row qualifies only if it is read and not yet marked
        // sent.
        return new Select().all().from(DbMessage.class).where("isSentToAppGw <> 1 AND isRead == 1").execute();
    }

    public void saveAll(List<InboxMessage> messages) {
        Gson gson = new Gson();
        for (InboxMessage inboxMessage : messages) {
            if (inboxMessage != null) {
                // Deleting by id before saving replaces an existing row instead of adding a second
                // one with the same messageId; null entries are skipped, and a null list throws
                // NullPointerException.
                new Delete().from(DbMessage.class).where("messageId = ?", Long.valueOf(inboxMessage.getMessageId())).execute();
                DbMessage.CREATOR.fromWebMessage(gson, inboxMessage).save();
            }
        }
    }

    public void markSentToAppGw(long messageId) {
        // If no row has this id, the update changes nothing and raises no error.
        new Update(DbMessage.class).set("isSentToAppGw = 1").where("messageId = ?", Long.valueOf(messageId)).execute();
    }

    public void markExpired(long messageId) {
        new Update(DbMessage.class).set("isExpired = 1").where("messageId = ?", Long.valueOf(messageId)).execute();
    }

    public void markRead(long messageId) {
        new Update(DbMessage.class).set("isRead = 1").where("messageId = ?", Long.valueOf(messageId)).execute();
    }

    public void updateReferenceTimestamp(long messageId, String referenceTimestamp) {
        new Update(DbMessage.class).set("referenceTimestamp = ?", referenceTimestamp).where("messageId = ?", Long.valueOf(messageId)).execute();
    }
}
