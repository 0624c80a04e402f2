/*
 * Static helper that assigns a CacheClearer directly to a SosCreditAction's package-visible field.
 */
package actions;

import app.core2.CacheClearer;

public final class SosCreditActionInjector {
  private javax.inject.Provider<CacheClearer> cacheClearerProvider;

  public static void injectCacheClearer(SosCreditAction instance, CacheClearer cacheClearer) {
    instance.cacheClearer = cacheClearer;
  }
}
