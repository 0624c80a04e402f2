/*
 * Lets an activity register and unregister OnNewIntentListener callbacks for incoming intents.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity;

import org.jetbrains.annotations.NotNull;

public interface OnNewIntentActivity {
    void addOnNewIntentListener(@NotNull OnNewIntentListener listener);
    void removeOnNewIntentListener(@NotNull OnNewIntentListener listener);
}
