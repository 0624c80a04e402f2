/*
 * Lists the sensor checks the diagnostics offer, each with an icon resource, a name string
 * resource and an integer sensor ID. toTestCase maps each constant to the TestCase that records
 * its result. getEntries gives the constants in declaration order for listing them.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syneto.piceamobilesdk.Resources2;
import com.syneto.piceamobilesdk.common.constants.TestCase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum Sensor {
    /**
     * getSensorID passes these sensor IDs through unchanged; the six values 5, 2, 1, 4, 8 and 7
     * are all distinct, so within this enum an ID picks out exactly one constant.
     */
    AMBIENT_LIGHT(Resources2.drawable.icon_tc_ambient_light, Resources2.string.tc_light_sensor_name, 5),
    MAGNETOMETER(Resources2.drawable.icon_tc_magnetometer, Resources2.string.tc_magnetic_sensor_name, 2),
    ACCELEROMETER(Resources2.drawable.icon_tc_accelerometer, Resources2.string.tc_accelerometer_name, 1),
    GYROSCOPE(Resources2.drawable.icon_tc_gyroscope, Resources2.string.tc_gyroscope_name, 4),
    PROXIMITY(Resources2.drawable.icon_tc_proximity_sensor_1, Resources2.string.tc_proximity_sensor_name, 8),
    VIBRATION(Resources2.drawable.ic_vibration, Resources2.string.testCase_vibration, 7);

    private Sensor(int imageRes, int nameRes, int sensorID) {
        this.imageRes = imageRes;
        this.nameRes = nameRes;
        this.sensorID = sensorID;
    }

    /**
     * Created once at class load, in order from AMBIENT_LIGHT first to VIBRATION last.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int imageRes;
    private final int nameRes;
    private final int sensorID;

    @NotNull
    public static EnumEntries<Sensor> getEntries() {
        return $ENTRIES;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final int getNameRes() {
        return nameRes;
    }

    public final int getSensorID() {
        return sensorID;
    }

    @Nullable
    public final TestCase toTestCase() {
        switch (this) {
            case AMBIENT_LIGHT:
                return TestCase.TC_LIGHT_SENSOR;
            case MAGNETOMETER:
                return TestCase.TC_MAGNETIC_SENSOR;
            case ACCELEROMETER:
                return TestCase.TC_ACCELEROMETER;
            case GYROSCOPE:
                return TestCase.TC_GYROSCOPE;
            case PROXIMITY:
                return TestCase.TC_PROXIMITY_SENSOR;
            case VIBRATION:
                return TestCase.TC_VIBRATE;
            default:
                // All six constants have a case above, so this null is not returned for any of
                // them.
                return null;
        }
    }
}
