/*
 * Carries the outcome of setting up an identity profile: status and ids, contact data, document
 * country, verification flags, the scan's reject reason and personal details. Callers fill it
 * through setters and read back the profile id and the completion flag. writeToParcel appends its
 * own fields after the superclass part, the private Parcel constructor reads them back in the same
 * order, and CREATOR uses that constructor to rebuild the object.
 */
package app.signing;

import android.os.Parcel;
import android.os.Parcelable;

import app.results.SigningState;

import com.jalnevel.lib.utils.IdentificationTypes;

/**
 * Result of the profile set-up (SETUP_PROFILE_RESULT). The parcel is positional, after the
 * superclass part.
 */
public class ProfileResult extends SigningState implements Parcelable {
    private String profileStatus;
    private String profileId;
    private String email;
    private String phone;
    private String publicKey;
    private boolean backupLocked;
    private String sessionId;
    private String redirectUrl;
    private String nationalityCode;
    private String documentCountryCode;
    private String documentCountryName;
    private boolean completed;
    private boolean verified;
    private boolean authenticated;
    private boolean photoVerified;
    /**
     * Null means there is no reject reason; it is parcelled as -1.
     */
    private IdentificationTypes.RejectReason scanStatus;
    private boolean ageVerified;
    private String firstName;
    private String documentIssuer;
    private String address;
    private String placeOfIssue;
    private String contactPhone;
    private String phoneNumber;

    /**
     * Leaves every string null, every flag false and scanStatus null.
     */
    public ProfileResult() {
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setBackupLocked(boolean backupLocked) {
        this.backupLocked = backupLocked;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public void setDocumentCountryCode(String documentCountryCode) {
        this.documentCountryCode = documentCountryCode;
    }

    public void setDocumentCountryName(String documentCountryName) {
        this.documentCountryName = documentCountryName;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setPhotoVerified(boolean photoVerified) {
        this.photoVerified = photoVerified;
    }

    public void setScanStatus(IdentificationTypes.RejectReason scanStatus) {
        this.scanStatus = scanStatus;
    }

    public void setAgeVerified(boolean ageVerified) {
        this.ageVerified = ageVerified;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setDocumentIssuer(String documentIssuer) {
        this.documentIssuer = documentIssuer;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first because the Parcel constructor calls super(in) before
        // reading its own fields. The two methods must stay in step, field by field and type by
        // type, or every later read is shifted and returns wrong values.
        super.writeToParcel(dest, flags);
        dest.writeString(profileStatus);
        dest.writeString(profileId);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(publicKey);
        // Each boolean takes one byte, 1 for true and 0 for false, and is read back as nonzero
        // meaning true.
        dest.writeByte((byte) (backupLocked ? 1 : 0));
        dest.writeString(sessionId);
        dest.writeString(redirectUrl);
        dest.writeString(nationalityCode);
        dest.writeString(documentCountryCode);
        dest.writeString(documentCountryName);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeByte((byte) (authenticated ? 1 : 0));
        dest.writeByte((byte) (photoVerified ? 1 : 0));
        // Null becomes -1 and a reason its getValue() number, so the reader can tell the two
        // apart.
        dest.writeInt(scanStatus == null ? -1 : scanStatus.getValue());
        dest.writeByte((byte) (ageVerified ? 1 : 0));
        dest.writeString(firstName);
        dest.writeString(documentIssuer);
        dest.writeString(address);
        dest.writeString(placeOfIssue);
        dest.writeString(contactPhone);
        dest.writeString(phoneNumber);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same spot in
     * both methods; for example a string added after phoneNumber is written last and read last.
     */
    private ProfileResult(Parcel in) {
        super(in);
        profileStatus = in.readString();
        profileId = in.readString();
        email = in.readString();
        phone = in.readString();
        publicKey = in.readString();
        backupLocked = in.readByte() != 0;
        sessionId = in.readString();
        redirectUrl = in.readString();
        nationalityCode = in.readString();
        documentCountryCode = in.readString();
        documentCountryName = in.readString();
        completed = in.readByte() != 0;
        verified = in.readByte() != 0;
        authenticated = in.readByte() != 0;
        photoVerified = in.readByte() != 0;
        int reason = in.readInt();
        // -1 restores null; any other number is mapped back through RejectReason.fromValue.
        scanStatus = reason == -1 ? null : IdentificationTypes.RejectReason.fromValue(reason);
        ageVerified = in.readByte() != 0;
        firstName = in.readString();
        documentIssuer = in.readString();
        address = in.readString();
        placeOfIssue = in.readString();
        contactPhone = in.readString();
        phoneNumber = in.readString();
    }

    /**
     * Used by the platform to rebuild instances from a parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<ProfileResult> CREATOR = new Creator<ProfileResult>() {
        @Override
        public ProfileResult createFromParcel(Parcel in) {
            return new ProfileResult(in);
        }

        @Override
        public ProfileResult[] newArray(int size) {
            return new ProfileResult[size];
        }
    };
}
