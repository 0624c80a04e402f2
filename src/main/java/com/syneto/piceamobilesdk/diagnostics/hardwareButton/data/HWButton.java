/*
 * Lists the four hardware buttons a diagnostic can test, each carrying an icon resource, a name
 * string resource and the Android KeyEvent code that button sends. isSupported checks the device
 * manufacturer and model against the lists in HWButtonKt. toTestCase maps a button to the TestCase
 * that records its result.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.os.Build;
import android.view.KeyEvent;

import com.syneto.piceamobilesdk.Resources2;
import com.syneto.piceamobilesdk.common.constants.TestCase;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum HWButton {
    POWER(Resources2.drawable.ic_power, Resources2.string.hwbutton_power, KeyEvent.KEYCODE_POWER),
    VOL_UP(Resources2.drawable.ic_volume_up, Resources2.string.hwbutton_volumeup, KeyEvent.KEYCODE_VOLUME_UP),
    VOL_DOWN(Resources2.drawable.ic_volume_down, Resources2.string.hwbutton_volumedown, KeyEvent.KEYCODE_VOLUME_DOWN),
    MUTE(Resources2.drawable.ic_mute, Resources2.string.hwbutton_mute, KeyEvent.KEYCODE_VOLUME_MUTE);

    HWButton(int imageRes, int nameRes, int keyCode) {
        this.imageRes = imageRes;
        this.nameRes = nameRes;
        this.keyCode = keyCode;
    }

    /**
     * Built once at class load from values(), so getEntries returns the constants in declaration
     * order: POWER, VOL_UP, VOL_DOWN, MUTE.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int imageRes;
    private final int nameRes;
    private final int keyCode;

    @NotNull
    public static EnumEntries<HWButton> getEntries() {
        return $ENTRIES;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final int getNameRes() {
        return nameRes;
    }

    public final int getKeyCode() {
        return keyCode;
    }

    public final boolean isSupported() {
        // Manufacturer and model are compared ignoring case; for OnePlus the answer is true unless
        // the model is in the exclusion list, so model "be2028" gives false and any unlisted
        // OnePlus model gives true.
        if (StringsKt.equals(Build.MANUFACTURER, "OnePlus", true)) {
            for (String model : HWButtonKt.ONEPLUS_HAS_NO_MUTE_IDENTIFIERS) {
                if (StringsKt.equals(Build.MODEL, model, true)) {
                    return false;
                }
            }
            return true;
        } else if (StringsKt.equals(Build.MANUFACTURER, "Asus", true)) {
            for (String model : HWButtonKt.ASUS_HAS_MUTE_IDENTIFIERS) {
                if (StringsKt.equals(Build.MODEL, model, true)) {
                    return true;
                }
            }
        }
        // Reached for an Asus model that is not in its list and for every other manufacturer.
        return false;
    }

    @Nullable
    public final TestCase toTestCase() {
        switch (this) {
            case POWER:
                return TestCase.TC_HWBTN_POWER;
            case VOL_UP:
                return TestCase.TC_HWBTN_VOLUME_UP;
            case VOL_DOWN:
                return TestCase.TC_HWBTN_VOLUME_DOWN;
            case MUTE:
                return TestCase.TC_HWBTN_MUTE;
            // Every constant has a case above, so null is not returned for the four current
            // buttons.
            default:
                return null;
        }
    }
}
