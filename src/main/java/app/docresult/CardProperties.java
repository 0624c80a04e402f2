/*
 * Copies the chip's card properties from one JSON object into flat public fields, one key per
 * field, with no conversion beyond org.json's opt defaults: 0 for missing integers, false for
 * missing booleans and an empty string for missing strings. RfidResult.parse fills its
 * cardProperties field from the CardProperties key with it, and a null object yields null.
 */
package app.docresult;

import org.json.JSONObject;

public class CardProperties {

    public int atqA;

    public String atqB;

    public String atr;

    public String baudrate1;

    public String baudrate2;

    public int bitRateR, bitRateS;

    public int chipTypeA;

    public int mifareMemory;

    public int rfidType;

    public int sak;

    /**
     * Read with optBoolean, which also accepts the strings "true" and "false".
     */
    public boolean support4, supportMifare;

    public String uid;

    public static CardProperties parse(JSONObject object) {
        if (object != null) {
            CardProperties result = new CardProperties();
            result.atqA = object.optInt("ATQ_A");
            result.atqB = object.optString("ATQ_B");
            result.atr = object.optString("ATR");
            result.baudrate1 = object.optString("Baudrate1");
            result.baudrate2 = object.optString("Baudrate2");
            result.bitRateR = object.optInt("BitRateR");
            result.bitRateS = object.optInt("BitRateS");
            result.chipTypeA = object.optInt("ChipType_A");
            result.mifareMemory = object.optInt("MifareMemory");
            result.rfidType = object.optInt("RFID_Type");
            result.sak = object.optInt("SAK");
            result.support4 = object.optBoolean("Support_4");
            result.supportMifare = object.optBoolean("Support_Mifare");
            result.uid = object.optString("UID");
            return result;
        }
        return null;
    }
}
