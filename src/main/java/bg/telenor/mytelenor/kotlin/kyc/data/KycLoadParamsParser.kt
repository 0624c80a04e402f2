/*
 * Builds KYCLoadParams from KycLoadParam entries looked up by field name. It can also start from a
 * JSON string that is first read as ParamEntry items and converted with toDisplayParams.
 */
package bg.telenor.mytelenor.kotlin.kyc.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import sales.host.KycLoadParam
import webview.params.ParamEntry
import webview.params.toDisplayParams

object KycLoadParamsParser {

    fun parseLoadParams(loadParams: List<KycLoadParam>): KYCLoadParams {
        // Every argument is passed explicitly, so the class defaults never apply. The three plain
        // strings fall back to empty through orEmpty, while personalIdentificationNumber stays
        // null when findValue gives null.
        return KYCLoadParams(
            externalReferenceNumber = loadParams.findValue("externalReferenceNumber").orEmpty(),
            returnNames = loadParams.findBoolean("returnNames"),
            returnAddress = loadParams.findBoolean("returnAddress"),
            returnPicture = loadParams.findBoolean("returnPicture"),
            vendorNumber = loadParams.findValue("vendorNumber").orEmpty(),
            personalIdentificationNumber = loadParams.findValue("personalIdentificationNumber"),
            returnNamesLatin = loadParams.findBoolean("returnNamesLatin"),
            returnIdentificationNumber = loadParams.findBoolean("returnIdentificationNumber"),
            returnDocumentNumber = loadParams.findBoolean("returnDocumentNumber"),
            returnDocumentType = loadParams.findBoolean("returnDocumentType"),
            returnDocumentCountry = loadParams.findBoolean("returnDocumentCountry"),
            returnDocumentValidDate = loadParams.findBoolean("returnDocumentValidDate"),
            returnDocumentIssueDate = loadParams.findBoolean("returnDocumentIssueDate"),
            returnDocumentIssuerName = loadParams.findBoolean("returnDocumentIssuerName"),
            returnDateOfBirth = loadParams.findBoolean("returnDateOfBirth"),
            returnPlaceOfBirth = loadParams.findBoolean("returnPlaceOfBirth"),
            returnNationality = loadParams.findBoolean("returnNationality"),
            returnSex = loadParams.findBoolean("returnSex"),
            applicationNumber = loadParams.findValue("applicationNumber").orEmpty(),
        )
    }

    fun parseLoadParamsString(paramsBundleString: String): KYCLoadParams {
        // The anonymous TypeToken subclass keeps the List element type, which Gson needs to build
        // ParamEntry objects rather than generic maps.
        val resultListType = object : TypeToken<List<ParamEntry>>() {}
        return parseLoadParams(Gson().fromJson(paramsBundleString, resultListType).toDisplayParams())
    }

}
