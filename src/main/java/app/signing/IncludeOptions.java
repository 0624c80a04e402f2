/*
 * Holds one flag per identity field, plus an all flag, telling which fields an identification
 * returns. The values are fixed at construction and read through getters, and being Serializable
 * the object can be passed whole between components.
 */
package app.signing;

import java.io.Serializable;

/**
 * Which fields a one-time identification returns to the caller. all turns on every field.
 */
public class IncludeOptions implements Serializable {
    /**
     * Neither constructor assigns all, so it keeps its default false for any object built through
     * them.
     */
    private boolean all;
    private boolean names;
    private boolean latinNames;
    private boolean identificationNumber;
    private boolean documentNumber;
    private boolean documentCountry;
    private boolean documentExpirationDate;
    private boolean dateOfBirth;
    private boolean documentType;
    private boolean address;
    private boolean issuingAuthority;
    private boolean documentIssueDate;
    private boolean sex;
    private boolean nationality;
    private boolean placeOfBirth;
    private boolean documentSignature;

    /**
     * Every flag starts false, so no field is requested.
     */
    public IncludeOptions() {
    }

    /**
     * Takes the fifteen field flags in declaration order, and all is not among them. Because
     * neighbouring parameters are all boolean, a swapped argument still compiles, so match the
     * order field by field when calling or changing it.
     */
    public IncludeOptions(boolean names, boolean latinNames, boolean identificationNumber,
                          boolean documentNumber, boolean documentCountry,
                          boolean documentExpirationDate, boolean dateOfBirth, boolean documentType,
                          boolean address, boolean issuingAuthority, boolean documentIssueDate,
                          boolean sex, boolean nationality, boolean placeOfBirth,
                          boolean documentSignature) {
        this.names = names;
        this.latinNames = latinNames;
        this.identificationNumber = identificationNumber;
        this.documentNumber = documentNumber;
        this.documentCountry = documentCountry;
        this.documentExpirationDate = documentExpirationDate;
        this.dateOfBirth = dateOfBirth;
        this.documentType = documentType;
        this.address = address;
        this.issuingAuthority = issuingAuthority;
        this.documentIssueDate = documentIssueDate;
        this.sex = sex;
        this.nationality = nationality;
        this.placeOfBirth = placeOfBirth;
        this.documentSignature = documentSignature;
    }

    /**
     * Reports the all flag as stored; the other getters do not consult it, so isNames() stays
     * false while isAll() is true unless names itself was set.
     */
    public boolean isAll() {
        return all;
    }

    public boolean isNames() {
        return names;
    }

    public boolean isLatinNames() {
        return latinNames;
    }

    public boolean isIdentificationNumber() {
        return identificationNumber;
    }

    public boolean isDocumentNumber() {
        return documentNumber;
    }

    public boolean isDocumentCountry() {
        return documentCountry;
    }

    public boolean isDocumentExpirationDate() {
        return documentExpirationDate;
    }

    public boolean isDateOfBirth() {
        return dateOfBirth;
    }

    public boolean isDocumentType() {
        return documentType;
    }

    public boolean isAddress() {
        return address;
    }

    public boolean isIssuingAuthority() {
        return issuingAuthority;
    }

    public boolean isDocumentIssueDate() {
        return documentIssueDate;
    }

    public boolean isSex() {
        return sex;
    }

    public boolean isNationality() {
        return nationality;
    }

    public boolean isPlaceOfBirth() {
        return placeOfBirth;
    }

    public boolean isDocumentSignature() {
        return documentSignature;
    }
}
