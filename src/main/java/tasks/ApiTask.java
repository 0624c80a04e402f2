package tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import apimodel.AuthType;

import app.gateway.CacheManager;
import app.webservice.WebServiceClient;

import auth.BaseApiRequest;
import auth.ForceableRequest;

import caching.ResultInfo;

import com.evrerex.telenor_app_gw.cache.CacheResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import errors.ApiError;
import errors.ServerError;

import java.io.IOException;

import journey.ActiveJourneyAction;
import journey.ActiveJourneyHolder;

import logging.Logger2;

import network.RetryPolicy;

import okhttp3.Response;
import okhttp3.ResponseBody;

import response.InfoPopupHolder;
import response.StatusResponseHolder;
import response.SuccessResponse;

import services.ServiceLocator;

import util.StringUtils2;

/**
 * Sends one request on a background thread and hands the parsed answer, or the error, to its
 * callback on the main thread. Answers that say how long they stay valid are kept in the response
 * cache and served from it until then, unless the request is forced.
 */
public class ApiTask<T> extends BackgroundTask<T> {

    private static final String TAG = "ApiTask";
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final Gson GSON = new Gson();

    private final ApiCallback<T> callback;
    private final Class<T> responseClass;
    private RetryPolicy retryPolicy;
    private BaseApiRequest request;

    public ApiTask(ApiCallback<T> callback, Class<T> responseClass) {
        this.callback = callback;
        this.responseClass = responseClass;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    protected Object doInBackground(BaseApiRequest... requests) {
        request = requests[0];
        boolean cacheable = ResultInfo.class.isAssignableFrom(responseClass) && request.getCacheKey() != null;
        if (cacheable && !(request instanceof ForceableRequest && ((ForceableRequest) request).isForced())) {
            T cached = readCache(request.getCacheKey());
            if (cached != null) {
                return cached;
            }
        }
        try {
            String body = send();
            if (body == null) {
                return new ServerError(0, null);
            }
            T parsed = GSON.fromJson(body, responseClass);
            if (parsed == null) {
                return new ServerError(0, null);
            }
            if (parsed instanceof SuccessResponse && !((SuccessResponse) parsed).isSuccessful()) {
                return ((StatusResponseHolder) parsed).getStatusResponse();
            }
            if (cacheable) {
                new CacheManager().saveResponse(request.getCacheKey(), body);
            }
            return parsed;
        } catch (ServerErrorException e) {
            return e.error;
        } catch (IOException | JsonParseException | IllegalStateException e) {
            Logger2.log(TAG, "Request failed: " + e);
            return new ServerError(0, e.getMessage());
        }
    }

    /**
     * The answer's body, after one token refresh when the server refused the access token.
     */
    private String send() throws IOException {
        WebServiceClient client = WebServiceClient.create();
        Response response = client.execute(request.buildRequestBody(), request.getHttpMethod(), request.getUrl(),
                request.getHeaders(), null);
        if (response == null) {
            return null;
        }
        if (response.code() == HTTP_UNAUTHORIZED && retryPolicy != null) {
            String refused;
            try (ResponseBody refusedBody = response.body()) {
                refused = refusedBody == null ? null : refusedBody.string();
            }
            String accessToken = retryPolicy.refreshAccessToken();
            if (accessToken == null) {
                // No new token: the server's refusal (the session is over) is the answer.
                if (refused == null || refused.isEmpty()) {
                    throw new ServerErrorException(new ServerError(HTTP_UNAUTHORIZED, null));
                }
                return refused;
            }
            request.addAuthBearerHeader(accessToken);
            response = client.execute(request.buildRequestBody(), request.getHttpMethod(), request.getUrl(),
                    request.getHeaders(), null);
            if (response == null) {
                return null;
            }
        }
        try (ResponseBody responseBody = response.body()) {
            if (!response.isSuccessful() && response.code() != HTTP_UNAUTHORIZED) {
                throw new ServerErrorException(new ServerError(response.code(), response.message()));
            }
            String text = responseBody == null ? null : responseBody.string();
            if (response.code() == HTTP_UNAUTHORIZED && (text == null || text.isEmpty())) {
                throw new ServerErrorException(new ServerError(response.code(), response.message()));
            }
            return text;
        }
    }

    private T readCache(String operation) {
        CacheResponse cached = new CacheManager().getByOperation(operation);
        if (cached == null) {
            return null;
        }
        String json = StringUtils2.decode(cached.getResponse());
        if (json == null) {
            return null;
        }
        try {
            T parsed = GSON.fromJson(json, responseClass);
            if (parsed instanceof ResultInfo && ((ResultInfo) parsed).getCacheValidityTime() > System.currentTimeMillis()) {
                if (parsed instanceof auth.AuthStatusResponse) {
                    ((auth.AuthStatusResponse) parsed).setFromCache(true);
                }
                return parsed;
            }
        } catch (JsonParseException e) {
            Logger2.log(TAG, "Cached answer unreadable: " + operation);
        }
        return null;
    }

    @Override
    protected void onCancelled(Object result) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onComplete();
        }
        if (isCancelled() || callback == null || result == null) {
            return;
        }
        if (result instanceof ApiError) {
            callback.onApiError((ApiError) result);
        } else if (result instanceof ServerError) {
            callback.onServerError((ServerError) result);
        } else {
            announce(result);
            callback.onSuccess((T) result);
        }
    }

    /**
     * Tells the open screen about an information popup or an active journey that the answer
     * carries.
     */
    private void announce(Object result) {
        Context context = ServiceLocator.getInstance() == null ? null : ServiceLocator.getContext();
        if (context == null) {
            return;
        }
        if (result instanceof InfoPopupHolder) {
            AuthType popup = ((InfoPopupHolder) result).getInfoPopupResponse();
            if (popup != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("infoPopupResponse", popup);
                Intent intent = new Intent("bg.telenor.mytelenor.INFO_POPUP").setPackage(context.getPackageName());
                intent.putExtra("infoPopupBundle", bundle);
                context.sendBroadcast(intent);
            }
        }
        if (result instanceof ActiveJourneyHolder) {
            ActiveJourneyAction journey = ((ActiveJourneyHolder) result).getActiveJourney();
            if (journey != null) {
                Intent intent = new Intent("bg.telenor.mytelenor.ACTIVE_JOURNEY").setPackage(context.getPackageName());
                intent.putExtra("key_active_journey_action_item", journey);
                intent.putExtra("key_active_journey_endpoint", request.getCacheKey());
                intent.putExtra("key_active_journey_type_parameter", responseClass);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Carries an HTTP failure out of send.
     */
    private static final class ServerErrorException extends IOException {
        final ServerError error;

        ServerErrorException(ServerError error) {
            this.error = error;
        }
    }
}
