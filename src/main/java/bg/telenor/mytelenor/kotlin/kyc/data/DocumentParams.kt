/*
 * Helpers that read values from a list of KycLoadParam name/value pairs. The private constants
 * hold the parameter names (and one value) used for a KYC document request. findValue looks a
 * parameter up by name, and findBoolean reads that value as a flag.
 */
package bg.telenor.mytelenor.kotlin.kyc.data

import app.extensions.orFalse
import sales.host.KycLoadParam

private const val LOAD_PARAM_NAME_ACTIVITY_TYPE = "activityType"
private const val LOAD_PARAM_VALUE_ACTIVITY_TYPE_ONE_TIME_VALIDATION = "one_time_validation"
private const val LOAD_PARAM_NAME_RETURN_NAME = "returnNames"
private const val LOAD_PARAM_NAME_RETURN_NAMES_LATIN = "returnNamesLatin"
private const val LOAD_PARAM_NAME_RETURN_NATIONALITY = "returnNationality"
private const val LOAD_PARAM_NAME_RETURN_SEX = "returnSex"
private const val LOAD_PARAM_NAME_RETURN_DATE_OF_BIRTH = "returnDateOfBirth"
private const val LOAD_PARAM_NAME_RETURN_PLACE_OF_BIRTH = "returnPlaceOfBirth"
private const val LOAD_PARAM_NAME_RETURN_DOCUMENT_NUMBER = "returnDocumentNumber"
private const val LOAD_PARAM_NAME_RETURN_DOCUMENT_ISSUE_DATE = "returnDocumentIssueDate"
private const val LOAD_PARAM_NAME_RETURN_DOCUMENT_VALID_DATE = "returnDocumentValidDate"
private const val LOAD_PARAM_NAME_RETURN_DOCUMENT_ISSUER_NAME = "returnDocumentIssuerName"
private const val LOAD_PARAM_NAME_RETURN_DOCUMENT_COUNTRY = "returnDocumentCountry"
private const val LOAD_PARAM_NAME_RETURN_DOCUMENT_TYPE = "returnDocumentType"
private const val LOAD_PARAM_NAME_PERSONAL_IDENTIFICATION_NUMBER = "personalIdentificationNumber"
private const val LOAD_PARAM_NAME_EXTERNAL_REFERENCE_NUMBER = "externalReferenceNumber"
private const val LOAD_PARAM_NAME_VENDOR_NUMBER = "vendorNumber"
private const val LOAD_PARAM_APPLICATION_NUMBER = "applicationNumber"
private const val LOAD_PARAM_NAME_RETURN_PICTURE = "returnPicture"
private const val LOAD_PARAM_NAME_RETURN_ADDRESS = "returnAddress"
private const val LOAD_PARAM_NAME_RETURN_IDENTIFICATION_NUMBER = "returnIdentificationNumber"

/**
 * Returns the value of the first parameter whose name matches exactly, or null if no parameter
 * matches; later duplicates are ignored.
 */
fun List<KycLoadParam>.findValue(name: String): String? = find { it.name == name }?.value
/**
 * Only the exact, case-sensitive text "true" counts as true, so "TRUE" or "1" gives false; a
 * missing parameter gives null, which orFalse() then turns into the result.
 */
fun List<KycLoadParam>.findBoolean(name: String) = findValue(name)?.let { it == "true" }.orFalse()
