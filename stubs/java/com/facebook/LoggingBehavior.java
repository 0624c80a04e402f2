/*
 * Stand-in for the Facebook SDK's logging switches (an ad and marketing service, not rebuilt; see
 * FacebookSdk).
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
