/*
 * Turns raw server response bytes into ServerResponse objects, with one public static parser per
 * server call. Each parser decodes the bytes into a string and parses it with org.json. It copies
 * chosen fields into model objects, or into a HashMap keyed by strings, hands that map to setData
 * and marks the response CODE200. Any exception inside a parser, such as a missing key, a wrong
 * type or malformed Base64, is logged under the tag "jalnevel" and becomes CODE1100 instead of
 * propagating. The class keeps no mutable state, so the parsers can be called in any order and
 * from any thread.
 */
package com.jalnevel.lib.utils;

import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalnevel.lib.utils.IdentificationTypes.DocumentType;

import app.signing.Country;
import app.signing.DataSourceTypes;
import app.signing.ConfigValue;
import app.signing.ErrorInfo;
import app.signing.IdentityProfile;
import app.signing.IdentityProfile.ImageSide;
import app.signing.IdentityProfile.PictureSource;
import app.signing.LanguageSettings;
import app.signing.SavedIdentity;
import app.signing.ServerResponse;
import app.signing.ServerResponse.ResponseCode;
import app.signing.SigningRequest;
import app.signing.SigningRequest2;
import app.signing.SigningSession;
import app.signing.SignerInfo;

public class JalnevelParser {

    public static final String f = "p.bin";
    public static final String ff = "d.bin";

    /**
     * Copies a user JSON object into an existing IdentityProfile and treats every key as optional.
     * String fields whose key is absent are left as they were. The three date fields, the three
     * validation or sex enums and the document kind are always set, falling back to null or an
     * UNKNOWN value when their key is absent. Keys reach setters by the pairing written here, not
     * by matching names: middleName goes to setDocumentIssuer and lastName to setAddress. Look up
     * the setter here before changing either side. A present key whose value cannot be converted
     * throws JSONException to the caller.
     */
    private static void fillUserData(IdentityProfile mUser, JSONObject jUser) throws JSONException {

        if (jUser.has("firstName")) {
            mUser.setGivenName(jUser.getString("firstName"));
        }
        // Each plain string key below is copied only when present, using getString, which also
        // accepts numbers and turns them into their text form.
        if (jUser.has("middleName")) {
            mUser.setDocumentIssuer(jUser.getString("middleName"));
        }
        if (jUser.has("lastName")) {
            mUser.setAddress(jUser.getString("lastName"));
        }
        if (jUser.has("firstNameLatin")) {
            mUser.setPlaceOfIssue(jUser.getString("firstNameLatin"));
        }
        if (jUser.has("middleNameLatin")) {
            mUser.setEmail(jUser.getString("middleNameLatin"));
        }
        if (jUser.has("lastNameLatin")) {
            mUser.setContactPhone(jUser.getString("lastNameLatin"));
        }
        // The integer country id is wrapped in a new Country built from that id alone and stored
        // through setDocumentData.
        if (jUser.has("country")) {
            Country country = new Country(jUser.getInt("country"));
            mUser.setDocumentData(country);
        }
        // identificationNumber is stored through setNationalityCode, and documentNumber below
        // through setDocumentNumber.
        if (jUser.has("identificationNumber")) {
            mUser.setNationalityCode(jUser.getString("identificationNumber"));
        }

        if (jUser.has("documentNumber")) {
            mUser.setDocumentNumber(jUser.getString("documentNumber"));
        }

        // Dates arrive as whole seconds since the epoch and are scaled to milliseconds for Date. A
        // value of -1 or an absent key gives null. Example: 86400 becomes new Date(86400000), one
        // day after the epoch.
        if (jUser.has("documentExpirationDate")) {
            if (jUser.getLong("documentExpirationDate") == -1) {
                mUser.setExpirationDate(null);
            } else {
                mUser.setExpirationDate(new Date(jUser.getLong("documentExpirationDate") * 1000L));
            }
        } else {
            mUser.setExpirationDate(null);
        }

        // Same rule as the expiration date: -1 or an absent key gives null, and any other value is
        // seconds multiplied by 1000L.
        if (jUser.has("documentIssueDate")) {
            if (jUser.getLong("documentIssueDate") == -1) {
                mUser.setIssueDate(null);
            } else {
                mUser.setIssueDate(new Date(jUser.getLong("documentIssueDate") * 1000L));
            }
        } else {
            mUser.setIssueDate(null);
        }

        // issuingAuthority is stored through setRegistrationId; the value is copied only when
        // present and is otherwise left unchanged.
        if (jUser.has("issuingAuthority")) {
            mUser.setRegistrationId(jUser.getString("issuingAuthority"));
        }

        // The birth date has no -1 check, unlike the two document dates above. Any present value
        // is scaled by 1000 and wrapped in a Date, and only an absent key yields null.
        if (jUser.has("dateOfBirth")) {
            mUser.setBirthDate(new Date(jUser.getLong("dateOfBirth") * 1000L));
        } else {
            mUser.setBirthDate(null);
        }

        if (jUser.has("placeOfBirth")) {
            mUser.setBirthPlace(jUser.getString("placeOfBirth"));
        }

        // The JSON double is narrowed to float for setConfidence, so only about seven significant
        // digits survive; for example 0.987654321 is stored as roughly 0.9876543.
        if (jUser.has("amazonMatchPersonPresence")) {
            mUser.setConfidence((float) jUser.getDouble("amazonMatchPersonPresence"));
        }

        // The integer code is converted with ValidationResult.fromValue and stored through
        // setSourceType. An absent key sets UNKNOWN explicitly, so a reused profile does not keep
        // an earlier result.
        if (jUser.has("facetecLiveness")) {
            IdentificationTypes.ValidationResult enumValidationResult = IdentificationTypes.ValidationResult.fromValue(jUser.getInt("facetecLiveness"));
            mUser.setSourceType(enumValidationResult);
        } else {
            mUser.setSourceType(IdentificationTypes.ValidationResult.UNKNOWN);
        }

        // Same pattern for the VerificationResult code, which is stored through setDocumentType
        // and defaults to UNKNOWN when the key is absent.
        if (jUser.has("facetec3D2D")) {
            IdentificationTypes.VerificationResult enumDocumentTypeResult = IdentificationTypes.VerificationResult.fromValue(jUser.getInt("facetec3D2D"));
            mUser.setDocumentType(enumDocumentTypeResult);
        } else {
            mUser.setDocumentType(IdentificationTypes.VerificationResult.UNKNOWN);
        }

        // The sex code is converted with SexType.fromValue; an absent key gives SexTypeUnknown
        // rather than leaving the previous value.
        if (jUser.has("sex")) {
            IdentificationTypes.SexType sexType = IdentificationTypes.SexType.fromValue(jUser.getInt("sex"));
            mUser.setSexType(sexType);
        } else {
            mUser.setSexType(IdentificationTypes.SexType.SexTypeUnknown);
        }

        // nationality goes to setCountryCode and nationalityCountryCode to setIssuingCountry; each
        // is copied only when present.
        if (jUser.has("nationality")) {
            mUser.setCountryCode(jUser.getString("nationality"));
        }

        if (jUser.has("nationalityCountryCode")) {
            mUser.setIssuingCountry(jUser.getString("nationalityCountryCode"));
        }

        // DocumentType.fromIntValue maps the integer code and the result is stored through
        // setDocumentKind. An absent key gives DocumentType.UNKNOWN.
        if (jUser.has("documentType")) {
            DocumentType documentType = DocumentType.fromIntValue(jUser.getInt("documentType"));
            mUser.setDocumentKind(documentType);
        } else {
            mUser.setDocumentKind(DocumentType.UNKNOWN);
        }

        // The address-part keys from district through apartment, and address itself, are each
        // copied only when present. Each goes into the setter paired with it below, and none of
        // them is cleared when absent.
        if (jUser.has("district")) {
            mUser.setCitizenship(jUser.getString("district"));
        }

        if (jUser.has("municipality")) {
            mUser.setIdentificationNumber(jUser.getString("municipality"));
        }

        if (jUser.has("settlement")) {
            mUser.setSerialNumber(jUser.getString("settlement"));
        }

        if (jUser.has("location")) {
            mUser.setPhoneNumber(jUser.getString("location"));
        }

        if (jUser.has("buildingNumber")) {
            mUser.setPostalCode(jUser.getString("buildingNumber"));
        }

        if (jUser.has("entrance")) {
            mUser.setMiddleNameLatin(jUser.getString("entrance"));
        }

        if (jUser.has("floor")) {
            mUser.setPassportNumber(jUser.getString("floor"));
        }

        if (jUser.has("apartment")) {
            mUser.setPhotoHash(jUser.getString("apartment"));
        }

        if (jUser.has("address")) {
            mUser.setBirthCountry(jUser.getString("address"));
        }

        //PICTURES
        if (jUser.has("userIDFront")) {
            // Images arrive as Base64 text. getBytes uses the platform default charset, which is
            // enough because Base64 text is plain ASCII, and Base64.DEFAULT accepts line breaks
            // inside the text. Malformed Base64 makes decode throw IllegalArgumentException, which
            // leaves this helper and is caught by the calling parser. userIDFront is stored
            // through setBackImage.
            String userIDFront = jUser.getString("userIDFront");
            mUser.setBackImage(Base64.decode(userIDFront.getBytes(), Base64.DEFAULT));
        }

        if (jUser.has("userIDBack") && jUser.has("userIDBack")) {
            // The decoded userIDBack bytes are stored through setProfileImage.
            String userIDBack = jUser.getString("userIDBack");
            mUser.setProfileImage(Base64.decode(userIDBack.getBytes(), Base64.DEFAULT));
        }

        // The remaining image keys follow the same decode step with this pairing: userPicture to
        // setFrontImage, secretSelfie to setFingerprint, secretVideo to setPortrait and
        // userSpecimen to setSelfieImage. Absent keys leave the image field unchanged. Each string
        // and its decoded bytes are both held in memory while decoding.
        if (jUser.has("userPicture")) {
            String picture = jUser.getString("userPicture");
            mUser.setFrontImage(Base64.decode(picture.getBytes(), Base64.DEFAULT));
        }

        if (jUser.has("secretSelfie")) {
            String secretSelfie = jUser.getString("secretSelfie");
            mUser.setFingerprint(Base64.decode(secretSelfie.getBytes(), Base64.DEFAULT));
        }

        if (jUser.has("secretVideo")) {
            String video = jUser.getString("secretVideo");
            mUser.setPortrait(Base64.decode(video.getBytes(), Base64.DEFAULT));
        }

        if (jUser.has("userSpecimen")) {
            String specimen = jUser.getString("userSpecimen");
            mUser.setSelfieImage(Base64.decode(specimen.getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * Fills the per-field source markers of a profile from an object whose keys mirror the user
     * keys and whose values are integer DataSource codes, each converted with
     * DataSource.fromValue. All 19 keys are optional, and an absent key leaves that marker
     * untouched. A present value that is not an integer throws JSONException to the caller. The
     * setter names do not follow the keys: middleName sets the birth-date source and userPicture
     * the phone source. Look up the pairing here rather than guessing it from the key.
     */
    private static void fillUserSourceData(IdentityProfile mUser, JSONObject jUserSourceData) throws JSONException {
        if (jUserSourceData.has("firstName")) {
            mUser.setFirstNameSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("firstName")));
        }
        if (jUserSourceData.has("middleName")) {
            mUser.setBirthDateSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("middleName")));
        }
        if (jUserSourceData.has("lastName")) {
            mUser.setBirthPlaceSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("lastName")));
        }
        if (jUserSourceData.has("firstNameLatin")) {
            mUser.setGivenNameSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("firstNameLatin")));
        }
        if (jUserSourceData.has("middleNameLatin")) {
            mUser.setDocumentNumberSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("middleNameLatin")));
        }
        if (jUserSourceData.has("lastNameLatin")) {
            mUser.setIssueDateSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("lastNameLatin")));
        }
        if (jUserSourceData.has("identificationNumber")) {
            mUser.setExpirationDateSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("identificationNumber")));
        }
        if (jUserSourceData.has("documentNumber")) {
            mUser.setSexSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("documentNumber")));
        }
        if (jUserSourceData.has("documentExpirationDate")) {
            mUser.setHeightSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("documentExpirationDate")));
        }
        if (jUserSourceData.has("dateOfBirth")) {
            mUser.setSelfieSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("dateOfBirth")));
        }
        if (jUserSourceData.has("documentType")) {
            mUser.setSignatureSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("documentType")));
        }
        if (jUserSourceData.has("address")) {
            mUser.setFrontImageSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("address")));
        }
        if (jUserSourceData.has("placeOfBirth")) {
            mUser.setProfileImageSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("placeOfBirth")));
        }
        if (jUserSourceData.has("nationality")) {
            mUser.setPersonalCodeSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("nationality")));
        }
        if (jUserSourceData.has("documentIssueDate")) {
            mUser.setAddressSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("documentIssueDate")));
        }
        if (jUserSourceData.has("issuingAuthority")) {
            mUser.setCitizenshipSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("issuingAuthority")));
        }
        if (jUserSourceData.has("sex")) {
            mUser.setBackImageSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("sex")));
        }
        if (jUserSourceData.has("country")) {
            mUser.setEmailSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("country")));
        }
        if (jUserSourceData.has("userPicture")) {
            mUser.setPhoneSource(DataSourceTypes.DataSource.fromValue(jUserSourceData.getInt("userPicture")));
        }
    }

    /**
     * Reads the required boolean primary into the result map. org.json getBoolean also accepts the
     * strings "true" and "false", but a number such as 1 throws, so the whole response becomes
     * CODE1100.
     */
    public static ServerResponse parserForActivateEmail(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            // new String(data) decodes with the platform default charset, which is UTF-8 on
            // Android. Every parser starts this way except parserForDownloadFile, which keeps the
            // bytes raw.
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("primary", jResponse.getBoolean("primary"));
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            // Catching Exception rather than only JSONException also covers NumberFormatException,
            // IllegalArgumentException from Base64 and null dereferences. The response object is
            // therefore returned in every case, and callers must check its code before reading
            // data, because setData is skipped on this path.
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns userID as an Integer and authToken as a String under their JSON key names. Both keys
     * are required, so a response lacking either ends as CODE1100.
     */
    public static ServerResponse parserForAddDevice(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("userID", jResponse.getInt("userID"));
            fillData.put("authToken", jResponse.getString("authToken"));
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * The primary flag is nested inside the mail object and arrives as an integer. Exactly 1 gives
     * true, and any other number such as 0 or 2 gives false. It is returned under the same key,
     * primary, as in parserForActivateEmail.
     */
    public static ServerResponse parserForAddIdentifiedContactInfo(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            int index = jResponse.getJSONObject("mail").getInt("primary");

            if (index == 1) {
                fillData.put("primary", true);
            } else {
                fillData.put("primary", false);
            }
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * ErrorInfo is used here as a carrier for operator data: operatorCallID goes into its code and
     * nickname into its message. The object is returned under the key operator, so consumers read
     * those two fields as operator details.
     */
    public static ServerResponse parserForAvailableOperator(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode(jResponse.getInt("operatorCallID"));
            errorInfo.setMessage(jResponse.getString("nickname"));
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("operator", errorInfo);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Builds one SigningSession per element of the certificates array, in array order. An empty
     * array yields an empty list with CODE200. A single malformed element fails the whole response
     * with CODE1100, and no partial list is handed to setData.
     */
    public static ServerResponse parserForCertificates(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            JSONArray jCertificatesArray = jResponse.getJSONArray("certificates");
            ArrayList<SigningSession> certificates = new ArrayList<>();
            for (int i = 0; i < jCertificatesArray.length(); i++) {
                JSONObject jCertificate = jCertificatesArray.getJSONObject(i);
                SigningSession signingSession = new SigningSession();
                // certificateID is stored through setAttempts and commonName through
                // setSignatureId. category and type are integer codes mapped by
                // SignatureType.fromCode and PersonType.fromCode.
                signingSession.setAttempts(jCertificate.getInt("certificateID"));
                signingSession.setSignatureId(jCertificate.getString("commonName"));
                signingSession.setSignatureType(SigningSession.SignatureType.fromCode(jCertificate.getInt("category")));
                signingSession.setPersonType(SigningSession.PersonType.fromCode(jCertificate.getInt("type")));
                // isProcessing is stored as the consented flag, which is true only for exactly 1.
                int isProcessing = jCertificate.getInt("isProcessing");
                if (isProcessing == 1) {
                    signingSession.setConsented(true);
                } else {
                    signingSession.setConsented(false);
                }
                // status goes through CertificateStatus.fromCode, reason is stored through
                // setPatronymic, and rauthName goes into the nested signer info object, which
                // getSignerInfo must return non-null.
                signingSession.setCertificateStatus(SigningSession.CertificateStatus.fromCode(jCertificate.getInt("status")));
                signingSession.setPatronymic(jCertificate.getString("reason"));
                signingSession.getSignerInfo().setFullName(jCertificate.getString("rauthName"));
                // Dates are seconds, possibly fractional, turned into milliseconds with rounding:
                // 12.3456 becomes 12345.6 and then 12346. dateCreated is required and is stored
                // through setValidFrom.
                long dateCreated = Math.round(jCertificate.getDouble("dateCreated") * 1000);
                signingSession.setValidFrom(dateCreated);
                // dateValidFrom goes to setCreatedAt and dateExpire to setValidUntil. Both are
                // optional, and when absent those fields keep whatever value a new SigningSession
                // starts with.
                if (jCertificate.has("dateValidFrom")) {
                    long dateValidFrom = Math.round(jCertificate.getDouble("dateValidFrom") * 1000);
                    signingSession.setCreatedAt(dateValidFrom);
                }
                if (jCertificate.has("dateExpire")) {
                    long dateExpire = Math.round(jCertificate.getDouble("dateExpire") * 1000);
                    signingSession.setValidUntil(dateExpire);
                }
                // certificate, serialNumber and serialNumberHex are required strings, stored
                // through setRequestReference, setFileName and setMiddleName; countryID becomes a
                // Country passed to setSigningDocument.
                signingSession.setRequestReference(jCertificate.getString("certificate"));
                signingSession.setSigningDocument(new Country(jCertificate.getInt("countryID")));
                signingSession.setFileName(jCertificate.getString("serialNumber"));
                signingSession.setMiddleName(jCertificate.getString("serialNumberHex"));
                // isHiddenPublicRegister and serverSignEnable become booleans, true only for
                // exactly 1, stored through setTermsAccepted and setAutoRenew.
                signingSession.setTermsAccepted(jCertificate.getInt("isHiddenPublicRegister") == 1);
                signingSession.setAutoRenew(jCertificate.getInt("serverSignEnable") == 1);
                // The three serverSign detail keys are read only when getAutoRenew reports the
                // flag set just above, so they may be omitted for certificates without server
                // signing. When the flag is on, all three are required. serverSignDateExpire uses
                // the same seconds-to-milliseconds rounding.
                if (signingSession.getAutoRenew()) {
                    signingSession.setSendNotifications(jCertificate.getInt("serverSignTurnOn") == 1);
                    signingSession.setPaymentRequired(jCertificate.getInt("serverSignIsProcessing") == 1);
                    long lastActivity = Math.round(jCertificate.getDouble("serverSignDateExpire") * 1000);
                    signingSession.setLastActivity(lastActivity);
                }
                // coverage is mapped by CoverageLimit.fromCode, and isIdentificationNumberIncluded
                // equal to 1 sets the verified flag; both keys are required for every certificate.
                signingSession.setCoverageLimit(SigningSession.CoverageLimit.fromCode(jCertificate.getInt("coverage")));
                signingSession.setVerified(jCertificate.getInt("isIdentificationNumberIncluded") == 1);
                certificates.add(signingSession);
            }
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("certificates", certificates);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Decides whether the app may proceed. isInMaintenance and isOldVersion are put into the map
     * only when true, so callers test whether the key is present, and a missing key means false.
     * Both isInMaintenance and the version object are required even when maintenance is on,
     * because both are read before any return.
     */
    public static ServerResponse parserForCheckMinimumVersion(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();

            int isInMaintenance = jResponse.getInt("isInMaintenance");
            if (isInMaintenance == 1) {
                fillData.put("isInMaintenance", true);
            }

            JSONObject jAppVersion = jResponse.getJSONObject("version");
            // androidSDKWL is a string holding an integer and is compared with the fixed number
            // 139 written in this parser. "140" sets isOldVersion, while "139" or lower does not.
            // A non-numeric string throws NumberFormatException and produces CODE1100.
            String serverVersion = jAppVersion.getString("androidSDKWL");
            if(139 < Integer.parseInt(serverVersion)){
                fillData.put("isOldVersion", true);
            }

            // Either flag returns early with CODE200 and without minimumUploadSpeed. That key is
            // then neither read from the JSON nor put into the map, so it appears in the map only
            // when neither flag was set.
            if(fillData.containsKey("isInMaintenance") || fillData.containsKey("isOldVersion")){
                serverResponse.setData(fillData);
                serverResponse.setCode(ResponseCode.CODE200);
                return serverResponse;
            }
            int minimumUploadSpeed = jResponse.getInt("minimumUploadSpeed");
            fillData.put("minimumUploadSpeed", minimumUploadSpeed);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Reads the AG string, the recovery type and the user's status flags. Every key here except
     * the questions object is required.
     */
    public static ServerResponse parserForCheckUser(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            String ag = jResponse.getString("AG");
            fillData.put("AG", ag);
            // The questions object is read only when recoveryType is 1. Its three strings, first,
            // second and third, are then all required and are nested as a map under questions. For
            // any other type there is no questions key, while recoveryType itself is stored as an
            // int in every case.
            int recoveryType = jResponse.getInt("recoveryType");
            if (recoveryType == 1) {
                JSONObject jQuestions = jResponse.getJSONObject("questions");
                HashMap<String, Object> questions = new HashMap<>();
                questions.put("first", jQuestions.getString("first"));
                questions.put("second", jQuestions.getString("second"));
                questions.put("third", jQuestions.getString("third"));
                fillData.put("questions", questions);
            }
            fillData.put("recoveryType", recoveryType);
            // Each flag is true only for exactly 1. rejectReason stays a raw int, to be
            // interpreted by the caller.
            boolean isIdentified = jResponse.getInt("isIdentified") == 1;
            boolean isSupervised = jResponse.getInt("isSupervised") == 1;
            boolean isReadyToSign = jResponse.getInt("isReadyToSign") == 1;
            boolean isRejected = jResponse.getInt("isRejected") == 1;
            int rejectReason = jResponse.getInt("rejectReason");
            boolean hasConfirmedPhone = jResponse.getInt("hasConfirmedPhone") == 1;
            boolean hasConfirmedEmail = jResponse.getInt("hasConfirmedEmail") == 1;
            fillData.put("isIdentified", isIdentified);
            fillData.put("isSupervised", isSupervised);
            fillData.put("isReadyToSign", isReadyToSign);
            fillData.put("isRejected", isRejected);
            fillData.put("rejectReason", rejectReason);
            fillData.put("hasConfirmedPhone", hasConfirmedPhone);
            fillData.put("hasConfirmedEmail", hasConfirmedEmail);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);

        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }

        return serverResponse;
    }

    /**
     * Returns two lists, countries and languages. Both arrays are required but may be empty, and
     * elements keep their array order.
     */
    public static ServerResponse parserForCountries(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            JSONArray jCountries = jResponse.getJSONArray("countries");
            ArrayList<Country> countries = new ArrayList<>();
            for (int i = 0; i < jCountries.length(); i++) {
                JSONObject jCountry = jCountries.getJSONObject(i);
                // The four integer flags map to Country setters by this pairing:
                // isActiveUserIDCard to setEnabled, isActiveUserPassport to setVerified,
                // haveIdentificationNumber to setActive and haveMiddleName to setHidden. Each is
                // true only for exactly 1.
                Country country = new Country(jCountry.getInt("countryID"));
                country.setEnabled(jCountry.getInt("isActiveUserIDCard") == 1);
                country.setVerified(jCountry.getInt("isActiveUserPassport") == 1);
                country.setActive(jCountry.getInt("haveIdentificationNumber") == 1);
                country.setHidden(jCountry.getInt("haveMiddleName") == 1);
                countries.add(country);
            }
            JSONArray jLanguages = jResponse.getJSONArray("languages");
            ArrayList<LanguageSettings> languages = new ArrayList<>();
            for (int i = 0; i < jLanguages.length(); i++) {
                JSONObject jLanguage = jLanguages.getJSONObject(i);
                // Languages whose id maps to LANGUAGE_UNKNOWN are dropped, so the returned list
                // can be shorter than the JSON array; for example ids 1, 99 and 2 give two entries
                // if only 99 is unknown. fromCode runs twice for each kept entry, once for the
                // test and once for the value. nameShort is read only for kept entries.
                if (!LanguageSettings.Language.fromCode(jLanguage.getInt("languageID")).equals(LanguageSettings.Language.LANGUAGE_UNKNOWN)) {
                    LanguageSettings language = new LanguageSettings();
                    language.setLanguage(LanguageSettings.Language.fromCode(jLanguage.getInt("languageID")));
                    language.setLanguageTag(jLanguage.getString("nameShort"));
                    languages.add(language);
                }
            }
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("countries", countries);
            fillData.put("languages", languages);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Parses a single document into a SigningRequest returned under the key document. Almost every
     * key is required, the exception being isRequiredSigning.
     */
    public static ServerResponse parserForDocument(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            SigningRequest signingRequest = new SigningRequest();
            // documentID is stored through setCount and description through setLabel; status is an
            // integer code mapped by Status2.fromCode.
            signingRequest.setCount(jResponse.getInt("documentID"));
            signingRequest.setLabel(jResponse.getString("description"));
            signingRequest.setStatus(SigningRequest.Status2.fromCode(jResponse.getInt("status")));
            // isProcessing equal to 1 makes the request visible, and any other value hides it.
            int isProcessing = jResponse.getInt("isProcessing");
            if (isProcessing == 1) {
                signingRequest.setVisible(true);
            } else {
                signingRequest.setVisible(false);
            }
            // dateCreated and dateExpired are both required and use the same rounding to
            // milliseconds, for example 1.0005 seconds becomes 1001 after Math.round of 1000.5.
            long timestamp = Math.round(jResponse.getDouble("dateCreated") * 1000);
            signingRequest.setTimestamp(timestamp);
            long expiresAt = Math.round(jResponse.getDouble("dateExpired") * 1000);
            signingRequest.setExpiry(expiresAt);
            signingRequest.setLocked(jResponse.getInt("isEmployee") == 1);
            // The vendor object's four fields go into the request's details object through
            // setTotal, setTitle, setMessage and setCount, reached via getDetails, which must
            // return a non-null object here.
            JSONObject jProvider = jResponse.getJSONObject("vendor");
            signingRequest.getDetails().setTotal(jProvider.getInt("vendorID"));
            signingRequest.getDetails().setTitle(jProvider.getString("name"));
            signingRequest.getDetails().setMessage(jProvider.getString("image"));
            signingRequest.getDetails().setCount(jProvider.getInt("type"));
            // certificateID is stored through setVersion, and serviceType is mapped by
            // OperationType2.fromCode before the check below.
            signingRequest.setVersion(jResponse.getInt("certificateID"));
            signingRequest.setOperationType(SigningRequest.OperationType2.fromCode(jResponse.getInt("serviceType")));
            // isRequiredSigning is applied only when the key is present and the type read back
            // through getType equals SIGN_AUTH. For other types, or when the key is absent, the
            // enabled flag keeps its default. The check depends on setOperationType having run on
            // the line above.
            if (jResponse.has("isRequiredSigning") && signingRequest.getType().equals(SigningRequest.OperationType2.SIGN_AUTH)) {
                signingRequest.setEnabled(jResponse.getInt("isRequiredSigning") == 1);
            }
            // signinfoType is a string label mapped by FileFormat.fromLabel, and fileExtension
            // below is a string mapped by fromExtension. The other enums here take integer codes.
            signingRequest.setFormat(SigningRequest.FileFormat.fromLabel(jResponse.getString("signinfoType")));
            signingRequest.setDelivery(SigningRequest.DeliveryMode.fromCode(jResponse.getInt("purpose")));
            signingRequest.setParty(SigningRequest.Party.fromCode(jResponse.getInt("payer")));
            // The four preview and review flags and BIOrequired are each true only for exactly 1,
            // and each is stored through the setter paired with it here.
            signingRequest.setConsultant(jResponse.getInt("requiresPreview") == 1);
            signingRequest.setOffline(jResponse.getInt("filePreviewed") == 1);
            signingRequest.setSealed(jResponse.getInt("isReview") == 1);
            signingRequest.setSigned(jResponse.getInt("BIOrequired") == 1);
            signingRequest.setCoverage(SigningSession.CoverageLimit.fromCode(jResponse.getInt("coverage")));
            signingRequest.setFileExtension(SigningRequest.DocumentFileExtension.fromExtension(jResponse.getString("fileExtension")));
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("document", signingRequest);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Parses a document group into a SigningRequest2 whose parties list holds one SigningRequest
     * per element of documents. Group-level keys and every per-document key are required.
     */
    public static ServerResponse parserForDocumentGroup(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            SigningRequest2 signingRequest2 = new SigningRequest2();
            signingRequest2.setId(jResponse.getInt("documentGroupID"));
            signingRequest2.setName(jResponse.getString("description"));
            signingRequest2.setStatus(SigningRequest2.SigningStatus.fromCode(jResponse.getInt("status")));
            // The group's isProcessing becomes its reviewed flag. It must be set before the loop,
            // because each document copies it as its visible flag.
            signingRequest2.setReviewed(jResponse.getInt("isProcessing") == 1);

            // Same seconds-to-milliseconds rounding as in parserForDocument, with both dates
            // required.
            long createdAt = Math.round(jResponse.getDouble("dateCreated") * 1000);
            signingRequest2.setCreatedAt(createdAt);
            long expiresAt = Math.round(jResponse.getDouble("dateExpired") * 1000);
            signingRequest2.setExpiresAt(expiresAt);

            // Vendor fields go into the group's progress object with the same setter pairing used
            // for the details object in parserForDocument.
            JSONObject jProvider = jResponse.getJSONObject("vendor");
            signingRequest2.getProgress().setTotal(jProvider.getInt("vendorID"));
            signingRequest2.getProgress().setTitle(jProvider.getString("name"));
            signingRequest2.getProgress().setMessage(jProvider.getString("image"));
            signingRequest2.getProgress().setCount(jProvider.getInt("type"));

            signingRequest2.setAttempts(jResponse.getInt("certificateID"));
            signingRequest2.setRole(SigningRequest2.SignerRole.fromCode(jResponse.getInt("payer")));
            signingRequest2.setCoverage(SigningSession.CoverageLimit.fromCode(jResponse.getInt("coverage")));

            signingRequest2.setNotified(jResponse.getInt("BIOrequired") == 1);

            // Documents keep array order, and an empty array gives an empty list. Unlike
            // parserForDocument, each document here also reads transactionID, and isOptional equal
            // to 1 sets setSignatureRequired. Documents read no dates, vendor or coverage of their
            // own.
            ArrayList<SigningRequest> documents = new ArrayList<>();
            JSONArray jDocuments = jResponse.getJSONArray("documents");
            for (int i = 0; i < jDocuments.length(); i++) {
                JSONObject jDocument = jDocuments.getJSONObject(i);
                SigningRequest signingRequest = new SigningRequest();
                signingRequest.setCount(jDocument.getInt("documentID"));
                signingRequest.setLabel(jDocument.getString("description"));
                signingRequest.setReference(jDocument.getString("transactionID"));
                signingRequest.setStatus(SigningRequest.Status2.fromCode(jDocument.getInt("status")));
                signingRequest.setLocked(jDocument.getInt("isEmployee") == 1);
                // Reads back the group flag set above instead of a per-document isProcessing, so
                // every document in a group shares one visible value.
                signingRequest.setVisible(signingRequest2.isReviewed());
                signingRequest.setOperationType(SigningRequest.OperationType2.fromCode(jDocument.getInt("serviceType")));
                signingRequest.setFormat(SigningRequest.FileFormat.fromLabel(jDocument.getString("signinfoType")));
                signingRequest.setConsultant(jDocument.getInt("requiresPreview") == 1);
                signingRequest.setOffline(jDocument.getInt("filePreviewed") == 1);
                signingRequest.setSealed(jDocument.getInt("isReview") == 1);
                signingRequest.setSignatureRequired(jDocument.getInt("isOptional") == 1);
                signingRequest.setFileExtension(SigningRequest.DocumentFileExtension.fromExtension(jDocument.getString("fileExtension")));
                documents.add(signingRequest);
            }
            signingRequest2.setParties(documents);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("document", signingRequest2);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Does no decoding: the raw bytes are stored under fileData as the same array reference the
     * caller passed. Later changes to that array therefore show through the map.
     */
    public static ServerResponse parserForDownloadFile(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("fileData", data);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns a session token and an env map holding three renamed values. remainingTime is
     * optional and stays a string, and getString turns a numeric value into its text.
     */
    public static ServerResponse parserForFaceTecSessionToken(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            // sessionToken is read first even though it is put into the map last, so a response
            // without it fails before anything else is read.
            String sessionToken = jResponse.getString("sessionToken");
            if (jResponse.has("remainingTime")) {
                fillData.put("remainingTime", jResponse.getString("remainingTime"));
            }
            JSONObject jEnv = jResponse.getJSONObject("env");
            HashMap<String, Object> env = new HashMap<>();
            env.put("faceTecToken", jEnv.getString("zoomToken"));
            // The public key arrives Base64-encoded and is decoded with NO_WRAP, then read as
            // UTF-8 text, so the env map holds readable key text rather than bytes. The checked
            // UnsupportedEncodingException from the charset name is caught like any other
            // exception.
            byte[] data1 = Base64.decode(jEnv.getString("zoomPublicKey"), Base64.NO_WRAP);
            String text = new String(data1, "UTF-8");
            env.put("faceTecPublicKey", text);
            env.put("faceTecProductionKey", jEnv.getString("zoomProductionKey"));
            fillData.put("env", env);
            fillData.put("sessionToken", sessionToken);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Parses the full user profile together with its emails, phones, files and env settings. Every
     * key read here is required, so any missing one ends in CODE1100. The field-to-setter pairing
     * matches fillUserData, but this path has no optional keys.
     */
    public static ServerResponse parserForGetUser(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);

            IdentityProfile mUser = new IdentityProfile();

            mUser.setGivenName(jResponse.getString("firstName"));
            mUser.setDocumentIssuer(jResponse.getString("middleName"));
            mUser.setAddress(jResponse.getString("lastName"));
            mUser.setPlaceOfIssue(jResponse.getString("firstNameLatin"));
            mUser.setEmail(jResponse.getString("middleNameLatin"));
            mUser.setContactPhone(jResponse.getString("lastNameLatin"));

            mUser.setNationalityCode(jResponse.getString("identificationNumber"));

            // The country id is wrapped in a new Country and stored through setDocumentData, as in
            // fillUserData.
            Country country = new Country(jResponse.getInt("country"));
            mUser.setDocumentData(country);

            mUser.setCountryCode(jResponse.getString("nationality"));
            mUser.setBirthCountry(jResponse.getString("address"));
            mUser.setCitizenship(jResponse.getString("district"));
            mUser.setIdentificationNumber(jResponse.getString("municipality"));
            mUser.setSerialNumber(jResponse.getString("settlement"));
            mUser.setPhoneNumber(jResponse.getString("location"));
            mUser.setPostalCode(jResponse.getString("buildingNumber"));
            mUser.setMiddleNameLatin(jResponse.getString("entrance"));
            mUser.setPassportNumber(jResponse.getString("floor"));
            mUser.setPhotoHash(jResponse.getString("apartment"));

            IdentificationTypes.SexType sexType = IdentificationTypes.SexType.fromValue(jResponse.getInt("sex"));
            mUser.setSexType(sexType);

            mUser.setBirthPlace(jResponse.getString("placeOfBirth"));

            // The birth date has no sentinel: the seconds value is always scaled by 1000L into a
            // Date.
            mUser.setBirthDate(new Date(jResponse.getLong("dateOfBirth") * 1000L));

            DocumentType documentType = DocumentType.fromIntValue(jResponse.getInt("documentType"));
            mUser.setDocumentKind(documentType);

            mUser.setDocumentNumber(jResponse.getString("documentNumber"));

            // A documentIssueDate of -1 means no issue date and gives null.
            if (jResponse.getLong("documentIssueDate") == -1) {
                mUser.setIssueDate(null);
            } else {
                mUser.setIssueDate(new Date(jResponse.getLong("documentIssueDate") * 1000L));
            }

            // Here the expiration sentinel is 0, not -1 as in fillUserData, so 0 gives null and
            // any other value is seconds times 1000L.
            if (jResponse.getLong("documentExpirationDate") == 0) {
                mUser.setExpirationDate(null);
            } else {
                mUser.setExpirationDate(new Date(jResponse.getLong("documentExpirationDate") * 1000L));
            }

            mUser.setRegistrationId(jResponse.getString("issuingAuthority"));

            // sourceProfilePicture is an integer code mapped by PictureSource.fromCode.
            mUser.setProfilePictureSource(PictureSource.fromCode(jResponse.getInt("sourceProfilePicture")));

            // Status flags are true only for exactly 1 and use this pairing: isIdentified to
            // setVerified, isSupervised to setAuthenticated, isRejected to setPhotoVerified,
            // initialCertificateIssue to setCheckedInRegister and isReadyToSign to setAgeVerified.
            // rejectReason goes through RejectReason.fromValue.
            mUser.setVerified(jResponse.getInt("isIdentified") == 1);
            mUser.setAuthenticated(jResponse.getInt("isSupervised") == 1);
            mUser.setPhotoVerified(jResponse.getInt("isRejected") == 1);
            mUser.setScanStatus(IdentificationTypes.RejectReason.fromValue(jResponse.getInt("rejectReason")));
            mUser.setCheckedInRegister(jResponse.getInt("initialCertificateIssue") == 1);
            mUser.setAgeVerified(jResponse.getInt("isReadyToSign") == 1);

            // Each email becomes a SavedIdentity added in array order: email goes to setName,
            // isIdentified to setUploaded and isPrimary to setCompleted. An empty array adds
            // nothing.
            JSONArray jEmails = jResponse.getJSONArray("emails");
            for (int i = 0; i < jEmails.length(); i++) {
                JSONObject jEmail = jEmails.getJSONObject(i);
                SavedIdentity scanResult = new SavedIdentity();
                scanResult.setName(jEmail.getString("email"));
                scanResult.setUploaded(jEmail.getInt("isIdentified") == 1);
                scanResult.setCompleted(jEmail.getInt("isPrimary") == 1);
                mUser.addScanResult(scanResult);
            }

            // Each phone becomes a ConfigValue holding its number as text and its isIdentified
            // flag as enabled, added through addRegisterCheck in array order.
            JSONArray jPhones = jResponse.getJSONArray("phones");
            for (int i = 0; i < jPhones.length(); i++) {
                JSONObject jPhone = jPhones.getJSONObject(i);
                ConfigValue value = new ConfigValue();
                value.setText(jPhone.getString("phone"));
                value.setEnabled(jPhone.getInt("isIdentified") == 1);
                mUser.addRegisterCheck(value);
            }

            // Each file entry registers its fileID against the ImageSide that ImageSide.fromCode
            // derives from fileType.
            JSONArray jImages = jResponse.getJSONArray("files");
            for (int i = 0; i < jImages.length(); i++) {
                JSONObject jImage = jImages.getJSONObject(i);
                mUser.setImageId(jImage.getInt("fileID"), ImageSide.fromCode(jImage.getInt("fileType")));
            }

            // jEnv.get returns the raw JSON value, so the types stored in this map follow the
            // JSON, for example a number stays a number. The public key is decoded exactly as in
            // parserForFaceTecSessionToken. get throws for a missing key, so all nine env keys are
            // required.
            JSONObject jEnv = jResponse.getJSONObject("env");
            HashMap<String, Object> env = new HashMap<>();
            env.put("faceTecToken", jEnv.get("zoomToken"));
            byte[] data1 = Base64.decode(jEnv.getString("zoomPublicKey"), Base64.NO_WRAP);
            String text = new String(data1, "UTF-8");
            env.put("faceTecPublicKey", text);
            env.put("faceTecProductionKey", jEnv.getString("zoomProductionKey"));
            env.put("qbAppId", jEnv.get("qbAppId"));
            env.put("qbAuthKey", jEnv.get("qbAuthKey"));
            env.put("qbAuthSecret", jEnv.get("qbAuthSecret"));
            env.put("qbAccountKey", jEnv.get("qbAccountKey"));
            env.put("qbApiEndpoint", jEnv.get("qbApiEndpoint"));
            env.put("qbChatEndpoint", jEnv.get("qbChatEndpoint"));

            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("user", mUser);
            fillData.put("env", env);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }

        return serverResponse;
    }

    /**
     * userIdentified equal to 1 becomes true. identificationStatus stays an int here, unlike
     * parserOneIdentificationIdentify, which reads a status of the same name as a string.
     */
    public static ServerResponse parserForIdentifyUser(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            boolean identified = jResponse.getInt("userIdentified") == 1;
            int identificationStatus = jResponse.getInt("identificationStatus");
            fillData.put("userIdentified", identified);
            fillData.put("identificationStatus", identificationStatus);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Only certificateID is read, stored through setAttempts on a fresh SigningSession. Every
     * other field keeps the default of a new SigningSession.
     */
    public static ServerResponse parserForIssueCertificate(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            SigningSession certificate = new SigningSession();
            certificate.setAttempts(jResponse.getInt("certificateID"));
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("certificate", certificate);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns either register-check data or three env values.
     */
    public static ServerResponse parserForOneIdentificationRegisterUserData(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            // When the JSON has a code equal to the numeric value of CODE449, the response carries
            // registerCheckResult and registerCheckResultStatus with CODE449 instead of CODE200.
            // Both keys are required in that branch, and the env object is never read.
            if (jResponse.has("code") && jResponse.getInt("code") == ResponseCode.CODE449.getCode()) {
                HashMap<String, Object> fillData = new HashMap<>();
                fillData.put("registerCheckResult", jResponse.getInt("registerCheckResult"));
                fillData.put("registerCheckResultStatus", jResponse.getString("registerCheckResultStatus"));
                serverResponse.setData(fillData);
                serverResponse.setCode(ResponseCode.CODE449);
                return serverResponse;
            }

            HashMap<String, Object> fillData = new HashMap<>();
            // env is read as text and parsed a second time. This accepts a JSON string, and also a
            // nested object, because org.json getString turns an object into its JSON text. The
            // three values are returned under their original key names, with the public key still
            // Base64-encoded.
            JSONObject jEnv = new JSONObject(jResponse.getString("env"));
            fillData.put("zoomToken", jEnv.getString("zoomToken"));
            fillData.put("zoomProductionKey", jEnv.getString("zoomProductionKey"));
            fillData.put("zoomPublicKey", jEnv.getString("zoomPublicKey"));

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns three required values under their JSON key names: the identification id as an
     * Integer, and the two strings.
     */
    public static ServerResponse parserForOneIdentificationStart(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("onetimeIdentificationID", jResponse.getInt("onetimeIdentificationID"));
            fillData.put("authToken", jResponse.getString("authToken"));
            fillData.put("referenceID", jResponse.getString("referenceID"));

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns the required sessionToken string under the same key name.
     */
    public static ServerResponse parserForOneIdentificationStartIdentification(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("sessionToken", jResponse.getString("sessionToken"));

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Parses a document scan into a profile plus chip flag, MRZ text and uncropped images. Every
     * key is required except userIDBack and userSpecimen.
     */
    public static ServerResponse parserForPrepareUserData(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String json = new String(data);
            JSONObject response = new JSONObject(json);
            JSONObject jUser = response.getJSONObject("user");
            JSONObject jSourceUserData = response.getJSONObject("sourceUserData");
            // Only exactly 1 counts as having a chip, and any other value, such as 0 or 2, gives
            // false.
            int hasChip = response.getInt("hasChip");
            boolean hasChipBool = true;
            if (hasChip != 1) {
                hasChipBool = false;
            }
            // Read from MRZstring but returned under MRZString, so the map key differs from the
            // JSON key in letter case.
            String mrzTextData = response.getString("MRZstring");

            IdentityProfile user = new IdentityProfile();
            // The Country is built here but attached only later through setDocumentData. Building
            // it early means a missing country key fails before anything else is decoded.
            Country country = new Country(jUser.getInt("country"));

            user.setGivenName(jUser.getString("firstName"));
            user.setAddress(jUser.getString("lastName"));
            user.setPlaceOfIssue(jUser.getString("firstNameLatin"));

            user.setContactPhone(jUser.getString("lastNameLatin"));

            user.setCountryCode(jUser.getString("nationality"));

            IdentificationTypes.SexType sexType = IdentificationTypes.SexType.fromValue(jUser.getInt("sex"));
            user.setSexType(sexType);

            user.setBirthPlace(jUser.getString("placeOfBirth"));

            // The birth date has no sentinel check; for the issue date -1 gives null, and for the
            // expiration date 0 gives null, matching parserForGetUser.
            user.setBirthDate(new Date(jUser.getLong("dateOfBirth") * 1000L));

            if (jUser.getLong("documentIssueDate") == -1) {
                user.setIssueDate(null);
            } else {
                user.setIssueDate(new Date(jUser.getLong("documentIssueDate") * 1000L));
            }

            if (jUser.getLong("documentExpirationDate") == 0) {
                user.setExpirationDate(null);
            } else {
                user.setExpirationDate(new Date(jUser.getLong("documentExpirationDate") * 1000L));
            }

            user.setBirthCountry(jUser.getString("address"));
            user.setRegistrationId(jUser.getString("issuingAuthority"));

            // All 16 source codes are required here, unlike fillUserSourceData, where each is
            // optional. middleName, middleNameLatin and userPicture sources are not read on this
            // path.
            user.setEmailSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("country")));
            user.setSexSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("documentNumber")));
            user.setSignatureSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("documentType")));
            user.setHeightSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("documentExpirationDate")));
            user.setFrontImageSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("address")));
            user.setExpirationDateSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("identificationNumber")));
            user.setFirstNameSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("firstName")));
            user.setBirthPlaceSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("lastName")));
            user.setGivenNameSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("firstNameLatin")));
            user.setIssueDateSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("lastNameLatin")));
            user.setSelfieSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("dateOfBirth")));
            user.setPersonalCodeSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("nationality")));
            user.setBackImageSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("sex")));
            user.setProfileImageSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("placeOfBirth")));
            user.setCitizenshipSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("issuingAuthority")));
            user.setAddressSource(DataSourceTypes.DataSource.fromValue(jSourceUserData.getInt("documentIssueDate")));

            user.setNationalityCode(jUser.getString("identificationNumber"));

            user.setDocumentData(country);

            DocumentType documentType = DocumentType.fromIntValue(jUser.getInt("documentType"));
            user.setDocumentKind(documentType);

            user.setDocumentNumber(jUser.getString("documentNumber"));

            user.setProfilePictureSource(PictureSource.fromCode(jUser.getInt("sourceProfilePicture")));

            // The cropped front image goes onto the profile through setBackImage. The uncropped
            // front is required and is returned only as raw decoded bytes in the map, not stored
            // on the profile.
            byte[] imageBytes = jUser.getString("userIDFront").getBytes();
            user.setBackImage(Base64.decode(imageBytes, Base64.DEFAULT));

            byte[] userIDFrontUnscaled = Base64.decode(jUser.getString("userIDFrontUncropped").getBytes(), Base64.DEFAULT);
            // Stays null when there is no back side, and the map key for the uncropped back is
            // added only when it is non-null.
            byte[] userIDSBackInscaled = null;

            // The back side is optional. When userIDBack is present, userIDBackUncropped is
            // required as well, and if it is missing getString throws after setProfileImage has
            // already run, so the whole call ends as CODE1100.
            if (jUser.has("userIDBack")) {
                byte[] userIDBack = jUser.getString("userIDBack").getBytes();
                user.setProfileImage(Base64.decode(userIDBack, Base64.DEFAULT));
                userIDSBackInscaled = Base64.decode(jUser.getString("userIDBackUncropped").getBytes(), Base64.DEFAULT);
            }

            // userPicture is required and is stored through setFrontImage; userSpecimen below is
            // optional and is stored through setSelfieImage.
            byte[] photo = jUser.getString("userPicture").getBytes();
            user.setFrontImage(Base64.decode(photo, Base64.DEFAULT));

            if (jUser.has("userSpecimen")) {
                byte[] userSpecimen = jUser.getString("userSpecimen").getBytes();
                user.setSelfieImage(Base64.decode(userSpecimen, Base64.DEFAULT));
            }

            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("user", user);
            fillData.put("hasChip", hasChipBool);
            fillData.put("MRZString", mrzTextData);
            fillData.put("userIDFrontUncroppedImageData", userIDFrontUnscaled);
            if (userIDSBackInscaled != null) {
                fillData.put("userIDBackUncroppedImageData", userIDSBackInscaled);
            }

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }

        return serverResponse;
    }

    /**
     * Builds one SignerInfo per rauths element, in array order, with this pairing: rauthID to
     * setRevision, name to setFullName, image to setPhoneNumber and description to
     * setEmailAddress. All four keys are required, and an empty array gives an empty list.
     */
    public static ServerResponse parserForRauths(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            JSONArray jRauths = jResponse.getJSONArray("rauths");
            ArrayList<SignerInfo> signers = new ArrayList<>();
            for (int i = 0; i < jRauths.length(); i++) {
                JSONObject jRauth = jRauths.getJSONObject(i);
                SignerInfo signerInfo = new SignerInfo();
                signerInfo.setRevision(jRauth.getInt("rauthID"));
                signerInfo.setFullName(jRauth.getString("name"));
                signerInfo.setPhoneNumber(jRauth.getString("image"));
                signerInfo.setEmailAddress(jRauth.getString("description"));
                signers.add(signerInfo);
            }
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("rauths", signers);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns either register-check data, using the same CODE449 branch as
     * parserForOneIdentificationRegisterUserData, or a partial profile plus env settings.
     */
    public static ServerResponse parserForRegisterUser(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            if (jResponse.has("code") && jResponse.getInt("code") == ResponseCode.CODE449.getCode()) {
                HashMap<String, Object> fillData = new HashMap<>();
                fillData.put("registerCheckResult", jResponse.getInt("registerCheckResult"));
                fillData.put("registerCheckResultStatus", jResponse.getString("registerCheckResultStatus"));
                serverResponse.setData(fillData);
                serverResponse.setCode(ResponseCode.CODE449);
                return serverResponse;
            }

            IdentityProfile user = new IdentityProfile();
            // userID is stored through setProfileStatus and authToken through setFirstName, so
            // callers read the token back from that field.
            user.setProfileStatus(jResponse.getInt("userID"));
            user.setFirstName(jResponse.getString("authToken"));

            user.setGivenName(jResponse.getString("firstName"));
            user.setDocumentIssuer(jResponse.getString("middleName"));
            user.setAddress(jResponse.getString("lastName"));
            user.setPlaceOfIssue(jResponse.getString("firstNameLatin"));
            user.setEmail(jResponse.getString("middleNameLatin"));
            user.setContactPhone(jResponse.getString("lastNameLatin"));

            // addressSettlement is stored through setSerialNumber; the six name keys above use the
            // same setters as parserForGetUser.
            user.setSerialNumber(jResponse.getString("addressSettlement"));

            // The env map is built exactly as in parserForGetUser, with the public key decoded to
            // UTF-8 text and the other eight values kept as raw JSON values.
            JSONObject jEnv = jResponse.getJSONObject("env");
            HashMap<String, Object> env = new HashMap<>();
            env.put("faceTecToken", jEnv.get("zoomToken"));
            byte[] data1 = Base64.decode(jEnv.getString("zoomPublicKey"), Base64.NO_WRAP);
            String text = new String(data1, "UTF-8");
            env.put("faceTecPublicKey", text);
            env.put("faceTecProductionKey", jEnv.getString("zoomProductionKey"));
            env.put("qbAppId", jEnv.get("qbAppId"));
            env.put("qbAuthKey", jEnv.get("qbAuthKey"));
            env.put("qbAuthSecret", jEnv.get("qbAuthSecret"));
            env.put("qbAccountKey", jEnv.get("qbAccountKey"));
            env.put("qbApiEndpoint", jEnv.get("qbApiEndpoint"));
            env.put("qbChatEndpoint", jEnv.get("qbChatEndpoint"));

            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("user", user);
            fillData.put("env", env);

            // userPicture is optional and is kept as the undecoded Base64 string under photo,
            // unlike fillUserData, which decodes the same key into bytes.
            if (jResponse.has("userPicture")) {
                fillData.put("photo", jResponse.getString("userPicture"));
            }

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns the required transactionID string under the same key name.
     */
    public static ServerResponse parserForSendIdentificationDocument(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("transactionID", jResponse.getString("transactionID"));
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Returns the required sessionToken string under the same key name, as
     * parserForOneIdentificationStartIdentification does.
     */
    public static ServerResponse parserForStartUserIdentification(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("sessionToken", jResponse.getString("sessionToken"));
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Each flag is true only for exactly 1, rejectReason stays a raw int, and all six keys are
     * required.
     */
    public static ServerResponse parserForSubscribeUserForCallbackStatus(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            boolean isIdentified = jResponse.getInt("isIdentified") == 1;
            boolean isSupervised = jResponse.getInt("isSupervised") == 1;
            boolean isReadyToSign = jResponse.getInt("isReadyToSign") == 1;
            boolean isRejected = jResponse.getInt("isRejected") == 1;
            int rejectReason = jResponse.getInt("rejectReason");
            boolean isSubscribed = jResponse.getInt("isSubscribed") == 1;
            fillData.put("isIdentified", isIdentified);
            fillData.put("isSupervised", isSupervised);
            fillData.put("isReadyToSign", isReadyToSign);
            fillData.put("isRejected", isRejected);
            fillData.put("rejectReason", rejectReason);
            fillData.put("isSubscribed", isSubscribed);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Reads the same profile fields and arrays as parserForGetUser with the same setter pairing.
     * It reads no country key and no env object, and returns only the user under the key user.
     */
    public static ServerResponse parserForUpdateUser(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            IdentityProfile mUser = new IdentityProfile();

            mUser.setGivenName(jResponse.getString("firstName"));
            mUser.setDocumentIssuer(jResponse.getString("middleName"));
            mUser.setAddress(jResponse.getString("lastName"));
            mUser.setPlaceOfIssue(jResponse.getString("firstNameLatin"));
            mUser.setEmail(jResponse.getString("middleNameLatin"));
            mUser.setContactPhone(jResponse.getString("lastNameLatin"));

            mUser.setNationalityCode(jResponse.getString("identificationNumber"));

            mUser.setCountryCode(jResponse.getString("nationality"));

            mUser.setBirthCountry(jResponse.getString("address"));
            mUser.setCitizenship(jResponse.getString("district"));
            mUser.setIdentificationNumber(jResponse.getString("municipality"));
            mUser.setSerialNumber(jResponse.getString("settlement"));
            mUser.setPhoneNumber(jResponse.getString("location"));
            mUser.setPostalCode(jResponse.getString("buildingNumber"));
            mUser.setMiddleNameLatin(jResponse.getString("entrance"));
            mUser.setPassportNumber(jResponse.getString("floor"));
            mUser.setPhotoHash(jResponse.getString("apartment"));

            mUser.setSexType(IdentificationTypes.SexType.fromValue(jResponse.getInt("sex")));

            mUser.setBirthPlace(jResponse.getString("placeOfBirth"));

            // The int literal 1000 still gives a long product, because getLong returns long; 86400
            // seconds becomes 86400000 milliseconds either way.
            mUser.setBirthDate(new Date(jResponse.getLong("dateOfBirth") * 1000));

            mUser.setDocumentKind(DocumentType.fromIntValue(jResponse.getInt("documentType")));

            mUser.setDocumentNumber(jResponse.getString("documentNumber"));

            // Same sentinels as parserForGetUser: -1 clears the issue date and 0 clears the
            // expiration date.
            if (jResponse.getLong("documentIssueDate") == -1) {
                mUser.setIssueDate(null);
            } else {
                mUser.setIssueDate(new Date(jResponse.getLong("documentIssueDate") * 1000));
            }

            if (jResponse.getLong("documentExpirationDate") == 0) {
                mUser.setExpirationDate(null);
            } else {
                mUser.setExpirationDate(new Date(jResponse.getLong("documentExpirationDate") * 1000));
            }

            mUser.setRegistrationId(jResponse.getString("issuingAuthority"));

            mUser.setProfilePictureSource(PictureSource.fromCode(jResponse.getInt("sourceProfilePicture")));

            mUser.setVerified(jResponse.getInt("isIdentified") == 1);
            mUser.setAuthenticated(jResponse.getInt("isSupervised") == 1);
            mUser.setPhotoVerified(jResponse.getInt("isRejected") == 1);
            mUser.setScanStatus(IdentificationTypes.RejectReason.fromValue(jResponse.getInt("rejectReason")));
            mUser.setCheckedInRegister(jResponse.getInt("initialCertificateIssue") == 1);
            mUser.setAgeVerified(jResponse.getInt("isReadyToSign") == 1);

            // The emails, phones and files arrays are required and filled exactly as in
            // parserForGetUser, in array order.
            JSONArray jEmails = jResponse.getJSONArray("emails");
            for (int i = 0; i < jEmails.length(); i++) {
                JSONObject jEmail = jEmails.getJSONObject(i);
                SavedIdentity scanResult = new SavedIdentity();
                scanResult.setName(jEmail.getString("email"));
                scanResult.setUploaded(jEmail.getInt("isIdentified") == 1);
                scanResult.setCompleted(jEmail.getInt("isPrimary") == 1);
                mUser.addScanResult(scanResult);
            }

            JSONArray jPhones = jResponse.getJSONArray("phones");
            for (int i = 0; i < jPhones.length(); i++) {
                JSONObject jPhone = jPhones.getJSONObject(i);
                ConfigValue value = new ConfigValue();
                value.setText(jPhone.getString("phone"));
                value.setEnabled(jPhone.getInt("isIdentified") == 1);
                mUser.addRegisterCheck(value);
            }

            JSONArray jImages = jResponse.getJSONArray("files");
            for (int i = 0; i < jImages.length(); i++) {
                JSONObject jImage = jImages.getJSONObject(i);
                mUser.setImageId(jImage.getInt("fileID"), ImageSide.fromCode(jImage.getInt("fileType")));
            }

            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("user", mUser);
            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }

        return serverResponse;
    }

    /**
     * Reads eight required status values: seven become booleans, true only for exactly 1, while
     * rejectReason stays an int. initialCertificateIssue keeps its JSON key name in the map, while
     * its local variable is shorter.
     */
    public static ServerResponse parserForUserReadyToSign(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            boolean isIdentified = jResponse.getInt("isIdentified") == 1;
            boolean isIdentificationProcessing = jResponse.getInt("isIdentificationProcessing") == 1;
            boolean isSupervised = jResponse.getInt("isSupervised") == 1;
            boolean isRejected = jResponse.getInt("isRejected") == 1;
            int rejectReason = jResponse.getInt("rejectReason");
            boolean haveCert = jResponse.getInt("haveCert") == 1;
            boolean initialCertIssue = jResponse.getInt("initialCertificateIssue") == 1;
            boolean isReadyToSign = jResponse.getInt("isReadyToSign") == 1;
            fillData.put("isIdentified", isIdentified);
            fillData.put("isIdentificationProcessing", isIdentificationProcessing);
            fillData.put("isSupervised", isSupervised);
            fillData.put("isRejected", isRejected);
            fillData.put("rejectReason", rejectReason);
            fillData.put("haveCert", haveCert);
            fillData.put("initialCertificateIssue", initialCertIssue);
            fillData.put("isReadyToSign", isReadyToSign);

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Both status values are read with getString, so a numeric code such as 3 becomes the text
     * "3". Callers compare strings, unlike parserForIdentifyUser, which stores an int.
     */
    public static ServerResponse parserOneIdentificationIdentify(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();
            fillData.put("identificationStatus", jResponse.getString("identificationStatus"));
            fillData.put("onetimeIdentificationStatus", jResponse.getString("onetimeIdentificationStatus"));

            // A user is built only when both user and sourceUserData are present. If either is
            // missing, the map simply has no user key and the response is still CODE200. Inside
            // the helpers every key is optional.
            if (jResponse.has("user") && jResponse.has("sourceUserData")) {
                IdentityProfile mUser = new IdentityProfile();
                JSONObject jUser = jResponse.getJSONObject("user");
                JSONObject jUserSourceData = jResponse.getJSONObject("sourceUserData");
                fillUserData(mUser, jUser);
                fillUserSourceData(mUser, jUserSourceData);
                fillData.put("user", mUser);
            }

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }

    /**
     * Same user handling as parserOneIdentificationIdentify but with no status values, so a
     * response without the two objects yields an empty map with CODE200.
     */
    public static ServerResponse parserOneIdentificationUserData(byte[] data) {
        ServerResponse serverResponse = new ServerResponse();
        try {
            final String response = new String(data);
            JSONObject jResponse = new JSONObject(response);
            HashMap<String, Object> fillData = new HashMap<>();

            if (jResponse.has("user") && jResponse.has("sourceUserData")) {
                IdentityProfile mUser = new IdentityProfile();
                JSONObject jUser = jResponse.getJSONObject("user");
                JSONObject jUserSourceData = jResponse.getJSONObject("sourceUserData");
                fillUserData(mUser, jUser);
                fillUserSourceData(mUser, jUserSourceData);
                fillData.put("user", mUser);
            }

            serverResponse.setData(fillData);
            serverResponse.setCode(ResponseCode.CODE200);
        } catch (Exception e) {
            Log.e("jalnevel", "exception", e);
            serverResponse.setCode(ResponseCode.CODE1100);
        }
        return serverResponse;
    }
}
