/*
 * Callback that OnNewIntentActivity implementations register to receive each new Intent.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface OnNewIntentListener {
    void onNewIntent(@NotNull Intent intent);
}
