package actions;

import app.core2.CacheClearer;

public final class SosCreditActionInjector {
  private javax.inject.Provider<CacheClearer> cacheManagerProvider;

  /**
   * Assigns the package-private field directly; it must stay in package actions.
   */
  public static void injectCacheManager(SosCreditAction instance, CacheClearer cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
