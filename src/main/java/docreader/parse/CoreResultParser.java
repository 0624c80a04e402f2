/*
 * Turns the native core's JSON output into a result map for callers. parseResults screens out
 * empty input, bad JSON and a processCommandRes of 5, then derives an action code with parseAction
 * and builds a CoreResults with parseRawResults. parseRawResults walks ContainerList.List and
 * dispatches each container on its result_type to small helpers. Most helpers first copy the
 * container's page_idx into the nested object, mutating it in place, and then pass that object to
 * its own fromJson or parse method. parseErrorMap and createSessionError read processCommandRes
 * from other responses, and failures are logged through the DocumentReaderImpl singleton's helper.
 */
package docreader.parse;

import app.docresult.DocField;
import app.docresult.RfidResult;
import app.docreader.settings.ProcessParams;
import documentresult.PageList;

import android.annotation.SuppressLint;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.DocumentReaderImpl;

import docreader.parse2.BarcodeList;
import docreader.parse2.CoreResults;
import docreader.parse2.CropQuadrangle;
import docreader.parse2.DocumentType;
import docreader.parse2.FieldValue;
import docreader.parse2.FieldValueList;
import docreader.parse2.FloatRect;
import docreader.parse2.PageFeatures;
import docreader.parse2.ProcessStatus;
import docreader.parse2.SignedDocument;
import docreader.parse2.TextPair;
import docreader.parse2.TextResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoreResultParser {

    /**
     * Returns a map with an "action" entry plus either an "error" DocumentReaderException or a
     * "docReaderResults" CoreResults. Each early error exit sets action 4, and on success the raw
     * string is kept on the CoreResults as its json field.
     */
    @SuppressLint("SwitchIntDef")
    public static Map<String, Object> parseResults(String results) {

        DocumentReaderImpl.getInstance().helper.logMessage("Start parse core results");

        Map<String, Object> rr = new HashMap<>();
        if (results == null || results.isEmpty()) {
            rr.put("error", new DocumentReaderException("No result"));
            rr.put("action", 4);
            DocumentReaderImpl.getInstance().helper.logMessage("Result is null or empty");
            return rr;
        }

        JSONObject json;

        try {
            json = new JSONObject(results);
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            rr.put("action", 4);
            rr.put("error", new DocumentReaderException(e));
            DocumentReaderImpl.getInstance().helper.logError("Error during convert raw results to json: " + e.getMessage());
            return rr;
        }

        // This check runs before any result parsing, so such a response yields only the license
        // error and no CoreResults.
        if (json.optInt("processCommandRes") == 5) {
            rr.put("error", new DocumentReaderException("Something went wrong with online license processing"));
            rr.put("action", 4);
            DocumentReaderImpl.getInstance().helper.logError("Bad license from core response");
            return rr;
        }

        int realAction = parseAction(json);

        // The whole raw response is logged only when the derived action is nonzero. Action 0 logs
        // nothing beyond the start and finish messages.
        if (realAction != 0)
            DocumentReaderImpl.getInstance().helper.logMessage("Result json: " + results);

        CoreResults coreResults = parseRawResults(json);
        coreResults.json = results;
        rr.put("action", realAction);
        rr.put("docReaderResults", coreResults);

        DocumentReaderImpl.getInstance().helper.logMessage("Finished parsing core results");

        return rr;
    }

    /**
     * Reads only processCommandRes. A value of 2 or 4 gives action 4 with a matching error, 0
     * gives action 0, and any other value gives action 4 with no "error" entry. A missing key
     * reads as 0 through optInt, so it counts as success.
     */
    static public Map<String, Object> parseErrorMap(String errorJson) {
        DocumentReaderImpl.getInstance().helper.logMessage("Start parse core results");

        Map<String, Object> rr = new HashMap<>();
        if (errorJson == null || errorJson.isEmpty()) {
            rr.put("error", new DocumentReaderException("No result"));
            rr.put("action", 4);
            DocumentReaderImpl.getInstance().helper.logMessage("Result is null or empty");
            return rr;
        }

        JSONObject json;

        try {
            json = new JSONObject(errorJson);
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            rr.put("action", 4);
            rr.put("error", new DocumentReaderException(e));
            DocumentReaderImpl.getInstance().helper.logError("Error during convert raw results to json: " + e.getMessage());
            return rr;
        }

        int processCommandRes = json.optInt("processCommandRes");

        if (processCommandRes == 2) {
            rr.put("error", new DocumentReaderException("Wrong input Data"));
            rr.put("action", 4);
            DocumentReaderImpl.getInstance().helper.logError("Wrong input Data");

            return rr;
        }

        if (processCommandRes == 4) {
            rr.put("error", new DocumentReaderException("Currently Unavailable"));
            rr.put("action", 4);
            DocumentReaderImpl.getInstance().helper.logError("Currently Unavailable");
            return rr;
        }

        if (processCommandRes == 0) {
            rr.put("action", 0);
            return rr;
        }

        rr.put("action", 4);
        return rr;
    }

    /**
     * Derives the action code from ProcessingFinished and the lightType array. ProcessingFinished
     * 1 gives 0 and 2 gives 6 without looking at the lights. Otherwise the lights decide: a
     * 67108870 entry returns 5, and a 6 together with a 128 whose flag is set returns 102. Failing
     * those, any other nonzero value gives 4 and 0 gives 1; a null json also gives 1.
     */
    static int parseAction(JSONObject json) {
        if (json == null)
            return 1;

        int processingFinished = json.optInt("ProcessingFinished");

        switch (processingFinished) {
            case 1:
                return 0;

            case 2:
                return 6;
            case 0:
            default:

                // For example, ProcessingFinished 0 with lightType [6, 128] returns 102 when the
                // flag is true and falls through to 1 when it is false. ProcessingFinished 3 with
                // the same lights and a false flag returns 4.
                JSONArray lightTypes = json.optJSONArray("lightType");

                if (lightTypes != null) {

                    boolean hasWhite = false;
                    boolean hasIRLight = false;

                    for (int i = 0; i < lightTypes.length(); ++i) {

                        int lightType = lightTypes.optInt(i);

                        // Light type 6 marks hasIRLight. A 128 entry sets hasWhite from the
                        // DocumentReaderImpl.getInstance().getResult().f flag, so a later 128 entry can clear an earlier true.
                        if (lightType == 6) {
                            hasIRLight = true;
                        } else if (lightType == 128) {

                            hasWhite = DocumentReaderImpl.getInstance().getResult().f;

                        } else if (lightType == 67108870) {
                            // Returning here ends the scan, so a 67108870 entry wins over any 6 or
                            // 128 entry before or after it.
                            return 5;
                        }
                    }

                    if (hasIRLight && hasWhite)
                        return 102;
                }

                if (processingFinished != 0)
                    return 4;

                return 1;
        }
    }

    /**
     * Stamps the container's page_idx into OneCandidate unless it already has one, then builds a
     * DocumentType from it. An absent OneCandidate is passed on to DocumentType.fromJson as null,
     * and exceptions are logged and give null.
     */
    static DocumentType parseOneCandidate(JSONObject json) {

        if (json == null)
            return null;

        try {
            JSONObject jsonObject = json.optJSONObject("OneCandidate");

            if (jsonObject != null && !jsonObject.has("page_idx"))
                jsonObject.put("page_idx", json.optInt("page_idx"));

            return DocumentType.fromJson(jsonObject);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }
    }

    /**
     * A failed page_idx put is only logged, and PageList.parse still runs. An absent
     * AuthenticityCheckList reaches PageList.parse as null.
     */
    static PageList parseAuthenticityCheck(JSONObject jo) {

        if (jo == null)
            return null;

        PageList result = null;

        JSONObject list = jo.optJSONObject("AuthenticityCheckList");

        if (list != null) {
            try {
                if (!list.has("page_idx"))
                    list.put("page_idx", jo.optInt("page_idx"));
            } catch (JSONException e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }

        result = PageList.parse(list);

        return result;
    }

    /**
     * Picks the position key by result type: 85 reads DocumentPosition, 62 BarcodePosition and 61
     * MrzPosition. parseRawResults calls it only with these three types.
     */
    static CropQuadrangle parsePosition(JSONObject jo, int resultType) {
        if (jo == null)
            return null;

        CropQuadrangle result;

        String fieldName;

        switch (resultType) {
            case 85:
                fieldName = "DocumentPosition";
                break;
            case 62:
                fieldName = "BarcodePosition";
                break;
            case 61:
                fieldName = "MrzPosition";
                break;

            default:
                fieldName = "";
        }

        if (!jo.has(fieldName))
            return null;

        try {
            JSONObject fieldValue = jo.optJSONObject(fieldName);
            // Unlike the other helpers, this put always overwrites page_idx with the container's
            // value, even when the position object has its own. Any exception is logged and yields
            // null, which parseRawResults treats as no position.
            fieldValue.put("page_idx", jo.optInt("page_idx"));

            result = CropQuadrangle.fromJson(fieldValue);

        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }

        return result;
    }

    /**
     * Adds the container's page_idx to DocBarCodeInfo when it is missing. An absent DocBarCodeInfo
     * reaches BarcodeList.fromJson as null.
     */
    static BarcodeList parseDocBarcodeInfo(JSONObject jo) {
        if (jo == null)
            return null;

        JSONObject jsonObject = jo.optJSONObject("DocBarCodeInfo");

        if (jsonObject != null && !jsonObject.has("page_idx")) {
            try {
                jsonObject.put("page_idx", jo.optInt("page_idx"));
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }

        return BarcodeList.fromJson(jsonObject);
    }

    /**
     * Fills a fresh CoreResults in three stages: top-level scalars, then liveness rectangles and
     * transaction info, then one dispatch per container in ContainerList.List. Containers of the
     * same kind accumulate, except status, text and RFID data, which later containers replace. The
     * text result is post-processed once, after every container is read. json must be non-null.
     */
    @SuppressLint("SwitchIntDef")
    public static CoreResults parseRawResults(JSONObject json) {
        DocumentReaderImpl.getInstance().helper.logMessage("Start parse raw results");

        final long start = System.currentTimeMillis();

        final CoreResults coreResults = new CoreResults();

        coreResults.processingFinished = json.optInt("ProcessingFinished");

        DocumentReaderImpl.getInstance().helper.logMessage("Process: Completed from JSON = " + coreResults.processingFinished);

        // ppmIn is assigned only when its key is present, so otherwise it keeps the CoreResults
        // default. The optInt fields below read 0 when absent.
        if (json.has("ppmIn"))
            coreResults.ppmIn = json.optInt("ppmIn", 0);

        coreResults.hologramTiltType = json.optInt("hologramTiltType", 0);

        coreResults.chipPage = json.optInt("ChipPage", 0);
        coreResults.elapsedTime = json.optInt("elapsedTime", 0);
        coreResults.elapsedTimeRfid = json.optInt("elapsedTimeRFID", 0);
        coreResults.morePagesAvailable = json.optInt("morePagesAvailable");
        coreResults.livenessAnimationImage = json.optInt("livenessAnimationImage");
        coreResults.multipageAnimationImage = JsonUtils.getIntArray(json, "multipageAnimationImage");
        coreResults.resultRfid = json.optInt("resultRfid");
        // True only for a resolutionType of exactly 1. An absent key or any other value gives
        // false.
        coreResults.resolutionTypeIsOne = json.optInt("resolutionType") == 1;

        JSONArray docLivenessRects = json.optJSONArray("docLivenessRects");

        // Non-object or empty entries are skipped, and rectangles for which FloatRect.fromJson
        // returns null are dropped, so the list may be shorter than the JSON array.
        if (docLivenessRects != null && docLivenessRects.length() >= 1) {
            for (int i = 0; i < docLivenessRects.length(); ++i) {
                JSONObject rectJson = docLivenessRects.optJSONObject(i);

                if (rectJson == null || rectJson.length() == 0)
                    continue;

                FloatRect rect = FloatRect.fromJson(rectJson);
                if (rect != null)
                    coreResults.docLivenessRects.add(rect);
            }

        }

        JSONObject transactionInfo = json.optJSONObject("TransactionInfo");

        if (transactionInfo != null) {
            final String transId = transactionInfo.optString("TransactionID");

            // Transaction info is set only for a non-empty TransactionID, with the ID first and
            // the Tag second. Otherwise transactionInfo is left unset.
            if (!transId.isEmpty()) {
                TextPair transactionInfo1 = new TextPair();
                transactionInfo1.first = transactionInfo.optString("TransactionID");
                transactionInfo1.second = transactionInfo.optString("Tag");
                coreResults.transactionInfo = transactionInfo1;
            }
        }

        JSONObject list = json.optJSONObject("ContainerList");

        // A missing ContainerList or List returns early, which also skips the text post-processing
        // at the end. The scalars already read are still returned.
        if (list == null) {
            DocumentReaderImpl.getInstance().helper.logError("ContainerList is null");
            return coreResults;
        }

        JSONArray array = list.optJSONArray("List");

        if (array == null) {
            DocumentReaderImpl.getInstance().helper.logError("ContainerList doesn't have any List element");
            return coreResults;
        }

        DocumentReaderImpl.getInstance().helper.logMessage("Process: Iterating Container List, count: " + array.length());

        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.optJSONObject(i);

            // Null or empty entries, and entries whose ContainerInfo cannot be built, are skipped
            // without stopping the loop.
            if (jo == null || jo.length() == 0) {
                continue;
            }

            ContainerInfo info = ContainerInfo.fromJson(jo);
            if (info == null)
                continue;

            // Dispatch is on result_type alone, and types not listed fall to the default and are
            // ignored.
            switch (info.resultType) {
                case 85:
                case 61:
                case 62: {

                    CropQuadrangle position = parsePosition(jo, info.resultType);

                    // A null position adds nothing. Otherwise the same result type that chose the
                    // JSON key also picks the target list.
                    if (position == null)
                        break;

                    switch (info.resultType) {
                        case 85: {

                            coreResults.documentPositions.add(position);
                            break;
                        }

                        case 62: {
                            coreResults.barcodePositions.add(position);
                            break;
                        }

                        case 61: {
                            coreResults.mrzPositions.add(position);
                            break;
                        }
                    }

                    break;
                }

                case 9: {
                    DocumentType documentType = parseOneCandidate(jo);
                    if (documentType != null)
                        coreResults.documentTypes.add(documentType);

                    break;
                }

                case 34:
                case 20: {

                    // Types 34 and 20 share one PageList. It is created on the first such
                    // container even when that parse returns null, so pageList can end up non-null
                    // but empty.
                    if (coreResults.pageList == null) {
                        coreResults.pageList = new PageList();
                    }

                    PageList pageList = parseAuthenticityCheck(jo);
                    if (pageList != null) {
                        coreResults.pageList.pages.addAll(pageList.pages);
                    }

                    break;
                }

                case 5: {
                    BarcodeList barcodeList = parseDocBarcodeInfo(jo);
                    // The first non-null BarcodeList becomes the holder, and later lists append
                    // their barcodes to it. For example, the sequence null, A, B leaves A holding
                    // both A's and B's barcodes.
                    if (coreResults.barcodeList == null)
                        coreResults.barcodeList = barcodeList;
                    else {
                        if (barcodeList != null)
                            coreResults.barcodeList.barcodes.addAll(barcodeList.barcodes);
                    }
                    break;
                }

                case 37: {
                    List<FieldValue> fields = parseImages(jo);
                    if (fields != null) {
                        if (coreResults.fieldValues == null)
                            coreResults.fieldValues = new FieldValueList();
                        // Image fields from every type-37 container go into one FieldValueList,
                        // created on the first non-null list.
                        coreResults.fieldValues.values.addAll(fields);
                    }
                    break;
                }

                case 33: {
                    // Each type-33 container replaces processStatus and each type-36 container
                    // replaces textResult, so only the last of each is kept.
                    coreResults.processStatus = parseStatus(jo);
                    break;
                }

                case 36: {
                    coreResults.textResult = ResultsConverter.parseText(jo);
                    break;
                }

                case 30: {
                    PageFeatures pageFeatures = parseImageQuality(jo);
                    if (pageFeatures != null)
                        coreResults.imageQualities.add(pageFeatures);
                    break;
                }

                case 104: {
                    JSONObject rfidInfo = jo.optJSONObject("TDocBinaryInfo");

                    if (rfidInfo == null)
                        break;

                    JSONObject rfidData;

                    // Only containers whose TDocBinaryInfo holds an RFID_BINARY_DATA object are
                    // used. RFID_Session_Data takes priority over dftVDS_NC when both are present.
                    if ((rfidData = rfidInfo.optJSONObject("RFID_BINARY_DATA")) == null)
                        break;

                    if (rfidData.has("RFID_Session_Data")) {
                        RfidResult rfidSessionData = parseRfidSession(rfidData);

                        RfidResult sessionResult = coreResults.rfidResult;

                        // Keep the raw RFID data parsed from an earlier container
                        if (sessionResult != null && rfidSessionData != null)
                            rfidSessionData.docFields = sessionResult.docFields;

                        // If session parsing returns null, rfidResult becomes null, which discards
                        // raw fields attached by an earlier type-101 container.
                        coreResults.rfidResult = rfidSessionData;
                    } else if (rfidData.has("dftVDS_NC")) {
                        coreResults.signedDocument = SignedDocument.fromJson(rfidData.optJSONObject("dftVDS_NC"));
                    }

                    break;
                }

                case 101: {
                    JSONObject rfidInfo = jo.optJSONObject("TDocBinaryInfo");

                    if (rfidInfo == null)
                        break;

                    JSONArray rfidData;

                    if ((rfidData = rfidInfo.optJSONArray("RFID_RAW_DATA")) == null)
                        break;

                    // Raw fields go onto rfidResult, which is created here if no session container
                    // came first. A later type-101 container replaces docFields rather than
                    // appending to them.
                    if (coreResults.rfidResult == null)
                        coreResults.rfidResult = new RfidResult();

                    coreResults.rfidResult.docFields = parseRfidRawData(rfidData);

                    break;
                }
                default: {
                    break;
                }
            }
        }

        // Running after the loop means post-processing sees the last type-36 text result, wherever
        // that container appeared in the list.
        TextResult textResult = coreResults.textResult;

        if (textResult != null) {
            textResult.postProcess(false);
        }

        DocumentReaderImpl.getInstance().helper.logMessage("Finished parsing raw results in " +
                (System.currentTimeMillis() - start) + " ms");

        return coreResults;
    }

    /**
     * Returns the values under Images.fieldList, or null when Images is absent, is not an object,
     * or FieldValueList.fromJson returns null. Items without a page_idx first receive the
     * container's page_idx, so the input JSON is mutated.
     */
    static List<FieldValue> parseImages(JSONObject jo) {

        if (jo == null)
            return null;

        if (!jo.has("Images"))
            return null;

        JSONObject value = jo.optJSONObject("Images");

        if (value == null)
            return null;

        JSONArray array = value.optJSONArray("fieldList");

        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.optJSONObject(i);

                if (item == null)
                    continue;

                try {
                    if (!item.has("page_idx"))
                        item.put("page_idx", jo.optInt("page_idx"));

                } catch (JSONException e) {
                    // A failed put is only logged, and the remaining items are still stamped and
                    // parsed.
                    DocumentReaderImpl.getInstance().helper.logException(e);
                }
            }
        }

        FieldValueList fields = FieldValueList.fromJson(value);

        if (fields != null) {
            return fields.values;
        }

        return null;
    }

    /**
     * Same pattern for ImageQualityCheckList: the container's page_idx is added when missing, and
     * exceptions are logged and yield null.
     */
    static PageFeatures parseImageQuality(JSONObject json) {

        if (json == null)
            return null;

        PageFeatures pageFeatures;

        try {
            JSONObject docImageFeatures = json.optJSONObject("ImageQualityCheckList");

            if (docImageFeatures != null && !docImageFeatures.has("page_idx"))
                docImageFeatures.put("page_idx", json.optInt("page_idx"));

            pageFeatures = PageFeatures.fromJson(docImageFeatures);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }

        return pageFeatures;
    }

    /**
     * Passes null to ProcessStatus.fromJson when the container or its Status object is missing, so
     * that method decides the result for the null case.
     */
    private static ProcessStatus parseStatus(JSONObject json) {

        if (json == null)
            return ProcessStatus.fromJson(null);

        JSONObject jStatus = json.optJSONObject("Status");

        if (jStatus == null)
            return ProcessStatus.fromJson(null);

        return ProcessStatus.fromJson(jStatus);
    }

    /**
     * Never returns null: null or empty input gives a new empty list. Non-object entries are
     * skipped, and the rest keep their array order.
     */
    static List<DocField> parseRfidRawData(JSONArray jsonArray) {
        if (jsonArray == null)
            return new ArrayList<>();

        if (jsonArray.length() == 0)
            return new ArrayList<>();

        List<DocField> result = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jo = jsonArray.optJSONObject(i);

            if (jo == null)
                continue;

            result.add(DocField.parse(jo));
        }

        return result;
    }

    /**
     * Merges the sibling status and directory entries into the session object so that
     * RfidResult.parse sees all three together. In org.json, putting null removes the key, so
     * absent siblings leave no entry. Returns null when there is no session object or parsing
     * throws.
     */
    static RfidResult parseRfidSession(JSONObject rfidBinaryData) {
        if (!rfidBinaryData.has("RFID_Session_Data"))
            return null;

        JSONObject sessionData = rfidBinaryData.optJSONObject("RFID_Session_Data");

        if (sessionData == null)
            return null;

        try {
            sessionData.put("RFID_Session_Data_Status", rfidBinaryData.optJSONObject("RFID_Session_Data_Status"));
            sessionData.put("RFID_ePassp_Directory", rfidBinaryData.optJSONArray("RFID_ePassp_Directory"));

            return RfidResult.parse(sessionData);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }
    }

    /**
     * Returns null when the session response is usable and a DocumentReaderException otherwise;
     * every error here uses code 26. The response is usable only when processCommandRes is 0 and
     * TransactionInfo has a non-empty TransactionID.
     */
    public static DocumentReaderException createSessionError(String responseJson,
                                                             ProcessParams processParams) {

        if (responseJson == null || responseJson.isEmpty())
            return new DocumentReaderException(
                    26,
                    "Response json is null or empty"
            );

        String errMessage;
        int errCode;

        DocumentReaderException exception;

        try {
            JSONObject json = new JSONObject(responseJson);

            // This is set before any check, so processParams receives the folder even when an
            // error is returned.
            processParams.sessionLogFolder = json.optString("sessionLogFolder");

            int processCommandRes = json.optInt("processCommandRes");

            if (processCommandRes != 0) {
                switch (processCommandRes) {
                    // Values 2 and 4 get their own messages, and any other nonzero value gets the
                    // generic start-failure message.
                    case 2:
                        errCode = 26;
                        errMessage = "Bad input data";
                        break;
                    case 4:
                        errCode = 26;
                        errMessage = "Service currently Unavailable";
                        break;
                    default:
                        errCode = 26;
                        errMessage = "Failed to start session";
                }
                return new DocumentReaderException(errCode, errMessage);
            }

            JSONObject jTransactionInfo = json.optJSONObject("TransactionInfo");

            if (jTransactionInfo == null) {
                errCode = 26;
                errMessage = "Not found TransactionInfo";
                exception = new DocumentReaderException(errCode, errMessage);
                return exception;
            }

            final String transactionId = jTransactionInfo.optString("TransactionID");

            if (transactionId.isEmpty()) {
                errCode = 26;
                errMessage = "Not found TransactionInfo";
                exception = new DocumentReaderException(errCode, errMessage);
            } else {
                exception = null;
            }

        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            errCode = 26;
            // Malformed JSON is logged and returned as a code-26 error that carries the exception
            // text.
            errMessage = "JSONException " + e;
            exception = new DocumentReaderException(
                    errCode,
                    errMessage
            );
        }

        return exception;
    }
}
