package app.core2;

import app.gateway.CacheManager;

import bg.telenor.mytelenor.application.BaseApplication;

import com.activeandroid.query.Delete;
import com.evrerex.telenor_app_gw.cache.CacheResponse;

/**
 * Class that removes cached data from the local db. Extended functionality for clearing all cached values and cached values for specific features.
 */
public class CacheClearer extends CacheManager {
    protected CustomerManager customerManager;
    protected SharedPreferencesManager sharedPreferences;
    protected MessageDao messagesManager;

    public CacheClearer() {
        BaseApplication.getInstance().getBaseComponent().injectCacheClearer(this);
    }

    private void clearDigitalServiceDetailsCache() {
        // LIKE with a trailing % removes every entry whose operation key starts with this prefix,
        // including keyed variants.
        new Delete().from(CacheResponse.class).where("Operation LIKE 'digitalServiceDetails%'").execute();
    }

    private void clearDigitalServiceListCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'digitalServiceList%'").execute();
    }

    private void clearBrareTraStatusCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'brareTraStatus%'").execute();
    }

    private void clearPlanBrareTraCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'planBrareTra%'").execute();
    }

    @Override
    public void clearCache() {
        super.clearCache();
        // Clears stored responses first, then the session and the in-memory customer. Messages are
        // kept, unlike in clearAllCaches.
        sharedPreferences.clearSession();
        customerManager.clearCustomer();
    }

    /**
     * Removes all TAS caches from DB
     */
    public void clearTasCache() {
        // Each TAS request name is cleared separately. A TAS operation not listed here keeps its
        // cache.
        deleteByOperation("tasStatus");
        deleteByOperation("tasTripHistory");
        deleteByOperation("deactivateTAS");
        deleteByOperation("tasDocuments");
        deleteByOperation("tasLegalInfo");
        deleteByOperation("tasPolicyholderInfo");
        deleteByOperation("activateTAS");
        deleteByOperation("refuseCoverageTAS");
        deleteByOperation("tasTravelers");
        deleteByOperation("manageTravelerTAS");
        deleteByOperation("confirmTripTravelersTAS");
    }

    /**
     * Removes billing info cache.
     */
    public void clearBillingInfoCache() {
        deleteByOperation("billingInfo");
    }

    /**
     * Removes bundle details cache.
     *
     * @param id Bundle id
     */
    public void clearBundleDetailsCache(String id) {
        // Keys have the form "<operation>-id-<id>". For id "42" only "bundleDetails-id-42" is
        // removed, and other bundles stay cached.
        new Delete().from(CacheResponse.class).where("Operation = ?", String.format("%s-id-%s", "bundleDetails", id)).execute();
    }

    /**
     * Removes bundle usage cache.
     */
    public void clearBundleUsageCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'bundleUsage%'").execute();
    }

    /**
     * Removes all digital services related caches.
     */
    public void clearDigitalServiceCaches() {
        clearDigitalServiceListCache();
        clearDigitalServiceDetailsCache();
        clearBrareTraStatusCache();
        clearPlanBrareTraCache();
    }

    /**
     * Removes bill due cache.
     */
    public void clearBillDueCache() {
        deleteByOperation("getBillDue");
    }

    /**
     * Removes user profile cache.
     */
    public void clearUserProfileCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'getUserProfile%'").execute();
    }

    /**
     * Removes menu and services caches.
     */
    public void clearMenuAndServicesCaches() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'additionalMenus%'").execute();
        new Delete().from(CacheResponse.class).where("Operation LIKE 'servicesShortcuts%'").execute();
        // Invoices are also removed on their own by clearInvoicesCache.
        new Delete().from(CacheResponse.class).where("Operation LIKE 'invoices%'").execute();
        new Delete().from(CacheResponse.class).where("Operation LIKE 'offersList%'").execute();
        new Delete().from(CacheResponse.class).where("Operation LIKE 'getInterimBillShortcuts%'").execute();
        new Delete().from(CacheResponse.class).where("Operation LIKE 'staticServicesSection%'").execute();
        // The user profile cache is cleared together with the menus.
        clearUserProfileCache();
    }

    /**
     * Removes payment history cache.
     */

    public void clearPaymentHistoryCache() {
        deleteByOperation("paymentHistory");
    }

    /**
     * Removes invoices cache.
     */
    public void clearInvoicesCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'invoices%'").execute();
    }

    /**
     * Removes menu cache.
     */
    public void clearMenuCache() {
        // This is a prefix match, so "menuItems" is removed but "additionalMenus" is not.
        new Delete().from(CacheResponse.class).where("Operation LIKE 'menu%'").execute();
    }

    /**
     * Removes plan bundle usage cache.
     */
    public void clearPlanBundleUsageCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'planBundleUsage%'").execute();
    }

    /**
     * Removes service details cache.
     *
     * @param serviceId Id of the service whose details are cached.
     */
    public void clearServiceDetailsCache(String serviceId) {
        // Uses the same "-id-" key format as bundle details. Only the entry for the given service
        // is removed.
        new Delete().from(CacheResponse.class).where("Operation = ?", String.format("%s-id-%s", "serviceDetails", serviceId)).execute();
    }

    /**
     * Removes service list cache.
     */
    public void clearServiceListCache() {
        new Delete().from(CacheResponse.class).where("Operation LIKE 'getServiceList%'").execute();
    }

    /**
     * Clears all caches.
     */
    public void clearAllCaches() {
        // Unlike clearCache, this keeps the session and the customer but deletes all stored
        // messages.
        super.clearCache();
        messagesManager.deleteAll();
    }

}
