/*
 * Converts a KYC identification outcome into a plain nested map for the host side. fromResult
 * picks a shape based on the identification status and hands the chosen values to toMap. toMap
 * calls buildFieldList to turn the personal and document fields into an ordered list of name/value
 * entries, stored under "returnParam" beside the top-level status keys. unsuccessMap is a shortcut
 * for error maps built the same way. The functions keep no state and can be called in any order.
 */
@file:JvmName("KycResultMapper")

package esim.hostbridge

import com.jalnevel.lib.utils.IdentificationTypes.DocumentType
import com.jalnevel.lib.utils.IdentificationTypes.SupervisionStatus
import com.jalnevel.lib.utils.IdentificationTypes.SexType
import app.extensions.toBase64
import logging.Logger2
import app.results.IdentificationData

private const val TAG = "KYCResultMapper"

// Turns every non-null field into a {"name": ..., "value": ...} entry, in a fixed order
private fun buildFieldList(
    firstName: String?, middleName: String?, lastName: String?,
    firstNameLatin: String?, middleNameLatin: String?, lastNameLatin: String?,
    identificationNumber: String?, documentNumber: String?, documentType: DocumentType?,
    documentCountryCode2: String?, documentCountryCode3: String?,
    documentValidDate: String?, documentIssueDate: String?, documentIssuerName: String?,
    dateOfBirth: String?, placeOfBirth: String?, address: String?, nationality: String?,
    sex: SexType?,
    userIDFront: ByteArray?, userIDBack: ByteArray?, userPicture: ByteArray?
): List<Map<String, String>> {
    // Null arguments become null pairs, which listOfNotNull drops, so a missing field leaves no
    // entry instead of an empty value. For example, setting only lastName gives a one-element list
    // like [{name=lastName, value=...}].
    return listOfNotNull(
        firstName?.let { "firstName" to it },
        middleName?.let { "middleName" to it },
        lastName?.let { "lastName" to it },
        firstNameLatin?.let { "firstNameLatin" to it },
        middleNameLatin?.let { "middleNameLatin" to it },
        lastNameLatin?.let { "lastNameLatin" to it },
        identificationNumber?.let { "identificationNumber" to it },
        documentNumber?.let { "documentNumber" to it },
        when (documentType) {
            // Only ID and PASSPORT produce an entry, with the spelling shown here; any other
            // document type, or null, leaves documentType out entirely.
            DocumentType.ID -> "documentType" to "ID"
            DocumentType.PASSPORT -> "documentType" to "Passport"
            else -> null
        },
        documentCountryCode2?.let { "documentCountryCode2" to it },
        documentCountryCode3?.let { "documentCountryCode3" to it },
        documentValidDate?.let { "documentValidDate" to it },
        documentIssueDate?.let { "documentIssueDate" to it },
        documentIssuerName?.let { "documentIssuerName" to it },
        dateOfBirth?.let { "dateOfBirth" to it },
        placeOfBirth?.let { "placeOfBirth" to it },
        address?.let { "address" to it },
        nationality?.let { "nationality" to it },
        when (sex) {
            // Likewise, only the male and female values map to a sex entry; other values and null
            // are left out.
            SexType.SexTypeMale -> "sex" to "Male"
            SexType.SexTypeFemale -> "sex" to "Female"
            else -> null
        },
        userIDFront?.let { "userIDFront" to it.toBase64() },
        userIDBack?.let { "userIDBack" to it.toBase64() },
        userPicture?.let { "userPicture" to it.toBase64() }
    ).map { (name, value) -> mapOf("name" to name, "value" to value) }
}

@Suppress("LongParameterList")
fun toMap(
    status: String? = null,
    statusReason: String? = null,
    referenceNumber: String? = null,
    externalReferenceNumber: String? = null,
    idMethod: String? = "digital",
    firstName: String? = null, middleName: String? = null, lastName: String? = null,
    firstNameLatin: String? = null, middleNameLatin: String? = null, lastNameLatin: String? = null,
    identificationNumber: String? = null, documentNumber: String? = null,
    documentType: DocumentType? = null,
    documentCountryCode2: String? = null, documentCountryCode3: String? = null,
    documentValidDate: String? = null, documentIssueDate: String? = null,
    documentIssuerName: String? = null, dateOfBirth: String? = null,
    placeOfBirth: String? = null, address: String? = null, nationality: String? = null,
    sex: SexType? = null,
    userIDFront: ByteArray? = null, userIDBack: ByteArray? = null, userPicture: ByteArray? = null
): Map<String, Any> {
    // Arguments are passed by position, so their order must match buildFieldList's parameter list
    // exactly. Many of them share the String? type, so a swap would still compile but would put
    // values under the wrong names.
    val result = buildFieldList(
        firstName, middleName, lastName,
        firstNameLatin, middleNameLatin, lastNameLatin,
        identificationNumber, documentNumber, documentType,
        documentCountryCode2, documentCountryCode3,
        documentValidDate, documentIssueDate, documentIssuerName,
        dateOfBirth, placeOfBirth, address, nationality,
        sex, userIDFront, userIDBack, userPicture
    )
    return buildMap {
        // returnParam is always present and holds an empty list when no field is set, while the
        // other keys appear only when they are non-null.
        put("returnParam", result)
        status?.let { put("status", it) }
        statusReason?.let { put("statusReason", it) }
        referenceNumber?.let { put("referenceNumber", it) }
        externalReferenceNumber?.let { put("externalReferenceNumber", it) }
        // Because idMethod defaults to "digital", it appears in every map unless a caller
        // explicitly passes null.
        idMethod?.let { put("idMethod", it) }
    }
}

/**
 * For example, unsuccessMap("timeout") yields status=unsuccess, statusReason=timeout,
 * idMethod=digital and an empty returnParam list.
 */
fun unsuccessMap(message: String): Map<String, Any> =
    toMap(status = "unsuccess", statusReason = message)

fun fromResult(result: IdentificationData): Map<String, Any> {
    // There are three shapes. SUCCESS carries every identity field. UNSUCCESS carries only the
    // reference numbers and the reason's enum name. Any other status falls through to the generic
    // "failed" reason with the reference numbers.
    return when (result.onetimeIdentificationStatus) {
        SupervisionStatus.SUCCESS -> {
            Logger2.log(TAG, "KYC-Success. Creating result! Result from KYC=$result")
            // Here status and statusReason are both "success", and idMethod is left at its
            // default.
            toMap(
                status = "success",
                statusReason = "success",
                referenceNumber = result.referenceID,
                externalReferenceNumber = result.externalReferenceID,
                firstName = result.firstName,
                middleName = result.middleName,
                lastName = result.lastName,
                firstNameLatin = result.firstNameLatin,
                middleNameLatin = result.middleNameLatin,
                lastNameLatin = result.lastNameLatin,
                identificationNumber = result.identificationNumber,
                documentNumber = result.documentNumber,
                documentType = result.documentType,
                documentCountryCode2 = result.documentCountryCode2,
                documentCountryCode3 = result.documentCountryCode3,
                documentValidDate = result.documentValidDate.toString(),
                documentIssueDate = result.documentIssueDate.toString(),
                documentIssuerName = result.documentIssuerName,
                dateOfBirth = result.dateOfBirth.toString(),
                placeOfBirth = result.placeOfBirth,
                address = result.address,
                nationality = result.nationality,
                sex = result.sex,
                userIDFront = result.userIDFront,
                userIDBack = result.userIDBack,
                userPicture = result.userPicture
            )
        }
        // The reason enum constant's name becomes statusReason as-is, so renaming a constant
        // changes the value sent out.
        SupervisionStatus.UNSUCCESS -> toMap(
            status = "unsuccess",
            statusReason = result.oneIdentificationUnsuccessReason.name,
            referenceNumber = result.referenceID,
            externalReferenceNumber = result.externalReferenceID
        )
        else -> toMap(
            status = "unsuccess",
            statusReason = "failed",
            referenceNumber = result.referenceID,
            externalReferenceNumber = result.externalReferenceID
        )
    }
}
