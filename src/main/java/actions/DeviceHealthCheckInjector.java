package actions;

import app.tradein.TradeInLauncher;

public final class DeviceHealthCheckInjector {

        private javax.inject.Provider<TradeInLauncher> deviceHealthCheckManagerProvider;

        /**
         * Writes the holder's deviceHealthCheckManager field directly, which requires field access from
         * this package.
         */
        public static void injectDeviceHealthCheckManager(HealthCheckHolder healthCheckHolder, TradeInLauncher deviceHealthCheckManager) {
                healthCheckHolder.deviceHealthCheckManager = deviceHealthCheckManager;
        }
}
