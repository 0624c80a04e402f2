/*
 * Holds one shop as decoded by Gson: address, city, phone and notes, coordinates, a marker,
 * working times for weekdays, Saturday and Sunday, and an open flag, all read-only through
 * getters.
 */
package bg.telenor.mytelenor.ws.beans;

public class ShopLocation {
    @com.google.gson.annotations.SerializedName("address")
    private String address;
    @com.google.gson.annotations.SerializedName("city")
    private String city;
    /**
     * Distance arrives as a string and is returned as is; nothing here computes it from the
     * coordinates.
     */
    @com.google.gson.annotations.SerializedName("distance")
    private String distance;
    /**
     * Primitive doubles, so a shop without latitude or longitude keys reads as 0.0, 0.0 rather
     * than null.
     */
    @com.google.gson.annotations.SerializedName("latitude")
    private double latitude;
    @com.google.gson.annotations.SerializedName("longitude")
    private double longitude;
    @com.google.gson.annotations.SerializedName("notes")
    private String notes;
    @com.google.gson.annotations.SerializedName("phone")
    private String phone;
    @com.google.gson.annotations.SerializedName("shopMarker")
    private String shopMarker;
    /**
     * The short keys workTimeMoFr, workTimeSat and workTimeSun map to longer field names, and each
     * time stays a raw string.
     */
    @com.google.gson.annotations.SerializedName("workTimeMoFr")
    private String workTimeMondayFriday;
    @com.google.gson.annotations.SerializedName("workTimeSat")
    private String workTimeSaturday;
    @com.google.gson.annotations.SerializedName("workTimeSun")
    private String workTimeSunday;
    /**
     * Because the field is named isOpen, its getter is isOpen(); it is false when the key is
     * absent.
     */
    @com.google.gson.annotations.SerializedName("isOpen")
    private boolean isOpen;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNotes() {
        return notes;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopMarker() {
        return shopMarker;
    }

    public String getWorkTimeMondayFriday() {
        return workTimeMondayFriday;
    }

    public String getWorkTimeSaturday() {
        return workTimeSaturday;
    }

    public String getWorkTimeSunday() {
        return workTimeSunday;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
