/*
 * Sends a GET request for the "session" resource to resolve a session from a token, and keeps
 * QBSessionManager's token in step. The constructor installs a QBSessionJsonParser that
 * deserializes QBSessionWrap. If the manager already holds an active session, the constructor
 * stores the token there at once; otherwise setHeaders sends the token as a QB-Token header. After
 * a successful response, doneSuccess copies the returned token back into the manager.
 */
package com.quickblox.auth.session;

import android.text.TextUtils;

import com.quickblox.auth.model.QBSessionWrap;
import com.quickblox.core.RestMethod;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.query.JsonQuery;
import com.quickblox.core.rest.RestRequest;

import java.util.HashMap;
import java.util.Map;

public class QueryGetSessionByToken extends JsonQuery<QBSession> {

    private final String token;

    public QueryGetSessionByToken(String token) {
        this.token = token;
        QBJsonParser<QBSession> parser = new QBSessionJsonParser(this, true);
        parser.setDeserializer(QBSessionWrap.class);
        setParser(parser);

        if (isActiveSessionExist()) {
            QBSessionManager.getInstance().setToken(token);
        }
    }

    @Override
    protected void setMethod(RestRequest request) {
        request.setMethod(RestMethod.GET);
    }

    @Override
    protected boolean isShouldCreateSession() {
        return false;
    }

    @Override
    public String getUrl() {
        return buildQueryUrl("session");
    }

    @Override
    protected void doneSuccess() {
        String token = result.getToken();
        // TextUtils.isEmpty is true for both null and "", so a response without a token leaves the
        // manager's current token in place.
        if (!TextUtils.isEmpty(token)) {
            QBSessionManager.getInstance().setToken(token);
        }
    }

    private boolean isActiveSessionExist() {
        return QBSessionManager.getInstance().getActiveSession() != null;
    }

    private boolean isActiveSessionNotExist() {
        return !isActiveSessionExist();
    }

    private Map<String, String> buildTokenHeader() {
        Map<String, String> content = new HashMap<>();
        content.put("QB-Token", token);
        return content;
    }

    @Override
    protected void setHeaders(RestRequest request) {
        if (isActiveSessionNotExist()){
            request.setHeaders(buildTokenHeader());
        }
    }
}
