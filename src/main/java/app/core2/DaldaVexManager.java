/*
 * Keeps an in-memory queue of active journeys for the main activity. Each call takes one journey,
 * removes it from the queue and from the cached offers response, then navigates to it. A single
 * instance lives in a static field: getInstance binds it to the first activity passed and keeps
 * that activity until clearInstance resets it. The constructor has the base component inject the
 * Gson and cache manager fields before storing the activity.
 */
package app.core2;

import app.gateway.CacheManager;
import android.text.TextUtils;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.OffersRequest;
import bg.telenor.mytelenor.ws.beans.OffersResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import com.google.gson.Gson;
import com.evrerex.telenor_app_gw.cache.CacheResponse;

import apicore.ServiceNameProvider;
import util.StringUtils2;

import java.util.List;

public class DaldaVexManager {

    protected Gson gson;
    protected CacheManager cacheManager;

    private List<DaldaVexAction> activeJourneys;

    private MainActivity mainActivity;

    private static DaldaVexManager instance;

    public DaldaVexManager(MainActivity mainActivity) {
        BaseApplication.getInstance().getBaseComponent().inject(this);
        this.mainActivity = mainActivity;
    }

    public static void clearInstance() {
        if(instance != null) {
            instance = null;
        }
    }

    public static DaldaVexManager getInstance(MainActivity mainActivity) {
        if(instance == null) {
            instance = new DaldaVexManager(mainActivity);
        }

        return instance;
    }

    /**
     * Returns the value of the first parameter named "id". An empty string comes back when the
     * action, its parameters or such a parameter is missing. Parameter names must be non-null.
     */
    private String extractJourneyId(NavigationAction navigationAction) {
        if (navigationAction != null && navigationAction.getParams() != null) {
            for (ActionParam param : navigationAction.getParams()) {
                if (param.getName().equals("id")) {

                    return param.getValue();
                }
            }
        }
        return "";
    }


    /**
     * Reads the cached offers response and decodes it with StringUtils2.decode. It then drops the
     * first journey whose id matches ignoring case and writes the re-serialized response under
     * "offers". It saves whenever the journey list is non-null, even with no match. An empty id
     * matches the first journey that has no id parameter. getOffersResult must be non-null.
     */
    private void removeOfferFromCache(String daldaVexId) {
        ServiceNameProvider serviceNameProvider = new OffersRequest();

        CacheResponse cache = cacheManager.getByOperation(serviceNameProvider.getCacheKey());
        if (cache != null && cache.getResponse() != null) {
            String offersResponseString = cache.getResponse();

            offersResponseString = StringUtils2.decode(offersResponseString);

            OffersResponse response = gson.fromJson(offersResponseString, OffersResponse.class);

            List<DaldaVexAction> daldaVexActions = response.getOffersResult().getActiveJourneys();
            if (daldaVexActions != null) {
                for (int i = 0; i < daldaVexActions.size(); i++) {
                    DaldaVexAction offer = daldaVexActions.get(i);
                    String offerId = extractJourneyId(offer.getAction());

                    if (offerId.equalsIgnoreCase(daldaVexId)) {
                        daldaVexActions.remove(i);
                        break;
                    }
                }

                response.getOffersResult().setActiveJourneys(daldaVexActions);
                offersResponseString = gson.toJson(response);
                cacheManager.saveResponse("offers", offersResponseString);
            }
        }
    }

    public List<DaldaVexAction> getActiveJourneys() {
        return activeJourneys;
    }

    public void setActiveJourneys(List<DaldaVexAction> activeJourneys) {
        this.activeJourneys = activeJourneys;
    }

    /**
     * The head is removed before its type is checked, so a journey with an empty type is dropped
     * without navigating. The list given to setActiveJourneys is mutated directly and must support
     * removal.
     */
    public void processNextJourney() {
        if (activeJourneys != null && !activeJourneys.isEmpty()) {
            DaldaVexAction currActiveJourney = activeJourneys.get(0);
            activeJourneys.remove(0);
            String toNavigate = currActiveJourney.getType();
            if (TextUtils.isEmpty(toNavigate) == false) {
                String daldaVexId = extractJourneyId(currActiveJourney.getAction());
                removeOfferFromCache(daldaVexId);
                SimpleActionItem actionItem = new SimpleActionItem(toNavigate, currActiveJourney.getAction());

                // The cache update above runs first, so the cached offers no longer list this
                // journey when navigation starts.
                PageNavigator.navigate(mainActivity, actionItem);
            }
        }
    }
}
