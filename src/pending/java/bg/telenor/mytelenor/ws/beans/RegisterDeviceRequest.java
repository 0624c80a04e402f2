package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import webservice.HttpMethod;

public class RegisterDeviceRequest extends ServiceRequest {

    @c_2("swVersion")
    private String swVersion;

    @c_2("modelNumber")
    private String modelNumber;

    @c_2("os")
    private String os;

    @c_2("vendor")
    private String vendor;

    @c_2("screen")
    private String screen;

    @c_2("client_id")
    private String clientId;

    @c_2("app_id")
    private String app_id;

    @c_2("imsi")
    private String imsi;

    @c_2("imei")
    private String imei;

    @c_2("wifiMac")
    private String wifiMac;

    /**
     * The argument order differs from the field order: wifiMac comes before imsi and imei, so
     * positional callers must follow this signature.
     */
    public RegisterDeviceRequest(String swVersion, String modelNumber, String os, String vendor, String screen, String clientId, String wifiMac, String imsi, String imei) {
        this.swVersion = swVersion;
        this.modelNumber = modelNumber;
        this.os = os;
        this.vendor = vendor;
        this.screen = screen;
        this.clientId = clientId;
        // app_id is fixed here and has no constructor parameter.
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
