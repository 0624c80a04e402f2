/*
 * Holds one person's identity record built from a document scan and its follow-up checks. It keeps
 * personal and document fields, image bytes and ids, verification flags, a record of where each
 * field value came from, and lists of register checks, scan results and signing certificates.
 * getInstance and getCurrentProfile hand out one shared instance. The constructor and reset bring
 * most fields back to defaults, and resetAndRefresh also resets the AppPreferences singleton.
 * clone gives a copy whose birth and expiration dates and three lists are copied, while copyFrom
 * assigns another profile's references into this one. A second set of accessors near the end
 * reaches the same fields under other names and adds document, chip and account members.
 */
package app.signing;

import com.jalnevel.lib.utils.IdentificationTypes;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class IdentityProfile implements Cloneable, Serializable {
    /**
     * The shared instance that getInstance creates on first use. Being static, it is not written
     * by Java serialization. reset clears its contents in place rather than replacing the object,
     * so every caller holding it sees the cleared state.
     */
    private static IdentityProfile instance;

    /**
     * Changed only through setConfidence; neither reset nor copyFrom assigns it, so its value
     * survives both.
     */
    private float confidence;

    /**
     * Portrait bytes, also reached through getPhoto and setPhoto; reset sets it to null and
     * copyFrom leaves it unchanged.
     */
    private byte[] portrait;

    private IdentificationTypes.SexType sexType;

    /**
     * Holds a ValidationResult, also reached through getValidationResult and setValidationResult;
     * reset sets UNKNOWN and copyFrom does not copy it.
     */
    private IdentificationTypes.ValidationResult sourceType;

    /**
     * Holds a VerificationResult, also reached through getVerificationResult and
     * setVerificationResult; reset sets UNKNOWN and copyFrom does not copy it.
     */
    private IdentificationTypes.VerificationResult documentType;

    /**
     * Register check outcome with fixed codes 1 to 6; getCode and fromCode convert in both
     * directions.
     */
    public enum RegisterCheckResult {
        REGISTER_CHECK_RESULT_SUCCESSFUL(1),
        REGISTER_CHECK_RESULT_NOT_SUCCESSFUL(2),
        REGISTER_CHECK_RESULT_NOT_AVAILABLE(3),
        REGISTER_CHECK_RESULT_INVALID_DOCUMENT(4),
        REGISTER_CHECK_RESULT_INVALID_STATUS(5),
        REGISTER_CHECK_RESULT_EXPIRED_DOCUMENT(6);
        private int code;

        private RegisterCheckResult(int c) {
            this.code = c;
        }

        /**
         * Delegates to fromCode, so both names give the same result for every input.
         */
        public static RegisterCheckResult fromValue(int code) {
            return fromCode(code);
        }

        /**
         * Maps 1 to 6 onto the constant with that code. Any other value, such as 0 or 7, returns
         * REGISTER_CHECK_RESULT_NOT_SUCCESSFUL, the same constant as code 2, so after conversion
         * an unknown code reads as a plain failure.
         */
        public static RegisterCheckResult fromCode(int code) {
            switch (code) {
                case 1: {
                    return REGISTER_CHECK_RESULT_SUCCESSFUL;
                }
                case 2: {
                    return REGISTER_CHECK_RESULT_NOT_SUCCESSFUL;
                }
                case 3: {
                    return REGISTER_CHECK_RESULT_NOT_AVAILABLE;
                }
                case 4: {
                    return REGISTER_CHECK_RESULT_INVALID_DOCUMENT;
                }
                case 5: {
                    return REGISTER_CHECK_RESULT_INVALID_STATUS;
                }
                case 6: {
                    return REGISTER_CHECK_RESULT_EXPIRED_DOCUMENT;
                }
                default:
                    return REGISTER_CHECK_RESULT_NOT_SUCCESSFUL;
            }
        }

        /**
         * Returns the constructor argument, so fromCode(r.getCode()) gives back r for each of the
         * six constants.
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * Scan outcome codes 1 to 13. Unlike the other enums here it has no fromCode, so this class
     * only converts from constant to code.
     */
    public enum DocumentScanResult {

        DOCUMENT_SCAN_RESULT_SUCCESSFUL(1),
        DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_DOCUMENT(2),
        DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_COUNTRY(3),
        DOCUMENT_SCAN_RESULT_MISSING_2ND_SIDE(4),
        DOCUMENT_SCAN_RESULT_DOCUMENT_EXPIRED(5),
        DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE(6),
        DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING(7),
        DOCUMENT_SCAN_RESULT_PROFILE_EXISTS(8),
        DOCUMENT_SCAN_RESULT_SCAN_ERROR(9),
        DOCUMENT_SCAN_RESULT_IDENTIFICATION_NUMBER_MISS_MATCH(10),
        DOCUMENT_SCAN_RESULT_ONETIME_IDENTIFICATION_EXPIRED(11),
        DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE(12),
        DOCUMENT_SCAN_RESULT_DOCUMENT_TYPE_MISS_MATCH(13);

        private int code;

        private DocumentScanResult(int c) {
            this.code = c;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Origin of the profile picture, with 0 meaning none; reset starts every profile at
     * NO_PROFILE_PICTURE, and toDataSource maps these constants to field sources.
     */
    public enum PictureSource {
        NO_PROFILE_PICTURE(0),
        CROPPED_BY_OPERATOR(1),
        CROPPED_FROM_DOCUMENT(2),
        READ_FROM_CHIP(3),
        FROM_PRIMARY_REGISTER(4);

        private int code;

        private PictureSource(int c) {
            this.code = c;
        }

        /**
         * Maps 0 to 4 onto their constants; out-of-range input such as -1 or 5 returns
         * NO_PROFILE_PICTURE, the same as 0.
         */
        public static PictureSource fromCode(int code) {
            switch (code) {
                case 0: {
                    return NO_PROFILE_PICTURE;
                }
                case 1: {
                    return CROPPED_BY_OPERATOR;
                }
                case 2: {
                    return CROPPED_FROM_DOCUMENT;
                }
                case 3: {
                    return READ_FROM_CHIP;
                }
                case 4: {
                    return FROM_PRIMARY_REGISTER;
                }
                default:
                    return NO_PROFILE_PICTURE;
            }
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Chooses which of the three image id fields setImageId writes.
     */
    public enum ImageSide {
        FRONT(1),
        BACK(2),
        PROFILE_IMAGE(3);

        private int code;

        private ImageSide(int code) {
            this.code = code;
        }

        /**
         * 1 gives FRONT, 2 BACK and 3 PROFILE_IMAGE; any other code, for example 0, falls back to
         * FRONT, so an unknown code passed on to setImageId writes the front image id.
         */
        public static ImageSide fromCode(int code) {
            switch (code) {
                case 1: {
                    return FRONT;
                }
                case 2: {
                    return BACK;
                }
                case 3: {
                    return PROFILE_IMAGE;
                }
                default: {
                    return FRONT;
                }
            }
        }
    }

    public enum IdentifierType {
        IDENTIFICATION_NUMBER(1),
        PHONE(2),
        EMAIL(3),
        USER_ID(4);

        private int code;

        private IdentifierType(int code) {
            this.code = code;
        }

        /**
         * Maps 1 to 4 onto their constants; every other code, such as 0 or 5, returns
         * IDENTIFICATION_NUMBER.
         */
        public static IdentifierType fromCode(int code) {
            switch (code) {
                case 1: {
                    return IDENTIFICATION_NUMBER;
                }
                case 2: {
                    return PHONE;
                }
                case 3: {
                    return EMAIL;
                }
                case 4: {
                    return USER_ID;
                }
                default:
                    return IDENTIFICATION_NUMBER;
            }
        }

    }

    /**
     * After reset this and the other String fields of the profile hold "" rather than null. They
     * only become null if a setter or copyFrom stores null.
     */
    private String registrationId;

    private String documentIssuer;

    private String firstName;

    private String lastName;

    private String middleName;

    private String patronymic;

    private String givenName;

    private String email;

    private String address;

    private String postalCode;

    private String placeOfIssue;

    private String contactPhone;

    private String nationalityCode;

    /**
     * reset gives a fresh Country. clone and copyFrom share the same Country object with the other
     * profile rather than copying it, so changes made through one profile show in the other.
     */
    private Country documentData;

    private String countryCode;

    private String issuingCountry;

    private String citizenship;

    private String birthCountry;

    /**
     * Also read and written by getPersonalNumber and setPersonalNumber; its source is kept in
     * personalCodeSource.
     */
    private String identificationNumber;

    private String serialNumber;

    private String photoHash;

    /**
     * reset sets this date and the other two to the time of the reset through new Date() rather
     * than null, so a date that was never set reads as that moment.
     */
    private Date birthDate;

    private Date expirationDate;

    private Date issueDate;

    /**
     * reset sets it to 0; copyFrom does not copy it.
     */
    private int profileStatus;

    private String phoneNumber;

    private String middleNameLatin;

    private String passportNumber;

    private String birthPlace;

    private String documentNumber;

    /**
     * Classified by isIdentityDocument; reset sets UNKNOWN.
     */
    private IdentificationTypes.DocumentType documentKind;

    /**
     * The three image ids are 0 after reset. setImageId picks one by ImageSide, and
     * getSelfieImageId and setSelfieImageId also use profileImageId.
     */
    private int frontImageId;

    private int backImageId;

    private int profileImageId;

    /**
     * The four image arrays are stored as passed in, with no copy. reset sets all four to null,
     * clone leaves them shared with the copy, and copyFrom does not assign them.
     */
    private byte[] profileImage;

    private byte[] frontImage;

    private byte[] backImage;

    private byte[] selfieImage;

    /**
     * Fingerprint bytes; reset sets them to null and copyFrom does not copy them.
     */
    private byte[] fingerprint;

    private PictureSource profilePictureSource;

    /**
     * Holds ConfigValue items. The raw setter accepts any ArrayList, but getRegisterCheckResults
     * and clone cast each element to ConfigValue.
     */
    private ArrayList<ConfigValue> registerChecks;

    /**
     * Holds SavedIdentity items. selectScanResult sets their completed flag only for the chosen
     * object and then orders the list by that flag.
     */
    private ArrayList<SavedIdentity> scanResults;

    private boolean verified;

    private boolean authenticated;

    private boolean photoVerified;

    private boolean ageVerified;

    private boolean checkedInRegister;

    /**
     * Each of these 19 fields records how one value was obtained. reset sets all of them to
     * SourceDataUnknown and copyFrom copies all of them.
     */
    private DataSourceTypes.DataSource firstNameSource;

    private DataSourceTypes.DataSource birthDateSource;

    private DataSourceTypes.DataSource birthPlaceSource;

    private DataSourceTypes.DataSource givenNameSource;

    private DataSourceTypes.DataSource documentNumberSource;

    private DataSourceTypes.DataSource issueDateSource;

    private DataSourceTypes.DataSource expirationDateSource;

    private DataSourceTypes.DataSource emailSource;

    private DataSourceTypes.DataSource personalCodeSource;

    private DataSourceTypes.DataSource frontImageSource;

    private DataSourceTypes.DataSource backImageSource;

    private DataSourceTypes.DataSource profileImageSource;

    private DataSourceTypes.DataSource selfieSource;

    private DataSourceTypes.DataSource signatureSource;

    private DataSourceTypes.DataSource sexSource;

    private DataSourceTypes.DataSource addressSource;

    private DataSourceTypes.DataSource heightSource;

    private DataSourceTypes.DataSource citizenshipSource;

    private DataSourceTypes.DataSource phoneSource;

    /**
     * Raw list whose elements clone and findCertificates cast to SigningSession.
     */
    private ArrayList certificates;

    /**
     * reset does not assign it, so it keeps its value across resets; copyFrom copies it.
     */
    private IdentificationTypes.RejectReason scanStatus;

    /**
     * Static and free of instance state. It returns one fixed string joined from literal pieces,
     * and getProductionUrl and getWebsiteUrl are built the same way.
     */
    public static String getTestUrl() {
        return "https"
                + "://test.se"
                + "rvice.exa"
                + "mple/a"
                + "pp";
    }

    /**
     * Same construction as getTestUrl with different pieces; it can be called before any profile
     * exists.
     */
    public static String getProductionUrl() {
        return "htt"
                + "ps://m.se"
                + "rvice.exa"
                + "mple/a"
                + "pp";
    }

    /**
     * Returns the same literal on every call, as encodedKeyB does; no profile state is involved.
     */
    public static String encodedKeyA() {
        return "<KEY_A_PLACEHOLDER>";
    }

    public static String encodedKeyB() {
        return "<KEY_B_PLACEHOLDER>";
    }

    /**
     * Only ID and PASSPORT return true, and every other DocumentType, UNKNOWN included, returns
     * false. A null argument throws NullPointerException from the enum switch. It reads no field
     * of the profile.
     */
    public boolean isIdentityDocument(IdentificationTypes.DocumentType type) {
        switch (type) {
            case ID:
            case PASSPORT:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * FROM_PRIMARY_REGISTER maps to SourceDataFromMRZ, READ_FROM_CHIP to SourceDataFromNFC and
     * CROPPED_FROM_DOCUMENT to SourceDataFromOCR. NO_PROFILE_PICTURE and CROPPED_BY_OPERATOR both
     * fall to SourceDataUnknown. A null argument throws NullPointerException.
     */
    public static DataSourceTypes.DataSource toDataSource(PictureSource src) {
        switch (src) {
            case FROM_PRIMARY_REGISTER:
                return DataSourceTypes.DataSource.SourceDataFromMRZ;
            case READ_FROM_CHIP:
                return DataSourceTypes.DataSource.SourceDataFromNFC;
            case CROPPED_FROM_DOCUMENT:
                return DataSourceTypes.DataSource.SourceDataFromOCR;
            default:
                return DataSourceTypes.DataSource.SourceDataUnknown;
        }
    }

    public static String getWebsiteUrl() {
        return "htt"
                + "ps://dev.se"
                + "rvice.exa"
                + "mple/a"
                + "pp";
    }

    /**
     * Delegates to reset, so a new profile and a reset one start from the same defaults, including
     * the members declared after resetAndRefresh.
     */
    public IdentityProfile() {
        reset();
    }

    /**
     * The first call creates the profile and later calls return that same object. Anything written
     * through it is seen by every later caller until reset or resetAndRefresh clears it in place.
     */
    public static IdentityProfile getInstance() {
        if (instance == null) {
            instance = new IdentityProfile();
        }

        return instance;
    }

    public void setProfileStatus(int status) {
        this.profileStatus = status;
    }

    public int getProfileStatus() {
        return profileStatus;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String name) {
        this.givenName = name;
    }

    /**
     * firstName is a separate field from givenName. copyFrom copies givenName but leaves
     * firstName, lastName, middleName and patronymic as they are.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String name) {
        this.firstName = name;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String name) {
        this.middleName = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String name) {
        this.lastName = name;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String number) {
        this.contactPhone = number;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String number) {
        this.identificationNumber = number;
    }

    /**
     * getNationality and setNationality use this field, and setNationalitySource writes
     * citizenshipSource; nationalityCode is a different field.
     */
    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public String getMiddleNameLatin() {
        return middleNameLatin;
    }

    public void setMiddleNameLatin(String middleName) {
        this.middleNameLatin = middleName;
    }

    /**
     * Returns the stored Date itself, so mutating the returned object changes the profile. Only
     * clone copies this date.
     */
    public Date getBirthDate() {
        return this.birthDate;
    }

    public void setBirthDate(Date date) {
        this.birthDate = date;
    }

    /**
     * Also reached through getExpiryDate and setExpiryDate.
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date date) {
        this.expirationDate = date;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date date) {
        this.issueDate = date;
    }

    public String getPlaceOfIssue() {
        return this.placeOfIssue;
    }

    public void setPlaceOfIssue(String place) {
        this.placeOfIssue = place;
    }

    public boolean isCheckedInRegister() {
        return this.checkedInRegister;
    }

    public void setCheckedInRegister(boolean isChecked) {
        this.checkedInRegister = isChecked;
    }

    public boolean isAgeVerified() {
        return this.ageVerified;
    }

    public void setAgeVerified(boolean isVerified) {
        this.ageVerified = isVerified;
    }

    public String getPassportNumber() {
        return this.passportNumber;
    }

    public void setPassportNumber(String passNum) {
        this.passportNumber = passNum;
    }

    public String getPhotoHash() {
        return this.photoHash;
    }

    public void setPhotoHash(String photoHash) {
        this.photoHash = photoHash;
    }

    public IdentificationTypes.SexType getSexType() {
        return this.sexType;
    }

    public void setSexType(IdentificationTypes.SexType type) {
        this.sexType = type;
    }

    public String getNationalityCode() {
        return this.nationalityCode;
    }

    public void setNationalityCode(String code) {
        this.nationalityCode = code;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serNumber) {
        this.serialNumber = serNumber;
    }

    public String getBirthPlace() {
        return this.birthPlace;
    }

    public void setBirthPlace(String place) {
        this.birthPlace = place;
    }

    public IdentificationTypes.DocumentType getDocumentKind() {
        return documentKind;
    }

    public void setDocumentKind(IdentificationTypes.DocumentType docType) {
        this.documentKind = docType;
    }

    public String getDocumentNumber() {
        return this.documentNumber;
    }

    /**
     * Separate from passportNumber; neither setter updates the other.
     */
    public void setDocumentNumber(String passNum) {
        this.documentNumber = passNum;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    public String getIssuingCountry() {
        return this.issuingCountry;
    }

    public void setIssuingCountry(String code) {
        this.issuingCountry = code;
    }

    public String getBirthCountry() {
        return this.birthCountry;
    }

    public void setBirthCountry(String code) {
        this.birthCountry = code;
    }

    public String getPatronymic() {
        return this.patronymic;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String code) {
        this.postalCode = code;
    }

    /**
     * Also reached through getIssuingAuthority. Its source is set by setIssuingAuthoritySource or
     * setDocumentIssuerSource.
     */
    public String getDocumentIssuer() {
        return this.documentIssuer;
    }

    public void setDocumentIssuer(String issuer) {
        this.documentIssuer = issuer;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Also reached through getRegistrationNumber and setRegistrationNumber.
     */
    public String getRegistrationId() {
        return this.registrationId;
    }

    public void setRegistrationId(String regId) {
        this.registrationId = regId;
    }

    /**
     * phoneNumber and contactPhone are separate fields; copyFrom copies both, and reset clears
     * both to "".
     */
    public void setPhoneNumber(String phone) {
        this.phoneNumber = phone;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public int getBackImageId() {
        return this.backImageId;
    }

    public void setBackImageId(int imageId) {
        this.backImageId = imageId;
    }

    public int getFrontImageId() {
        return this.frontImageId;
    }

    public void setFrontImageId(int imageId) {
        this.frontImageId = imageId;
    }

    public int getProfileImageId() {
        return this.profileImageId;
    }

    public void setProfileImageId(int imageId) {
        this.profileImageId = imageId;
    }

    /**
     * Writes exactly one of the three ids, chosen by side. With ImageSide.fromCode(9), for
     * example, the front id is written. A null side throws NullPointerException.
     */
    public void setImageId(int id, ImageSide side) {
        switch (side) {
            case FRONT:
                this.frontImageId = id;
                break;
            case BACK:
                this.backImageId = id;
                break;
            case PROFILE_IMAGE:
                this.profileImageId = id;
                break;
            default:
                break;
        }
    }

    public byte[] getFrontImage() {
        return this.frontImage;
    }

    public void setFrontImage(byte[] imageData) {
        this.frontImage = imageData;
    }

    /**
     * selfieImage is a separate array from profileImage; getFaceImage returns profileImage, not
     * this one.
     */
    public byte[] getSelfieImage() {
        return this.selfieImage;
    }

    public void setSelfieImage(byte[] imageData) {
        this.selfieImage = imageData;
    }

    public byte[] getProfileImage() {
        return this.profileImage;
    }

    public void setProfileImage(byte[] imageData) {
        this.profileImage = imageData;
    }

    public PictureSource getProfilePictureSource() {
        return this.profilePictureSource;
    }

    public void setProfilePictureSource(PictureSource src) {
        this.profilePictureSource = src;
    }

    /**
     * getCountryInfo and setCountryInfo reach this same field.
     */
    public Country getDocumentData() {
        return this.documentData;
    }

    public void setDocumentData(Country data) {
        this.documentData = data;
    }

    public IdentificationTypes.VerificationResult getDocumentType() {
        return documentType;
    }

    public void setDocumentType(IdentificationTypes.VerificationResult type) {
        this.documentType = type;
    }

    public byte[] getBackImage() {
        return this.backImage;
    }

    public void setBackImage(byte[] imageData) {
        this.backImage = imageData;
    }

    /**
     * Distinct from profileImage: getPhoto reads this array, while getFaceImage reads
     * profileImage.
     */
    public byte[] getPortrait() {
        return this.portrait;
    }

    public void setPortrait(byte[] imageData) {
        this.portrait = imageData;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setVerified(boolean isVerified) {
        this.verified = isVerified;
    }

    public boolean isAuthenticated() {
        return this.authenticated;
    }

    public void setAuthenticated(boolean isAuthenticated) {
        this.authenticated = isAuthenticated;
    }

    public boolean isPhotoVerified() {
        return this.photoVerified;
    }

    public void setPhotoVerified(boolean isVerified) {
        this.photoVerified = isVerified;
    }

    /**
     * Stores the caller's list without copying, so later changes by the caller show in the
     * profile. A null list makes getRegisterCheckResults and removeRegisterCheck throw, while
     * addRegisterCheck creates a new list.
     */
    public void setRegisterChecks(ArrayList checks) {
        this.registerChecks = checks;
    }

    /**
     * Stores the caller's list as is. Elements must be SavedIdentity, because selectScanResult,
     * removeScanResult and clone cast them.
     */
    public void setScanResults(ArrayList values) {
        this.scanResults = values;
    }

    /**
     * Returns the live list, so additions made by the caller change the profile.
     */
    public ArrayList<ConfigValue> getRegisterChecks() {
        return this.registerChecks;
    }

    public ArrayList<SavedIdentity> getScanResults() {
        return this.scanResults;
    }

    /**
     * Creates the list when it is null, so adding works even after setRegisterChecks(null);
     * duplicates are appended again.
     */
    public void addRegisterCheck(ConfigValue checkValue) {
        if (this.registerChecks == null) {
            this.registerChecks = new ArrayList();
        }
        this.registerChecks.add(checkValue);
    }

    /**
     * The loop looks for the very same object with ==, and only then calls ArrayList.remove, which
     * removes the first element equal to it. Nothing happens when the object is absent. A null
     * list throws NullPointerException at size().
     */
    public void removeRegisterCheck(ConfigValue checkValue) {
        Object item;
        ArrayList values = this.registerChecks;
        for (int i = 0; i < values.size(); i++) {
            item = values.get(i);
            if (item == checkValue) {
                this.registerChecks.remove(checkValue);
                break;
            }
        }
    }

    /**
     * Wraps the text in a new ConfigValue that has only its text set and appends it, creating the
     * list first if needed.
     */
    public void addRegisterCheckText(String checkText) {
        if (this.registerChecks == null) {
            this.registerChecks = new ArrayList();
        }
        ConfigValue value = new ConfigValue();
        value.setText(checkText);
        this.registerChecks.add(value);
    }

    /**
     * Like addRegisterCheck, it creates the list first when it is null.
     */
    public void addScanResult(SavedIdentity value) {
        if (this.scanResults == null) {
            this.scanResults = new ArrayList();
        }
        this.scanResults.add(value);
    }

    /**
     * Same search by == as removeRegisterCheck, applied to scanResults; the list must be non-null.
     */
    public void removeScanResult(SavedIdentity value) {
        ArrayList values = this.scanResults;
        SavedIdentity item;
        for (int i = 0; i < values.size(); i++) {
            item = (SavedIdentity) values.get(i);
            if (item == value) {
                values.remove(value);
                break;
            }
        }
    }

    /**
     * Does not create the list, so scanResults must be non-null. The constructor and reset supply
     * an empty one. The appended SavedIdentity carries only the name.
     */
    public void addScanResultText(String name) {
        SavedIdentity value = new SavedIdentity();
        value.setName(name);
        this.scanResults.add(value);
    }

    // A completed scan result is ordered after the other one.
    private static int compareScanResults(SavedIdentity value1, SavedIdentity value2) {
        // Boolean.compare(false, true) is negative and (true, true) is 0, so in a sort every item
        // that is not completed comes first and equal flags compare as ties.
        return Boolean.compare(value1.isCompleted(), value2.isCompleted());
    }

    /**
     * Sets completed on elements that are the given object and clears it on all others, then sorts
     * by the flag. Collections.sort is stable, so the others keep their order and the chosen one
     * moves last: [A, B, C] with A selected becomes [B, C, A]. If value is absent, every flag
     * becomes false and the order stays as it was.
     */
    public void selectScanResult(SavedIdentity value) {
        for (int i = 0; i < this.scanResults.size(); i++) {
            SavedIdentity item = (SavedIdentity) this.scanResults.get(i);
            if (item == value) {
                item.setCompleted(true);
            } else {
                item.setCompleted(false);
            }
        }
        Collections.sort(this.scanResults,
                (value1, value2) -> compareScanResults((SavedIdentity) value1, (SavedIdentity) value2));
    }

    public float getConfidence() {
        return this.confidence;
    }

    public void setConfidence(float value) {
        this.confidence = value;
    }

    /**
     * Returns a new list of the ConfigValue entries whose isEnabled() is true, in stored order,
     * and leaves registerChecks unchanged. A null registerChecks throws NullPointerException.
     */
    public ArrayList getRegisterCheckResults() {
        ArrayList actual = new ArrayList();
        ArrayList values = this.registerChecks;
        for (int i = 0; i < values.size(); i++) {
            ConfigValue item = (ConfigValue) values.get(i);
            if (item.isEnabled()) {
                actual.add(item);
            }
        }
        return actual;
    }

    @Override
    public IdentityProfile clone() {
        // super.clone first copies every field by reference. The steps below then replace the
        // birth and expiration dates and the three lists with copies whose elements are cloned one
        // by one, so editing an item in the copy's lists leaves this profile alone. issueDate,
        // documentData, the byte arrays and the later members stay shared.
        IdentityProfile result = null;
        try {
            result = (IdentityProfile) super.clone();

            // Date is mutable, so each date is cloned; a null date stays null in the copy, since
            // the shared null reference is left as is.
            if (expirationDate != null) {
                result.expirationDate = (Date) expirationDate.clone();
            }
            if (birthDate != null) {
                result.birthDate = (Date) birthDate.clone();
            }
            if (registerChecks != null) {
                // Sized to the source list, then filled with each ConfigValue's own clone, in the
                // same order.
                result.registerChecks = new ArrayList(registerChecks.size());
                for (Iterator iterator = registerChecks.iterator(); iterator.hasNext(); ) {
                    ConfigValue item = (ConfigValue) iterator.next();
                    result.registerChecks.add(item.clone());
                }
            }
            if (scanResults != null) {
                // Same element-wise copy for scanResults, so calling selectScanResult on the copy
                // does not change the completed flags of this profile's items.
                result.scanResults = new ArrayList(scanResults.size());
                for (Iterator iterator = scanResults.iterator(); iterator.hasNext(); ) {
                    SavedIdentity item = (SavedIdentity) iterator.next();
                    result.scanResults.add(item.clone());
                }
            }
            if (certificates != null) {
                result.certificates = new ArrayList(certificates.size());
                for (Iterator iterator = certificates.iterator(); iterator.hasNext(); ) {
                    // Each element is cast to SigningSession, so an element of another type makes
                    // clone throw ClassCastException.
                    SigningSession item = (SigningSession) iterator.next();
                    result.certificates.add(item.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            // On this exception the caller receives null rather than a partly filled copy.
            return null;
        }

        return result;
    }

    public void copyFrom(IdentityProfile source) {
        // Assigns source's references rather than copying them, so afterwards both profiles share
        // the same lists, dates and Country; an item added to registerChecks on one shows on the
        // other. firstName, lastName, middleName, patronymic, profileStatus, confidence, portrait,
        // fingerprint, the four image arrays and three ids, sourceType, documentType and every
        // member declared after resetAndRefresh keep this object's values. A null source throws
        // NullPointerException.
        this.givenName = source.givenName;
        this.documentIssuer = source.documentIssuer;
        this.address = source.address;
        this.placeOfIssue = source.placeOfIssue;
        this.email = source.email;
        this.contactPhone = source.contactPhone;
        this.nationalityCode = source.nationalityCode;
        this.documentData = source.documentData;
        this.countryCode = source.countryCode;
        this.issuingCountry = source.issuingCountry;
        this.birthCountry = source.birthCountry;
        this.citizenship = source.citizenship;
        this.identificationNumber = source.identificationNumber;
        this.serialNumber = source.serialNumber;
        this.phoneNumber = source.phoneNumber;
        this.postalCode = source.postalCode;
        this.middleNameLatin = source.middleNameLatin;
        this.passportNumber = source.passportNumber;
        this.photoHash = source.photoHash;

        this.sexType = source.sexType;
        this.birthPlace = source.birthPlace;
        this.birthDate = source.birthDate;
        this.documentKind = source.documentKind;
        this.documentNumber = source.documentNumber;
        this.issueDate = source.issueDate;
        this.expirationDate = source.expirationDate;

        this.registrationId = source.registrationId;

        this.profilePictureSource = source.profilePictureSource;
        this.registerChecks = source.registerChecks;
        this.scanResults = source.scanResults;
        this.verified = source.verified;
        this.authenticated = source.authenticated;
        this.photoVerified = source.photoVerified;
        this.checkedInRegister = source.checkedInRegister;
        this.ageVerified = source.ageVerified;

        this.scanStatus = source.scanStatus;

        // The certificate list becomes shared as well, so findCertificates on either profile sees
        // the same SigningSession objects.
        this.certificates = source.certificates;

        // All 19 field-source values are copied; the later source fields such as lastNameSource
        // are not.
        this.firstNameSource = source.firstNameSource;
        this.birthDateSource = source.birthDateSource;
        this.birthPlaceSource = source.birthPlaceSource;
        this.givenNameSource = source.givenNameSource;
        this.documentNumberSource = source.documentNumberSource;
        this.issueDateSource = source.issueDateSource;
        this.expirationDateSource = source.expirationDateSource;
        this.emailSource = source.emailSource;
        this.personalCodeSource = source.personalCodeSource;
        this.frontImageSource = source.frontImageSource;
        this.backImageSource = source.backImageSource;
        this.profileImageSource = source.profileImageSource;
        this.selfieSource = source.selfieSource;
        this.signatureSource = source.signatureSource;
        this.sexSource = source.sexSource;
        this.addressSource = source.addressSource;
        this.heightSource = source.heightSource;
        this.citizenshipSource = source.citizenshipSource;
        this.phoneSource = source.phoneSource;
    }

    public byte[] getFingerprint() {
        return this.fingerprint;
    }

    public void setFingerprint(byte[] value) {
        this.fingerprint = value;
    }

    public IdentificationTypes.ValidationResult getSourceType() {
        return sourceType;
    }

    public void setSourceType(IdentificationTypes.ValidationResult sourceType) {
        this.sourceType = sourceType;
    }

    public void setFirstNameSource(DataSourceTypes.DataSource firstNameSource) {
        this.firstNameSource = firstNameSource;
    }

    public DataSourceTypes.DataSource getFirstNameSource() {
        return firstNameSource;
    }

    public void setBirthDateSource(DataSourceTypes.DataSource birthDateSource) {
        this.birthDateSource = birthDateSource;
    }

    public DataSourceTypes.DataSource getBirthDateSource() {
        return birthDateSource;
    }

    public void setBirthPlaceSource(DataSourceTypes.DataSource birthPlaceSource) {
        this.birthPlaceSource = birthPlaceSource;
    }

    public DataSourceTypes.DataSource getBirthPlaceSource() {
        return birthPlaceSource;
    }

    public void setGivenNameSource(DataSourceTypes.DataSource givenNameSource) {
        this.givenNameSource = givenNameSource;
    }

    public DataSourceTypes.DataSource getGivenNameSource() {
        return givenNameSource;
    }

    public void setDocumentNumberSource(DataSourceTypes.DataSource documentNumberSource) {
        this.documentNumberSource = documentNumberSource;
    }

    public DataSourceTypes.DataSource getDocumentNumberSource() {
        return documentNumberSource;
    }

    public void setIssueDateSource(DataSourceTypes.DataSource issueDateSource) {
        this.issueDateSource = issueDateSource;
    }

    public DataSourceTypes.DataSource getIssueDateSource() {
        return issueDateSource;
    }

    public void setExpirationDateSource(DataSourceTypes.DataSource expirationDateSource) {
        this.expirationDateSource = expirationDateSource;
    }

    public DataSourceTypes.DataSource getExpirationDateSource() {
        return expirationDateSource;
    }

    public void setEmailSource(DataSourceTypes.DataSource emailSource) {
        this.emailSource = emailSource;
    }

    public DataSourceTypes.DataSource getEmailSource() {
        return emailSource;
    }

    public void setPersonalCodeSource(DataSourceTypes.DataSource personalCodeSource) {
        this.personalCodeSource = personalCodeSource;
    }

    public DataSourceTypes.DataSource getPersonalCodeSource() {
        return personalCodeSource;
    }

    public void setFrontImageSource(DataSourceTypes.DataSource frontImageSource) {
        this.frontImageSource = frontImageSource;
    }

    public DataSourceTypes.DataSource getFrontImageSource() {
        return frontImageSource;
    }

    public void setBackImageSource(DataSourceTypes.DataSource backImageSource) {
        this.backImageSource = backImageSource;
    }

    public DataSourceTypes.DataSource getBackImageSource() {
        return backImageSource;
    }

    public void setProfileImageSource(DataSourceTypes.DataSource profileImageSource) {
        this.profileImageSource = profileImageSource;
    }

    public DataSourceTypes.DataSource getProfileImageSource() {
        return profileImageSource;
    }

    public void setSelfieSource(DataSourceTypes.DataSource selfieSource) {
        this.selfieSource = selfieSource;
    }

    public DataSourceTypes.DataSource getSelfieSource() {
        return selfieSource;
    }

    public void setSignatureSource(DataSourceTypes.DataSource signatureSource) {
        this.signatureSource = signatureSource;
    }

    public DataSourceTypes.DataSource getSignatureSource() {
        return signatureSource;
    }

    public void setSexSource(DataSourceTypes.DataSource sexSource) {
        this.sexSource = sexSource;
    }

    public DataSourceTypes.DataSource getSexSource() {
        return sexSource;
    }

    public void setAddressSource(DataSourceTypes.DataSource addressSource) {
        this.addressSource = addressSource;
    }

    public DataSourceTypes.DataSource getAddressSource() {
        return addressSource;
    }

    public void setHeightSource(DataSourceTypes.DataSource heightSource) {
        this.heightSource = heightSource;
    }

    public DataSourceTypes.DataSource getHeightSource() {
        return heightSource;
    }

    public void setCitizenshipSource(DataSourceTypes.DataSource citizenshipSource) {
        this.citizenshipSource = citizenshipSource;
    }

    public DataSourceTypes.DataSource getCitizenshipSource() {
        return citizenshipSource;
    }

    public void setPhoneSource(DataSourceTypes.DataSource phoneSource) {
        this.phoneSource = phoneSource;
    }

    public DataSourceTypes.DataSource getPhoneSource() {
        return phoneSource;
    }

    public void setScanStatus(IdentificationTypes.RejectReason status) {
        this.scanStatus = status;
    }

    public IdentificationTypes.RejectReason getScanStatus() {
        return scanStatus;
    }

    /**
     * Stores the list as given. findCertificates needs it non-null, and both findCertificates and
     * clone cast each element to SigningSession.
     */
    public void setCertificates(ArrayList values) {
        this.certificates = values;
    }

    // Active certificates of the given coverage whose signature type fits the operation.
    public ArrayList findCertificates(SigningSession.CoverageLimit coverage,
            SigningRequest.OperationType2 operation,
            boolean allConsented) {
        // For each certificate, in order: the status must be ACTIVE, the coverage must equal the
        // argument, the signature type must fit the operation, and then the consent rule applies.
        // Result order follows the stored list.
        ArrayList result = new ArrayList();

        for (int i = 0; i < this.certificates.size(); i++) {
            SigningSession item = (SigningSession) this.certificates.get(i);
            if (item.getCertificateStatus() == SigningSession.CertificateStatus.ACTIVE) {
                if (item.getCoverageLimit() == coverage) {
                    // UEP certificates pass only for SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE, and
                    // KEP certificates pass for every other operation, so a given operation never
                    // returns both types.
                    if ((item.getSignatureType().equals(SigningSession.SignatureType.UEP)
                            && operation.equals(SigningRequest.OperationType2.SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE))
                            || (item.getSignatureType().equals(SigningSession.SignatureType.KEP)
                                    && !operation.equals(SigningRequest.OperationType2.SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE))) {
                        // A certificate without consent always passes this step, and a consented
                        // one passes only when allConsented is true. For an active KEP certificate
                        // with consent, allConsented false skips it and allConsented true includes
                        // it.
                        if ((!item.getConsented()) || (allConsented)) {
                            result.add(item);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Most Strings become "", dates become the current time, enums become their unknown value, the
     * sources become SourceDataUnknown, image data becomes null, ids become 0 and the lists become
     * new empty ones. confidence and scanStatus are not assigned and keep their values.
     */
    public void reset() {
        this.profileStatus = 0;

        this.firstName = "";
        this.lastName = "";
        this.middleName = "";
        this.patronymic = "";
        this.givenName = "";

        this.documentIssuer = "";

        this.email = "";

        this.address = "";

        this.placeOfIssue = "";

        this.contactPhone = "";

        this.nationalityCode = "";

        // A new Country each time, so a Country handed out before the reset no longer belongs to
        // this profile.
        this.documentData = new Country();

        this.countryCode = "";

        this.issuingCountry = "";

        this.birthCountry = "";

        this.citizenship = "";

        this.identificationNumber = "";

        this.serialNumber = "";

        this.phoneNumber = "";

        this.postalCode = "";

        this.middleNameLatin = "";

        this.passportNumber = "";

        this.photoHash = "";

        this.sexType = IdentificationTypes.SexType.SexTypeUnknown;

        this.fingerprint = null;
        this.portrait = null;

        this.birthPlace = "";

        // new Date() captures the moment of this call, so birth, issue and expiration dates all
        // read as the reset time until they are set.
        this.birthDate = new Date();

        this.documentKind = IdentificationTypes.DocumentType.UNKNOWN;
        this.documentNumber = "";

        this.issueDate = new Date();
        this.expirationDate = new Date();

        this.registrationId = "";

        this.frontImageId = 0;
        this.backImageId = 0;
        this.profileImageId = 0;

        this.backImage = null;
        this.profileImage = null;
        this.frontImage = null;
        this.selfieImage = null;

        this.profilePictureSource = PictureSource.NO_PROFILE_PICTURE;
        // New lists instead of clear(). A list obtained earlier from a getter, or shared through
        // copyFrom, keeps its entries and is no longer tied to this profile.
        this.registerChecks = new ArrayList();
        this.scanResults = new ArrayList();

        this.verified = false;
        this.authenticated = false;
        this.photoVerified = false;

        this.checkedInRegister = false;
        this.ageVerified = false;

        this.sourceType = IdentificationTypes.ValidationResult.UNKNOWN;
        this.documentType = IdentificationTypes.VerificationResult.UNKNOWN;

        // The certificate list starts empty, so findCertificates returns an empty list after a
        // reset.
        this.certificates = new ArrayList();

        this.firstNameSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.birthDateSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.birthPlaceSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.givenNameSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.documentNumberSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.issueDateSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.expirationDateSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.emailSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.personalCodeSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.frontImageSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.backImageSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.profileImageSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.selfieSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.signatureSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.sexSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.addressSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.heightSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.citizenshipSource = DataSourceTypes.DataSource.SourceDataUnknown;
        this.phoneSource = DataSourceTypes.DataSource.SourceDataUnknown;

        // The screen and account members go back to null, as on a new instance.
        this.city = null;
        this.mrzData = null;
        this.chipData = null;
        this.signatureImage = null;
        this.clientSignature = null;
        this.userId = null;
        this.primaryKey = null;
        this.secondaryKey = null;
        this.otpSecret = null;
        this.accountHash = null;
        this.phoneHash = null;
        this.avatarPath = null;
        this.evtResult = null;
        this.documentExpired = false;
        this.nfcVerified = false;
        this.handledByNfc = false;
        this.lastNameSource = null;
        this.middleNameSource = null;
        this.middleNameLatinSource = null;
        this.citySource = null;
        this.documentIssuerSource = null;
        this.nationalityCodeSource = null;
        this.placeOfIssueSource = null;
        this.contactPhoneSource = null;
        this.countryCodeSource = null;
        this.countrySource = null;
        this.documentTypeSource = null;
        this.registrationIdSource = null;
        this.otherDataSource = null;
    }

    public void resetAndRefresh() {
        // Runs this profile's reset first and then resets the AppPreferences singleton. It clears
        // the object it is called on, which is the shared profile only when reached through
        // getInstance.
        this.reset();

        AppPreferences.getInstance().reset();
    }

    // The scan and registration screens use the members below: the same profile under their
    // names, and what those screens keep about the document, the chip and the account.

    private String city;
    /**
     * These plain fields are null after reset. copyFrom does not copy them, and clone shares them
     * with the copy.
     */
    private String mrzData;
    private String chipData;
    /**
     * Byte arrays are stored as passed in, without copying, and are null after reset.
     */
    private byte[] signatureImage;
    private byte[] clientSignature;
    private String userId;
    private String primaryKey;
    private String secondaryKey;
    private String otpSecret;
    private String accountHash;
    private String phoneHash;
    private String avatarPath;
    /**
     * May be null, as it is after reset; unboxing a null result into an int throws
     * NullPointerException.
     */
    private Integer evtResult;
    /**
     * These three flags are false after reset and are not copied by copyFrom.
     */
    private boolean documentExpired;
    private boolean nfcVerified;
    private boolean handledByNfc;
    /**
     * These source fields are separate from the 19 above. reset sets them to null, not
     * SourceDataUnknown, and this class writes them only through setters.
     */
    private DataSourceTypes.DataSource lastNameSource;
    private DataSourceTypes.DataSource middleNameSource;
    private DataSourceTypes.DataSource middleNameLatinSource;
    private DataSourceTypes.DataSource citySource;
    private DataSourceTypes.DataSource documentIssuerSource;
    private DataSourceTypes.DataSource nationalityCodeSource;
    private DataSourceTypes.DataSource placeOfIssueSource;
    private DataSourceTypes.DataSource contactPhoneSource;
    private DataSourceTypes.DataSource countryCodeSource;
    private DataSourceTypes.DataSource countrySource;
    private DataSourceTypes.DataSource documentTypeSource;
    private DataSourceTypes.DataSource registrationIdSource;
    private DataSourceTypes.DataSource otherDataSource;

    /**
     * Returns the same object as getInstance, creating it on first use.
     */
    public static IdentityProfile getCurrentProfile() {
        return getInstance();
    }

    /**
     * Reads documentData, so getDocumentData returns the same object.
     */
    public Country getCountryInfo() {
        return getDocumentData();
    }

    public void setCountryInfo(Country data) {
        setDocumentData(data);
    }

    /**
     * Reads identificationNumber; the matching source setter below writes personalCodeSource.
     */
    public String getPersonalNumber() {
        return getIdentificationNumber();
    }

    public void setPersonalNumber(String number) {
        setIdentificationNumber(number);
    }

    /**
     * Writes the same slot as setPersonalCodeSource.
     */
    public void setPersonalNumberSource(DataSourceTypes.DataSource source) {
        setPersonalCodeSource(source);
    }

    /**
     * Reads expirationDate, returning the stored Date itself.
     */
    public Date getExpiryDate() {
        return getExpirationDate();
    }

    public void setExpiryDate(Date date) {
        setExpirationDate(date);
    }

    /**
     * Writes expirationDateSource.
     */
    public void setExpiryDateSource(DataSourceTypes.DataSource source) {
        setExpirationDateSource(source);
    }

    /**
     * Reads citizenship, not nationalityCode.
     */
    public String getNationality() {
        return getCitizenship();
    }

    public void setNationality(String nationality) {
        setCitizenship(nationality);
    }

    /**
     * Writes citizenshipSource, the same slot as setCitizenshipSource.
     */
    public void setNationalitySource(DataSourceTypes.DataSource source) {
        setCitizenshipSource(source);
    }

    /**
     * Reads documentIssuer.
     */
    public String getIssuingAuthority() {
        return getDocumentIssuer();
    }

    public void setIssuingAuthority(String issuer) {
        setDocumentIssuer(issuer);
    }

    public void setIssuingAuthoritySource(DataSourceTypes.DataSource source) {
        // This method and setDocumentIssuerSource both write documentIssuerSource, which reset
        // sets to null.
        documentIssuerSource = source;
    }

    public void setDocumentIssuerSource(DataSourceTypes.DataSource source) {
        documentIssuerSource = source;
    }

    /**
     * Reads registrationId.
     */
    public String getRegistrationNumber() {
        return getRegistrationId();
    }

    public void setRegistrationNumber(String number) {
        setRegistrationId(number);
    }

    /**
     * Reads the documentType field, which holds a VerificationResult.
     */
    public IdentificationTypes.VerificationResult getVerificationResult() {
        return getDocumentType();
    }

    public void setVerificationResult(IdentificationTypes.VerificationResult result) {
        setDocumentType(result);
    }

    /**
     * Reads the sourceType field, which holds a ValidationResult.
     */
    public IdentificationTypes.ValidationResult getValidationResult() {
        return getSourceType();
    }

    public void setValidationResult(IdentificationTypes.ValidationResult result) {
        setSourceType(result);
    }

    public byte[] getIdFrontImage() {
        // Returns frontImage itself, with no copy.
        return getFrontImage();
    }

    public void setIdFrontImage(byte[] image) {
        setFrontImage(image);
    }

    public byte[] getIdBackImage() {
        // Returns backImage itself, with no copy.
        return getBackImage();
    }

    public void setIdBackImage(byte[] image) {
        setBackImage(image);
    }

    public int getIdFrontImageId() {
        // Same slot as getFrontImageId and setImageId with FRONT.
        return getFrontImageId();
    }

    public void setIdFrontImageId(int id) {
        setFrontImageId(id);
    }

    public int getIdBackImageId() {
        // Same slot as getBackImageId and setImageId with BACK.
        return getBackImageId();
    }

    public void setIdBackImageId(int id) {
        setBackImageId(id);
    }

    public int getSelfieImageId() {
        // Reads profileImageId rather than a separate selfie id, so setSelfieImageId also changes
        // getProfileImageId and setImageId with PROFILE_IMAGE writes the same slot.
        return getProfileImageId();
    }

    public void setSelfieImageId(int id) {
        setProfileImageId(id);
    }

    /**
     * The portrait read from the document.
     */
    public byte[] getPhoto() {
        // Reads portrait, not profileImage; getFaceImage is the method that returns profileImage.
        return getPortrait();
    }

    public void setPhoto(byte[] photo) {
        setPortrait(photo);
    }

    public byte[] getFaceImage() {
        // Returns profileImage, not selfieImage or portrait.
        return getProfileImage();
    }

    public void setFaceImage(byte[] image) {
        setProfileImage(image);
    }

    /**
     * The account's phone: it joins the profile's phones.
     */
    public void setPhone(ConfigValue phone) {
        // Goes through addRegisterCheck, so each call appends another entry instead of replacing
        // one.
        addRegisterCheck(phone);
    }

    /**
     * The account's e-mail: it joins the profile's e-mails.
     */
    public void setEmail(SavedIdentity email) {
        // Goes through addScanResult. Because setEmail(String) also exists, a call with a bare
        // null literal does not compile without a cast.
        addScanResult(email);
    }

    public void setPrimaryEmail(SavedIdentity email) {
        // Goes through selectScanResult: the given entry becomes the only completed one and moves
        // to the end of scanResults, which must be non-null.
        selectScanResult(email);
    }

    public String getCity() {
        // Separate from address; its source is written by setCitySource.
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMrzData() {
        // Stored as given and null after reset.
        return mrzData;
    }

    public void setMrzData(String mrzData) {
        this.mrzData = mrzData;
    }

    public String getChipData() {
        // Stored as given and null after reset.
        return chipData;
    }

    public void setChipData(String chipData) {
        this.chipData = chipData;
    }

    public byte[] getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(byte[] signatureImage) {
        this.signatureImage = signatureImage;
    }

    public byte[] getClientSignature() {
        return clientSignature;
    }

    public void setClientSignature(byte[] clientSignature) {
        this.clientSignature = clientSignature;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrimaryKey() {
        // Both keys are plain Strings that reset sets to null.
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void setOtpSecret(String otpSecret) {
        // Like accountHash and phoneHash, this member has only a setter in this class; reset
        // returns it to null.
        this.otpSecret = otpSecret;
    }

    public void setAccountHash(String accountHash) {
        this.accountHash = accountHash;
    }

    public void setPhoneHash(String phoneHash) {
        this.phoneHash = phoneHash;
    }

    public String getAvatarPath() {
        // null after reset; copyFrom does not copy it.
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public Integer getEvtResult() {
        return evtResult;
    }

    public void setEvtResult(Integer evtResult) {
        this.evtResult = evtResult;
    }

    public boolean isDocumentExpired() {
        // false after reset and not set by any other method in this class.
        return documentExpired;
    }

    public void setDocumentExpired(boolean documentExpired) {
        this.documentExpired = documentExpired;
    }

    public boolean isNfcVerified() {
        // false after reset; copyFrom does not copy it.
        return nfcVerified;
    }

    public void setNfcVerified(boolean nfcVerified) {
        this.nfcVerified = nfcVerified;
    }

    public boolean isHandledByNfc() {
        // false after reset; copyFrom does not copy it.
        return handledByNfc;
    }

    public void setHandledByNfc(boolean handledByNfc) {
        this.handledByNfc = handledByNfc;
    }

    public void setLastNameSource(DataSourceTypes.DataSource source) {
        // Writes lastNameSource, one of the later source fields that reset sets to null.
        lastNameSource = source;
    }

    public void setMiddleNameSource(DataSourceTypes.DataSource source) {
        middleNameSource = source;
    }

    public void setMiddleNameLatinSource(DataSourceTypes.DataSource source) {
        middleNameLatinSource = source;
    }

    public void setCitySource(DataSourceTypes.DataSource source) {
        citySource = source;
    }

    public void setNationalityCodeSource(DataSourceTypes.DataSource source) {
        // Writes nationalityCodeSource, not citizenshipSource, which setNationalitySource writes.
        nationalityCodeSource = source;
    }

    public void setPlaceOfIssueSource(DataSourceTypes.DataSource source) {
        placeOfIssueSource = source;
    }

    public void setContactPhoneSource(DataSourceTypes.DataSource source) {
        contactPhoneSource = source;
    }

    public void setCountryCodeSource(DataSourceTypes.DataSource source) {
        countryCodeSource = source;
    }

    public void setCountrySource(DataSourceTypes.DataSource source) {
        // countrySource and countryCodeSource are separate fields with separate setters.
        countrySource = source;
    }

    public void setDocumentTypeSource(DataSourceTypes.DataSource source) {
        documentTypeSource = source;
    }

    public void setRegistrationIdSource(DataSourceTypes.DataSource source) {
        registrationIdSource = source;
    }

    public void setOtherDataSource(DataSourceTypes.DataSource source) {
        // Writes otherDataSource, which reset returns to null.
        otherDataSource = source;
    }
}
