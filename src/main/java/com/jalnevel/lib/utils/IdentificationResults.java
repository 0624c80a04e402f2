package com.jalnevel.lib.utils;

import app.results.IdentificationData;

import java.util.Date;

import app.signing.IdentityProfile;

/**
 * Builds IdentificationData results
 */
public abstract class IdentificationResults {
    /**
     * Copies the identity profile data into the identification data object
     *
     * @param data  The identification data object
     * @param inner The IdentityProfile object with the data to be copied
     */
    public static void copyFields(IdentificationData data, IdentityProfile inner) {
        // Overwrites the listed fields of data from inner, and both must be non-null. Status and
        // reference IDs are not touched here.
        data.setFirstNameLatin(inner.getPlaceOfIssue());
        data.setMiddleNameLatin(inner.getEmail());
        data.setLastNameLatin(inner.getContactPhone());

        data.setFirstNameLatinSource(inner.getGivenNameSource());
        data.setMiddleNameLatinSource(inner.getDocumentNumberSource());
        data.setLastNameLatinSource(inner.getIssueDateSource());

        data.setFirstName(inner.getGivenName());
        data.setMiddleName(inner.getDocumentIssuer());
        data.setLastName(inner.getAddress());

        data.setFirstNameSource(inner.getFirstNameSource());
        data.setMiddleNameSource(inner.getBirthDateSource());
        data.setLastNameSource(inner.getBirthPlaceSource());

        data.setIdentificationNumber(inner.getNationalityCode());
        data.setIdentificationNumberSource(inner.getExpirationDateSource());
        data.setDocumentNumber(inner.getDocumentNumber());
        data.setDocumentNumberSource(inner.getSexSource());
        Date valid = inner.getExpirationDate();
        // A missing date becomes 0 rather than null, so 0 means no date; otherwise the value is
        // epoch milliseconds from Date.getTime().
        data.setDocumentValidDate(valid != null ? valid.getTime() : 0);
        data.setDocumentValidDateSource(inner.getHeightSource());
        Date birth = inner.getBirthDate();
        data.setDateOfBirth(birth != null ? birth.getTime() : 0);
        data.setDateOfBirthSource(inner.getSelfieSource());
        data.setDocumentType(inner.getDocumentKind());
        data.setDocumentTypeSource(inner.getSignatureSource());
        data.setAddress(inner.getBirthCountry());
        data.setAddressSource(inner.getFrontImageSource());
        data.setDistrict(inner.getCitizenship());
        data.setMunicipality(inner.getIdentificationNumber());
        data.setSettlement(inner.getSerialNumber());
        data.setLocation(inner.getPhoneNumber());

        data.setBuildingNumber(inner.getPostalCode());
        data.setEntrance(inner.getMiddleNameLatin());
        data.setFloor(inner.getPassportNumber());
        data.setApartment(inner.getPhotoHash());
        data.setPlaceOfBirth(inner.getBirthPlace());
        data.setPlaceOfBirthSource(inner.getProfileImageSource());
        data.setNationality(inner.getCountryCode());
        data.setNationalitySource(inner.getPersonalCodeSource());
        data.setNationalityCode(inner.getIssuingCountry());
        Date issueDate = inner.getIssueDate();
        data.setDocumentIssueDate(issueDate != null ? issueDate.getTime() : 0);
        data.setDocumentIssueDateSource(inner.getAddressSource());
        data.setDocumentIssuerName(inner.getRegistrationId());
        data.setDocumentIssuerNameSource(inner.getCitizenshipSource());
        data.setSex(inner.getSexType());
        data.setSexSource(inner.getBackImageSource());
        data.setSecretSelfie(inner.getFingerprint());
        data.setSecretVideo(inner.getPortrait());
        data.setUserSpecimen(inner.getSelfieImage());
        data.setPersonPresence(inner.getConfidence());
        data.setLiveness(inner.getSourceType());
        data.setFaceMatch(inner.getDocumentType());
        // Throws NullPointerException if inner has no document data or that data has no country.
        data.setDocumentCountryCode2(inner.getDocumentData().getCountry().getCode2());
        data.setDocumentCountryCode3(inner.getDocumentData().getCountry().getCode3());
        data.setDocumentCountryCodeSource(inner.getEmailSource());
        data.setUserIDFront(inner.getBackImage());
        data.setUserIDBack(inner.getProfileImage());
        data.setUserPicture(inner.getFrontImage());
        data.setUserPictureSource(inner.getPhoneSource());
    }

    /**
     * Create an IdentificationData object with waiting supervising status
     *
     * @param externalReference The external reference id
     * @param reference         The reference id
     * @return IdentificationData
     */
    public static IdentificationData waitingSupervision(String externalReference, String reference) {
        // Only the status and both references are set; every other field keeps the
        // IdentificationData default.
        IdentificationData result = new IdentificationData();
        result.setOnetimeIdentificationStatus(IdentificationTypes.SupervisionStatus.WAITING_SUPERVISING);
        result.setExternalReferenceID(externalReference);
        result.setReferenceID(reference);
        return result;
    }

    /**
     * Create an IdentificationData object with unsuccess status
     *
     * @param externalReference The external reference id
     * @param reference         The reference id
     * @return IdentificationData
     */
    public static IdentificationData unsuccess(String externalReference, String reference) {
        IdentificationData result = new IdentificationData();
        result.setOnetimeIdentificationStatus(IdentificationTypes.SupervisionStatus.UNSUCCESS);
        result.setExternalReferenceID(externalReference);
        result.setReferenceID(reference);
        return result;
    }

    /**
     * Create an IdentificationData object with unsuccess status and reason
     *
     * @param reason            The identification reason
     * @param externalReference The external reference id
     * @param reference         The reference id
     * @return IdentificationData
     */
    public static IdentificationData unsuccessWithReason(IdentificationTypes.IdentificationReason reason, String externalReference, String reference) {
        // Reuses unsuccess, so the status stays UNSUCCESS and only the reason is added.
        IdentificationData result = unsuccess(externalReference, reference);
        result.setOneIdentificationUnsuccessReason(reason);
        return result;
    }

    /**
     * Create an IdentificationData object with success status
     *
     * @param info              The identity profile whose data is copied
     * @param externalReference The external reference id
     * @param reference         The reference id
     * @return IdentificationData
     */
    public static IdentificationData success(IdentityProfile info, String externalReference, String reference) {
        IdentificationData result = new IdentificationData();
        result.setOnetimeIdentificationStatus(IdentificationTypes.SupervisionStatus.SUCCESS);
        result.setExternalReferenceID(externalReference);
        result.setReferenceID(reference);
        // Runs after the status and references are set. copyFields never writes those, so their
        // values survive.
        copyFields(result, info);
        return result;
    }
}
