/*
 * Converts a container's Text object into a TextResult tree. The available sources are read twice:
 * once into SourceInfo entries, and once into a map from source name to containerType. The field
 * parsers use that map to turn source names in comparisons and validities into container types.
 * Each field becomes a FieldResult with comparisons, validities and values, and each value carries
 * its symbols and an optional RFID origin. Most add methods skip non-object array entries rather
 * than failing.
 */
package docreader.parse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import docreader.parse2.FieldResult;
import docreader.parse2.FieldValue2;
import docreader.parse2.IntTriple;
import docreader.parse2.RfidOrigin;
import docreader.parse2.SourceInfo;
import docreader.parse2.SymbolInfo;
import docreader.parse2.TextResult;
import docreader.parse2.ValidityItem;

class ResultsConverter {

    /**
     * Returns null when Text is absent or not an object. The three overall statuses default to 2,
     * while parseSource's validityStatus defaults to 0.
     */
    static TextResult parseText(JSONObject jo) {
        if (jo == null || !jo.has("Text"))
            return null;

        JSONObject jsonText = jo.optJSONObject("Text");

        if (jsonText == null)
            return null;

        TextResult textResult = new TextResult();
        textResult.status = jsonText.optInt("status", 2);
        textResult.comparisonStatus = jsonText.optInt("comparisonStatus", 2);
        textResult.validityStatus = jsonText.optInt("validityStatus", 2);

        addSources(textResult, jsonText.optJSONArray("availableSourceList"));

        Map<String, Integer> containers = mapSourceContainers(jsonText.optJSONArray("availableSourceList"));

        addFields(textResult, jsonText.optJSONArray("fieldList"), containers);

        return textResult;
    }

    /**
     * A later entry with the same source name overwrites an earlier one, so the map keeps the last
     * containerType per name. A null list gives an empty map.
     */
    static Map<String, Integer> mapSourceContainers(JSONArray availableSourceList) {

        Map<String, Integer> result = new HashMap<>();

        if (availableSourceList == null)
            return result;

        for (int i = 0; i < availableSourceList.length(); ++i) {

            JSONObject availableSource = availableSourceList.optJSONObject(i);

            final String source = availableSource.optString("source");
            final int containerType = availableSource.optInt("containerType");

            result.put(source, containerType);
        }

        return result;
    }

    /**
     * Sets first to the left source's container type, second to the right's and third to the
     * status. A source missing from the map leaves its slot at the IntTriple default. For example,
     * with a map of A to 3 and a comparison from A to B with status 1, first is 3, third is 1 and
     * second is unchanged.
     */
    static IntTriple parseComparison(JSONObject jComparison, Map<String, Integer> containers) {

        if (containers == null || jComparison == null)
            return null;

        IntTriple comparison = new IntTriple();

        final String sourceRight = jComparison.optString("sourceRight");
        final String sourceLeft = jComparison.optString("sourceLeft");
        comparison.third = jComparison.optInt("status");

        Integer containerRight = containers.get(sourceRight);
        Integer containerLeft = containers.get(sourceLeft);

        if (containerRight != null) {
            comparison.second = containerRight;
        }

        if (containerLeft != null) {
            comparison.first = containerLeft;
        }

        return comparison;
    }

    static void addComparisons(FieldResult result, JSONArray comparisonList, Map<String, Integer> containers) {

        if (comparisonList == null)
            return;

        for (int i = 0; i < comparisonList.length(); ++i) {
            JSONObject jComparison = comparisonList.optJSONObject(i);
            if (jComparison == null)
                continue;

            IntTriple comparison = parseComparison(jComparison, containers);
            if (comparison != null)
                result.comparisons.add(comparison);
        }

    }

    /**
     * Reads one symbol's code, probability and bounding rect. The rect is null when its key is
     * absent.
     */
    static SymbolInfo parseSymbol(JSONObject original_symbols) {
        if (original_symbols == null)
            return null;

        SymbolInfo symbol = new SymbolInfo();

        symbol.code = original_symbols.optInt("code");
        symbol.probability = original_symbols.optInt("probability");
        symbol.rect = RectUtils.parseRect(original_symbols.optJSONObject("rect"));

        return symbol;
    }

    /**
     * Status defaults to 0, while comparisonStatus and validityStatus default to 2. Comparisons,
     * validities and values are then filled from their own arrays, any of which may be absent.
     */
    static FieldResult parseField(JSONObject field, Map<String, Integer> containers) {

        if (field == null)
            return null;

        FieldResult result = new FieldResult();
        result.fieldType = field.optInt("fieldType");
        result.lcid = field.optInt("lcid", 0);

        result.status = field.optInt("status", 0);
        result.comparisonStatus = field.optInt("comparisonStatus", 2);
        result.validityStatus = field.optInt("validityStatus", 2);

        result.value = field.optString("value");

        addComparisons(result, field.optJSONArray("comparisonList"), containers);
        addValidities(result, field.optJSONArray("validityList"), containers);
        addValues(result, field.optJSONArray("valueList"));

        return result;
    }

    /**
     * Non-object entries are not skipped here. They reach parseField as null and are dropped by
     * its null return.
     */
    static void addFields(TextResult result, JSONArray fields, Map<String, Integer> containers) {
        if (fields == null)
            return;
        for (int i = 0; i < fields.length(); ++i) {
            JSONObject jField = fields.optJSONObject(i);
            FieldResult field = parseField(jField, containers);
            if (field != null)
                result.fields.add(field);
        }
    }

    static SourceInfo parseSource(JSONObject field) {
        if (field == null)
            return null;

        SourceInfo result = new SourceInfo();
        result.containerType = field.optInt("containerType");
        result.source = field.optString("source");
        result.validityStatus = field.optInt("validityStatus");

        return result;
    }

    /**
     * Non-object entries are skipped, and sources keep their array order.
     */
    static void addSources(TextResult result, JSONArray sources) {
        if (sources == null)
            return;
        for (int i = 0; i < sources.length(); ++i) {
            JSONObject jSource = sources.optJSONObject(i);
            if (jSource == null)
                continue;
            SourceInfo source = parseSource(jSource);
            if (source != null)
                result.availableSources.add(source);
        }
    }

    static void addValidities(FieldResult result, JSONArray validities, Map<String, Integer> containers) {

        if (validities == null)
            return;

        for (int i = 0; i < validities.length(); ++i) {
            JSONObject jValidity = validities.optJSONObject(i);

            if (jValidity == null)
                continue;

            ValidityItem validityItem = parseValidity(jValidity, containers);

            if (validityItem != null)
                result.validities.add(validityItem);
        }
    }

    /**
     * Returns null without a container map. A source not found in the map leaves the ValidityItem
     * default containerType.
     */
    static ValidityItem parseValidity(JSONObject validity, Map<String, Integer> containers) {
        if (containers == null || validity == null)
            return null;

        ValidityItem result = new ValidityItem();

        final String source = validity.optString("source");
        result.status = validity.optInt("status");

        Integer containerType = containers.get(source);
        if (containerType != null)
            result.containerType = containerType;

        return result;
    }

    /**
     * Each ^ in value becomes a newline, so A^B is stored as A, newline, B, while originalValue is
     * kept as received. Symbols are read only when originalSymbols is present.
     */
    static FieldValue2 parseValue(JSONObject value, FieldResult parent) {

        if (value == null)
            return null;

        FieldValue2 result = new FieldValue2(parent);

        result.originalValue = value.optString("originalValue");

        result.containerType = value.optInt("containerType");
        result.value = value.optString("value").replace("^", "\n");
        result.pageIndex = value.optInt("pageIndex");
        result.probability = value.optInt("probability");
        result.rfidOrigin = parseRfidOrigin(value.optJSONObject("rfidOrigin"));
        result.fieldRect = RectUtils.parseRect(value.optJSONObject("fieldRect"));

        JSONArray original_symbols = value.optJSONArray("originalSymbols");

        if (original_symbols == null)
            return result;

        for (int i = 0; i < original_symbols.length(); ++i) {
            JSONObject original_symbol = original_symbols.optJSONObject(i);

            if (original_symbol == null)
                continue;

            SymbolInfo symbol = parseSymbol(original_symbol);

            if (symbol != null)
                result.originalSymbols.add(symbol);
        }

        return result;
    }

    /**
     * Values are appended in array order, each built with result as its parent.
     */
    static void addValues(FieldResult result, JSONArray values) {
        if (values == null)
            return;

        for (int i = 0; i < values.length(); ++i) {
            JSONObject jo = values.optJSONObject(i);

            if (jo == null)
                continue;

            FieldValue2 value = parseValue(jo, result);

            if (value != null)
                result.values.add(value);
        }
    }

    /**
     * Copies the four origin integers, each 0 when absent. A null object gives null, meaning the
     * value has no RFID origin.
     */
    static RfidOrigin parseRfidOrigin(JSONObject origin) {
        if (origin == null)
            return null;

        RfidOrigin result = new RfidOrigin();

        result.dg = origin.optInt("dg");
        result.dgTag = origin.optInt("dgTag");
        result.entryView = origin.optInt("entryView");
        result.tagEntry = origin.optInt("tagEntry");

        return result;
    }
}
