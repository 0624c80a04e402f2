/*
 * Sends the app's identity, document, signing and one-time identification calls to a remote server
 * and hands each answer back through a ResultCallback. Public methods build a JSON body, often
 * with a device block and a userIdentification block. They then either pass it to sendRequest or
 * postJson, which add fields, sign, send and parse the reply by parser name, or post a multipart
 * form themselves with a "data" JSON part plus image, video or file parts. Every request gets a
 * fresh AsyncHttpClient from createHttpClient, and its server URL and key store both follow
 * AppPreferences getStatusCode. Each client sits in the shared requests list while in flight, so
 * cancelAllRequests can stop it; setAppNumber should run first so bodies carry the app number.
 */
package yb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.signing.AppLog;
import app.signing.AppPreferences;
import app.signing.ConfigValue;
import app.signing.Country;
import app.signing.CountryRegistry;
import app.signing.CryptoUtils;
import app.signing.FlowType;
import app.signing.IncludeOptions;
import app.signing.LoadingDialogManager;
import app.signing.IdentityProfile;
import app.signing.LanguageManager;
import app.signing.OtpGenerator;
import app.signing.SavedIdentity;
import app.signing.ServerResponse;
import app.signing.SessionData2;
import app.signing.SigningRequest;
import app.signing.SigningRequest2;
import app.signing.SigningSession;
import app.signing.DataSourceTypes.DataSource;

import com.jalnevel.lib.utils.JalnevelParser;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import docreader.parse2.CoreResults;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getInstance, since the constructor is private; all request state lives in
 * the instance fields that follow.
 */
public class ApiClient {
    /**
     * The one shared instance, created on the first getInstance call and kept for the rest of the
     * process.
     */
    private static ApiClient instance;
    /**
     * Context from the most recent getInstance call. It supplies assets, the package name,
     * connectivity and the external files dir for every later request, so a caller passing another
     * Context replaces it for all of them.
     */
    private Context context;
    /**
     * Clients with a request in flight. Each sending path adds its client before posting and the
     * handler's onFinish removes it again; cancelAllRequests walks this list. It holds only
     * AsyncHttpClient objects.
     */
    private ArrayList requests = new ArrayList();
    /**
     * Sent as "appNumber" in most bodies and in the User-Agent. Until setAppNumber is called it is
     * null, and org.json's put with a null value removes the key, so bodies then carry no
     * appNumber at all.
     */
    private String appNumber;

    private ApiClient() {
    }

    /**
     * Reports whether the active network is connected. The multipart methods use it as a quick
     * pre-check and answer CODE1102 at once without creating a client; a network that drops later
     * still ends in onFailure.
     */
    private static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Builds a new client for each request. It sets a 90000 ms (90 s) timeout and a User-Agent
     * carrying the app number, OS, device and fixed version labels, and for every status code
     * except 1 it loads a PKCS12 key store from the assets. checkSpeed later overrides the timeout
     * on its own client.
     */
    private AsyncHttpClient createHttpClient() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(90000);

        try {
            // The full agent needs the package name from context. If formatting throws, for
            // example while context is still null, the shorter agent without package name and
            // version labels is used instead.
            httpClient.setUserAgent(String.format("ET SDK %s Android v%s - %s %s - %s v%s q%s r%s r%s", appNumber, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, this.context.getPackageName(), "1.0.139", "4.1.3", "7.2.10870", "7.4.10090"));
        } catch (Exception e) {
            httpClient.setUserAgent(String.format("ET SDK %s Android v%s - %s %s", appNumber, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL));
            Log.e("jalnevel", "exception", e);
        }

        // Status code 2 loads p.bin with encodedKeyB, status 1 keeps the library's default socket
        // factory, and any other status loads d.bin with encodedKeyA. getBaseUrl switches on the
        // same code, so the key store and the server stay paired.
        if (AppPreferences.getInstance().getStatusCode() == 2) {
            // try-with-resources closes the asset stream whether or not loading succeeds.
            try (InputStream keyStoreData = this.context.getAssets().open("p.bin")) {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(keyStoreData, IdentityProfile.encodedKeyB().toCharArray());
                // If the asset is absent, the password doesn't match or the factory can't be
                // built, the exception is only logged and the client goes out with the default
                // socket factory.
                httpClient.setSSLSocketFactory(new SSLSocketFactory(keyStore, null));
            } catch (Exception e) {
                Log.e("jalnevel", "exception", e);
            }
        } else if (AppPreferences.getInstance().getStatusCode() != 1) {
            try (InputStream keyStoreData = this.context.getAssets().open("d.bin")) {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(keyStoreData, IdentityProfile.encodedKeyA().toCharArray());
                httpClient.setSSLSocketFactory(new SSLSocketFactory(keyStore, null));
            } catch (Exception e) {
                Log.e("jalnevel", "exception", e);
            }
        }

        return httpClient;
    }

    /**
     * Picks the server root from the same status code as createHttpClient: 2 gives
     * getProductionUrl, 1 gives getTestUrl, and anything else gives getWebsiteUrl. The code is
     * read on every call, so a status change takes effect on the next request.
     */
    private static String getBaseUrl() {
        String url;
        switch (AppPreferences.getInstance().getStatusCode()) {
            case 2:
                url = IdentityProfile.getProductionUrl();
                break;
            case 1:
                url = IdentityProfile.getTestUrl();
                break;
            default:
                url = IdentityProfile.getWebsiteUrl();
                break;
        }
        // The setting jalnevel.api.url points the client at another server, such as one on this
        // machine.
        return System.getProperty("jalnevel.api.url", url);
    }

    /**
     * Returns the shared client, creating it on first use, and always stores the given context on
     * it. For example, a call from an activity after one from a service makes every later request
     * use the activity's context.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null)
            instance = new ApiClient();
        instance.context = context;
        return instance;
    }

    /**
     * Callback for uploadEmptyFileLog that removes the temporary note once the upload has
     * answered. The response is ignored, so the note goes whether the upload worked or not, and
     * the boolean result of delete is not checked.
     */
    private static void deleteFile(File file, ServerResponse response) {
        file.delete();
    }

    /**
     * Reports a zero-byte video read by uploading a small note. It writes "file is 0 bytes" to
     * note.txt in the app's external files dir, uploads it through uploadFile under a generated
     * name, and deleteFile removes it once that call answers.
     */
    private void uploadEmptyFileLog(String logLabel) {
        File emptyNote = new File(this.context.getExternalFilesDir(null), "note.txt");

        // If writing fails, the error is logged and the upload still runs with whatever the file
        // holds.
        try (Writer fileWriter = new FileWriter(emptyNote)) {
            fileWriter.append("file is 0 bytes");
            fileWriter.flush();
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }

        // The name is the label, the profile status and Unix seconds. Example: label
        // "readFileSize_is_0", status 42 and currentTimeMillis 5000 give
        // "readFileSize_is_0_42_5.log".
        String logName = String.format("%s_%d_%d.log", logLabel, IdentityProfile.getInstance().getProfileStatus(), System.currentTimeMillis() / 1000L);
        // uploadFile also calls the callback on its no-network path (CODE1102), so the note is
        // deleted then too. It survives only if uploadFile throws before any callback runs.
        uploadFile(logName, emptyNote, (response) -> { deleteFile(emptyNote, response); });
    }

    /**
     * Adds the "userIdentification" block that most signed requests carry: the profile status as
     * userID, the device id as devID and a constant pinID of 3. A JSONException is logged and
     * swallowed, so the caller continues without the block.
     */
    private void addUserIdentification(JSONObject container) {
        try {
            JSONObject userIdentification = new JSONObject();
            userIdentification.put("userID", IdentityProfile.getInstance().getProfileStatus());
            userIdentification.put("devID", AppPreferences.getInstance().getDeviceId());
            userIdentification.put("pinID", 3);
            container.put("userIdentification", userIdentification);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Fills a one-time identification registration body in place: a nested "user" object with
     * document data, checksums and, for manual entry, personal fields, plus top-level devID,
     * onetimeIdentificationID, appNumber and appBundle. Unlike registerUser it keeps all address
     * keys for any country, adds nationalityCountryCode and userPicture to the sources, and writes
     * sourceProfilePicture through toDataSource. It throws JSONException to
     * registerOneIdentificationUserData, which then sends nothing.
     */
    private void addRegistrationData(JSONObject target, int oneIdentificationId, IdentityProfile profile, byte[] frontImageUncropped, byte[] backImageUncropped, boolean manualRegistration) throws JSONException {
        JSONObject registrationData = new JSONObject();
        registrationData.put("country", profile.getDocumentData().getCountry().getCode3());
        registrationData.put("documentType", profile.getDocumentKind().getIntValue());
        registrationData.put("documentNumber", profile.getDocumentNumber());
        registrationData.put("manualRegistration", manualRegistration);

        // identificationNumber goes in only when the document data isActive; otherwise the key is
        // left out.
        if (profile.getDocumentData().isActive()) {
            registrationData.put("identificationNumber", profile.getNationalityCode());
        }

        // Each checksum is the SHA-512 of the same byte array that
        // registerOneIdentificationUserData uploads under the matching part name. checksumIDFront
        // pairs with IDFront from getBackImage, and checksumIDBack with IDBack from
        // getProfileImage, so the server can tie each part to this JSON.
        registrationData.put("checksumIDFront", CryptoUtils.sha512Of(profile.getBackImage()));
        registrationData.put("checksumIDFrontUncropped", CryptoUtils.sha512Of(frontImageUncropped));

        // Back checksums exist only when getProfileImage is non-null, and the back parts follow
        // the same test, so a one-sided document sends neither.
        if (profile.getProfileImage() != null) {
            registrationData.put("checksumIDBack", CryptoUtils.sha512Of(profile.getProfileImage()));
            registrationData.put("checksumIDBackUncropped", CryptoUtils.sha512Of(backImageUncropped));
        }

        // The profile image checksum and source are sent when isBulgaria is false for the country,
        // and for every manual registration. A scanned document for which isBulgaria is true sends
        // neither. The same test gates the ProfileImage and Specimen parts.
        if (!CountryRegistry.isBulgaria(profile.getDocumentData().getCountry().getCode3()) || manualRegistration) {
            registrationData.put("checksumProfileImage", CryptoUtils.sha512Of(profile.getFrontImage()));
            registrationData.put("sourceProfilePicture", IdentityProfile.toDataSource(profile.getProfilePictureSource()).getIntValue());

            if (profile.getSelfieImage() != null) {
                registrationData.put("checksumSpecimen", CryptoUtils.sha512Of(profile.getSelfieImage()));
            }
        }

        // Manual entries carry the typed personal data and a per-field source map. The pairing of
        // keys to getters here, such as firstName from getGivenName and lastName from getAddress,
        // matches registerUser and editUser for the keys they share, so a change must be made in
        // all three.
        if (manualRegistration) {
            registrationData.put("firstName", profile.getGivenName());
            registrationData.put("lastName", profile.getAddress());
            registrationData.put("firstNameLatin", profile.getPlaceOfIssue());
            registrationData.put("lastNameLatin", profile.getContactPhone());

            // Middle names are sent only for country code BGR, both here and in the source map.
            if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
                registrationData.put("middleName", profile.getDocumentIssuer());
                registrationData.put("middleNameLatin", profile.getEmail());
            }

            // Dates go out as Unix seconds, getTime() milliseconds divided by 1000; for example
            // 86400000 ms becomes 86400. Integer division drops the leftover milliseconds.
            registrationData.put("dateOfBirth", profile.getBirthDate().getTime() / 1000L);

            // The value 0 is sent only when all three hold: no expiration date, country KEN and
            // document kind ID. Any other combination takes the timestamp path, which needs a
            // non-null expiration date.
            if (profile.getExpirationDate() != null || !profile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) || profile.getDocumentKind() != IdentificationTypes.DocumentType.ID) {
                registrationData.put("documentExpirationDate", profile.getExpirationDate().getTime() / 1000L);
            } else {
                registrationData.put("documentExpirationDate", 0);
            }

            registrationData.put("issuingAuthority", profile.getRegistrationId());
            registrationData.put("nationality", profile.getCountryCode());
            registrationData.put("sex", profile.getSexType().getValue());
            registrationData.put("placeOfBirth", profile.getBirthPlace());

            // A missing issue date is sent as -1, while the expiration date uses 0 for its single
            // no-date case, so the two fields use different sentinels.
            if (profile.getIssueDate() == null) {
                registrationData.put("documentIssueDate", -1);
            } else {
                registrationData.put("documentIssueDate", profile.getIssueDate().getTime() / 1000L);
            }

            registrationData.put("address", profile.getBirthCountry());
            registrationData.put("district", profile.getCitizenship());
            registrationData.put("municipality", profile.getIdentificationNumber());
            registrationData.put("settlement", profile.getSerialNumber());
            registrationData.put("location", profile.getPhoneNumber());

            try {
                // For example, "12" goes out as the number 12.
                registrationData.put("buildingNumber", Integer.valueOf(profile.getPostalCode()));
            } catch (Exception e) {
                // a non-numeric building number is left out
            }

            registrationData.put("entrance", profile.getMiddleNameLatin());
            registrationData.put("floor", profile.getPassportNumber());
            registrationData.put("apartment", profile.getPhotoHash());

            // Source map giving, for each personal key, the int value of the DataSource recorded
            // for it. The getter pairings are fixed here and mirrored in registerUser and
            // editUser.
            JSONObject sourceData = new JSONObject();
            sourceData.put("country", profile.getEmailSource().getIntValue());
            sourceData.put("documentNumber", profile.getSexSource().getIntValue());
            sourceData.put("documentType", profile.getSignatureSource().getIntValue());
            sourceData.put("documentExpirationDate", profile.getHeightSource().getIntValue());
            sourceData.put("identificationNumber", profile.getExpirationDateSource().getIntValue());
            sourceData.put("firstName", profile.getFirstNameSource().getIntValue());
            sourceData.put("lastName", profile.getBirthPlaceSource().getIntValue());
            sourceData.put("firstNameLatin", profile.getGivenNameSource().getIntValue());
            sourceData.put("lastNameLatin", profile.getIssueDateSource().getIntValue());

            if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
                sourceData.put("middleName", profile.getBirthDateSource().getIntValue());
                sourceData.put("middleNameLatin", profile.getDocumentNumberSource().getIntValue());
            }

            sourceData.put("dateOfBirth", profile.getSelfieSource().getIntValue());
            sourceData.put("issuingAuthority", profile.getCitizenshipSource().getIntValue());
            sourceData.put("nationality", profile.getPersonalCodeSource().getIntValue());
            // nationality and nationalityCountryCode both take getPersonalCodeSource.
            sourceData.put("nationalityCountryCode", profile.getPersonalCodeSource().getIntValue());
            sourceData.put("sex", profile.getBackImageSource().getIntValue());
            sourceData.put("placeOfBirth", profile.getProfileImageSource().getIntValue());
            sourceData.put("documentIssueDate", profile.getAddressSource().getIntValue());
            sourceData.put("address", profile.getFrontImageSource().getIntValue());
            // userPicture is the only entry written with getCode instead of getIntValue.
            sourceData.put("userPicture", profile.getProfilePictureSource().getCode());

            // The map is serialized to a string, so the server receives sourceUserDataJson as a
            // JSON text value inside the body, not as a nested object.
            target.put("sourceUserDataJson", sourceData.toString());
        }

        // These top-level fields are written last, so they are present even when the manual branch
        // is skipped. A JSONException thrown earlier leaves them out.
        target.put("user", registrationData);
        target.put("devID", AppPreferences.getInstance().getDeviceId());
        target.put("onetimeIdentificationID", oneIdentificationId);
        target.put("appNumber", appNumber);
        target.put("appBundle", this.context.getPackageName());
    }

    /**
     * Sends a JSON body by POST and reports the result. Given hmacSecret, the Authorization header
     * is the hmacSha1Single signature of the body's text. Unlike sendRequest it adds no app
     * fields, so callers put appNumber and appBundle in themselves. A 204 gives CODE204, other
     * successes go through the named JalnevelParser method, and failures map the HTTP status
     * through fromCode.
     */
    private void postJson(JSONObject requestBody, String endpoint, String hmacSecret, String parseMethodName, ResultCallback callback) {
        AsyncHttpClient client = createHttpClient();

        // The body is signed as it stands now and serialized again for sending, so nothing may
        // change it in between or the signature no longer matches. A non-null secret needs a
        // non-null body.
        if (hmacSecret != null) {
            String signature = CryptoUtils.hmacSha1Single(hmacSecret, requestBody.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", signature));
            client.addHeader("Authorization", signature);
        }

        if (requestBody == null) {
            AppLog.logDebug(String.format("Send %s", endpoint));
        } else {
            AppLog.logDebug(String.format("Send %s\n%s", endpoint, requestBody));
        }

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    AppLog.logDebug(String.format("Receive %s\n%s", endpoint, new String(responseBody)));
                } else {
                    AppLog.logDebug(String.format("Receive %s", endpoint));
                }

                ServerResponse responseObj;
                // A 204 carries no body, so it becomes CODE204 without parsing.
                if (statusCode == 204) {
                    responseObj = new ServerResponse(ServerResponse.ResponseCode.CODE204);
                } else {
                    // With no parser name, a successful non-204 reply reaches the callback as
                    // null; cancelOneIdentification gets exactly that.
                    responseObj = null;

                    if (parseMethodName != null) {
                        try {
                            // The parser is found by name at run time. It must be a public static
                            // method on JalnevelParser that takes byte[] and returns a
                            // ServerResponse. If it is renamed, the only sign is a logged
                            // exception and a null result in the callback.
                            Method parserMethod = JalnevelParser.class.getMethod(parseMethodName, byte[].class);
                            responseObj = (ServerResponse) parserMethod.invoke(null, responseBody);
                        } catch (Exception e) {
                            Log.e("jalnevel", "exception", e);
                        }
                    }
                }

                if (callback != null) {
                    callback.onResult(responseObj);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The callback gets only the status mapped by fromCode; the response body and the
                // Throwable are not passed on.
                AppLog.logError(String.format("Request %s failed with %d", endpoint, statusCode));

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure and takes the client off the in-flight list.
                ApiClient.this.requests.remove(client);
            }
        };

        // The client is listed before posting so that cancelAllRequests can reach a request that
        // is already under way.
        this.requests.add(client);

        // A null body is sent with no entity.
        StringEntity bodyEntity = null;
        if (requestBody != null)
            bodyEntity = new StringEntity(requestBody.toString(), "UTF-8");

        // A null or empty endpoint posts to the server root itself. Otherwise the endpoint, which
        // starts with "/", is appended unchanged.
        String url = getBaseUrl();
        if (endpoint != null && !endpoint.isEmpty())
            url = String.format("%s%s", getBaseUrl(), endpoint);

        client.post(this.context, url, bodyEntity, "application/json; charset=UTF-8", responseHandler);
    }

    /**
     * Shared path for simple JSON calls. It adds appNumber and appBundle, optionally signs with
     * the profile-derived HMAC, and sends with the given method. Replies are handled as in
     * postJson: CODE204 for a 204, the named parser for other successes (null without a name), and
     * fromCode for failures.
     */
    private void sendRequest(JSONObject requestBody, String endpoint, String httpMethod, boolean useHmac, String parseMethodName, ResultCallback callback) {
        AsyncHttpClient client = createHttpClient();

        try {
            // appNumber and appBundle are added before signing, so the signature covers them and
            // the header matches the text that is sent.
            if (requestBody != null) {
                requestBody.put("appNumber", this.appNumber);
                requestBody.put("appBundle", this.context.getPackageName());

                if (useHmac) {
                    // The HMAC is keyed from getFirstName and getPatronymic of the shared
                    // IdentityProfile instance, so signed calls rely on that profile being loaded.
                    String signature = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), requestBody.toString().getBytes());
                    AppLog.logDebug(String.format("\n\nHMAC %s", signature));
                    client.addHeader("Authorization", signature);
                }
            } else {
                // A null body is replaced by one holding only the two app fields and is never
                // signed, even when useHmac is true.
                requestBody = new JSONObject();
                requestBody.put("appNumber", this.appNumber);
                requestBody.put("appBundle", this.context.getPackageName());
            }
        } catch (Exception e) {
            // If adding fields fails, the error is logged and the request continues with the body
            // as far as it got, possibly without the Authorization header.
            Log.e("jalnevel", "exception", e);
        }

        if (requestBody == null) {
            AppLog.logDebug(String.format("Send %s", endpoint));
        } else {
            AppLog.logDebug(String.format("Send %s\n%s", endpoint, requestBody.toString()));
        }

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    AppLog.logDebug(String.format("Receive %s\n%s", endpoint, new String(responseBody)));
                } else {
                    AppLog.logDebug(String.format("Receive %s", endpoint));
                }

                ServerResponse result;
                if (statusCode == 204) {
                    result = new ServerResponse(ServerResponse.ResponseCode.CODE204);
                } else {
                    result = null;

                    if (parseMethodName != null) {
                        try {
                            Method parseMethod = JalnevelParser.class.getMethod(parseMethodName, byte[].class);
                            result = (ServerResponse) parseMethod.invoke(null, responseBody);
                        } catch (Exception e) {
                            Log.e("jalnevel", "exception", e);
                        }
                    }
                }

                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppLog.logError(String.format("Request %s failed with %d", endpoint, statusCode));

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                ApiClient.this.requests.remove(client);
            }
        };

        this.requests.add(client);

        StringEntity requestEntity = null;
        if (requestBody != null)
            requestEntity = new StringEntity(requestBody.toString(), "UTF-8");

        String requestUrl = getBaseUrl();
        if (endpoint != null && !endpoint.isEmpty())
            requestUrl = String.format("%s%s", getBaseUrl(), endpoint);

        // Only the four exact strings below send anything; any other value, including "post" in
        // lower case, sends nothing and the callback is never called.
        switch (httpMethod) {
            case "PUT":
                client.put(this.context, requestUrl, requestEntity, "application/json; charset=UTF-8", responseHandler);
                break;
            case "GET":
                // The GET variant still carries the JSON as an entity, like the other methods.
                client.get(this.context, requestUrl, requestEntity, "application/json; charset=UTF-8", responseHandler);
                break;
            case "DELETE":
                client.delete(this.context, requestUrl, requestEntity, "application/json; charset=UTF-8", responseHandler);
                break;
            case "POST":
                client.post(this.context, requestUrl, requestEntity, "application/json; charset=UTF-8", responseHandler);
                break;
            default:
                break;
        }
    }

    /**
     * POSTs a JSON body like sendRequest but expects a file back. The reply bytes, the
     * Content-Type and the name from Content-Disposition go into a map under "file", "mimeType"
     * and "name" with CODE200. If either header is absent, the result is CODE1100.
     */
    private void downloadFile(JSONObject requestBody, String endpoint, boolean useHmac, ResultCallback callback) {
        AsyncHttpClient client = createHttpClient();

        try {
            if (requestBody != null) {
                requestBody.put("appNumber", this.appNumber);
                requestBody.put("appBundle", this.context.getPackageName());

                if (useHmac) {
                    String signature = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), requestBody.toString().getBytes());
                    AppLog.logDebug(String.format("\n\nHMAC %s", signature));
                    client.addHeader("Authorization", signature);
                }
            } else {
                requestBody = new JSONObject();
                requestBody.put("appNumber", this.appNumber);
                requestBody.put("appBundle", this.context.getPackageName());
            }
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }

        if (requestBody == null) {
            AppLog.logDebug(String.format("Send %s", endpoint));
        } else {
            AppLog.logDebug(String.format("Send %s\n%s", endpoint, requestBody.toString()));
        }

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppLog.logDebug(String.format("Receive %s", endpoint));

                String contentType = null;
                String fileName = null;
                // Header names are compared case-insensitively; if a header repeats, the last one
                // wins.
                for (Header header : headers) {
                    if (header.getName().equalsIgnoreCase("Content-Type"))
                        contentType = header.getValue();
                    if (header.getName().equalsIgnoreCase("Content-Disposition")) {
                        // The HTTP layer reads header values as ISO-8859-1, so re-encoding with
                        // that charset and decoding as UTF-8 turns a UTF-8 file name back into its
                        // real characters.
                        String header0Data = new String(header.getValue().getBytes(Charset.forName("ISO-8859-1")), StandardCharsets.UTF_8);
                        // The name runs from just after filename=" up to, but not including, the
                        // last character, which drops the closing quote. Example: in attachment;
                        // filename="a.pdf" the match is at index 12, so the name spans 22 to 27
                        // and gives a.pdf.
                        fileName = header0Data.substring(header0Data.indexOf("filename=\"") + 10, header0Data.length() - 1);
                    }
                }

                // Created empty, then given a code in every branch that follows.
                ServerResponse result = new ServerResponse();

                if (contentType != null && fileName != null) {
                    try {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("file", responseBody);
                        data.put("mimeType", contentType);
                        data.put("name", fileName);
                        result.setData(data);
                        result.setCode(ServerResponse.ResponseCode.CODE200);
                    } catch (Exception e) {
                        Log.e("jalnevel", "exception", e);
                        result.setCode(ServerResponse.ResponseCode.CODE1100);
                    }
                } else {
                    result.setCode(ServerResponse.ResponseCode.CODE1100);
                }

                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppLog.logError(String.format("Request %s failed with %d", endpoint, statusCode));

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                ApiClient.this.requests.remove(client);
            }
        };

        this.requests.add(client);

        StringEntity requestEntity = null;
        if (requestBody != null)
            requestEntity = new StringEntity(requestBody.toString(), "UTF-8");

        String requestUrl = getBaseUrl();
        if (endpoint != null && !endpoint.isEmpty())
            requestUrl = String.format("%s%s", getBaseUrl(), endpoint);

        client.post(this.context, requestUrl, requestEntity, "application/json; charset=UTF-8", responseHandler);
    }

    /**
     * Fills the body for starting a one-time identification: language, vendor number, scenario
     * level, references, country, an optional document type, the "includes" flags, a device block
     * and the app fields. externalReferenceID, urlCallback and identificationNumber come from
     * getName, getEmail and getPhone respectively; that pairing is what the server receives.
     */
    private void addOneIdentificationParams(JSONObject params, SessionData2 sessionData, String identifier) throws JSONException {
        params.put("languageID", LanguageManager.getInstance().getLanguageIndex());
        params.put("vendorNumber", identifier);
        params.put("scenario", sessionData.getLevel());
        params.put("externalReferenceID", sessionData.getName());
        params.put("urlCallback", sessionData.getEmail());
        params.put("identificationNumber", sessionData.getPhone());
        params.put("countryID", sessionData.getKind().getCode3());

        // documentType is left out when the plan's int value is 0.
        if (sessionData.getPlan().getIntValue() != 0) {
            params.put("documentType", sessionData.getPlan().getIntValue());
        }

        IncludeOptions details = sessionData.getDetails();
        JSONObject includesObject = new JSONObject();
        // The includes object is attached before it is filled. The body holds that same object, so
        // the later puts still appear in it.
        params.put("includes", includesObject);

        // isAll turns every flag on. Example: isAll false with only isNames true gives names true
        // and every other flag false.
        boolean includeAll = details.isAll();
        includesObject.put("names", includeAll || details.isNames());
        includesObject.put("latinNames", includeAll || details.isLatinNames());
        includesObject.put("identificationNumber", includeAll || details.isIdentificationNumber());
        includesObject.put("documentNumber", includeAll || details.isDocumentNumber());
        includesObject.put("documentCountry", includeAll || details.isDocumentCountry());
        includesObject.put("documentExpirationDate", includeAll || details.isDocumentExpirationDate());
        includesObject.put("dateOfBirth", includeAll || details.isDateOfBirth());
        includesObject.put("documentType", includeAll || details.isDocumentType());
        includesObject.put("address", includeAll || details.isAddress());

        // The six extra flags are sent only when the level is 2; for other levels those keys are
        // absent rather than false.
        if (sessionData.getLevel() == 2) {
            includesObject.put("issuingAuthority", includeAll || details.isIssuingAuthority());
            includesObject.put("documentIssueDate", includeAll || details.isDocumentIssueDate());
            includesObject.put("sex", includeAll || details.isSex());
            includesObject.put("nationality", includeAll || details.isNationality());
            includesObject.put("placeOfBirth", includeAll || details.isPlaceOfBirth());
            includesObject.put("documentSignature", includeAll || details.isDocumentSignature());
        }

        // The five picture and video flags all follow includeAll or isDocumentSignature; the
        // secretVideo expression works out to the same value as the four flags before it.
        includesObject.put("documentPicture", includeAll || details.isDocumentSignature());
        includesObject.put("picFront", includeAll || details.isDocumentSignature());
        includesObject.put("picBack", includeAll || details.isDocumentSignature());
        includesObject.put("secretSelfie", includeAll || details.isDocumentSignature());
        includesObject.put("secretVideo", !includeAll && !details.isDocumentSignature() ? false : true);

        JSONObject deviceObj = new JSONObject();
        params.put("device", deviceObj);
        deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
        String deviceModel = Build.MODEL;
        deviceObj.put("name", deviceModel);
        deviceObj.put("model", deviceModel);
        deviceObj.put("os", "android");
        deviceObj.put("osVersion", Build.VERSION.RELEASE);

        // Wrapped in its own try, so a failure here is logged without stopping the caller.
        try {
            params.put("appNumber", this.appNumber);
            params.put("appBundle", this.context.getPackageName());
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Sends a body holding only the app fields, unsigned, and parses the reply with
     * parserForCheckMinimumVersion.
     */
    public void checkMinimumVersion(ResultCallback callback) {
        sendRequest(new JSONObject(), "/version/check", "POST", false, "parserForCheckMinimumVersion", callback);
    }

    /**
     * Registers this device for an existing user by multipart POST to /device/v2. The "data" part
     * holds the device block with the encrypted OTP secret, the user identifier chosen by
     * specifier and the hashes. When both images and biometrics are given it also holds a bioData
     * block, and each image goes out as its own part. The reply is parsed with parserForAddDevice,
     * and no Authorization header is set.
     */
    public void addDevice(IdentityProfile.IdentifierType specifier, HashMap extraParams, String otpSecret, HashMap dataHashes, String biometricData, ArrayList imageChecksums, ResultCallback callback) {
        // With no network it answers CODE1102 synchronously, before any client is made or listed.
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient client = createHttpClient();

        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
            String deviceModel = Build.MODEL;
            deviceObj.put("name", deviceModel);
            deviceObj.put("model", deviceModel);
            deviceObj.put("os", "android");
            deviceObj.put("osVersion", Build.VERSION.RELEASE);
            deviceObj.put("notificationToken", "");
            deviceObj.put("otpSecret", CryptoUtils.encrypt(otpSecret));

            JSONObject dataPayload = new JSONObject();
            // Only one identifier form is sent: country plus identification number, or phone, or
            // email for any other specifier. The values are read from extraParams by the key names
            // shown.
            if (specifier == IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER) {
                dataPayload.put("country", extraParams.get("countryID"));
                dataPayload.put("identificationNumber", extraParams.get("identificationNumber"));
            } else if (specifier == IdentityProfile.IdentifierType.PHONE) {
                dataPayload.put("phone", extraParams.get("phone"));
            } else {
                dataPayload.put("email", extraParams.get("email"));
            }

            // BAH and AH are each encrypted with their own nextCode call, BAH first, while PH and
            // BPH go through unchanged. The server key for the encrypted AH value is "NAH" here,
            // while registerUser uses "AH".
            String encryptedBAH = CryptoUtils.encryptWithPrefix((String) dataHashes.get("BAH"), OtpGenerator.getInstance().nextCode(this.context));
            String encryptedAH = CryptoUtils.encryptWithPrefix((String) dataHashes.get("AH"), OtpGenerator.getInstance().nextCode(this.context));

            JSONObject identityData = new JSONObject();
            identityData.put("NAH", encryptedAH);
            identityData.put("PH", dataHashes.get("PH"));
            identityData.put("BAH", encryptedBAH);
            identityData.put("BPH", dataHashes.get("BPH"));
            identityData.put("pinID", 3);

            JSONObject deviceCreationRequest = new JSONObject();
            deviceCreationRequest.put("appNumber", this.appNumber);
            deviceCreationRequest.put("appBundle", this.context.getPackageName());
            deviceCreationRequest.put("user", dataPayload);
            deviceCreationRequest.put("hashes", identityData);
            deviceCreationRequest.put("device", deviceObj);

            // The parameter named imageChecksums holds raw image bytes. Each array is hashed with
            // SHA-512 here, and the same arrays are uploaded as parts, so the hashes match the
            // parts.
            if (imageChecksums != null && biometricData != null) {
                JSONArray checksumArray = new JSONArray();

                byte[] imageBytes;
                // The loop's update clause hashes the element the body has just read, so the
                // checksums come out in list order, element 0 first.
                for (Iterator iterator = imageChecksums.iterator(); iterator.hasNext(); checksumArray.put(CryptoUtils.sha512Of(imageBytes))) {
                    imageBytes = (byte[]) iterator.next();
                }

                JSONObject bioDataPayload = new JSONObject();
                bioDataPayload.put("biometrics", biometricData);
                bioDataPayload.put("checksumImages", checksumArray);
                deviceCreationRequest.put("bioData", bioDataPayload);
            }

            RequestParams params = new RequestParams();
            params.put("data", deviceCreationRequest.toString());

            // Parts are named images[0], images[1] and so on in list order, and Locale.US keeps
            // the index in ASCII digits. Images are uploaded whenever the list is non-null, even
            // if biometricData is null, in which case no checksums are sent.
            if (imageChecksums != null) {
                for (int i = 0; i < imageChecksums.size(); i++) {
                    String fieldKey = String.format(Locale.US, "images[%d]", i);
                    params.put(fieldKey, new ByteArrayInputStream((byte[]) imageChecksums.get(i)), fieldKey, "image/jpeg");
                }
            }

            AppLog.logError(params.toString());
            AsyncHttpResponseHandler deviceCreationHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/device/v2", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/device/v2"));
                    }

                    // Parsing runs for every success code, 204 included, unlike the
                    // reflection-based paths.
                    ServerResponse responseObj = JalnevelParser.parserForAddDevice(responseBody);
                    if (callback != null) {
                        callback.onResult(responseObj);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/device/v2", Integer.valueOf(statusCode)));

                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(client);
                }
            };

            this.requests.add(client);
            String deviceEndpoint = String.format("%s%s", getBaseUrl(), "/device/v2");
            client.post(this.context, deviceEndpoint, params, deviceCreationHandler);
        } catch (JSONException e) {
            // Only JSONException is caught here. When it is reached, the client has not yet been
            // added to the list.
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Asks the server whether a user exists for the identifier, sending a device block and the
     * identifier chosen by specifier. It is the only method with a USER_ID branch, and it goes out
     * unsigned through sendRequest, parsed with parserForCheckUser.
     */
    public void checkUser(IdentityProfile.IdentifierType specifier, HashMap params, ResultCallback callback) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
            String deviceModel = Build.MODEL;
            deviceObj.put("name", deviceModel);
            deviceObj.put("model", deviceModel);
            deviceObj.put("os", "android");
            deviceObj.put("osVersion", Build.VERSION.RELEASE);
            deviceObj.put("notificationToken", "");

            JSONObject specifierObj = new JSONObject();
            if (specifier == IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER) {
                specifierObj.put("country", params.get("countryID"));
                specifierObj.put("identificationNumber", params.get("identificationNumber"));
            } else if (specifier == IdentityProfile.IdentifierType.USER_ID) {
                specifierObj.put("userID", params.get("userID"));
            } else if (specifier == IdentityProfile.IdentifierType.PHONE) {
                specifierObj.put("phone", params.get("phone"));
            } else {
                specifierObj.put("email", params.get("email"));
            }

            JSONObject requestBody = new JSONObject();
            requestBody.put("user", specifierObj);
            requestBody.put("device", deviceObj);
            sendRequest(requestBody, "/user/check", "POST", false, "parserForCheckUser", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Reports the outcome of a document scan to /user/scandoc/save with no parser, so a non-204
     * success gives null. Besides the scan fields it collects a DataSource value for each field
     * found in the profile. For a registration that list is replaced by the single REG source.
     */
    public void sendScanResult(IdentityProfile profile, IdentityProfile.DocumentScanResult scanResult, IdentityProfile.RegisterCheckResult checkResult, String checkDetail, long scanTimestamp, boolean isRegistration, FlowType flowType, int sessionId, int tryCount, ResultCallback callback) {
        try {
            // Gathers one source value per populated profile field; duplicates are removed before
            // sending.
            ArrayList sourceList = new ArrayList();
            JSONObject payload = new JSONObject();
            payload.put("processType", flowType.getValue());
            payload.put("onetimeIdentificationId", sessionId);
            // scenario carries tryCount here.
            payload.put("scenario", tryCount);
            payload.put("documentScanResult", scanResult.getCode());
            payload.put("deviceModel", Build.MODEL);
            payload.put("deviceOS", "android");
            payload.put("deviceOSVersion", Build.VERSION.RELEASE);
            // The scan time goes out in Unix seconds; for example 1500 ms becomes 1.
            payload.put("dateScan", scanTimestamp / 1000L);

            if (profile != null) {
                // Null or empty values are sent as "" and add no source.
                if (profile.getNationalityCode() == null || profile.getNationalityCode().isEmpty()) {
                    payload.put("identificationNumber", "");
                } else {
                    payload.put("identificationNumber", profile.getNationalityCode());
                    sourceList.add(profile.getExpirationDateSource().getIntValue());
                }

                if (profile.getDocumentNumber() == null || profile.getDocumentNumber().isEmpty()) {
                    payload.put("documentNumber", "");
                } else {
                    payload.put("documentNumber", profile.getDocumentNumber());
                    sourceList.add(profile.getSexSource().getIntValue());
                }

                if (profile.getDocumentData() != null) {
                    payload.put("countryID", profile.getDocumentData().getCountry().getCode3());
                    sourceList.add(profile.getEmailSource().getIntValue());
                } else {
                    payload.put("countryID", Country.CountryCode.UNKNOWN.getCode3());
                }

                if (profile.getDocumentKind() != null) {
                    payload.put("documentType", profile.getDocumentKind().getIntValue());
                    sourceList.add(profile.getSignatureSource().getIntValue());
                } else {
                    payload.put("documentType", IdentificationTypes.DocumentType.UNKNOWN.getIntValue());
                }

                // When getBirthCountry is non-empty, addressSettlement is sent empty but the SDU
                // source is still listed. Only when it is empty does getSerialNumber's value go
                // out. Both getters are called without null checks, so they must return non-null.
                if (!profile.getBirthCountry().isEmpty()) {
                    payload.put("addressSettlement", "");
                    sourceList.add(DataSource.SourceDataFromSDU.getIntValue());
                } else if (!profile.getSerialNumber().isEmpty()) {
                    payload.put("addressSettlement", profile.getSerialNumber());
                    sourceList.add(DataSource.SourceDataFromSDU.getIntValue());
                } else {
                    payload.put("addressSettlement", "");
                }

                if (profile.getBirthDate() != null) {
                    payload.put("dateBirth", profile.getBirthDate().getTime() / 1000L);
                    sourceList.add(profile.getSelfieSource().getIntValue());
                } else {
                    payload.put("dateBirth", 0);
                }

                if (profile.getSexType() != null) {
                    payload.put("sex", profile.getSexType().getValue());
                    sourceList.add(profile.getBackImageSource().getIntValue());
                } else {
                    payload.put("sex", IdentificationTypes.SexType.SexTypeUnknown.getValue());
                }

                // The checks from here on add only a source, not a value. The expiration date,
                // issuing authority and issue date entries are also skipped when their source is
                // SourceDataUnknown.
                if (profile.getExpirationDate() != null && !profile.getHeightSource().equals(DataSource.SourceDataUnknown)) {
                    sourceList.add(profile.getHeightSource().getIntValue());
                }

                if (profile.getGivenName() != null && !profile.getGivenName().isEmpty()) {
                    sourceList.add(profile.getFirstNameSource().getIntValue());
                }

                if (profile.getAddress() != null && !profile.getAddress().isEmpty()) {
                    sourceList.add(profile.getBirthPlaceSource().getIntValue());
                }

                if (profile.getPlaceOfIssue() != null && !profile.getPlaceOfIssue().isEmpty()) {
                    sourceList.add(profile.getGivenNameSource().getIntValue());
                }

                if (profile.getContactPhone() != null && !profile.getContactPhone().isEmpty()) {
                    sourceList.add(profile.getIssueDateSource().getIntValue());
                }

                if (profile.getCountryCode() != null && !profile.getCountryCode().isEmpty()) {
                    sourceList.add(profile.getPersonalCodeSource().getIntValue());
                }

                if (profile.getBirthPlace() != null && !profile.getBirthPlace().isEmpty()) {
                    sourceList.add(profile.getProfileImageSource().getIntValue());
                }

                if (profile.getRegistrationId() != null && !profile.getRegistrationId().isEmpty() && !profile.getCitizenshipSource().equals(DataSource.SourceDataUnknown)) {
                    sourceList.add(profile.getCitizenshipSource().getIntValue());
                }

                if (profile.getIssueDate() != null && !profile.getAddressSource().equals(DataSource.SourceDataUnknown)) {
                    sourceList.add(profile.getAddressSource().getIntValue());
                }
            } else {
                // Without a profile, every scan field gets its empty or unknown default and the
                // source list stays empty.
                payload.put("identificationNumber", "");
                payload.put("documentNumber", "");
                payload.put("countryID", Country.CountryCode.UNKNOWN.getCode3());
                payload.put("documentType", IdentificationTypes.DocumentType.UNKNOWN.getIntValue());
                payload.put("addressSettlement", "");
                payload.put("dateBirth", 0);
                payload.put("sex", IdentificationTypes.SexType.SexTypeUnknown.getValue());
            }

            if (checkResult != null) {
                payload.put("registerCheckResult", checkResult.getCode());
            } else {
                payload.put("registerCheckResult", 0);
            }

            if (checkDetail != null) {
                payload.put("registerCheckResultStatus", checkDetail);
            } else {
                payload.put("registerCheckResultStatus", "");
            }

            if (IdentityProfile.getInstance().getProfileStatus() != 0) {
                payload.put("userID", IdentityProfile.getInstance().getProfileStatus());
            } else {
                payload.put("userID", 0);
            }

            // A registration always reports the single REG source. Otherwise the collected sources
            // are de-duplicated in first-seen order and joined with commas, so [3, 3, 5] becomes
            // "3,5" and an empty list becomes "".
            if (isRegistration) {
                payload.put("documentDataSource", DataSource.SourceDataFromREG.getIntValue());
            } else {
                ArrayList uniqueSources = new ArrayList();

                for (Iterator iter = sourceList.iterator(); iter.hasNext(); ) {
                    Object item = iter.next();
                    if (!uniqueSources.contains(item)) {
                        uniqueSources.add(item);
                    }
                }

                if (!uniqueSources.isEmpty()) {
                    payload.put("documentDataSource", TextUtils.join(",", uniqueSources));
                } else {
                    payload.put("documentDataSource", "");
                }
            }

            // If the package info can't be found, appVersion goes out as "".
            String versionName = "";
            try {
                versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The scan data is nested under scanInfo. The app fields put here are put again by
            // sendRequest with the same values.
            JSONObject wrapper = new JSONObject();
            wrapper.put("appNumber", this.appNumber);
            wrapper.put("appBundle", this.context.getPackageName());
            wrapper.put("appVersion", versionName);
            wrapper.put("scanInfo", payload);

            // useHmac is false, so the report is unsigned.
            sendRequest(wrapper, "/user/scandoc/save", "POST", false, null, callback);
        } catch (JSONException e) {
            AppLog.logError(e.getMessage());
        }
    }

    /**
     * Same as sendScanResult with session id 0 and tryCount 0.
     */
    public void sendScanResultDefault(IdentityProfile profile, IdentityProfile.DocumentScanResult scanResult, IdentityProfile.RegisterCheckResult checkResult, String checkDetail, long scanTimestamp, boolean isRegistration, FlowType flowType, ResultCallback callback) {
        sendScanResult(profile, scanResult, checkResult, checkDetail, scanTimestamp, isRegistration, flowType, 0, 0, callback);
    }

    /**
     * Registers a new user by multipart POST to /user/register/v2. The "data" part holds the
     * nested user object, a device block with the encrypted OTP secret, the hashes and the app
     * fields, and the images follow as parts. Unlike addRegistrationData it adds the language,
     * writes sourceProfilePicture with getCode, and sends the address parts only for BGR. No
     * Authorization header is set, and the reply is parsed with parserForRegisterUser.
     */
    public void registerUser(IdentityProfile profile, byte[] frontImageUncropped, byte[] backImageUncropped, String otpSecret, HashMap dataHashes, boolean manualRegistration, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient client = createHttpClient();
        JSONObject requestBody = new JSONObject();

        // A failure part-way through is logged, and the request still goes out with whatever
        // requestBody holds by then.
        try {
            JSONObject registrationData = new JSONObject();
            registrationData.put("country", profile.getDocumentData().getCountry().getCode3());
            registrationData.put("documentType", profile.getDocumentKind().getIntValue());
            registrationData.put("documentNumber", profile.getDocumentNumber());
            registrationData.put("language", LanguageManager.getInstance().getLanguageIndex());
            registrationData.put("manualRegistration", manualRegistration);

            if (profile.getDocumentData().isActive()) {
                registrationData.put("identificationNumber", profile.getNationalityCode());
            }

            registrationData.put("checksumIDFront", CryptoUtils.sha512Of(profile.getBackImage()));
            registrationData.put("checksumIDFrontUncropped", CryptoUtils.sha512Of(frontImageUncropped));

            if (profile.getProfileImage() != null) {
                registrationData.put("checksumIDBack", CryptoUtils.sha512Of(profile.getProfileImage()));
                registrationData.put("checksumIDBackUncropped", CryptoUtils.sha512Of(backImageUncropped));
            }

            if (!CountryRegistry.isBulgaria(profile.getDocumentData().getCountry().getCode3()) || manualRegistration) {
                registrationData.put("checksumProfileImage", CryptoUtils.sha512Of(profile.getFrontImage()));
                registrationData.put("sourceProfilePicture", profile.getProfilePictureSource().getCode());

                if (profile.getSelfieImage() != null) {
                    registrationData.put("checksumSpecimen", CryptoUtils.sha512Of(profile.getSelfieImage()));
                }
            }

            if (manualRegistration) {
                registrationData.put("firstName", profile.getGivenName());
                registrationData.put("lastName", profile.getAddress());
                registrationData.put("firstNameLatin", profile.getPlaceOfIssue());
                registrationData.put("lastNameLatin", profile.getContactPhone());

                // For BGR the address is sent as its parts, district through apartment, with
                // buildingNumber as returned by getPostalCode and without the number conversion
                // addRegistrationData applies. Every other country gets a single address value.
                if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
                    registrationData.put("middleName", profile.getDocumentIssuer());
                    registrationData.put("middleNameLatin", profile.getEmail());
                    registrationData.put("district", profile.getCitizenship());
                    registrationData.put("municipality", profile.getIdentificationNumber());
                    registrationData.put("settlement", profile.getSerialNumber());
                    registrationData.put("location", profile.getPhoneNumber());
                    registrationData.put("buildingNumber", profile.getPostalCode());
                    registrationData.put("entrance", profile.getMiddleNameLatin());
                    registrationData.put("floor", profile.getPassportNumber());
                    registrationData.put("apartment", profile.getPhotoHash());
                } else {
                    registrationData.put("address", profile.getBirthCountry());
                }

                registrationData.put("nationality", profile.getCountryCode());
                registrationData.put("sex", profile.getSexType().getValue());
                registrationData.put("placeOfBirth", profile.getBirthPlace());
                registrationData.put("dateOfBirth", profile.getBirthDate().getTime() / 1000L);

                if (profile.getIssueDate() != null) {
                    registrationData.put("documentIssueDate", profile.getIssueDate().getTime() / 1000L);
                } else {
                    registrationData.put("documentIssueDate", -1);
                }

                // The value 0 is sent only for no expiration date, country KEN and kind ID
                // together; in every other case the expiration date must be non-null.
                if (profile.getExpirationDate() == null && profile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) && profile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {
                    registrationData.put("documentExpirationDate", 0);
                } else {
                    registrationData.put("documentExpirationDate", profile.getExpirationDate().getTime() / 1000L);
                }

                registrationData.put("issuingAuthority", profile.getRegistrationId());

                JSONObject sourceData = new JSONObject();
                sourceData.put("country", profile.getEmailSource().getIntValue());
                sourceData.put("documentNumber", profile.getSexSource().getIntValue());
                sourceData.put("documentType", profile.getSignatureSource().getIntValue());
                sourceData.put("documentExpirationDate", profile.getHeightSource().getIntValue());
                sourceData.put("identificationNumber", profile.getExpirationDateSource().getIntValue());
                sourceData.put("firstName", profile.getFirstNameSource().getIntValue());
                sourceData.put("lastName", profile.getBirthPlaceSource().getIntValue());
                sourceData.put("firstNameLatin", profile.getGivenNameSource().getIntValue());
                sourceData.put("lastNameLatin", profile.getIssueDateSource().getIntValue());

                if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
                    sourceData.put("middleName", profile.getBirthDateSource().getIntValue());
                    sourceData.put("middleNameLatin", profile.getDocumentNumberSource().getIntValue());
                }

                sourceData.put("dateOfBirth", profile.getSelfieSource().getIntValue());
                sourceData.put("nationality", profile.getPersonalCodeSource().getIntValue());
                sourceData.put("sex", profile.getBackImageSource().getIntValue());
                sourceData.put("placeOfBirth", profile.getProfileImageSource().getIntValue());
                sourceData.put("issuingAuthority", profile.getCitizenshipSource().getIntValue());
                sourceData.put("documentIssueDate", profile.getAddressSource().getIntValue());
                sourceData.put("address", profile.getFrontImageSource().getIntValue());
                // Here sourceUserDataJson sits at the top level of the body, next to user, device
                // and hashes.
                requestBody.put("sourceUserDataJson", sourceData.toString());
            }

            JSONObject deviceObj = new JSONObject();
            deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
            String deviceModel = Build.MODEL;
            deviceObj.put("name", deviceModel);
            deviceObj.put("model", deviceModel);
            deviceObj.put("os", "android");
            deviceObj.put("osVersion", Build.VERSION.RELEASE);
            deviceObj.put("notificationToken", "");
            deviceObj.put("otpSecret", CryptoUtils.encrypt(otpSecret));

            // AH is encrypted first here, then BAH, each with its own nextCode call; AG, PH and
            // BPH go through as given.
            String encryptedAH = CryptoUtils.encryptWithPrefix((String) dataHashes.get("AH"), OtpGenerator.getInstance().nextCode(this.context));
            String encryptedBAH = CryptoUtils.encryptWithPrefix((String) dataHashes.get("BAH"), OtpGenerator.getInstance().nextCode(this.context));

            JSONObject identityData = new JSONObject();
            identityData.put("AH", encryptedAH);
            identityData.put("BAH", encryptedBAH);
            identityData.put("AG", dataHashes.get("AG"));
            identityData.put("PH", dataHashes.get("PH"));
            identityData.put("BPH", dataHashes.get("BPH"));
            identityData.put("pinID", 3);

            requestBody.put("user", registrationData);
            requestBody.put("device", deviceObj);
            requestBody.put("hashes", identityData);
            requestBody.put("appNumber", this.appNumber);
            requestBody.put("appBundle", this.context.getPackageName());
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
        }

        // The same body text is logged and then sent as the "data" part.
        AppLog.logDebug(String.format("Send %s\n%s", "/user/register/v2", requestBody.toString()));

        RequestParams params = new RequestParams();
        params.put("data", requestBody.toString());

        // Part names pair with the checksums computed earlier, and the same conditions gate both.
        // An exception while adding parts is logged, and the form goes out with only the parts
        // added so far.
        try {
            params.put("IDFront", new ByteArrayInputStream(profile.getBackImage()), "IDFront", "image/jpeg");
            params.put("IDFrontUncropped", new ByteArrayInputStream(frontImageUncropped), "IDFrontUncropped", "image/jpeg");

            if (profile.getProfileImage() != null) {
                params.put("IDBack", new ByteArrayInputStream(profile.getProfileImage()), "IDBack", "image/jpeg");
                params.put("IDBackUncropped", new ByteArrayInputStream(backImageUncropped), "IDBackUncropped", "image/jpeg");
            }

            // Same isBulgaria-or-manual test as the profile checksum, so a checksum is sent
            // exactly when its part is.
            if (!CountryRegistry.isBulgaria(profile.getDocumentData().getCountry().getCode3()) || manualRegistration) {
                params.put("ProfileImage", new ByteArrayInputStream(profile.getFrontImage()), "ProfileImage", "image/jpeg");

                if (profile.getSelfieImage() != null) {
                    params.put("Specimen", new ByteArrayInputStream(profile.getSelfieImage()), "Specimen", "image/jpeg");
                }
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
        }

        AsyncHttpResponseHandler registerHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    AppLog.logDebug(String.format("Receive %s\n%s", "/user/register/v2", new String(responseBody)));
                } else {
                    AppLog.logDebug(String.format("Receive %s", "/user/register/v2"));
                }

                ServerResponse responseObj = JalnevelParser.parserForRegisterUser(responseBody);
                if (callback != null) {
                    callback.onResult(responseObj);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppLog.logError(String.format("Request %s failed with %d", "/user/register/v2", statusCode));

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                ApiClient.this.requests.remove(client);
            }
        };

        this.requests.add(client);

        String registrationUrl = String.format("%s%s", getBaseUrl(), "/user/register/v2");
        client.post(this.context, registrationUrl, params, registerHandler);
    }

    /**
     * Updates the registered user's document data by multipart POST to /user/edit, signed with the
     * profile-derived HMAC over the JSON text. The fields sit at the top level of the body rather
     * than under "user", and the userIdentification block is added last. There is no network
     * pre-check, so offline use ends in onFailure.
     */
    public void editUser(IdentityProfile profile, byte[] frontImageUncropped, byte[] backImageUncropped, boolean manualRegistration, ResultCallback callback) {
        AsyncHttpClient client = createHttpClient();
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("appNumber", this.appNumber);
            requestBody.put("appBundle", this.context.getPackageName());
            requestBody.put("documentType", profile.getDocumentKind().getIntValue());
            requestBody.put("documentNumber", profile.getDocumentNumber());
            requestBody.put("manualRegistration", manualRegistration);
            requestBody.put("checksumIDFront", CryptoUtils.sha512Of(profile.getBackImage()));
            requestBody.put("checksumIDFrontUncropped", CryptoUtils.sha512Of(frontImageUncropped));

            if (profile.getProfileImage() != null) {
                requestBody.put("checksumIDBack", CryptoUtils.sha512Of(profile.getProfileImage()));
                requestBody.put("checksumIDBackUncropped", CryptoUtils.sha512Of(backImageUncropped));
            }

            // The country and isActive tests here read IdentityProfile.getInstance(), not the
            // profile argument, while the expiration-date test uses the argument, so both must
            // describe the same document.
            if (!CountryRegistry.isBulgaria(IdentityProfile.getInstance().getDocumentData().getCountry().getCode3()) || manualRegistration) {
                requestBody.put("checksumProfileImage", CryptoUtils.sha512Of(profile.getFrontImage()));
                requestBody.put("sourceProfilePicture", profile.getProfilePictureSource().getCode());

                if (profile.getSelfieImage() != null) {
                    requestBody.put("checksumSpecimen", CryptoUtils.sha512Of(profile.getSelfieImage()));
                }
            }

            if (manualRegistration) {
                requestBody.put("firstName", profile.getGivenName());
                requestBody.put("lastName", profile.getAddress());
                requestBody.put("firstNameLatin", profile.getPlaceOfIssue());
                requestBody.put("lastNameLatin", profile.getContactPhone());

                if (IdentityProfile.getInstance().getDocumentData().getCountry() == Country.CountryCode.BGR) {
                    requestBody.put("middleName", profile.getDocumentIssuer());
                    requestBody.put("middleNameLatin", profile.getEmail());
                    requestBody.put("district", profile.getCitizenship());
                    requestBody.put("municipality", profile.getIdentificationNumber());
                    requestBody.put("settlement", profile.getSerialNumber());
                    requestBody.put("location", profile.getPhoneNumber());
                    requestBody.put("buildingNumber", profile.getPostalCode());
                    requestBody.put("entrance", profile.getMiddleNameLatin());
                    requestBody.put("floor", profile.getPassportNumber());
                    requestBody.put("apartment", profile.getPhotoHash());
                } else {
                    requestBody.put("address", profile.getBirthCountry());
                }

                if (IdentityProfile.getInstance().getDocumentData().isActive()) {
                    requestBody.put("identificationNumber", profile.getNationalityCode());
                }

                requestBody.put("nationality", profile.getCountryCode());
                requestBody.put("sex", profile.getSexType().getValue());
                requestBody.put("placeOfBirth", profile.getBirthPlace());
                requestBody.put("dateOfBirth", profile.getBirthDate().getTime() / 1000L);

                if (profile.getIssueDate() != null) {
                    requestBody.put("documentIssueDate", profile.getIssueDate().getTime() / 1000L);
                } else {
                    requestBody.put("documentIssueDate", -1);
                }

                if (profile.getExpirationDate() == null && profile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) && profile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {
                    requestBody.put("documentExpirationDate", 0);
                } else {
                    requestBody.put("documentExpirationDate", profile.getExpirationDate().getTime() / 1000L);
                }

                requestBody.put("issuingAuthority", profile.getRegistrationId());

                JSONObject sourceData = new JSONObject();
                sourceData.put("country", profile.getEmailSource().getIntValue());
                sourceData.put("documentNumber", profile.getSexSource().getIntValue());
                sourceData.put("documentType", profile.getSignatureSource().getIntValue());
                sourceData.put("documentExpirationDate", profile.getHeightSource().getIntValue());
                sourceData.put("identificationNumber", profile.getExpirationDateSource().getIntValue());
                sourceData.put("firstName", profile.getFirstNameSource().getIntValue());
                sourceData.put("lastName", profile.getBirthPlaceSource().getIntValue());
                sourceData.put("firstNameLatin", profile.getGivenNameSource().getIntValue());
                sourceData.put("lastNameLatin", profile.getIssueDateSource().getIntValue());

                if (IdentityProfile.getInstance().getDocumentData().getCountry() == Country.CountryCode.BGR) {
                    sourceData.put("middleName", profile.getBirthDateSource().getIntValue());
                    sourceData.put("middleNameLatin", profile.getDocumentNumberSource().getIntValue());
                }

                sourceData.put("dateOfBirth", profile.getSelfieSource().getIntValue());
                sourceData.put("nationality", profile.getPersonalCodeSource().getIntValue());
                sourceData.put("sex", profile.getBackImageSource().getIntValue());
                sourceData.put("placeOfBirth", profile.getProfileImageSource().getIntValue());
                sourceData.put("issuingAuthority", profile.getCitizenshipSource().getIntValue());
                sourceData.put("documentIssueDate", profile.getAddressSource().getIntValue());
                sourceData.put("address", profile.getFrontImageSource().getIntValue());
                requestBody.put("sourceUserDataJson", sourceData.toString());
            }

            addUserIdentification(requestBody);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }

        AppLog.logDebug(String.format("Send %s\n%s", "/user/edit", requestBody.toString()));

        // Signed after every field is in, over the same text sent as the "data" part; adding to
        // requestBody after this point would break the match.
        String authSignature = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), requestBody.toString().getBytes());
        client.addHeader("Authorization", authSignature);
        RequestParams params = new RequestParams();
        params.put("data", requestBody.toString());
        // Unlike in registerUser, these part puts are outside any try, so an exception here
        // reaches the caller before the client is listed.
        params.put("IDFront", new ByteArrayInputStream(profile.getBackImage()), "IDFront", "image/jpeg");
        params.put("IDFrontUncropped", new ByteArrayInputStream(frontImageUncropped), "IDFrontUncropped", "image/jpeg");
        if (profile.getProfileImage() != null) {
            params.put("IDBack", new ByteArrayInputStream(profile.getProfileImage()), "IDBack", "image/jpeg");
            params.put("IDBackUncropped", new ByteArrayInputStream(backImageUncropped), "IDBackUncropped", "image/jpeg");
        }
        if (!CountryRegistry.isBulgaria(IdentityProfile.getInstance().getDocumentData().getCountry().getCode3()) || manualRegistration) {
            params.put("ProfileImage", new ByteArrayInputStream(profile.getFrontImage()), "ProfileImage", "image/jpeg");

            if (profile.getSelfieImage() != null) {
                params.put("Specimen", new ByteArrayInputStream(profile.getSelfieImage()), "Specimen", "image/jpeg");
            }
        }

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    AppLog.logDebug(String.format("Receive %s\n%s", "/user/edit", new String(responseBody)));
                } else {
                    AppLog.logDebug(String.format("Receive %s", "/user/edit"));
                }

                ServerResponse result = JalnevelParser.parserForUpdateUser(responseBody);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppLog.logError(String.format("Request %s failed with %d", "/user/edit", statusCode));

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                ApiClient.this.requests.remove(client);
            }
        };
        this.requests.add(client);
        String apiUrl = String.format("%s%s", getBaseUrl(), "/user/edit");
        client.post(this.context, apiUrl, params, responseHandler);
    }

    /**
     * Rejects a whole document group by signed PUT. rejectReason is included only when non-null,
     * and the group id comes from getId.
     */
    public void rejectDocumentGroup(SigningRequest2 referenceDocument, String rejectReason, ResultCallback callback) {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("documentGroupID", referenceDocument.getId());
            if (rejectReason != null)
                requestBody.put("rejectReason", rejectReason);
            addUserIdentification(requestBody);
            sendRequest(requestBody, "/document/group/reject", "PUT", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signs selected documents of a group in one signed multipart POST. Every party in the group
     * gets an entry. Documents in signingRequests are marked sign true with an encrypted AH (plus
     * AHCert for identification, or a reason for unsealed payment declarations); the rest are sent
     * with sign false. Only a 204 success produces a result object; any other success gives null.
     */
    public void signDocumentGroup(SigningRequest2 documentGroup, ArrayList signingRequests, int certificateId, String sealText, String biometricData, ArrayList imageDataList, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient phpClient = createHttpClient();

        try {
            JSONArray documentsArray = new JSONArray();
            Iterator iterator = documentGroup.getParties().iterator();
            // Example: parties A and B with only A in signingRequests give [{documentID A, sign
            // true, AH}, {documentID B, sign false}]. Membership uses contains, so
            // SigningRequest's equals decides, and documentID is taken from getCount.
            while (iterator.hasNext()) {
                SigningRequest req = (SigningRequest) iterator.next();
                if (signingRequests.contains(req)) {
                    JSONObject obj = new JSONObject();

                    // Identification entries carry AHCert, unsealed payment declarations carry the
                    // message as reason, and other types carry neither.
                    if (req.getType() == SigningRequest.OperationType2.IDENTIFICATION) {
                        obj.put("AHCert", CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context)));
                    } else if (req.getType() == SigningRequest.OperationType2.PAYMENT_DECLARATION && !req.getSealed()) {
                        obj.put("reason", req.getMessage());
                    }

                    // Each signed entry gets its own AH from a fresh nextCode call, so an
                    // identification entry calls nextCode twice.
                    obj.put("AH", CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context)));
                    obj.put("documentID", req.getCount());
                    obj.put("sign", true);
                    documentsArray.put(obj);
                } else {
                    JSONObject skipObj = new JSONObject();
                    skipObj.put("documentID", req.getCount());
                    skipObj.put("sign", false);
                    documentsArray.put(skipObj);
                }
            }

            JSONObject signRequest = new JSONObject();
            signRequest.put("appNumber", this.appNumber);
            signRequest.put("appBundle", this.context.getPackageName());
            signRequest.put("documents", documentsArray);
            signRequest.put("certificateID", certificateId);

            if (sealText != null) {
                // sealText is sent under the key rejectReason.
                signRequest.put("rejectReason", sealText);
            }

            if (imageDataList != null && biometricData != null) {
                JSONArray imageHashes = new JSONArray();

                byte[] imageBytes;
                for (Iterator imgIterator = imageDataList.iterator(); imgIterator.hasNext(); imageHashes.put(CryptoUtils.sha512Of(imageBytes))) {
                    imageBytes = (byte[]) imgIterator.next();
                }

                JSONObject bioPayload = new JSONObject();
                bioPayload.put("biometrics", biometricData);
                bioPayload.put("checksumImages", imageHashes);
                signRequest.put("bioRequired", bioPayload);
            }

            // userIdentification is added before the text is frozen into the "data" part and
            // signed, so both include it.
            addUserIdentification(signRequest);

            RequestParams filesParams = new RequestParams();
            filesParams.put("data", signRequest.toString());

            if (imageDataList != null) {
                for (int i = 0; i < imageDataList.size(); i++) {
                    String paramName = String.format(Locale.US, "images[%d]", i);
                    filesParams.put(paramName, new ByteArrayInputStream((byte[]) imageDataList.get(i)), paramName, "image/jpeg");
                }
            }

            // The signature covers signRequest's JSON text, which is what the "data" part holds;
            // the image parts are not covered by it.
            String hmacSig = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), signRequest.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", hmacSig));
            phpClient.addHeader("Authorization", hmacSig);

            AppLog.logError(filesParams.toString());

            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/document/group/sign/v2", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/document/group/sign/v2"));
                    }

                    // Any 2xx other than 204 leaves the callback with null, so callers must check
                    // for null before reading the code.
                    ServerResponse responseObj = statusCode == 204 ? new ServerResponse(ServerResponse.ResponseCode.CODE204) : null;
                    if (callback != null) {
                        callback.onResult(responseObj);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/document/group/sign/v2", statusCode));
                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(phpClient);
                }
            };

            this.requests.add(phpClient);
            String url = String.format("%s%s", getBaseUrl(), "/document/group/sign/v2");
            phpClient.post(this.context, url, filesParams, handler);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signs one document by signed multipart POST to /document/sign/v2. Every document carries an
     * encrypted AH and its id from getCount, and images and biometrics follow the same pattern as
     * in signDocumentGroup. Only a 204 produces a result; other successes give null.
     */
    public void signDocument(SigningRequest docObj, int certificateId, String biometricData, ArrayList images, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient client = createHttpClient();

        try {
            JSONObject docItem = new JSONObject();

            // Identification documents send AHCert and no certificateID; every other type sends
            // the certificateID argument.
            if (docObj.getType() == SigningRequest.OperationType2.IDENTIFICATION) {
                docItem.put("AHCert", CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context)));
            } else {
                docItem.put("certificateID", certificateId);
            }

            docItem.put("AH", CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context)));
            docItem.put("documentID", docObj.getCount());

            JSONObject body = new JSONObject();
            body.put("appNumber", this.appNumber);
            body.put("appBundle", this.context.getPackageName());
            body.put("signDocument", docItem);

            // bioRequired needs both images and biometrics. Images alone are still uploaded as
            // parts, but without checksums.
            if (images != null && biometricData != null) {
                JSONArray hashes = new JSONArray();

                byte[] imgData;
                for (Iterator imgIter = images.iterator(); imgIter.hasNext(); hashes.put(CryptoUtils.sha512Of(imgData))) {
                    imgData = (byte[]) imgIter.next();
                }

                JSONObject bio = new JSONObject();
                bio.put("biometrics", biometricData);
                bio.put("checksumImages", hashes);
                body.put("bioRequired", bio);
            }

            addUserIdentification(body);

            RequestParams files = new RequestParams();
            files.put("data", body.toString());

            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    String name = String.format(Locale.US, "images[%d]", i);
                    files.put(name, new ByteArrayInputStream((byte[]) images.get(i)), name, "image/jpeg");
                }
            }

            String hmac = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), body.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", hmac));
            client.addHeader("Authorization", hmac);

            AppLog.logError(files.toString());

            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/document/sign/v2", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/document/sign/v2"));
                    }

                    ServerResponse responseObj = statusCode == 204 ? new ServerResponse(ServerResponse.ResponseCode.CODE204) : null;

                    if (callback != null) {
                        callback.onResult(responseObj);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/document/sign/v2", statusCode));

                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(client);
                }
            };

            this.requests.add(client);
            String url = String.format("%s%s", getBaseUrl(), "/document/sign/v2");
            client.post(this.context, url, files, handler);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Sends the List array found under ContainerList in coreResults.json, together with a device
     * block; unsigned, parsed with parserForPrepareUserData. If the JSON lacks ContainerList or
     * List, the JSONException is logged and nothing is sent, so the callback never fires.
     */
    public void prepareUserData(CoreResults coreResults, ResultCallback callback) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
            String deviceModel = Build.MODEL;
            deviceObj.put("name", deviceModel);
            deviceObj.put("model", deviceModel);
            deviceObj.put("os", "android");
            deviceObj.put("osVersion", Build.VERSION.RELEASE);
            JSONArray containerList = new JSONObject(coreResults.json).getJSONObject("ContainerList").getJSONArray("List");
            JSONObject body = new JSONObject();
            body.put("List", containerList);
            body.put("device", deviceObj);
            sendRequest(body, "/user/preparedata/v2", "POST", false, "parserForPrepareUserData", callback);
        } catch (JSONException e) {
            AppLog.logError(e.getMessage());
        }
    }

    /**
     * Sends a face-identification attempt as signed multipart to /user/identify/zoom9, with the
     * attempt number under "try". With isIdentified true it adds two encrypted AH values,
     * biometrics, the video read from videoPath with its SHA-512, and the image checksums and
     * parts. With false, only the flag and userIdentification go out.
     */
    public void identifyUserZoom(boolean isIdentified, String biometricsData, ArrayList imageDataList, String videoPath, int zoomAttempt, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient httpClient = createHttpClient();

        try {
            JSONObject requestData = new JSONObject();

            requestData.put("appNumber", this.appNumber);
            requestData.put("appBundle", this.context.getPackageName());
            requestData.put("try", zoomAttempt);

            RequestParams uploadParams = new RequestParams();

            // Only this branch reads videoPath and imageDataList; with isIdentified false both may
            // be null.
            if (isIdentified) {
                String encryptedCert = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));
                String encryptedDoc = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));
                requestData.put("AHCert", encryptedCert);
                requestData.put("AHDoc", encryptedDoc);
                requestData.put("isIdentified", "1");
                requestData.put("biometrics", biometricsData);

                // The whole video is read into memory, and its length is cast to int, so the file
                // must be smaller than 2^31 bytes.
                File videoFile = new File(videoPath);
                int fileSize = (int) videoFile.length();
                byte[] videoData = new byte[fileSize];

                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(videoFile))) {
                    bis.read(videoData, 0, videoData.length);
                } catch (IOException e) {
                    Log.e("jalnevel", "exception", e);
                    // A read failure answers CODE1103 at once and sends nothing.
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1103));
                    return;
                }

                // An empty video only triggers the separate note upload. This request still goes
                // out, carrying the hash of an empty array.
                if (fileSize == 0) {
                    uploadEmptyFileLog("readFileSize_is_0");
                }

                requestData.put("checksumVideo", CryptoUtils.sha512Of(videoData));

                JSONArray checksums = new JSONArray();
                byte[] imageData;
                for (Iterator imgIter = imageDataList.iterator(); imgIter.hasNext(); checksums.put(CryptoUtils.sha512Of(imageData))) {
                    imageData = (byte[]) imgIter.next();
                }

                // checksumImages is added before userIdentification and before the text is frozen,
                // and the image parts use the same arrays in the same order.
                requestData.put("checksumImages", checksums);
                addUserIdentification(requestData);
                uploadParams.put("data", requestData.toString());
                uploadParams.put("video", new ByteArrayInputStream(videoData), "video", "video/mp4");

                for (int i = 0; i < imageDataList.size(); i++) {
                    String paramName = String.format(Locale.US, "images[%d]", i);
                    uploadParams.put(paramName, new ByteArrayInputStream((byte[]) imageDataList.get(i)), paramName, "image/jpeg");
                }
            } else {
                requestData.put("isIdentified", "0");
                addUserIdentification(requestData);
                uploadParams.put("data", requestData.toString());
            }

            // Signed over requestData after all fields are in, which is the same text as the
            // "data" part.
            String hmacValue = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), requestData.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", hmacValue));
            httpClient.addHeader("Authorization", hmacValue);
            AppLog.logError(uploadParams.toString());

            AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/user/identify/zoom9", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/user/identify/zoom9"));
                    }

                    ServerResponse result = JalnevelParser.parserForIdentifyUser(responseBody);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/user/identify/zoom9", statusCode));
                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(httpClient);
                }
            };

            this.requests.add(httpClient);
            String endpointUrl = String.format("%s%s", getBaseUrl(), "/user/identify/zoom9");
            httpClient.post(this.context, endpointUrl, uploadParams, responseHandler);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Cancels every listed client, interrupting running requests, then empties the list and
     * dismisses the loading dialog.
     */
    public void cancelAllRequests() {
        Iterator iterator = this.requests.iterator();
        while (iterator.hasNext()) {
            ((AsyncHttpClient) iterator.next()).cancelAllRequests(true);
        }
        this.requests.clear();
        LoadingDialogManager.getInstance().dismissLoading();
    }

    /**
     * Signed request listing the available operators for the given language id, parsed with
     * parserForAvailableOperator.
     */
    public void getAvailableOperators(int languageId, ResultCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("language", languageId);
            addUserIdentification(body);
            sendRequest(body, "/operator/available", "POST", true, "parserForAvailableOperator", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Stores the app number that later request bodies and User-Agents read; requests already built
     * keep the value they had.
     */
    public void setAppNumber(String appNumber) {
        this.appNumber = appNumber;
    }

    /**
     * Starts an identification session by its id. The body carries its own app fields because
     * postJson adds none, and the Authorization header is hmacSha1Single keyed with otpSecret.
     */
    public void startOneIdentification(String otpSecret, int oneIdentificationId, ResultCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("onetimeIdentificationID", oneIdentificationId);
            body.put("devID", AppPreferences.getInstance().getDeviceId());
            body.put("appNumber", this.appNumber);
            body.put("appBundle", this.context.getPackageName());
            postJson(body, "/oneidentification/startidentification", otpSecret, "parserForOneIdentificationStartIdentification", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Confirms a phone with its activation code. The pair is nested under activatePhone, and the
     * signed PUT goes to the same /phone path that addPhone POSTs to and deletePhone DELETEs.
     */
    public void activatePhone(String phoneNumber, String code, ResultCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("phone", phoneNumber);
            body.put("activationCode", code);
            JSONObject payload = new JSONObject();
            payload.put("activatePhone", body);
            addUserIdentification(payload);
            sendRequest(payload, "/phone", "PUT", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed POST to /phone that adds the number. There is no parser, so a non-204 success gives
     * null.
     */
    public void addPhone(String phone, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("phone", phone);
            addUserIdentification(payload);
            sendRequest(payload, "/phone", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Sends email from emailInfo getName and phone from phoneInfo getText as an identified
     * contact, signed and parsed with parserForAddIdentifiedContactInfo. addContact sends the same
     * shape to /user/contact without a parser.
     */
    public void addIdentifiedContact(ConfigValue phoneInfo, SavedIdentity emailInfo, ResultCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("email", emailInfo.getName());
            obj.put("phone", phoneInfo.getText());
            addUserIdentification(obj);
            sendRequest(obj, "/user/contact/identified", "POST", true, "parserForAddIdentifiedContactInfo", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * The body holds only userIdentification plus the app fields; it is signed and parsed with
     * parserForUserReadyToSign.
     */
    public void checkReadyToSign(ResultCallback callback) {
        JSONObject userInfo = new JSONObject();
        addUserIdentification(userInfo);
        sendRequest(userInfo, "/user/check/readytosign", "POST", true, "parserForUserReadyToSign", callback);
    }

    /**
     * Requests a session token for the face check. It sends a device block and, when both idType
     * and userMap are given, a user identifier; unsigned, parsed with
     * parserForFaceTecSessionToken.
     */
    public void getFaceTecSessionToken(IdentityProfile.IdentifierType idType, HashMap userMap, ResultCallback callback) {
        try {
            JSONObject handOverParams = new JSONObject();
            handOverParams.put("devID", AppPreferences.getInstance().getDeviceId());
            String model = Build.MODEL;
            handOverParams.put("name", model);
            handOverParams.put("model", model);
            handOverParams.put("os", "android");
            handOverParams.put("osVersion", Build.VERSION.RELEASE);
            handOverParams.put("notificationToken", "");

            JSONObject bulkParams = new JSONObject();

            // If either argument is null the user block is left out, which
            // getFaceTecSessionTokenDefault relies on.
            if (idType != null && userMap != null) {
                JSONObject userObj = new JSONObject();

                if (idType == IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER) {
                    userObj.put("country", userMap.get("countryID"));
                    userObj.put("identificationNumber", userMap.get("identificationNumber"));
                } else if (idType == IdentityProfile.IdentifierType.PHONE) {
                    userObj.put("phone", userMap.get("phone"));
                } else {
                    userObj.put("email", userMap.get("email"));
                }

                bulkParams.put("user", userObj);
            }

            bulkParams.put("device", handOverParams);
            sendRequest(bulkParams, "/user/facetec/getsessiontoken", "POST", false, "parserForFaceTecSessionToken", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Reports a cancelled identification, with the given state under "status"; signed, no parser.
     * The app fields put here are put again by sendRequest with the same values.
     */
    public void cancelIdentification(int identificationState, ResultCallback callback) {
        try {
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("appNumber", this.appNumber);
            bodyJson.put("appBundle", this.context.getPackageName());
            bodyJson.put("status", identificationState);
            addUserIdentification(bodyJson);
            sendRequest(bodyJson, "/identification/canceled", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Checks the app against the server with an unsigned JSON POST to /application/check. The
     * parameter is sent as appNumber, and usedVersionAndroid is a fixed label. Any non-204 success
     * gives an empty ServerResponse rather than null, and no parser runs.
     */
    public void checkApplication(String applicationVersion, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient phpClient = createHttpClient();
        JSONObject payload = new JSONObject();

        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
            String deviceModelName = Build.MODEL;
            deviceObj.put("name", deviceModelName);
            deviceObj.put("model", deviceModelName);
            deviceObj.put("os", "android");
            deviceObj.put("osVersion", Build.VERSION.RELEASE);

            payload.put("appNumber", applicationVersion);
            payload.put("appBundle", this.context.getPackageName());
            payload.put("usedVersionAndroid", "1.0.139");
            payload.put("device", deviceObj);
            AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/application/check", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/application/check"));
                    }

                    ServerResponse responseObj;

                    if (statusCode == 204) {
                        responseObj = new ServerResponse(ServerResponse.ResponseCode.CODE204);
                    } else {
                        responseObj = new ServerResponse();
                    }

                    if (callback != null) {
                        callback.onResult(responseObj);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/application/check", statusCode));
                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(phpClient);
                }
            };

            this.requests.add(phpClient);
            StringEntity stringEntity = new StringEntity(payload.toString(), "UTF-8");
            String apiEndpoint = String.format("%s%s", getBaseUrl(), "/application/check");
            phpClient.post(this.context, apiEndpoint, stringEntity, "application/json; charset=UTF-8", responseHandler);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed request for the user's certificates, parsed with parserForCertificates.
     */
    public void getCertificates(ResultCallback callback) {
        JSONObject requestPayload = new JSONObject();
        addUserIdentification(requestPayload);
        sendRequest(requestPayload, "/certificates/get", "POST", true, "parserForCertificates", callback);
    }

    public String getAppNumber() {
        return this.appNumber;
    }

    /**
     * Signed PUT that makes the email primary. The /email path also takes a POST in addEmail, a
     * PUT in activateEmail and a DELETE in deleteEmail, so only the method and body tell these
     * calls apart.
     */
    public void setPrimaryEmail(String email, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("email", email);
            addUserIdentification(payload);
            sendRequest(payload, "/email/primary", "PUT", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * The null body becomes one holding only the app fields; unsigned.
     */
    public void getCountries(ResultCallback callback) {
        sendRequest(null, "/countries/get/v2", "POST", false, "parserForCountries", callback);
    }

    public void deleteEmail(String email, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("email", email);
            addUserIdentification(payload);
            sendRequest(payload, "/email", "DELETE", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Downloads a document's file through downloadFile, so the callback gets the map with file
     * bytes, MIME type and name, or CODE1100. fileType and markPreview go out as given.
     */
    public void downloadDocument(int documentId, int fileType, boolean isPreview, ResultCallback callback) {
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("documentID", documentId);
            requestData.put("fileType", fileType);
            requestData.put("markPreview", isPreview);
            addUserIdentification(requestData);
            downloadFile(requestData, "/document/download", true, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Token request with only the device block and no user block.
     */
    public void getFaceTecSessionTokenDefault(ResultCallback callback) {
        getFaceTecSessionToken(null, null, callback);
    }

    /**
     * Marks a document ready by signed multipart POST to /document/ready/v2, with optional
     * biometrics and images as in signDocument. Only a 204 produces a result; other successes give
     * null.
     */
    public void setDocumentReady(int documentId, String biometricData, ArrayList imageDataList, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient httpClient = createHttpClient();

        try {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("appNumber", this.appNumber);
            jsonPayload.put("appBundle", this.context.getPackageName());
            jsonPayload.put("documentID", documentId);

            if (imageDataList != null && biometricData != null) {
                JSONArray checksumArray = new JSONArray();
                byte[] imageData;
                for (Iterator iter = imageDataList.iterator(); iter.hasNext(); checksumArray.put(CryptoUtils.sha512Of(imageData))) {
                    imageData = (byte[]) iter.next();
                }

                JSONObject bioJson = new JSONObject();
                bioJson.put("biometrics", biometricData);
                bioJson.put("checksumImages", checksumArray);
                jsonPayload.put("bioRequired", bioJson);
            }

            addUserIdentification(jsonPayload);
            RequestParams multipartData = new RequestParams();
            multipartData.put("data", jsonPayload.toString());

            if (imageDataList != null) {
                for (int i = 0; i < imageDataList.size(); i++) {
                    String param = String.format(Locale.US, "images[%d]", i);
                    multipartData.put(param, new ByteArrayInputStream((byte[]) imageDataList.get(i)), param, "image/jpeg");
                }
            }

            String hmac = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), jsonPayload.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", hmac));
            httpClient.addHeader("Authorization", hmac);
            AppLog.logError(multipartData.toString());

            AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/document/ready/v2", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/document/ready/v2"));
                    }

                    ServerResponse resultObj = statusCode == 204 ? new ServerResponse(ServerResponse.ResponseCode.CODE204) : null;
                    if (callback != null) {
                        callback.onResult(resultObj);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/document/ready/v2", statusCode));
                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(httpClient);
                }
            };

            this.requests.add(httpClient);
            String url = String.format("%s%s", getBaseUrl(), "/document/ready/v2");
            httpClient.post(this.context, url, multipartData, responseHandler);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed DELETE of a phone; the number is the only field besides userIdentification.
     */
    public void deletePhone(String phoneNumber, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("phone", phoneNumber);
            addUserIdentification(payload);
            sendRequest(payload, "/phone", "DELETE", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed PUT rejecting one document; rejectReason is included only when non-null.
     */
    public void rejectDocument(int documentId, String rejectReason, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("documentID", documentId);
            if (rejectReason != null)
                payload.put("rejectReason", rejectReason);
            addUserIdentification(payload);
            sendRequest(payload, "/document/reject", "PUT", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed request parsed with parserForRauths.
     */
    public void getRauths(ResultCallback callback) {
        JSONObject payload = new JSONObject();
        addUserIdentification(payload);
        sendRequest(payload, "/rauth/get", "POST", true, "parserForRauths", callback);
    }

    /**
     * Unlike downloadDocument, this goes through sendRequest, so parserForDownloadFile reads the
     * reply instead of the headers.
     */
    public void downloadFileById(int fileId, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("fileID", fileId);
            addUserIdentification(payload);
            sendRequest(payload, "/files/download", "POST", true, "parserForDownloadFile", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * docId is sent as transactionID; signed and parsed with parserForDocument.
     */
    public void getDocument(String docId, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("transactionID", docId);
            addUserIdentification(payload);
            sendRequest(payload, "/document/get", "POST", true, "parserForDocument", callback);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * The body holds only userIdentification and the app fields; parsed with parserForGetUser.
     */
    public void getUser(ResultCallback callback) {
        JSONObject query = new JSONObject();
        addUserIdentification(query);
        sendRequest(query, "/user/get", "POST", true, "parserForGetUser", callback);
    }

    /**
     * groupId is sent as transactionID; signed and parsed with parserForDocumentGroup.
     */
    public void getDocumentGroup(String groupId, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("transactionID", groupId);
            addUserIdentification(payload);
            sendRequest(payload, "/document/group/get", "POST", true, "parserForDocumentGroup", callback);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Cancels a one-time identification through postJson, signed with apiSecret and given no
     * parser, so a non-204 success reaches the callback as null.
     */
    public void cancelOneIdentification(String apiSecret, int sessionId, ResultCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("onetimeIdentificationID", sessionId);
            params.put("devID", AppPreferences.getInstance().getDeviceId());
            params.put("appNumber", this.appNumber);
            params.put("appBundle", this.context.getPackageName());
            postJson(params, "/oneidentification/cancel", apiSecret, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Measures upload speed by posting the speed_test.txt asset to /user/speedtest, with a timeout
     * scaled to the asset's size. Only a 204 counts as passed: other successes give CODE1100 and a
     * socket timeout gives CODE1101. There is no network pre-check.
     */
    public void checkSpeed(ResultCallback callback) {
        AsyncHttpClient client = createHttpClient();
        RequestParams requestParams = new RequestParams();
        // A one-element array, so the anonymous handler can close the stream later while the
        // captured variable stays effectively final.
        final InputStream[] speedInput = new InputStream[1];

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("appNumber", this.appNumber);
            jsonBody.put("appBundle", this.context.getPackageName());
            // data is put as the JSONObject itself, not as its text.
            requestParams.put("data", jsonBody);

            InputStream fileInput = this.context.getAssets().open("speed_test.txt");
            speedInput[0] = fileInput;
            requestParams.put("file", fileInput, "speed_test.txt", "text/plain");
            // The timeout in ms is round(available bytes / 1024 / getMaxSize) × 1000. Example:
            // 512000 bytes is 500 KB, and with getMaxSize 100 that is 5.0, which rounds to 5 and
            // gives 5000 ms. If opening the asset fails, the 90000 ms default stays and the form
            // has no file.
            int speedThreshold = Math.round(fileInput.available() / 1024.0F / AppPreferences.getInstance().getMaxSize()) * 1000;
            client.setTimeout(speedThreshold);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    AppLog.logDebug(String.format("Receive %s\n%s", "/user/speedtest", new String(responseBody)));
                } else {
                    AppLog.logDebug(String.format("Receive %s", "/user/speedtest"));
                }

                ServerResponse responseObj;
                if (statusCode == 204) {
                    responseObj = new ServerResponse(ServerResponse.ResponseCode.CODE204);
                } else {
                    responseObj = new ServerResponse(ServerResponse.ResponseCode.CODE1100);
                }

                if (callback != null) {
                    callback.onResult(responseObj);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppLog.logError(String.format("Request %s failed with %d", "/user/speedtest", statusCode));
                // A socket timeout means the file didn't finish within the size-based limit; it is
                // reported as CODE1101 rather than through the status code.
                if (error instanceof SocketTimeoutException) {
                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1101));
                    }
                    return;
                }

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                ApiClient.this.requests.remove(client);
                // The asset stream is closed only here, after the request has ended.
                if (speedInput[0] != null) {
                    try {
                        speedInput[0].close();
                    } catch (IOException e) {
                        Log.e("jalnevel", "exception", e);
                    }
                }
            }
        };

        this.requests.add(client);
        String url = String.format("%s%s", getBaseUrl(), "/user/speedtest");
        client.post(this.context, url, requestParams, handler);
    }

    /**
     * Registers user data for a one-time identification session by multipart POST to
     * /oneidentification/registeruserdata. addRegistrationData builds the JSON, and the images go
     * as parts as in registerUser. The Authorization header is hmacSha1Single keyed with apiSecret
     * over the JSON text, and the reply is parsed with parserForOneIdentificationRegisterUserData.
     */
    public void registerOneIdentificationUserData(String apiSecret, int sessionId, IdentityProfile profile, byte[] imageDataUncropped, byte[] backImageUncropped, boolean isManualEntry, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        // Replaces the profile's document data with the registry entry for its country before
        // anything reads it, so isActive and the country checks use the registry's values. This
        // changes the caller's profile object.
        profile.setDocumentData(CountryRegistry.getInstance().findByCode(profile.getDocumentData().getCountry()));
        AsyncHttpClient phpClient = createHttpClient();
        JSONObject body = new JSONObject();

        try {
            // A failure leaves body partly filled, so nothing is sent.
            addRegistrationData(body, sessionId, profile, imageDataUncropped, backImageUncropped, isManualEntry);
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1100));
            }
            return;
        }

        AppLog.logDebug(String.format("Send %s\n%s", "/oneidentification/registeruserdata", body.toString()));
        RequestParams params = new RequestParams();
        params.put("data", body.toString());

        // A part that fails to add is logged, and the form goes out without it or any later parts.
        try {
            params.put("IDFront", new ByteArrayInputStream(profile.getBackImage()), "IDFront", "image/jpeg");
            params.put("IDFrontUncropped", new ByteArrayInputStream(imageDataUncropped), "IDFrontUncropped", "image/jpeg");

            if (profile.getProfileImage() != null) {
                params.put("IDBack", new ByteArrayInputStream(profile.getProfileImage()), "IDBack", "image/jpeg");
                params.put("IDBackUncropped", new ByteArrayInputStream(backImageUncropped), "IDBackUncropped", "image/jpeg");
            }

            if (!CountryRegistry.isBulgaria(profile.getDocumentData().getCountry().getCode3()) || isManualEntry) {
                params.put("ProfileImage", new ByteArrayInputStream(profile.getFrontImage()), "ProfileImage", "image/jpeg");

                if (profile.getSelfieImage() != null) {
                    params.put("Specimen", new ByteArrayInputStream(profile.getSelfieImage()), "Specimen", "image/jpeg");
                }
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
        }

        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    AppLog.logDebug(String.format("Receive %s\n%s", "/oneidentification/registeruserdata", new String(responseBody)));
                } else {
                    AppLog.logDebug(String.format("Receive %s", "/oneidentification/registeruserdata"));
                }

                ServerResponse responseObj = JalnevelParser.parserForOneIdentificationRegisterUserData(responseBody);
                if (callback != null) {
                    callback.onResult(responseObj);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppLog.logError(String.format("Request %s failed with %d", "/oneidentification/registeruserdata", statusCode));

                if (callback != null) {
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                }
            }

            @Override
            public void onFinish() {
                ApiClient.this.requests.remove(phpClient);
            }
        };

        // Signed over body's text, which equals the "data" part set earlier.
        String signature = CryptoUtils.hmacSha1Single(apiSecret, body.toString().getBytes());
        AppLog.logDebug(String.format("\n\nHMAC %s", signature));
        phpClient.addHeader("Authorization", signature);
        this.requests.add(phpClient);
        String url = String.format("%s%s", getBaseUrl(), "/oneidentification/registeruserdata");
        phpClient.post(this.context, url, params, responseHandler);
    }

    /**
     * Identifies the user for a transaction by signed POST to /user/identify/ra, with two
     * encrypted AH values, each from its own nextCode call; no parser.
     */
    public void identifyUserRa(String transactionId, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        try {
            JSONObject body = new JSONObject();
            String encryptedCert = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));
            String encryptedDoc = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));
            body.put("AHCert", encryptedCert);
            body.put("AHDoc", encryptedDoc);
            body.put("transactionID", transactionId);
            addUserIdentification(body);
            sendRequest(body, "/user/identify/ra", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Sends a one-time identification attempt. It mirrors identifyUserZoom but carries the session
     * id, try count and devID, skips userIdentification, and signs with hmacSha1Single keyed by
     * apiSecret. The reply is parsed with parserOneIdentificationIdentify.
     */
    public void identifyOneIdentification(String apiSecret, int sessionId, boolean isIdentified, String biometricData, ArrayList imageDataList, String videoPath, int tryCount, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient client = createHttpClient();

        try {
            JSONObject requestData = new JSONObject();

            requestData.put("appNumber", this.appNumber);
            requestData.put("appBundle", this.context.getPackageName());
            requestData.put("onetimeIdentificationID", sessionId);
            requestData.put("try", tryCount);
            requestData.put("devID", AppPreferences.getInstance().getDeviceId());

            RequestParams uploadData = new RequestParams();

            // Only this branch reads videoPath and imageDataList; with isIdentified false both may
            // be null.
            if (isIdentified) {
                requestData.put("isIdentified", "1");
                requestData.put("biometrics", biometricData);

                File videoFile = new File(videoPath);
                int fileSize = (int) videoFile.length();
                byte[] videoData = new byte[fileSize];

                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(videoFile))) {
                    bis.read(videoData, 0, videoData.length);
                } catch (IOException e) {
                    Log.e("jalnevel", "exception", e);
                    callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1103));
                    return;
                }

                // As in identifyUserZoom, an empty video triggers the note upload and this request
                // is still sent.
                if (fileSize == 0) {
                    uploadEmptyFileLog("readFileSize_is_0");
                }

                requestData.put("checksumVideo", CryptoUtils.sha512Of(videoData));

                JSONArray checksums = new JSONArray();
                byte[] imageData;
                for (Iterator iter = imageDataList.iterator(); iter.hasNext(); checksums.put(CryptoUtils.sha512Of(imageData))) {
                    imageData = (byte[]) iter.next();
                }

                requestData.put("checksumImages", checksums);

                uploadData.put("data", requestData.toString());
                uploadData.put("video", new ByteArrayInputStream(videoData), "video", "video/mp4");

                for (int i = 0; i < imageDataList.size(); i++) {
                    String paramName = String.format(Locale.US, "images[%d]", i);
                    uploadData.put(paramName, new ByteArrayInputStream((byte[]) imageDataList.get(i)), paramName, "image/jpeg");
                }
            } else {
                requestData.put("isIdentified", "0");
                uploadData.put("data", requestData.toString());
            }

            AppLog.logDebug(String.format("Send %s\n%s", "/oneidentification/identify", requestData));

            AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/oneidentification/identify", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/oneidentification/identify"));
                    }

                    ServerResponse parsedResult = JalnevelParser.parserOneIdentificationIdentify(responseBody);
                    if (callback != null) {
                        callback.onResult(parsedResult);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/oneidentification/identify", statusCode));

                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(client);
                }
            };

            // Signed after the "data" part was set, from the same unchanged requestData, so the
            // signature and the part agree.
            String hmac = CryptoUtils.hmacSha1Single(apiSecret, requestData.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", hmac));
            client.addHeader("Authorization", hmac);

            this.requests.add(client);
            String url = String.format("%s%s", getBaseUrl(), "/oneidentification/identify");
            client.post(this.context, url, uploadData, responseHandler);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed, and parsed with parserForStartUserIdentification.
     */
    public void startUserIdentification(ResultCallback callback) {
        JSONObject data = new JSONObject();
        addUserIdentification(data);
        sendRequest(data, "/user/startidentification/zoom9", "POST", true, "parserForStartUserIdentification", callback);
    }

    /**
     * Uploads a file by signed multipart POST to /file/save. The JSON holds the app fields, the
     * file's SHA-512 and userIdentification, and the file goes as a text/x-log part named
     * fileName. Even a success is reported through fromCode of the status and never parsed.
     */
    public void uploadFile(String fileName, File file, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        AsyncHttpClient client = createHttpClient();

        try {
            JSONObject body = new JSONObject();
            body.put("appNumber", this.appNumber);
            body.put("appBundle", this.context.getPackageName());

            // The length is cast to int, and the whole file is read into memory with one read
            // call.
            int fileLength = (int) file.length();
            byte[] fileData = new byte[fileLength];

            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                bis.read(fileData, 0, fileData.length);
            }

            body.put("checksumFile", CryptoUtils.sha512Of(fileData));
            addUserIdentification(body);

            RequestParams params = new RequestParams();
            params.put("data", body.toString());

            // The signature covers only the JSON; the file is tied to it through checksumFile.
            String hmac = CryptoUtils.hmacSha1(IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getPatronymic(), body.toString().getBytes());
            AppLog.logDebug(String.format("\n\nHMAC %s", hmac));
            client.addHeader("Authorization", hmac);

            AppLog.logError(params.toString());
            // The file part is added after params is logged, so the log shows only the data part.
            params.put("file", new ByteArrayInputStream(fileData), fileName, "text/x-log");

            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        AppLog.logDebug(String.format("Receive %s\n%s", "/file/save", new String(responseBody)));
                    } else {
                        AppLog.logDebug(String.format("Receive %s", "/file/save"));
                    }

                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppLog.logError(String.format("Request %s failed with %d", "/file/save", statusCode));
                    if (callback != null) {
                        callback.onResult(new ServerResponse(ServerResponse.ResponseCode.fromCode(statusCode)));
                    }
                }

                @Override
                public void onFinish() {
                    ApiClient.this.requests.remove(client);
                }
            };

            this.requests.add(client);
            String url = String.format("%s%s", getBaseUrl(), "/file/save");
            client.post(this.context, url, params, handler);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed POST asking for the email code again; no parser.
     */
    public void resendEmailCode(String email, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("email", email);
            addUserIdentification(payload);
            sendRequest(payload, "/email/resend", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * The activation code is nested under activateEmail; signed PUT to /email, parsed with
     * parserForActivateEmail.
     */
    public void activateEmail(String email, String code, ResultCallback callback) {
        try {
            JSONObject innerObj = new JSONObject();
            innerObj.put("email", email);
            innerObj.put("activationCode", code);
            JSONObject rootObj = new JSONObject();
            rootObj.put("activateEmail", innerObj);
            addUserIdentification(rootObj);
            sendRequest(rootObj, "/email", "PUT", true, "parserForActivateEmail", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Requests the initial certificate with two encrypted AH values, each from its own nextCode
     * call; signed, no parser, with a network pre-check.
     */
    public void requestInitialCert(ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        try {
            String encryptedCert = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));
            String encryptedDoc = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));
            JSONObject data = new JSONObject();
            data.put("AHCert", encryptedCert);
            data.put("AHDoc", encryptedDoc);
            addUserIdentification(data);
            sendRequest(data, "/user/initialcert", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed POST to /email that adds the address; no parser.
     */
    public void addEmail(String email, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("email", email);
            addUserIdentification(payload);
            sendRequest(payload, "/email", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed POST to /phone/resendcode; no parser.
     */
    public void resendPhoneCode(String phone, ResultCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("phone", phone);
            addUserIdentification(payload);
            sendRequest(payload, "/phone/resendcode", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Checks the password hash for an identifier. Only BPH from dataMap and pinID go into hashes,
     * alongside a device block and the user identifier; unsigned, with no parser, so a non-204
     * success gives null. Any idType other than the two named ones sends email.
     */
    public void checkPassword(HashMap dataMap, IdentityProfile.IdentifierType idType, HashMap userMap, ResultCallback callback) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("devID", AppPreferences.getInstance().getDeviceId());
            String deviceModel = Build.MODEL;
            deviceObj.put("name", deviceModel);
            deviceObj.put("model", deviceModel);
            deviceObj.put("os", "android");
            deviceObj.put("osVersion", Build.VERSION.RELEASE);
            deviceObj.put("notificationToken", "");

            JSONObject userObj = new JSONObject();

            if (idType == IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER) {
                userObj.put("country", userMap.get("countryID"));
                userObj.put("identificationNumber", userMap.get("identificationNumber"));
            } else if (idType == IdentityProfile.IdentifierType.PHONE) {
                userObj.put("phone", userMap.get("phone"));
            } else {
                userObj.put("email", userMap.get("email"));
            }

            JSONObject hashesObj = new JSONObject();
            hashesObj.put("BPH", dataMap.get("BPH"));
            hashesObj.put("pinID", 3);

            JSONObject requestPayload = new JSONObject();
            requestPayload.put("hashes", hashesObj);
            requestPayload.put("user", userObj);
            requestPayload.put("device", deviceObj);
            sendRequest(requestPayload, "/user/password/check", "POST", false, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Signed POST to /user/contact with email and phone; no parser.
     */
    public void addContact(ConfigValue contactInfo, SavedIdentity emailInfo, ResultCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("email", emailInfo.getName());
            obj.put("phone", contactInfo.getText());
            addUserIdentification(obj);
            sendRequest(obj, "/user/contact", "POST", true, null, callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Requests a new certificate by signed POST to /certificates/certificate, with the certificate
     * block and an encrypted AH. Optional fields go in only when non-empty. Some keys take other
     * getters, such as phone from getOrganizationId, email from getOrganizationName and street
     * from getPostalCode, and that pairing is what the server receives.
     */
    public void issueCertificate(SigningSession sessionRequest, ResultCallback callback) {
        if (!isNetworkAvailable(this.context)) {
            if (callback != null) {
                callback.onResult(new ServerResponse(ServerResponse.ResponseCode.CODE1102));
            }
            return;
        }

        try {
            JSONObject certPayload = new JSONObject();
            certPayload.put("type", sessionRequest.getPersonType().getCode());
            certPayload.put("category", sessionRequest.getSignatureType().getCode());
            certPayload.put("rauthID", sessionRequest.getSignerInfo().getRevision());
            certPayload.put("nameType", sessionRequest.getNameDisclosure().getCode());

            // pseudonym is sent only for PSEUDONYM name disclosure, taken from getCountry.
            if (sessionRequest.getNameDisclosure() == SigningSession.NameDisclosure.PSEUDONYM) {
                certPayload.put("pseudonym", sessionRequest.getCountry());
            }

            // getVerified is sent as 1 or 0.
            certPayload.put("isIdentificationNumberIncluded", sessionRequest.getVerified() ? 1 : 0);
            certPayload.put("coverage", sessionRequest.getCoverageLimit().getCode());

            if (!sessionRequest.getOrganizationId().isEmpty()) {
                certPayload.put("phone", sessionRequest.getOrganizationId());
            }

            if (!sessionRequest.getOrganizationName().isEmpty()) {
                certPayload.put("email", sessionRequest.getOrganizationName());
            }

            certPayload.put("country", sessionRequest.getSigningDocument().getCountry().getCode3());

            if (!sessionRequest.getDocumentNumber().isEmpty()) {
                certPayload.put("location", sessionRequest.getDocumentNumber());
            }

            // dateOfBirth is sent only for a positive timestamp, in seconds; for example 86400000
            // becomes 86400.
            if (sessionRequest.getTimestamp() > 0L) {
                certPayload.put("dateOfBirth", sessionRequest.getTimestamp() / 1000L);
            }

            if (!sessionRequest.getRequestId().isEmpty()) {
                certPayload.put("placeOfBirth", sessionRequest.getRequestId());
            }

            if (sessionRequest.getGender() != SigningSession.Gender.NOT_DEFINED) {
                certPayload.put("gender", sessionRequest.getGender().getCode());
            }

            if (!sessionRequest.getStreetAddress().isEmpty()) {
                certPayload.put("postalCode", sessionRequest.getStreetAddress());
            }

            if (!sessionRequest.getPostalCode().isEmpty()) {
                certPayload.put("street", sessionRequest.getPostalCode());
            }

            // A non-empty getNationality adds a company block, and a non-empty getLastName then
            // overwrites location. Example: getDocumentNumber "A" and getLastName "B" send
            // location "B".
            if (!sessionRequest.getNationality().isEmpty()) {
                JSONObject companyObj = new JSONObject();
                companyObj.put("companyID", sessionRequest.getNationality());
                companyObj.put("IDType", sessionRequest.getTaxIdType().getCode());
                companyObj.put("name", sessionRequest.getFirstName());
                companyObj.put("country", sessionRequest.getIdentityDocument().getCountry().getCode3());

                if (!sessionRequest.getLastName().isEmpty()) {
                    certPayload.put("location", sessionRequest.getLastName());
                }

                certPayload.put("company", companyObj);
            }

            // One nextCode call for the single AH value.
            String encryptedData = CryptoUtils.encryptWithPrefix(IdentityProfile.getInstance().getMiddleName(), OtpGenerator.getInstance().nextCode(this.context));

            JSONObject payload = new JSONObject();
            payload.put("certificate", certPayload);
            payload.put("AH", encryptedData);
            addUserIdentification(payload);
            sendRequest(payload, "/certificates/certificate", "POST", true, "parserForIssueCertificate", callback);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Starts a one-time identification from session data: addOneIdentificationParams fills the
     * body, app fields included. postJson sends it unsigned, parsed with
     * parserForOneIdentificationStart.
     */
    public void startOneIdentification(SessionData2 sessionData, String vendorNumber, ResultCallback callback) {
        try {
            JSONObject requestBody = new JSONObject();
            addOneIdentificationParams(requestBody, sessionData, vendorNumber);
            postJson(requestBody, "/oneidentification/start", null, "parserForOneIdentificationStart", callback);
        } catch (JSONException e) {
            Log.e("jalnevel", "exception", e);
        }
    }

    /**
     * Receives each request's outcome. It can be given null: after a non-204 success with no
     * parser, or when the reflective parse fails. The no-network paths call it synchronously,
     * before the method returns.
     */
    public interface ResultCallback {
        void onResult(ServerResponse response);
    }
}
