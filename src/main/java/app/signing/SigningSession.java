/*
 * Holds the mutable state of one signing request: personal, organization and document fields,
 * certificate status, signature and person types, coverage limit, flags and long-valued times.
 * Nested enums pair each option with an integer code, and the fromCode lookups map unknown codes
 * to a fixed default instead of failing. Getters and setters pass object fields by reference,
 * while clone replaces the two Country fields and the SignerInfo with their own clones.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.util.Log;

import java.io.Serializable;

public class SigningSession implements Cloneable, Serializable {
	private String patronymic = "";
	private int attempts = 0;
	/**
	 * These defaults match the fromCode fallbacks for signature type, person type, certificate
	 * status and coverage limit, so a new session and an unknown code land on the same values.
	 */
	private SignatureType signatureType = SignatureType.KEP;
	private PersonType personType = PersonType.FZ;
	private boolean consented = false;
	private CertificateStatus certificateStatus = CertificateStatus.PENDING;
	private NameDisclosure nameDisclosure = NameDisclosure.NAMES;
	private String middleName = "";
	private String phoneNumber = "";
	private String emailAddress = "";
	private String country = "";
	private boolean verified = false;
	private String organizationName = "";
	private String organizationId = "";
	private String documentNumber = "";
	/**
	 * Object fields start as fresh instances, so their getters return non-null values until a
	 * setter stores null.
	 */
	private Country signingDocument = new Country();
	private long timestamp = 0;
	private String requestId = "";
	private Gender gender = Gender.NOT_DEFINED;
	private String streetAddress = "";
	private String postalCode = "";
	private String nationality = "";
	private TaxIdType taxIdType = TaxIdType.NTR;
	private String firstName = "";
	private String lastName = "";
	private Country identityDocument = new Country();
	private SignerInfo signerInfo = new SignerInfo();
	private long validFrom = 0;
	private long createdAt = 0;
	private long validUntil = 0;
	private String requestReference = "";
	private String signatureId = "";
	private String fileName = "";
	private String contentHash = "";
	private boolean termsAccepted = false;
	private boolean autoRenew = false;
	private boolean sendNotifications = false;
	private boolean paymentRequired = false;
	private long lastActivity = 0;
	private CoverageLimit coverageLimit = CoverageLimit.COVERAGE_20000;

	public enum NameDisclosure {
		NAMES(1),
		PSEUDONYM(2);

		private int code;

		NameDisclosure(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum CertificateStatus {
		PENDING(1),
		ACTIVE(2),
		BLOCKED(3),
		REVOKED(4),
		EXPIRED(5);

		private int code;

		private CertificateStatus(int code) {
			this.code = code;
		}

		/**
		 * Unknown codes fall back to PENDING, so fromCode(7) and fromCode(1) both give PENDING and
		 * the original code is lost.
		 */
		public static CertificateStatus fromCode(int code) {
			switch (code) {
				case 1:
					return PENDING;
				case 2:
					return ACTIVE;
				case 3:
					return BLOCKED;
				case 4:
					return REVOKED;
				case 5:
					return EXPIRED;
				default:
					return PENDING;
			}
		}
	}

	/**
	 * Each constant carries its numeric code plus string and drawable resource ids for display.
	 */
	public enum SignatureType {
		KEP(1, R.string.signature_type_kep, R.drawable.ic_signature_kep),
		UEP(2, R.string.signature_type_uep, R.drawable.ic_signature_uep),
		ESEAL(3, R.string.signature_type_eseal, R.drawable.ic_signature_eseal),
		EI_DENT(4, R.string.signature_type_eident, R.drawable.ic_signature_eident);

		private int code;
		private int labelResId;
		private int iconResId;

		SignatureType(int code, int labelResId, int iconResId) {
			this.code = code;
			this.labelResId = labelResId;
			this.iconResId = iconResId;
		}

		/**
		 * Any code outside 1 to 4 gives KEP.
		 */
		public static SignatureType fromCode(int code) {
			switch (code) {
				case 1:
					return KEP;
				case 2:
					return UEP;
				case 3:
					return ESEAL;
				case 4:
					return EI_DENT;
				default:
					return KEP;
			}
		}

		public int getIconResId() {
			return iconResId;
		}

		public int getCode() {
			return code;
		}

		public int getLabelResId() {
			return labelResId;
		}

		/**
		 * Returns the string resource id, not the text, which must be resolved through Android
		 * resources.
		 */
		public int getLabel() {
			return getLabelResId();
		}
	}

	public enum PersonType {
		FZ(1),
		FZUFZ(2),
		FZUUL(3),
		FZPUL(4);

		private int code;

		PersonType(int code) {
			this.code = code;
		}

		/**
		 * Codes outside 1 to 4 give FZ.
		 */
		public static PersonType fromCode(int code) {
			switch (code) {
				case 1:
					return FZ;
				case 2:
					return FZUFZ;
				case 3:
					return FZUUL;
				case 4:
					return FZPUL;
				default:
					return FZ;
			}
		}

		public int getCode() {
			return code;
		}
	}

	public enum Gender {
		/**
		 * Code 0 here is also the session's default gender.
		 */
		NOT_DEFINED(0),
		MALE(1),
		FEMALE(2);

		private int code;

		Gender(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum TaxIdType {
		NTR(1),
		VAT(2);

		private int code;

		private TaxIdType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum CoverageLimit {
		COVERAGE_UNLIMITED(0),      // value 0 = unlimited
		COVERAGE_500(500),
		COVERAGE_2000(2000),
		COVERAGE_20000(20000),
		COVERAGE_100000(100000),
		COVERAGE_250000(250000);

		private int code;

		CoverageLimit(int code) {
			this.code = code;
		}

		/**
		 * The code is the limit amount itself, so fromCode(2000) gives COVERAGE_2000, while any
		 * other number, such as 1000, gives COVERAGE_20000.
		 */
		public static CoverageLimit fromCode(int code) {
			switch (code) {
				case 0:
					return COVERAGE_UNLIMITED;
				case 500:
					return COVERAGE_500;
				case 2000:
					return COVERAGE_2000;
				case 20000:
					return COVERAGE_20000;
				case 100000:
					return COVERAGE_100000;
				case 250000:
					return COVERAGE_250000;
				default:
					return COVERAGE_20000;
			}
		}

		public int getCode() {
			return code;
		}
	}

	public void setCreatedAt(long value) {
		createdAt = value;
	}

	public void setMiddleName(String value) {
		middleName = value;
	}

	public void setPatronymic(String value) {
		patronymic = value;
	}

	public void setConsented(boolean value) {
		consented = value;
	}

	@Override
	public SigningSession clone() {
		try {
			// super.clone copies every field by value or by reference. The three object fields are
			// then replaced with the results of their clone methods; strings and enum constants
			// stay shared, because they cannot change. A null field stays null in the copy.
			SigningSession clone = (SigningSession) super.clone();
			if (signingDocument != null) clone.signingDocument = signingDocument.clone();
			if (identityDocument != null) clone.identityDocument = identityDocument.clone();
			if (signerInfo != null) clone.signerInfo = signerInfo.clone();
			return clone;
		} catch (CloneNotSupportedException ex) {
			Log.e(CryptoUtils.TAG, "exception", ex);
		}
		return null;
	}

	/**
	 * Returns the stored instance itself, so changes made through it alter this session.
	 */
	public Country getIdentityDocument() {
		return identityDocument;
	}

	public void setLastActivity(long value) {
		lastActivity = value;
	}

	public void setFileName(String value) {
		fileName = value;
	}

	public void setAutoRenew(boolean value) {
		autoRenew = value;
	}

	public String getNationality() {
		return nationality;
	}

	public void setContentHash(String value) {
		contentHash = value;
	}

	public void setPaymentRequired(boolean value) {
		paymentRequired = value;
	}

	public TaxIdType getTaxIdType() {
		return taxIdType;
	}

	public void setSendNotifications(boolean value) {
		sendNotifications = value;
	}

	public String getLastName() {
		return lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public Country getSigningDocument() {
		return signingDocument;
	}

	public CoverageLimit getCoverageLimit() {
		return coverageLimit;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public long getValidUntil() {
		return validUntil;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public Gender getGender() {
		return gender;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public boolean getConsented() {
		return consented;
	}

	public void setAttempts(int value) {
		attempts = value;
	}

	public NameDisclosure getNameDisclosure() {
		return nameDisclosure;
	}

	public boolean getAutoRenew() {
		return autoRenew;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public SignatureType getSignatureType() {
		return signatureType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setValidFrom(long value) {
		validFrom = value;
	}

	public String getCountry() {
		return country;
	}

	public void setRequestReference(String value) {
		requestReference = value;
	}

	/**
	 * The returned SignerInfo is the live object; clone the session first to edit a copy.
	 */
	public SignerInfo getSignerInfo() {
		return signerInfo;
	}

	public CertificateStatus getCertificateStatus() {
		return certificateStatus;
	}

	public void setSignatureType(SignatureType value) {
		signatureType = value;
	}

	public void setCoverageLimit(CoverageLimit value) {
		coverageLimit = value;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setNameDisclosure(NameDisclosure value) {
		nameDisclosure = value;
	}

	public PersonType getPersonType() {
		return personType;
	}

	public boolean getVerified() {
		return verified;
	}

	public void setCertificateStatus(CertificateStatus value) {
		certificateStatus = value;
	}

	public void setPersonType(PersonType value) {
		personType = value;
	}

	/**
	 * Stores the given reference without copying, so later changes by the caller show up here.
	 * Null is accepted and clone keeps it.
	 */
	public void setSignerInfo(SignerInfo value) {
		signerInfo = value;
	}

	public void setSigningDocument(Country value) {
		signingDocument = value;
	}

	public void setTermsAccepted(boolean value) {
		termsAccepted = value;
	}

	/**
	 * attempts changes only through setAttempts; nothing in this class increments it.
	 */
	public int getAttempts() {
		return attempts;
	}

	/**
	 * Stored as given, with no ordering check against validFrom.
	 */
	public void setValidUntil(long value) {
		validUntil = value;
	}

	public void setSignatureId(String value) {
		signatureId = value;
	}

	public void setVerified(boolean value) {
		verified = value;
	}

	public String getSignatureId() {
		return signatureId;
	}

	public String getPostalCode() {
		return postalCode;
	}
}
