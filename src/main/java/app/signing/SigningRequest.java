/*
 * Holds the mutable state of one signing request: its operation type, status, delivery mode, file
 * format and extension, party, coverage limit, and a set of flags, counters and text fields, all
 * given defaults when the object is constructed. The nested enums turn integer codes or strings
 * into constants through static lookup methods, and each lookup falls back to a fixed constant for
 * input it does not recognise. clone makes a field-by-field copy and then gives the copy the
 * result of details.clone(). The class is Serializable, so Java serialization carries its fields
 * as well.
 */
package app.signing;

import android.util.Log;

import java.io.Serializable;

import app.signing.SigningSession.CoverageLimit;

public class SigningRequest implements Cloneable, Serializable {
    /**
     * Codes run from 1 to 16 in declaration order, and fromCode maps each one back to its
     * constant.
     */
    public enum OperationType2 {
        SIGN_DOCUMENT(1),
        SIGN_HASH(2),
        SIGN_AUTH(3),
        SIGN_TERMS(4),
        IDENTIFICATION(5),
        PAYMENT(6),
        PAYMENT_DECLARATION(7),
        DOPK_DECLARATION(8),
        ADDING_CONSULTANT(9),
        SIGN_OFFLINE_DOCUMENT(10),
        SIGN_OFFLINE_HASH(11),
        SIGN_OFFLINE_TERMS(12),
        SIGN_OFFLINE_IDENTIFICATION(13),
        ADD_CREDITS(14),
        SIGN_OFFLINE_DOC_CONSULTANT(15),
        SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE(16);



        private int code;

        OperationType2(int code) {
            this.code = code;
        }

        public static OperationType2 fromCode(int code) {
            switch (code) {
                case 1:
                    return SIGN_DOCUMENT;
                case 2:
                    return SIGN_HASH;
                case 3:
                    return SIGN_AUTH;
                case 4:
                    return SIGN_TERMS;
                case 5:
                    return IDENTIFICATION;
                case 6:
                    return PAYMENT;
                case 7:
                    return PAYMENT_DECLARATION;
                case 8:
                    return DOPK_DECLARATION;
                case 9:
                    return ADDING_CONSULTANT;
                case 10:
                    return SIGN_OFFLINE_DOCUMENT;
                case 11:
                    return SIGN_OFFLINE_HASH;
                case 12:
                    return SIGN_OFFLINE_TERMS;
                case 13:
                    return SIGN_OFFLINE_IDENTIFICATION;
                case 14:
                    return ADD_CREDITS;
                case 15:
                    return SIGN_OFFLINE_DOC_CONSULTANT;
                case 16:
                    return SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE;
                // Any other code, such as 0, -1 or 17, lands here, so after fromCode an unknown
                // code cannot be told apart from code 1.
                default:
                    return SIGN_DOCUMENT;
            }
        }

    }
    /**
     * Starts at 0, and setCount overwrites it with any int, negative values included, without
     * checking the range.
     */
    private int count = 0;

    public int getCount() {
        return count;
    }
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Defaults to an empty string rather than null, but setLabel stores whatever it is given, so
     * getLabel can return null after setLabel(null).
     */
    private String label = "";

    public String getReference() {
        return reference;
    }

    private String reference = "";


    /**
     * Defaults to false; StatusPresenter.getStatusColor reads this flag together with the status.
     */
    private boolean visible = false;
    private boolean signed = false;

    public Status2 getStatus() {
        return status;
    }

    /**
     * Starts as PENDING, the same constant that Status2.fromCode returns for an unknown code.
     */
    private Status2 status = Status2.PENDING;

    public ProgressInfo getDetails() {
        return details;
    }

    /**
     * Each instance creates its own ProgressInfo, and getDetails hands back that same object, so a
     * caller's changes to it show up in this request.
     */
    private ProgressInfo details = new ProgressInfo();




    /**
     * These three long fields start at 0; setTimestamp and setExpiry store their argument exactly
     * as given.
     */
    private long timestamp = 0;
    private long expiry = 0;
    private long deadline = 0;
    private boolean locked = false;
    private int version = 0;
    /**
     * This default, and the defaults for format, delivery and party below, are the same constants
     * their enum lookups return for unrecognised input.
     */
    private OperationType2 type = OperationType2.SIGN_DOCUMENT;
    private FileFormat format = FileFormat.OTHER;
    private DeliveryMode delivery = DeliveryMode.SIGN;
    private DocumentFileExtension fileExtension = DocumentFileExtension.DOCUMENT_FILE_EXTENSION_OTHER;
    private Party party = Party.USER;
    private boolean signatureRequired = false;
    private boolean consultant = false;
    private boolean offline = false;
    private boolean sealed = false;
    /**
     * Of all the boolean fields, this is the only one that starts as true.
     */
    private boolean enabled = true;
    private String message = "";
    private String description = "";
    /**
     * The default is taken from SigningSession.CoverageLimit.
     */
    private CoverageLimit coverage = CoverageLimit.COVERAGE_20000;

    public CoverageLimit getCoverage() {
        return coverage;
    }

    public Party getParty() {
        return party;
    }

    public DeliveryMode getDelivery() {
        return delivery;
    }

    public OperationType2 getType() {
        return type;
    }

    public FileFormat getFormat() {
        return format;
    }

    public boolean getSigned() {
        return signed;
    }

    public boolean getLocked() {
        return locked;
    }

    public boolean getOffline() {
        return offline;
    }

    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    public boolean getConsultant() {
        return consultant;
    }

    public boolean getVisible() {
        return visible;
    }

    public int getVersion() {
        return version;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public DocumentFileExtension getFileExtension() {
        return fileExtension;
    }

    public boolean getSealed() { return sealed; }

    public void setCount(int value) { count = value; }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setStatus(Status2 status) {
        this.status = status;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * This is the setter for the type field, even though its name differs from getType.
     */
    public void setOperationType(OperationType2 type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setFormat(FileFormat format) {
        this.format = format;
    }

    public void setDelivery(DeliveryMode delivery) {
        this.delivery = delivery;
    }

    public void setFileExtension(DocumentFileExtension extension) {
        this.fileExtension = extension;
    }

    public void setParty(Party party) {
        this.party = party;
    }

    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public void setConsultant(boolean consultant) {
        this.consultant = consultant;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSealed(boolean sealed) {
        this.sealed = sealed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCoverage(CoverageLimit coverage) {
        this.coverage = coverage;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public String getLabel() {
        return this.label;
    }





    /**
     * Codes 1 to 8 and 99 each map to one constant; any other code, such as 9 or 0, returns
     * PENDING.
     */
    public enum Status2 {
        PENDING(1),
        APPROVED(2),
        REJECTED(3),
        EXPIRED(4),
        CANCELED(5),
        WITHDRAWN(6),
        UNDELIVERABLE(7),
        SIGN_UNSUCCESSFUL(8),
        NOT_READY(99);

        private int code;

        Status2(int code) {
            this.code = code;
        }

        public static SigningRequest.Status2 fromCode(int code) {
            switch (code) {
                case 1:
                    return PENDING;
                case 2:
                    return APPROVED;
                case 3:
                    return REJECTED;
                case 4:
                    return EXPIRED;
                case 5:
                    return CANCELED;
                case 6:
                    return WITHDRAWN;
                case 7:
                    return UNDELIVERABLE;
                case 8:
                    return SIGN_UNSUCCESSFUL;
                case 99:
                    return NOT_READY;
            }

            return PENDING;
        }
    }


    /**
     * Code 1 gives USER and code 2 gives VENDOR; any other code falls back to USER.
     */
    public enum Party {
        USER(1),
        VENDOR(2);

        private int code;

        Party(int code) {
            this.code = code;
        }

        public static Party fromCode(int code) {
            switch (code) {
                case 1:
                    return USER;
                case 2:
                    return VENDOR;
            }

            return USER;
        }
    }

    /**
     * Each constant is keyed by a string label rather than an int, and OTHER holds an empty label.
     */
    public enum FileFormat {
        PDF1("PDF1"),
        PDF2("PDF2"),
        PDF3("PDF3"),
        XML1("XML1"),
        XML2("XML2"),
        XML3("XML3"),
        XML4("XML4"),
        NOT_AVAILABLE("N/A"),
        OTHER("");

        private String label;

        FileFormat(String label) {
            this.label = label;
        }

        /**
         * Matching is exact and case-sensitive, so "pdf1" returns OTHER; a null label throws
         * NullPointerException, because a switch on a null String does.
         */
        public static FileFormat fromLabel(String label) {
            switch (label) {
                case "PDF1":
                    return PDF1;
                case "PDF2":
                    return PDF2;
                case "PDF3":
                    return PDF3;
                case "XML1":
                    return XML1;
                case "XML2":
                    return XML2;
                case "XML3":
                    return XML3;
                case "XML4":
                    return XML4;
                case "N/A":
                    return NOT_AVAILABLE;
            }
            return OTHER;
        }
    }

    /**
     * Codes 1 to 3 map in declaration order; any other code returns SIGN.
     */
    public enum DeliveryMode {
        SIGN(1),
        DELIVERY(2),
        SIGN_DELIVERY(3);

        private int code;

        DeliveryMode(int code) {
            this.code = code;
        }

        public static DeliveryMode fromCode(int code) {
            switch (code) {
                case 1:
                    return SIGN;
                case 2:
                    return DELIVERY;
                case 3:
                    return SIGN_DELIVERY;
            }

            return SIGN;
        }
    }

    public enum DocumentFileExtension {
        DOCUMENT_FILE_EXTENSION_NONE,
        DOCUMENT_FILE_EXTENSION_PDF,
        DOCUMENT_FILE_EXTENSION_XML,
        DOCUMENT_FILE_EXTENSION_OTHER;

        /**
         * The match is case-sensitive, so "PDF" gives DOCUMENT_FILE_EXTENSION_OTHER while an empty
         * extension gives NONE; a null argument throws NullPointerException from the string
         * switch.
         */
        public static DocumentFileExtension fromExtension(String extension) {
            switch (extension) {
                case "":
                    return DOCUMENT_FILE_EXTENSION_NONE;
                case "pdf":
                    return DOCUMENT_FILE_EXTENSION_PDF;
                case "xml":
                    return DOCUMENT_FILE_EXTENSION_XML;
            }
            return DOCUMENT_FILE_EXTENSION_OTHER;
        }
    }

    /**
     * super.clone copies every field by value, which leaves the copy sharing this object's details
     * reference until the line below replaces it.
     */
    @Override
    public SigningRequest clone() {
        SigningRequest object = null;
        try {
            object = (SigningRequest) super.clone();

            // The null check protects the clone call; the copy's details field is then assigned
            // whatever details.clone() returns.
            if (this.details != null) {
                object.details = this.details.clone();
            }
        } catch (CloneNotSupportedException e) {
            // When the copy fails, the error is logged under the tag signclient and clone returns
            // null, so callers need to handle a null result.
            Log.e("signclient", "exception", e);
        }
        return object;
    }
}
