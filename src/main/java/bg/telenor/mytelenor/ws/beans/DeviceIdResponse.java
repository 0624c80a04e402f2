/*
 * Unwraps a device id from the reply. The JSON "result" object becomes a DeviceId with one string,
 * which is read through getResult().getDeviceId(). getResult returns null when "result" is absent.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

public class DeviceIdResponse extends AuthStatusResponse {

    @SerializedName("result")
    private DeviceId result;

    public DeviceId getResult() {
        return result;
    }

    public class DeviceId {

        @SerializedName("deviceId")
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }
    }
}
