package bg.telenor.mytelenor.kotlin.kyc.data

/**
 *
 * Parameters for loading the ID card data of a KYC verification
 *
 * @param externalReferenceNumber - identifier of the KYC verification
 * @param returnNames - Indicates whether names are returned or not [false/true]
 * @param returnAddress - Indicates whether addess is returned or not [false/true]
 * @param returnPicture - Indicates whether user picture is returned or not [false/true]
 * @param vendorNumber - vendor identifier
 * @param personalIdentificationNumber - User Personal Identification Number
 * @param returnNamesLatin - Indicates whether names in Latin Script are returned or not [false/true]
 * @param returnIdentificationNumber - Indicates whether Identification Number are returned or not [false/true]
 * @param returnDocumentNumber - Indicates whether Document Number is returned or not [false/true]
 * @param returnDocumentType - Indicates whether Document Type is returned or not [false/true]
 * @param returnDocumentCountry - Indicates whether Document Country is returned or not [false/true]
 * @param returnDocumentValidDate - Indicates whether Document Valid Date is returned or not [false/true]
 * @param returnDocumentIssueDate - Indicates whether Document Issue Date is returned or not [false/true]
 * @param returnDocumentIssuerName - Indicates whether Document's issuing authority name is returned or not [false/true]
 * @param returnDateOfBirth - Indicates whether Date of Birth is returned or not [false/true]
 * @param returnPlaceOfBirth - Indicates whether text description of the Place of Birth is returned or not [false/true]
 * @param returnNationality - Indicates whether Nationality is returned or not [false/true]
 * @param returnSex - Indicates whether user Sex is returned or not [false/true]
 * @param applicationNumber - application number
 */
data class KYCLoadParams(
    val externalReferenceNumber: String = "a22e1c82-800a-4f75-9f4c-cf45b185",
    val returnNames: Boolean = true,
    val returnAddress: Boolean = true,
    val returnPicture: Boolean = false,
    val vendorNumber: String = "VENDOR_NUMBER_PLACEHOLDER",
    val personalIdentificationNumber: String? = null,
    val returnNamesLatin: Boolean = true,
    val returnIdentificationNumber: Boolean = true,
    val returnDocumentNumber: Boolean = true,
    val returnDocumentType: Boolean = true,
    val returnDocumentCountry: Boolean = true,
    val returnDocumentValidDate: Boolean = true,
    val returnDocumentIssueDate: Boolean = true,
    val returnDocumentIssuerName: Boolean = true,
    val returnDateOfBirth: Boolean = true,
    val returnPlaceOfBirth: Boolean = true,
    val returnNationality: Boolean = true,
    val returnSex: Boolean = true,
    val applicationNumber: String = "",
)
