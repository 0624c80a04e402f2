package bg.telenor.mytelenor.ws.beans;

/**
 * distance is kept as a string, not a number, so no numeric form is available here.
 */
public class ShopLocation {
    @Ah.c_2("address")
    private String address;
    @Ah.c_2("city")
    private String city;
    @Ah.c_2("distance")
    private String distance;
    @Ah.c_2("latitude")
    private double latitude;
    @Ah.c_2("longitude")
    private double longitude;
    @Ah.c_2("notes")
    private String notes;
    @Ah.c_2("phone")
    private String phone;
    @Ah.c_2("shopMarker")
    private String shopMarker;
    /**
     * The field names spell out the days while the strings stay short. For example, workTimeMoFr
     * covers Monday to Friday.
     */
    @Ah.c_2("workTimeMoFr")
    private String workTimeMondayFriday;
    @Ah.c_2("workTimeSat")
    private String workTimeSaturday;
    @Ah.c_2("workTimeSun")
    private String workTimeSunday;
    @Ah.c_2("isOpen")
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

    /**
     * Boolean getter named isOpen, reading a field that is also named isOpen.
     */
    public boolean isOpen() {
        return isOpen;
    }
}
