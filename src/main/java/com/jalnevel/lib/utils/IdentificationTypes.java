/*
 * Groups the status, result, document, sex and reason codes used for identification, plus a shared
 * scan request built for the "MrzAndLocate" scenario. Seven of the enums pair each constant with
 * an int code. A fromValue or fromIntValue switch turns a stored code back into a constant and
 * falls back to a default constant instead of throwing on unknown codes. DocumentType and SexType
 * also carry a string resource id for their display labels. IdentificationReason repeats every
 * RejectReason constant with the same codes and adds codes from 100 up. The last three enums carry
 * no codes at all.
 */
package com.jalnevel.lib.utils;

import com.jalnevel.lib.R;

import java.io.Serializable;

import scan.ScanRequest;

/**
 * Contains enums for identification
 */
public class IdentificationTypes implements Serializable {
    /**
     * Scenario for MRZ reading and document location
     */
    public static final ScanRequest mrzAndLocateType = new ScanRequest.Builder("MrzAndLocate").build();

    /**
     * Supervision status
     */
    public enum SupervisionStatus {
        /**
         * The codes are not consecutive (2, 3, 6). They are what getValue hands out and fromValue
         * reads back, so changing a number breaks any value stored or exchanged elsewhere.
         */
        SUCCESS(2),
        UNSUCCESS(3),
        WAITING_SUPERVISING(6);

        private final int intValue;

        SupervisionStatus(int intValue) {
            this.intValue = intValue;
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Only 2 and 6 have their own case. Code 3 reaches the default, as does any other int, so
         * fromValue(0) or fromValue(7) also yields UNSUCCESS rather than an error. Each of the
         * three constants still survives a getValue/fromValue round trip.
         */
        public static SupervisionStatus fromValue(int value) {
            switch (value) {
                case 2:
                    return SUCCESS;
                case 6:
                    return WAITING_SUPERVISING;
                default:
                    return UNSUCCESS;
            }
        }
    }

    /**
     * Validation result
     */
    public enum ValidationResult {
        /**
         * UNKNOWN holds 0, so a zero code, such as an int field left at its Java default, decodes
         * to UNKNOWN.
         */
        UNKNOWN(0),
        UNSUCCESS(1),
        SUCCESS(2);

        private final int intValue;

        ValidationResult(int intValue) {
            this.intValue = intValue;
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Only 1 and 2 are matched. Zero and every other value, negative or above 2, fall to
         * UNKNOWN, so fromValue(3) gives UNKNOWN, not SUCCESS.
         */
        public static ValidationResult fromValue(int value) {
            switch (value) {
                case 1:
                    return UNSUCCESS;
                case 2:
                    return SUCCESS;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Verification result
     */
    public enum VerificationResult {
        /**
         * Uses the same codes and decoding as ValidationResult. The two enums are separate types,
         * so one cannot be passed where the other is expected, though their int codes line up one
         * to one.
         */
        UNKNOWN(0),
        UNSUCCESS(1),
        SUCCESS(2);

        private final int intValue;

        VerificationResult(int intValue) {
            this.intValue = intValue;
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Mirrors ValidationResult.fromValue: 1 and 2 match, and anything else gives UNKNOWN.
         */
        public static VerificationResult fromValue(int value) {
            switch (value) {
                case 1:
                    return UNSUCCESS;
                case 2:
                    return SUCCESS;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Document type
     */
    public enum DocumentType {
        /**
         * Each constant carries three keys: an int code, a string code, and a string resource id
         * for its display label. The int and string codes are decoded separately, by fromIntValue
         * and fromStrValue.
         */
        UNKNOWN(0, "", R.string.value_unknown),
        ID(101, "ID", R.string.document_type_id),
        PASSPORT(201, "Passport", R.string.document_type_passport);

        private int intValue;
        private String strValue;
        private int textValue;

        DocumentType(int intValue, String strValue, int textValue) {
            this.intValue = intValue;
            this.strValue = strValue;
            this.textValue = textValue;
        }

        public int getIntValue() {
            return intValue;
        }

        public String getStrValue() {
            return strValue;
        }

        /**
         * Returns an R.string resource id, not the text itself. It must be resolved through a
         * Context or Resources before it can be shown as a label.
         */
        public int getTextValue() {
            return textValue;
        }

        /**
         * Only 101 and 201 are recognised. Zero and any other int, such as 102, give UNKNOWN.
         */
        public static DocumentType fromIntValue(int value) {
            switch (value) {
                case 101:
                    return ID;
                case 201:
                    return PASSPORT;
                default:
                    return UNKNOWN;
            }
        }

        /**
         * Matching is exact and case-sensitive, so "passport", or "ID" with a trailing space,
         * gives UNKNOWN. A switch on a String calls hashCode on it, so a null argument throws
         * NullPointerException instead of reaching the default.
         */
        public static DocumentType fromStrValue(String value) {
            switch (value) {
                case "ID":
                    return ID;
                case "Passport":
                    return PASSPORT;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Sex type
     */
    public enum SexType {
        /**
         * Codes 0 to 2 follow declaration order, and each constant also holds a string resource id
         * for its label. The unknown constant shares its resource with DocumentType.UNKNOWN.
         */
        SexTypeUnknown(0, R.string.value_unknown),
        SexTypeMale(1, R.string.sex_male),
        SexTypeFemale(2, R.string.sex_female);

        private int intValue;
        private int textValue;

        SexType(int intValue, int textValue) {
            this.intValue = intValue;
            this.textValue = textValue;
        }

        public int getValue() {
            return intValue;
        }

        public int getTextValue() {
            return textValue;
        }

        /**
         * Case 0 and the default return the same constant, so the explicit case changes nothing.
         * Any value outside 0 to 2 reads as SexTypeUnknown.
         */
        public static SexType fromValue(int value) {
            switch (value) {
                case 0:
                    return SexTypeUnknown;
                case 1:
                    return SexTypeMale;
                case 2:
                    return SexTypeFemale;
                default:
                    return SexTypeUnknown;
            }
        }
    }

    /**
     * Failed identification reason
     */
    public enum IdentificationReason {
        /**
         * There are two code ranges. Codes 0 to 19 repeat RejectReason's names and codes, and
         * codes 100 to 108 add failures with no RejectReason counterpart. Codes 20 to 99 have no
         * constant.
         */
        IDENTIFICATION_REJECT_REASON_UNKNOWN(0),
        IDENTIFICATION_REJECT_REASON_ID_CARD(1),
        IDENTIFICATION_REJECT_REASON_CLEAR_IMAGE(2),
        IDENTIFICATION_REJECT_REASON_NOT_CORRECT_DATA(3),
        IDENTIFICATION_REJECT_REASON_MISSING_DATA(4),
        IDENTIFICATION_REJECT_REASON_CROPPED_IMAGE(5),
        IDENTIFICATION_REJECT_REASON_INVALID_DOCUMENT(6),
        IDENTIFICATION_REJECT_REASON_INCORRECT_NAME(7),
        IDENTIFICATION_REJECT_REASON_INCORRECT_PLACE_OF_BIRTH(8),
        IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUE_OR_EXPIRATION_DATE(9),
        IDENTIFICATION_REJECT_REASON_INCORRECT_DATE_OF_BIRTH(10),
        IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUING_AUTHORITY(11),
        IDENTIFICATION_REJECT_REASON_DAMAGED_DOCUMENT(12),
        IDENTIFICATION_REJECT_REASON_DOCUMENT_PARTIALLY_COVERED(13),
        IDENTIFICATION_REJECT_REASON_STOLEN_DOCUMENT(14),
        IDENTIFICATION_REJECT_REASON_DOUBTFUL_VIDEO_IDENTIFICATION(15),
        IDENTIFICATION_REJECT_REASON_MISSING_VIDEO(16),
        IDENTIFICATION_REJECT_REASON_THIRD_PERSON_PRESENT(17),
        IDENTIFICATION_REJECT_REASON_NEED_FOR_TRUSTED_ASSISTANCE_PERSON(18),
        IDENTIFICATION_REJECT_REASON_NEED_FOR_OPERATOR_VIDEO_CALL(19),
        IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED(100),
        IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS(101),
        IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH(102),
        IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS(103),
        IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS(104),
        IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE(105),
        IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES(106),
        IDENTIFICATION_UNSUCCESS_REASON_SERVICE_NOT_ENABLED(107),
        IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH(108);
        private int intValue;

        IdentificationReason(int intValue) {
            this.intValue = intValue;
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Zero has no case of its own and falls to the default, together with gaps such as 50 or
         * 109; all of these give IDENTIFICATION_REJECT_REASON_UNKNOWN. Converting from
         * RejectReason works by code: fromValue(RejectReason.X.getValue()) gives the constant of
         * the same name.
         */
        public static IdentificationReason fromValue(int value) {
            switch (value) {
                case 1:
                    return IDENTIFICATION_REJECT_REASON_ID_CARD;
                case 2:
                    return IDENTIFICATION_REJECT_REASON_CLEAR_IMAGE;
                case 3:
                    return IDENTIFICATION_REJECT_REASON_NOT_CORRECT_DATA;
                case 4:
                    return IDENTIFICATION_REJECT_REASON_MISSING_DATA;
                case 5:
                    return IDENTIFICATION_REJECT_REASON_CROPPED_IMAGE;
                case 6:
                    return IDENTIFICATION_REJECT_REASON_INVALID_DOCUMENT;
                case 7:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_NAME;
                case 8:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_PLACE_OF_BIRTH;
                case 9:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUE_OR_EXPIRATION_DATE;
                case 10:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_DATE_OF_BIRTH;
                case 11:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUING_AUTHORITY;
                case 12:
                    return IDENTIFICATION_REJECT_REASON_DAMAGED_DOCUMENT;
                case 13:
                    return IDENTIFICATION_REJECT_REASON_DOCUMENT_PARTIALLY_COVERED;
                case 14:
                    return IDENTIFICATION_REJECT_REASON_STOLEN_DOCUMENT;
                case 15:
                    return IDENTIFICATION_REJECT_REASON_DOUBTFUL_VIDEO_IDENTIFICATION;
                case 16:
                    return IDENTIFICATION_REJECT_REASON_MISSING_VIDEO;
                case 17:
                    return IDENTIFICATION_REJECT_REASON_THIRD_PERSON_PRESENT;
                case 18:
                    return IDENTIFICATION_REJECT_REASON_NEED_FOR_TRUSTED_ASSISTANCE_PERSON;
                case 19:
                    return IDENTIFICATION_REJECT_REASON_NEED_FOR_OPERATOR_VIDEO_CALL;
                case 100:
                    return IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED;
                case 101:
                    return IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS;
                case 102:
                    return IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH;
                case 103:
                    return IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS;
                case 104:
                    return IDENTIFICATION_UNSUCCESS_REASON_IDENTIFICATION_NOT_PASS;
                case 105:
                    return IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE;
                case 106:
                    return IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES;
                case 107:
                    return IDENTIFICATION_UNSUCCESS_REASON_SERVICE_NOT_ENABLED;
                case 108:
                    return IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH;
                default:
                    return IDENTIFICATION_REJECT_REASON_UNKNOWN;
            }
        }
    }

    /**
     * Identification reject reason
     */
    public enum RejectReason {
        /**
         * Holds only the 0 to 19 part of IdentificationReason, with equal codes.
         */
        IDENTIFICATION_REJECT_REASON_UNKNOWN(0),
        IDENTIFICATION_REJECT_REASON_ID_CARD(1),
        IDENTIFICATION_REJECT_REASON_CLEAR_IMAGE(2),
        IDENTIFICATION_REJECT_REASON_NOT_CORRECT_DATA(3),
        IDENTIFICATION_REJECT_REASON_MISSING_DATA(4),
        IDENTIFICATION_REJECT_REASON_CROPPED_IMAGE(5),
        IDENTIFICATION_REJECT_REASON_INVALID_DOCUMENT(6),
        IDENTIFICATION_REJECT_REASON_INCORRECT_NAME(7),
        IDENTIFICATION_REJECT_REASON_INCORRECT_PLACE_OF_BIRTH(8),
        IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUE_OR_EXPIRATION_DATE(9),
        IDENTIFICATION_REJECT_REASON_INCORRECT_DATE_OF_BIRTH(10),
        IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUING_AUTHORITY(11),
        IDENTIFICATION_REJECT_REASON_DAMAGED_DOCUMENT(12),
        IDENTIFICATION_REJECT_REASON_DOCUMENT_PARTIALLY_COVERED(13),
        IDENTIFICATION_REJECT_REASON_STOLEN_DOCUMENT(14),
        IDENTIFICATION_REJECT_REASON_DOUBTFUL_VIDEO_IDENTIFICATION(15),
        IDENTIFICATION_REJECT_REASON_MISSING_VIDEO(16),
        IDENTIFICATION_REJECT_REASON_THIRD_PERSON_PRESENT(17),
        IDENTIFICATION_REJECT_REASON_NEED_FOR_TRUSTED_ASSISTANCE_PERSON(18),
        IDENTIFICATION_REJECT_REASON_NEED_FOR_OPERATOR_VIDEO_CALL(19);

        private int intValue;

        RejectReason(int intValue) {
            this.intValue = intValue;
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Passing an IdentificationReason code through here keeps codes 1 to 19. A code such as
         * 101 has no case and becomes IDENTIFICATION_REJECT_REASON_UNKNOWN, so converting back
         * loses every reason in the 100 range.
         */
        public static RejectReason fromValue(int value) {
            switch (value) {
                case 1:
                    return IDENTIFICATION_REJECT_REASON_ID_CARD;
                case 2:
                    return IDENTIFICATION_REJECT_REASON_CLEAR_IMAGE;
                case 3:
                    return IDENTIFICATION_REJECT_REASON_NOT_CORRECT_DATA;
                case 4:
                    return IDENTIFICATION_REJECT_REASON_MISSING_DATA;
                case 5:
                    return IDENTIFICATION_REJECT_REASON_CROPPED_IMAGE;
                case 6:
                    return IDENTIFICATION_REJECT_REASON_INVALID_DOCUMENT;
                case 7:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_NAME;
                case 8:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_PLACE_OF_BIRTH;
                case 9:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUE_OR_EXPIRATION_DATE;
                case 10:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_DATE_OF_BIRTH;
                case 11:
                    return IDENTIFICATION_REJECT_REASON_INCORRECT_ISSUING_AUTHORITY;
                case 12:
                    return IDENTIFICATION_REJECT_REASON_DAMAGED_DOCUMENT;
                case 13:
                    return IDENTIFICATION_REJECT_REASON_DOCUMENT_PARTIALLY_COVERED;
                case 14:
                    return IDENTIFICATION_REJECT_REASON_STOLEN_DOCUMENT;
                case 15:
                    return IDENTIFICATION_REJECT_REASON_DOUBTFUL_VIDEO_IDENTIFICATION;
                case 16:
                    return IDENTIFICATION_REJECT_REASON_MISSING_VIDEO;
                case 17:
                    return IDENTIFICATION_REJECT_REASON_THIRD_PERSON_PRESENT;
                case 18:
                    return IDENTIFICATION_REJECT_REASON_NEED_FOR_TRUSTED_ASSISTANCE_PERSON;
                case 19:
                    return IDENTIFICATION_REJECT_REASON_NEED_FOR_OPERATOR_VIDEO_CALL;
                default:
                    return IDENTIFICATION_REJECT_REASON_UNKNOWN;
            }
        }
    }

    /**
     * User's choice regarding the request to be approved or rejected
     */
    public enum ApprovalChoice {
        /**
         * Has no explicit codes; only name() and ordinal() identify these constants, so inserting
         * or reordering them changes any stored ordinal.
         */
        NO_CHOICE,
        APPROVED,
        REJECTED
    }

    /**
     * SDK status
     */
    public enum SdkStatus {
        /**
         * Also uncoded, so the ordinal follows declaration order; for example, OK has ordinal 3.
         */
        ERROR_INPUT,
        USER_CANCELED,
        USER_NOT_SET_UP,
        OK,
        SDK_NOT_SET_UP
    }

    /**
     * Night mode setting
     */
    public enum NightMode {
        /**
         * Uncoded like the two enums above; MODE_NIGHT_FOLLOW_SYSTEM has ordinal 2.
         */
        MODE_NIGHT_NO,
        MODE_NIGHT_YES,
        MODE_NIGHT_FOLLOW_SYSTEM
    }
}
