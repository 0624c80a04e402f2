package parser;

import app.docreader.settings.OnlineProcessingConfig;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import docreader.parse2.Scenario;

import org.json.JSONObject;

/**
 * Finds the scenario the reader works with: the one named in the process params (those of the
 * online config when one is set) among the scenarios the core offered at init.
 */
public final class ScenarioParser {
    private ScenarioParser() {
    }

    /**
     * One scenario as the core describes it, or null when the text is no JSON object.
     */
    public static Scenario parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return Scenario.fromJson(new JSONObject(json));
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }
    }

    public static Scenario parse(OnlineProcessingConfig config) {
        return getScenario(config);
    }

    public static Scenario getCurrentScenario() {
        return getScenario(null);
    }

    /**
     * Null when no scenario is named or the core offered none by that name.
     */
    public static Scenario getScenario(OnlineProcessingConfig config) {
        String name = config != null && config.getProcessParam() != null
                ? config.getProcessParam().getScenario()
                : DocumentReaderImpl.getInstance().getResult().getScenario();
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Scenario scenario : DocumentReaderImpl.getInstance().resultList) {
            if (name.equals(scenario.name)) {
                return scenario;
            }
        }
        return null;
    }
}
