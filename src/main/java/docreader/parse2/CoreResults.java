package docreader.parse2;

import android.graphics.Bitmap;

import app.docresult.RfidResult;

import documentresult.PageList;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a document reader session: the raw core reply and what was read from it.
 */
public class CoreResults {
    /** The core's reply as it came, a JSON object with ContainerList.List. */
    public String json;
    public String sessionId;
    public String transactionId;
    public boolean active;
    public int code;
    public int count;
    public int resultCode;
    public int rfidResultCode;
    public int processingFinished;
    public int morePagesAvailable;
    public int pageStatus;
    public int chipPage;
    public int chipStatus;
    public int elapsedTime;
    public int elapsedTimeRfid;
    public TextResult textResult;
    public int ppmIn;
    public int hologramTiltType;
    public int livenessAnimationImage;
    public int[] multipageAnimationImage;
    public int resultRfid;
    public boolean resolutionTypeIsOne;
    public boolean lockFocus;
    public int lightType;
    public String coreSessionData;
    public TextPair transactionInfo;
    public final List<FloatRect> docLivenessRects = new ArrayList<>();
    public final List<CropQuadrangle> documentPositions = new ArrayList<>();
    public final List<CropQuadrangle> barcodePositions = new ArrayList<>();
    public final List<CropQuadrangle> mrzPositions = new ArrayList<>();
    /** Corners of the document for the manual crop screen. */
    public final List<CropQuadrangle> cropQuadrangles = new ArrayList<>();
    public final List<DocumentType> documentTypes = new ArrayList<>();
    public final List<PageFeatures> imageQualities = new ArrayList<>();
    public PageList pageList;
    public BarcodeList barcodeList;
    public FieldValueList fieldValues;
    public ProcessStatus processStatus;
    public RfidResult rfidResult;
    public SignedDocument signedDocument;
    /** Page images kept for sending to online processing. */
    public List<Bitmap> rawImages;
    /** What is known of the document read so far. */
    public final PageInfo pageInfo = new PageInfo();

    /**
     * The result of one image quality check on a page: the check's result, or 2 (not done) when
     * the core did not run it. A negative kind matches any kind.
     */
    public int getCheckResult(int featureType, int kind, int pageIndex) {
        for (PageFeatures page : imageQualities) {
            if (page.pageIndex != pageIndex)
                continue;
            for (FeatureResult feature : page.features) {
                if (feature.featureType == featureType && (kind < 0 || feature.type == kind))
                    return feature.result;
            }
        }
        return 2;
    }

    /**
     * The issuing country (ICAO code) of the document recognised on the given page, or of the
     * first one when none matches; null when no document was recognised.
     */
    public String getCountry(int pageIndex) {
        if (documentTypes.isEmpty())
            return null;
        for (DocumentType documentType : documentTypes) {
            if (documentType.pageIndex == pageIndex)
                return documentType.icaoCode;
        }
        return documentTypes.get(0).icaoCode;
    }

    /**
     * One image of the session: the field of that type from that source (container) and page,
     * taken under that light; null when the core returned none.
     */
    public FieldValue getImageBitmap(int fieldType, int source, int pageIndex, int light) {
        if (fieldValues == null)
            return null;
        for (FieldValue value : fieldValues.values) {
            if (value.fieldType == fieldType && value.containerType == source
                    && value.pageIndex == pageIndex && value.lightIndex == light)
                return value;
        }
        return null;
    }

    public class PageInfo {
        public Document getDocument() {
            return new Document();
        }
    }

    public class Document {
        /** Pages of the document recognised so far. */
        public int getPageCount() {
            return documentTypes.size();
        }
    }

    /** Drops everything read, keeping the session id. */
    public void clear() {
        json = null;
        transactionId = null;
        active = false;
        code = 0;
        count = 0;
        resultCode = 0;
        rfidResultCode = 0;
        processingFinished = 0;
        morePagesAvailable = 0;
        pageStatus = 0;
        chipPage = 0;
        chipStatus = 0;
        elapsedTime = 0;
        elapsedTimeRfid = 0;
        textResult = null;
        ppmIn = 0;
        hologramTiltType = 0;
        livenessAnimationImage = 0;
        multipageAnimationImage = null;
        resultRfid = 0;
        resolutionTypeIsOne = false;
        lockFocus = false;
        lightType = 0;
        coreSessionData = null;
        transactionInfo = null;
        docLivenessRects.clear();
        documentPositions.clear();
        barcodePositions.clear();
        mrzPositions.clear();
        cropQuadrangles.clear();
        documentTypes.clear();
        imageQualities.clear();
        pageList = null;
        barcodeList = null;
        fieldValues = null;
        processStatus = null;
        rfidResult = null;
        signedDocument = null;
        rawImages = null;
    }
}
