/*
 * Holds identity-check results: personal and document details, address parts, image byte arrays,
 * liveness and face-match outcomes, and a DataSource per extracted field, all carried across
 * Android parcels on top of SigningState. writeToParcel writes the parent state first and then
 * every field in a fixed order. The private Parcel constructor reads that same sequence back, so
 * the two lists must stay aligned field for field. Nullable enums and sources become fallback or
 * sentinel values on the wire. secretVideo bypasses the parcel: writing stores it through
 * PrefsManager and decoding fetches it from there, so a write must come before the matching read.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

import app.signing.DataSourceTypes.DataSource;
import app.signing.PrefsManager;
import com.jalnevel.lib.utils.IdentificationTypes.DocumentType;
import com.jalnevel.lib.utils.IdentificationTypes.IdentificationReason;
import com.jalnevel.lib.utils.IdentificationTypes.SexType;
import com.jalnevel.lib.utils.IdentificationTypes.SupervisionStatus;
import com.jalnevel.lib.utils.IdentificationTypes.ValidationResult;
import com.jalnevel.lib.utils.IdentificationTypes.VerificationResult;

public class IdentificationData extends SigningState implements Parcelable {
    /**
     * Preference key shared by writeToParcel and the Parcel constructor; both sides must use this
     * one string for the video bytes to come back.
     */
    private static final String KEY_SECRET_VIDEO = "KEY_SECRET_VIDEO";
    /**
     * Null does not survive parceling: writeToParcel substitutes UNSUCCESS, so after a round trip
     * this holds whatever SupervisionStatus.fromValue returns for UNSUCCESS's value.
     */
    private SupervisionStatus onetimeIdentificationStatus;
    private String externalReferenceID;
    private String referenceID;
    private String firstNameLatin;
    private String middleNameLatin;
    private String lastNameLatin;
    private String firstName;
    private String middleName;
    private String lastName;
    private String identificationNumber;
    private String documentNumber;
    /**
     * Dates are plain long values; an unset date stays 0 and travels as 0.
     */
    private long documentValidDate;
    private long dateOfBirth;

    private DocumentType documentType;
    private ValidationResult liveness;

    private VerificationResult faceMatch;
    private SexType sex;
    private String address;
    private String district;
    private String municipality;
    private String settlement;
    private String location;
    private String buildingNumber;
    private String entrance;
    private String floor;
    private String apartment;
    private String placeOfBirth;
    private String nationality;
    private String nationalityCode;
    private long documentIssueDate;
    private String documentIssuerName;
    /**
     * Image and specimen bytes are parceled with writeByteArray and rebuilt with createByteArray,
     * so null stays null and an empty array stays empty.
     */
    private byte[] secretSelfie;
    private byte[] userSpecimen;
    /**
     * Defaults to 0 when never set; written with writeFloat between the byte arrays and the
     * country codes.
     */
    private float personPresence;
    private String documentCountryCode2;
    private String documentCountryCode3;
    private byte[] userIDFront;
    private byte[] userIDBack;
    private byte[] userPicture;

    /**
     * One DataSource per extracted field, each parceled as one int through writeSource and
     * readSource; null means no source was recorded.
     */
    private DataSource firstNameLatinSource;
    private DataSource middleNameLatinSource;
    private DataSource lastNameLatinSource;
    private DataSource firstNameSource;
    private DataSource middleNameSource;
    private DataSource lastNameSource;
    private DataSource identificationNumberSource;
    private DataSource documentNumberSource;
    private DataSource documentValidDateSource;
    private DataSource dateOfBirthSource;
    /**
     * A single source field covers both documentCountryCode2 and documentCountryCode3.
     */
    private DataSource documentCountryCodeSource;
    private DataSource userPictureSource;
    private DataSource documentTypeSource;
    private DataSource addressSource;
    private DataSource sexSource;
    private DataSource nationalitySource;
    private DataSource documentIssuerNameSource;
    private DataSource documentIssueDateSource;
    private DataSource placeOfBirthSource;

    /**
     * Parceled as one byte, with -1 standing for null.
     */
    private IdentificationReason oneIdentificationUnsuccessReason;
    /**
     * Never written into the parcel itself; it travels through PrefsManager under
     * KEY_SECRET_VIDEO.
     */
    private byte[] secretVideo;

    /**
     * Reads exactly one int: -1 is the null marker written by writeSource, and any other value
     * goes through DataSource.fromValue. Example: a null addressSource is written as -1 and comes
     * back as null.
     */
    private DataSource readSource(Parcel in) {
        final int type = in.readInt();
        return type == -1 ? null : DataSource.fromValue(type);
    }

    /**
     * Always writes exactly one int whether or not the source is set, so readSource can consume a
     * fixed count without knowing which sources were present.
     */
    private void writeSource(Parcel out, DataSource source) {
        out.writeInt(source == null ? -1 : source.getIntValue());
    }

    /**
     * Null when no reason was set, or when the reason was parceled as -1.
     */
    public IdentificationReason getOneIdentificationUnsuccessReason() {
        return oneIdentificationUnsuccessReason;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public SupervisionStatus getOnetimeIdentificationStatus() {
        return onetimeIdentificationStatus;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setNationalitySource(DataSource nationalitySource) {
        this.nationalitySource = nationalitySource;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setOneIdentificationUnsuccessReason(IdentificationReason oneIdentificationUnsuccessReason) {
        this.oneIdentificationUnsuccessReason = oneIdentificationUnsuccessReason;
    }

    public SexType getSex() {
        return sex;
    }

    public void setOnetimeIdentificationStatus(SupervisionStatus onetimeIdentificationStatus) {
        this.onetimeIdentificationStatus = onetimeIdentificationStatus;
    }

    /**
     * The byte-array getters and setters hand over the array reference itself, so changing a
     * returned array changes this object's data.
     */
    public byte[] getUserIDBack() {
        return userIDBack;
    }

    public void setPersonPresence(float personPresence) {
        this.personPresence = personPresence;
    }

    public byte[] getUserIDFront() {
        return userIDFront;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public byte[] getUserPicture() {
        return userPicture;
    }

    public void setPlaceOfBirthSource(DataSource placeOfBirthSource) {
        this.placeOfBirthSource = placeOfBirthSource;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSecretSelfie(byte[] secretSelfie) {
        this.secretSelfie = secretSelfie;
    }

    public void setAddressSource(DataSource addressSource) {
        this.addressSource = addressSource;
    }

    public void setSecretVideo(byte[] secretVideo) {
        this.secretVideo = secretVideo;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setSex(SexType sex) {
        this.sex = sex;
    }

    public void setDateOfBirth(long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setSexSource(DataSource sexSource) {
        this.sexSource = sexSource;
    }

    public void setDateOfBirthSource(DataSource dateOfBirthSource) {
        this.dateOfBirthSource = dateOfBirthSource;
    }

    public void setUserIDBack(byte[] userIDBack) {
        this.userIDBack = userIDBack;
    }

    public void setUserIDFront(byte[] userIDFront) {
        this.userIDFront = userIDFront;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setUserPicture(byte[] userPicture) {
        this.userPicture = userPicture;
    }

    public void setDocumentCountryCode2(String documentCountryCode2) {
        this.documentCountryCode2 = documentCountryCode2;
    }

    public void setUserPictureSource(DataSource userPictureSource) {
        this.userPictureSource = userPictureSource;
    }

    public void setDocumentCountryCode3(String documentCountryCode3) {
        this.documentCountryCode3 = documentCountryCode3;
    }

    public void setUserSpecimen(byte[] userSpecimen) {
        this.userSpecimen = userSpecimen;
    }

    public void setDocumentCountryCodeSource(DataSource documentCountryCodeSource) {
        this.documentCountryCodeSource = documentCountryCodeSource;
    }

    public void setDocumentIssueDate(long documentIssueDate) {
        this.documentIssueDate = documentIssueDate;
    }

    public void setDocumentIssueDateSource(DataSource documentIssueDateSource) {
        this.documentIssueDateSource = documentIssueDateSource;
    }

    public void setDocumentIssuerName(String documentIssuerName) {
        this.documentIssuerName = documentIssuerName;
    }

    public void setDocumentIssuerNameSource(DataSource documentIssuerNameSource) {
        this.documentIssuerNameSource = documentIssuerNameSource;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentNumberSource(DataSource documentNumberSource) {
        this.documentNumberSource = documentNumberSource;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getAddress() {
        return address;
    }

    public void setDocumentTypeSource(DataSource documentTypeSource) {
        this.documentTypeSource = documentTypeSource;
    }

    /**
     * Returns 0 when no date of birth was set.
     */
    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDocumentValidDate(long documentValidDate) {
        this.documentValidDate = documentValidDate;
    }

    /**
     * 0 tells the framework that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDocumentCountryCode2() {
        return documentCountryCode2;
    }

    public void setDocumentValidDateSource(DataSource documentValidDateSource) {
        this.documentValidDateSource = documentValidDateSource;
    }

    public String getDocumentCountryCode3() {
        return documentCountryCode3;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public long getDocumentIssueDate() {
        return documentIssueDate;
    }

    public void setExternalReferenceID(String externalReferenceID) {
        this.externalReferenceID = externalReferenceID;
    }

    public String getDocumentIssuerName() {
        return documentIssuerName;
    }

    public void setFaceMatch(VerificationResult faceMatch) {
        this.faceMatch = faceMatch;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameLatin(String firstNameLatin) {
        this.firstNameLatin = firstNameLatin;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setFirstNameLatinSource(DataSource firstNameLatinSource) {
        this.firstNameLatinSource = firstNameLatinSource;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setFirstNameSource(DataSource firstNameSource) {
        this.firstNameSource = firstNameSource;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public long getDocumentValidDate() {
        return documentValidDate;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    public void setIdentificationNumberSource(DataSource identificationNumberSource) {
        this.identificationNumberSource = identificationNumberSource;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastNameLatin(String lastNameLatin) {
        this.lastNameLatin = lastNameLatin;
    }

    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    public void setLastNameLatinSource(DataSource lastNameLatinSource) {
        this.lastNameLatinSource = lastNameLatinSource;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setLastNameSource(DataSource lastNameSource) {
        this.lastNameSource = lastNameSource;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLiveness(ValidationResult liveness) {
        this.liveness = liveness;
    }

    public String getLastNameLatin() {
        return lastNameLatin;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMiddleNameLatin(String middleNameLatin) {
        this.middleNameLatin = middleNameLatin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state must go first, because the Parcel constructor calls super(in) before
        // reading any field of this class.
        super.writeToParcel(dest, flags);
        // A null status is written as UNSUCCESS's value rather than a null marker, so the reader
        // always gets a status int here.
        if (onetimeIdentificationStatus != null) {
            dest.writeInt(onetimeIdentificationStatus.getValue());
        } else {
            dest.writeInt(SupervisionStatus.UNSUCCESS.getValue());
        }
        // Strings use writeString, and readString returns null for a string written as null, so
        // absent names and numbers round-trip as null.
        dest.writeString(externalReferenceID);
        dest.writeString(referenceID);
        dest.writeString(firstNameLatin);
        dest.writeString(middleNameLatin);
        dest.writeString(lastNameLatin);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(identificationNumber);
        dest.writeString(documentNumber);
        // Written in this exact order, documentValidDate then dateOfBirth. Swapping them here
        // without swapping the reads would silently exchange the two dates.
        dest.writeLong(documentValidDate);
        dest.writeLong(dateOfBirth);
        // Each of these four enums is passed with its UNKNOWN constant to Defaults.firstNonNull
        // before its int value is written. The constructor decodes them in the same order with
        // fromIntValue or fromValue.
        dest.writeInt(Defaults.firstNonNull(documentType, DocumentType.UNKNOWN).getIntValue());
        dest.writeInt(Defaults.firstNonNull(liveness, ValidationResult.UNKNOWN).getValue());
        dest.writeInt(Defaults.firstNonNull(faceMatch, VerificationResult.UNKNOWN).getValue());
        dest.writeInt(Defaults.firstNonNull(sex, SexType.SexTypeUnknown).getValue());
        dest.writeString(address);
        dest.writeString(district);
        dest.writeString(municipality);
        dest.writeString(settlement);
        dest.writeString(location);
        dest.writeString(buildingNumber);
        dest.writeString(entrance);
        dest.writeString(floor);
        dest.writeString(apartment);
        dest.writeString(placeOfBirth);
        dest.writeString(nationality);
        dest.writeString(nationalityCode);
        dest.writeLong(documentIssueDate);
        dest.writeString(documentIssuerName);
        // writeByteArray writes a length followed by the bytes, or -1 for a null array;
        // createByteArray in the constructor reads that form back.
        dest.writeByteArray(secretSelfie);
        dest.writeByteArray(userSpecimen);
        // personPresence sits between the byte arrays and the country codes, and the read side
        // mirrors this position.
        dest.writeFloat(personPresence);
        dest.writeString(documentCountryCode2);
        dest.writeString(documentCountryCode3);
        dest.writeByteArray(userIDFront);
        dest.writeByteArray(userIDBack);
        dest.writeByteArray(userPicture);

        // Nineteen sources, one int each through writeSource. Their order must match the
        // readSource calls in the constructor one for one.
        writeSource(dest, firstNameLatinSource);
        writeSource(dest, middleNameLatinSource);
        writeSource(dest, lastNameLatinSource);
        writeSource(dest, firstNameSource);
        writeSource(dest, middleNameSource);
        writeSource(dest, lastNameSource);
        writeSource(dest, identificationNumberSource);
        writeSource(dest, documentNumberSource);
        writeSource(dest, documentValidDateSource);
        writeSource(dest, dateOfBirthSource);
        writeSource(dest, documentCountryCodeSource);
        writeSource(dest, userPictureSource);
        writeSource(dest, documentTypeSource);
        writeSource(dest, addressSource);
        writeSource(dest, sexSource);
        writeSource(dest, nationalitySource);
        writeSource(dest, documentIssuerNameSource);
        writeSource(dest, documentIssueDateSource);
        writeSource(dest, placeOfBirthSource);

        // The reason's value is cast to a byte, so this format holds values in the byte range -128
        // to 127. -1 is reserved to mark a null reason.
        if (oneIdentificationUnsuccessReason != null) {
            dest.writeByte((byte) oneIdentificationUnsuccessReason.getValue());
        } else {
            dest.writeByte((byte) -1);
        }
        // the secret video is stored outside the parcel under KEY_SECRET_VIDEO
        PrefsManager.putBytes(KEY_SECRET_VIDEO, secretVideo);
    }
    /**
     * Plain accessor; null unless setMiddleName was called or a parcel supplied a non-null string.
     */
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleNameLatinSource(DataSource middleNameLatinSource) {
        this.middleNameLatinSource = middleNameLatinSource;
    }
    public String getMiddleNameLatin() {
        return middleNameLatin;
    }

    public void setMiddleNameSource(DataSource middleNameSource) {
        this.middleNameSource = middleNameSource;
    }
    public String getNationality() {
        return nationality;
    }
    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    /**
     * Leaves every field at its default: null references, and 0 for the dates and personPresence.
     */
    public IdentificationData() {
    }

    /**
     * Private, so parcels are decoded only through CREATOR. super(in) consumes SigningState's part
     * first, then the fields are read in the order writeToParcel wrote them.
     */
    private IdentificationData(Parcel in) {
        super(in);
        // Reads the first int after the parent state. A status that was null on write decodes from
        // UNSUCCESS's value.
        this.onetimeIdentificationStatus = SupervisionStatus.fromValue(in.readInt());
        this.externalReferenceID = in.readString();
        this.referenceID = in.readString();
        this.firstNameLatin = in.readString();
        this.middleNameLatin = in.readString();
        this.lastNameLatin = in.readString();
        this.firstName = in.readString();
        this.middleName = in.readString();
        this.lastName = in.readString();
        this.identificationNumber = in.readString();
        this.documentNumber = in.readString();
        // The two longs come back in write order, document validity date before date of birth.
        this.documentValidDate = in.readLong();
        this.dateOfBirth = in.readLong();
        // The four enum ints are decoded in write order: document type, liveness, face match, sex.
        this.documentType = DocumentType.fromIntValue(in.readInt());
        this.liveness = ValidationResult.fromValue(in.readInt());
        this.faceMatch = VerificationResult.fromValue(in.readInt());
        this.sex = SexType.fromValue(in.readInt());
        this.address = in.readString();
        this.district = in.readString();
        this.municipality = in.readString();
        this.settlement = in.readString();
        this.location = in.readString();
        this.buildingNumber = in.readString();
        this.entrance = in.readString();
        this.floor = in.readString();
        this.apartment = in.readString();
        this.placeOfBirth = in.readString();
        this.nationality = in.readString();
        this.nationalityCode = in.readString();
        this.documentIssueDate = in.readLong();
        this.documentIssuerName = in.readString();
        // createByteArray returns null wherever writeByteArray wrote -1, so an unset image stays
        // null after decoding.
        this.secretSelfie = in.createByteArray();
        this.userSpecimen = in.createByteArray();
        this.personPresence = in.readFloat();
        this.documentCountryCode2 = in.readString();
        this.documentCountryCode3 = in.readString();
        this.userIDFront = in.createByteArray();
        this.userIDBack = in.createByteArray();
        this.userPicture = in.createByteArray();

        // Each readSource consumes one int, -1 yielding null, in the same sequence as the
        // writeSource calls.
        this.firstNameLatinSource = readSource(in);
        this.middleNameLatinSource = readSource(in);
        this.lastNameLatinSource = readSource(in);
        this.firstNameSource = readSource(in);
        this.middleNameSource = readSource(in);
        this.lastNameSource = readSource(in);
        this.identificationNumberSource = readSource(in);
        this.documentNumberSource = readSource(in);
        this.documentValidDateSource = readSource(in);
        this.dateOfBirthSource = readSource(in);
        this.documentCountryCodeSource = readSource(in);
        this.userPictureSource = readSource(in);
        this.documentTypeSource = readSource(in);
        this.addressSource = readSource(in);
        this.sexSource = readSource(in);
        this.nationalitySource = readSource(in);
        this.documentIssuerNameSource = readSource(in);
        this.documentIssueDateSource = readSource(in);
        this.placeOfBirthSource = readSource(in);

        // The reason byte: -1 leaves the field null, and any other byte goes through
        // IdentificationReason.fromValue. Example: a null reason was written as -1, so this branch
        // is skipped.
        byte bb = in.readByte();
        if (bb != -1)
            this.oneIdentificationUnsuccessReason = IdentificationReason.fromValue(bb);
        // take the secret video back from storage, then clear what was stored
        this.secretVideo = PrefsManager.getBytes(KEY_SECRET_VIDEO);
        PrefsManager.clearPrefs();
    }

    /**
     * Android's Parcelable mechanism looks up this static field named CREATOR to rebuild
     * instances; createFromParcel routes to the private constructor.
     */
    public static final Creator<IdentificationData> CREATOR = new Creator<IdentificationData>() {
        @Override
        public IdentificationData createFromParcel(Parcel in) {
            return new IdentificationData(in);
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public IdentificationData[] newArray(int size) {
            return new IdentificationData[size];
        }
    };
}
