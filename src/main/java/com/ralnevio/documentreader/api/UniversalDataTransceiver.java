/*
 * Answers requests from the native core by command number. send registers a latch under a random
 * hash in ResponseRegistry and fills the response the registry keeps for that hash, either inline
 * (APDU exchange, GUID creation, image decoding, events, certificate requests) or from an HTTP
 * call on another thread. When waiting is required, send blocks on the latch for up to 10 or 60
 * seconds, then reads the response and removes both registry entries. A KeyManagement certificate
 * request marks ReaderState.session active, and the next APDU request sees that flag, fails with
 * command 1 and clears it.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import com.ralnevio.common.http.HttpUtils;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import docreader.parse2.CoreResults;
import docreader.parse2.PackedBits;

import rfidcallbacks.NfcReadCallback;
import rfid.ReadingOptions;

import imageutil.AppContextProvider;
import utils.PermissionUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {
    private final String RFID_RESOURCES_TYPE_PA_RESOURCES = "PA_Resources";
    private final String RFID_RESOURCES_TYPE_TA_RESOURCES = "TA_Resources";
    private final String RFID_RESOURCES_TYPE_TA_SIGNATURE = "TA_Signature";
    private final String RFID_RESOURCES_TYPE_KEY_MANAGEMENT = "KeyManagement";

    /**
     * Read on every send; command 100 fails at once without waiting when nfcTag is null.
     */
    IUniversalNfcTag nfcTag;
    ReadingOptions resourceHandler;
    NfcReadCallback eventListener;
    /**
     * Static, so every instance shares the one worker thread, and listener callbacks run off the
     * thread that called send.
     */
    private static final ExecutorService eventExecutor = Executors.newSingleThreadExecutor();

    /**
     * Reads url, method and optional http_headers from the request JSON. If the JSON cannot be
     * parsed, the defaults stay: an empty url and GET.
     */
    private RequestResponseData performHttpRequest(RequestResponseData request) {
        String url = "";
        String method = "GET";
        Map<String, String> headers = null;

        DocumentReaderImpl.getInstance().helper.log("Http request: " + request.getJsonString());

        try {
            JSONObject obj = new JSONObject(request.getJsonString());
            url = obj.optString("url");
            method = obj.optString("method");
            if (obj.has("http_headers")) {
                headers = new HashMap<>();
                JSONArray array = obj.getJSONArray("http_headers");
                for (int i = 0; i < array.length(); i++) {
                    // Each header entry is split at ": ", so "Content-Type: application/json"
                    // becomes key Content-Type with value application/json.
                    String[] headerPair = array.optString(i).split(": ");
                    headers.put(headerPair[0], headerPair[1]);
                }
            }
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logError(e);
        }

        DocumentReaderImpl.getInstance().helper.log("Http request method: " + method);
        DocumentReaderImpl.getInstance().helper.log("Http request url: " + url);

        // Only an exact "POST" sends the buffer; any other value goes to GET, including an empty
        // method from optString when the key is absent.
        if (method.equals("POST")) {
            DocumentReaderImpl.getInstance().helper.log("Http request buffer: " + Arrays.toString(request.buffer));
            return HttpUtils.post(url, request.buffer, headers);
        } else {
            return HttpUtils.get(url, headers);
        }
    }

    /**
     * Gives false for 100, 101, 400 and 401, gives whether INTERNET is granted for 102, 200 and
     * 300, and gives true for any other command. send can still clear the result per case, and 102
     * always ends with false.
     */
    private boolean checkInternetPermission(int command) {
        // decides whether send() waits for the response of the command
        switch (command) {
            case 100:
            case 101:
            case 400:
            case 401:
                return false;
            case 102:
            case 200:
            case 300:
                boolean res = PermissionUtils.hasPermission(AppContextProvider.getAppContext(), "android.permission.INTERNET");
                DocumentReaderImpl.getInstance().helper.log("Internet permission granted: " + res);
                return res;
            default:
                return true;
        }
    }

    private void executeInternetSend(RequestResponseData requestResponseData, String hash) {
        DocumentReaderImpl.getInstance().helper.log("Start execute internet send");

        // Runs on the thread started by send for command 300, while send waits on the latch.
        RequestResponseData end = performHttpRequest(requestResponseData);
        RequestResponseData start = ResponseRegistry.getInstance().getResponse(hash);

        // If either value is null the latch is never counted down, so send waits its full timeout.
        // start is null once send has timed out and removed the hash, which drops the late HTTP
        // result.
        if (end != null && start != null) {
            start.command = end.command;
            start.json = end.json;
            start.buffer = end.buffer;
            CountDownLatch latch = ResponseRegistry.getInstance().getLatch(hash);
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    private void dispatchEvent(PackedBits event) {
        // Reading the field once into a local means a concurrent change to null between the check
        // and the call cannot reach onEvent.
        NfcReadCallback listener = eventListener;
        if (listener == null) {
            return;
        }
        listener.onEvent(event);
    }

    /**
     * Puts the decoded "image" into the reply JSON with command 0, or sets command 1 when the
     * decoder returns null. A JSON error leaves the response as registered.
     */
    private void handleImageRequest(RequestResponseData requestResponseData, RequestResponseData responseData) {
        JSONObject responseObj = new JSONObject();

        try {
            JSONObject requestObj = new JSONObject(requestResponseData.getJsonString());
            String imageString = requestObj.getString("image");
            String imageEncoded = WltDecoderBridge.decodeWltImage(imageString);
            if (imageEncoded != null) {
                responseObj.put("image", imageEncoded);
                responseData.command = 0;
                responseData.json = responseObj.toString().getBytes();
            } else {
                responseData.command = 1;
            }
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logError(e);
        }
    }

    @Override
    @Keep
    public RequestResponseData send(RequestResponseData requestResponseData) {
        // A fresh UUID per call keys this call's latch and response, so concurrent sends never
        // share registry entries.
        String hash = UUID.randomUUID().toString();
        CountDownLatch latch = new CountDownLatch(1);
        // Timeout in seconds for the latch wait; only command 300 raises it, to 60.
        int timeout = 10;
        // Only a starting value: commands 100, 101, 102 and 400 force it to false on their paths,
        // and 300 does so when permission is missing.
        boolean waitExecution = checkInternetPermission(requestResponseData.command);

        //create latch
        ResponseRegistry.getInstance().register(latch, hash);

        DocumentReaderImpl.getInstance().helper.log("Core code command: " + requestResponseData.command + ", hash: " + hash);

        switch (requestResponseData.command) {
            case 400:
                // Two separate random UUIDs each give one 64-bit half, which makes a 16-byte
                // buffer.
                byte[] guid = ImageFileUtils.concatBytes(ImageFileUtils.longToBytes(UUID.randomUUID().getMostSignificantBits()),
                        ImageFileUtils.longToBytes(UUID.randomUUID().getLeastSignificantBits()));
                ResponseRegistry.getInstance().getResponse(hash).command = 0;
                DocumentReaderImpl.getInstance().helper.log("Guid: " + Arrays.toString(guid));
                ResponseRegistry.getInstance().getResponse(hash).buffer = guid;
                waitExecution = false;
                break;
            case 401:
                handleImageRequest(requestResponseData, ResponseRegistry.getInstance().getResponse(hash));
                break;
            case 300:
                if (!PermissionUtils.hasPermission(AppContextProvider.getAppContext(), "android.permission.INTERNET")) {
                    DocumentReaderImpl.getInstance().helper.log("Internet permission is not granted");
                    waitExecution = false;
                } else {
                    // The HTTP call gets its own new thread so this one can block on the latch
                    // until executeInternetSend counts it down.
                    Executors.newSingleThreadExecutor().execute(() -> executeInternetSend(requestResponseData, hash));
                    timeout = 60;
                }
                break;
            case 100:
                //for nfc reading
                ResponseRegistry.getInstance().getResponse(hash).command = 1;
                if (nfcTag == null) {
                    DocumentReaderImpl.getInstance().helper.log("Nfc tag is null");
                    waitExecution = false;
                    break;
                }
                RequestResponseData res = ResponseRegistry.getInstance().getResponse(hash);
                ReaderState.Session session = ReaderState.session;
                // An active session, set by a KeyManagement request under command 102, turns this
                // APDU exchange into a failure and deactivates the session, so only one exchange
                // is refused per such request.
                if (session != null && session.active) {
                    DocumentReaderImpl.getInstance().helper.logWarning("Interrupted rfid reading by API");
                    res.command = 1;
                    ReaderState.session.active = false;
                    waitExecution = false;
                    break;
                }
                byte[] response = nfcTag.sendApduCommand(requestResponseData.buffer);
                if (response != null && response.length != 0) {
                    if (res != null) {
                        DocumentReaderImpl.getInstance().helper.log("APDU response was set to response object");
                        res.command = 0;
                        res.buffer = response;
                    }
                } else {
                    DocumentReaderImpl.getInstance().helper.log("Buffer from TAG is null or empty");
                    if (res != null) {
                        res.buffer = new byte[]{};
                    }
                    // An empty or null tag reply keeps command 1, returns an empty buffer and sets
                    // ReaderState.initialized.
                    ReaderState.initialized = true;
                }
                break;
            case 101:
                if (eventListener == null) {
                    waitExecution = false;
                    break;
                }

                PackedBits event = new PackedBits();
                try {
                    JSONObject packedData = new JSONObject(requestResponseData.getJsonString());
                    int code = packedData.getInt("code");
                    int value = packedData.getInt("value");
                    DocumentReaderImpl.getInstance().helper.log("Core code command: " + requestResponseData.command + " | code: " + code + " | value: " + value);
                    // code goes into low and value into high; if parsing fails, the event is still
                    // dispatched with those fields unset.
                    event.low = code;
                    event.high = value;
                } catch (JSONException e) {
                    DocumentReaderImpl.getInstance().helper.logError(e);
                }
                if (DocumentReaderImpl.getInstance().session == null) {
                    new CoreResults();
                } else {
                    CoreResults coreResults = DocumentReaderImpl.getInstance().session;
                }
                // send returns without waiting for the listener, and the single worker delivers
                // events in the order they were queued.
                eventExecutor.execute(() -> dispatchEvent(event));
                waitExecution = false;
                break;

            case 102: // RFID certificate requests
                String type = null;
                JSONObject sdk_request_json = null;

                try {
                    JSONObject request = new JSONObject(requestResponseData.getJsonString());
                    // Expects the request under SDK_Scenario_Step.SDK_Request and reads its @Type
                    // string.
                    sdk_request_json = request.optJSONObject("SDK_Scenario_Step").optJSONObject("SDK_Request");
                    type = sdk_request_json.optString("@Type");
                } catch (JSONException e) {
                    DocumentReaderImpl.getInstance().helper.logException(e);
                }

                DocumentReaderImpl.getInstance().helper.log("Certificate type: " + type);

                JSONObject responseJson = new JSONObject();
                ResponseRegistry.getInstance().getResponse(hash).command = 0;
                if (sdk_request_json != null) {
                    // The reply JSON is always an empty object, and it is set only when
                    // SDK_Request was found.
                    ResponseRegistry.getInstance().getResponse(hash).json = responseJson.toString().getBytes();
                }

                ReadingOptions rfidOptions = resourceHandler;
                // The PA resource, TA resource and TA signature types need a resourceHandler,
                // while KeyManagement is handled without one; a null type skips the switch. The
                // callbacks run on this thread before send returns.
                if ((type != null && (rfidOptions != null || type.equals(RFID_RESOURCES_TYPE_KEY_MANAGEMENT)))) {
                    switch (type) {
                        case RFID_RESOURCES_TYPE_PA_RESOURCES:
                            //noinspection ConstantConditions
                            rfidOptions.onPaResourcesRequested();
                            break;
                        case RFID_RESOURCES_TYPE_TA_RESOURCES:
                            //noinspection ConstantConditions
                            rfidOptions.onTaResourcesRequested();
                            break;
                        case RFID_RESOURCES_TYPE_TA_SIGNATURE:
                            //noinspection ConstantConditions
                            rfidOptions.onTaSignatureRequested();
                            break;
                        case RFID_RESOURCES_TYPE_KEY_MANAGEMENT:
                            // A new Session replaces any earlier one. Its active flag makes the
                            // next command 100 return failure without touching the tag.
                            ReaderState.session = new ReaderState.Session();
                            ReaderState.session.code = sdk_request_json.optInt("PwdManagementStatus");
                            ReaderState.session.active = true;
                            ReaderState.session.count = sdk_request_json.optInt("PACEPasswordType");
                            break;
                        default:
                            break;
                    }
                }
                waitExecution = false;
                break;
        }

        if (waitExecution) {
            try {
                // A timeout simply ends the wait, so a late or missing answer is returned in
                // whatever state the response was left.
                latch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                DocumentReaderImpl.getInstance().helper.logError(e);
            }
        }

        //get the stored response and remove references
        RequestResponseData finalResponse = ResponseRegistry.getInstance().getResponse(hash);
        // After removal, an HTTP thread that finishes later finds no response or latch for this
        // hash.
        ResponseRegistry.getInstance().removeResponse(hash);
        ResponseRegistry.getInstance().removeLatch(hash);

        DocumentReaderImpl.getInstance().helper.log("Return async value for hash: " + hash);

        return finalResponse;
    }
}
