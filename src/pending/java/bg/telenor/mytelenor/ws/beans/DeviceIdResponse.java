package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;

public class DeviceIdResponse extends AuthStatusResponse {

    @c_2("result")
    private DeviceId result;

    public DeviceId getResult() {
        return result;
    }

    /**
     * Non-static inner class. getResult returns null until result is set.
     */
    public class DeviceId {

        @c_2("deviceId")
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }
    }
}
