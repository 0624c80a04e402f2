/*
 * Empty final class with no members or behaviour of its own.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui;

public final class VibrationScreenMarker {}
