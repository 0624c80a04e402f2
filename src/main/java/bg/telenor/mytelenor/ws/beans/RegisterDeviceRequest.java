/*
 * POST request to "registerDevice" that sends device details passed to the constructor. These are
 * the software version, model, OS, vendor, screen, client id, Wi-Fi MAC, imsi and imei, plus an
 * app id that the request fills itself.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class RegisterDeviceRequest extends ServiceRequest {

    @SerializedName("swVersion")
    private String swVersion;

    @SerializedName("modelNumber")
    private String modelNumber;

    @SerializedName("os")
    private String os;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("screen")
    private String screen;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("app_id")
    private String app_id;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("imei")
    private String imei;

    @SerializedName("wifiMac")
    private String wifiMac;

    /**
     * The argument order differs from the field order, with wifiMac coming before imsi and imei.
     * Positional arguments must follow this signature.
     */
    public RegisterDeviceRequest(String swVersion, String modelNumber, String os, String vendor, String screen, String clientId, String wifiMac, String imsi, String imei) {
        this.swVersion = swVersion;
        this.modelNumber = modelNumber;
        this.os = os;
        this.vendor = vendor;
        this.screen = screen;
        this.clientId = clientId;
        // app_id ignores the arguments and is always this fixed string.
        this.app_id = "APP_ID_PLACEHOLDER";
        this.imsi = imsi;
        this.imei = imei;
        this.wifiMac = wifiMac;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "registerDevice";
    }
}
