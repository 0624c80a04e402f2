/*
 * Handles the three outcomes of the TAS status request for the fragment held by its
 * TasStatusRequest. Each outcome runs the base ApiCallback handling first, then marks the request
 * finished and stops the refresh spinner. Errors and failures show the no-data view, with the
 * server's message when there is one. Success clears the cache only on refresh, creates the shared
 * countdown timer from the first timer card, then hands the screen data to applyTasData.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;

import errors.ApiError;
import errors.ServerError;

import tasks.ApiCallback;
import tasks.Task;

import app.gateway.GatewayService;
import app.gateway.RequestHandler;

import app.ui.cashin.SharedCountDownTimer;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasCard;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasScreenResponse;

class TasStatusCallback extends ApiCallback<TasScreenResponse>
{
    final TasStatusRequest request;

    TasStatusCallback(TasStatusRequest request, Task task, Context context, GatewayService apiLoader, RequestHandler requestHandler)
    {
        super(task, context, apiLoader, requestHandler);
        this.request = request;
    }

    @Override
    public void onError(ApiError error)
    {
        super.onError(error);
        request.fragment.tasStatusRequestFinished = true;
        request.fragment.stopRefreshing();
        request.fragment.mViewNoData.setVisibility(View.VISIBLE);
        // A null or empty message leaves the no-data view's current text in place.
        if (!TextUtils.isEmpty(error.getErrorMessage())) {
            request.fragment.mViewNoData.setNoDataMessage(error.getErrorMessage());
        }
    }

    @Override
    public void onFailure(ServerError serverError)
    {
        super.onFailure(serverError);
        request.fragment.tasStatusRequestFinished = true;
        request.fragment.stopRefreshing();
        request.fragment.mViewNoData.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(serverError.getErrorMessage())) {
            request.fragment.mViewNoData.setNoDataMessage(serverError.getErrorMessage());
        }
    }

    @Override
    public void onSuccess(TasScreenResponse result)
    {
        super.onSuccess(result);
        request.fragment.tasStatusRequestFinished = true;

        // Only a pull-to-refresh load clears the TAS cache.
        if (request.refresh) {
            request.fragment.cacheClearer.clearTasCache();
        }

        request.fragment.stopRefreshing();

        // Only the first card of type timer counts, and its duration is converted from seconds to
        // milliseconds, so 90 seconds gives 90000.
        List<TasCard> cards = result.getResult().getTabAbout().getCards();
        for (TasCard card : cards) {
            if (card.getType().equals("timer")) {
                SharedCountDownTimer.getInstance(TimeUnit.SECONDS.toMillis(card.getTimer().getDurationSeconds()), true);
                break;
            }
        }

        request.fragment.applyTasData(result.getResult());
    }
}
