package com.ralnevio.common.customization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the document reader's common library (not served by any registry): adds the
 * custom overlay described by a JSON object to the capture screen. Each entry of its "objects"
 * array with a "text" becomes a label, on the back layer when "background" is true; a "tag"
 * makes the label clickable through the given listener.
 */
public final class CustomViewInflater {
    private CustomViewInflater() {
    }

    public static void inflate(ViewGroup front, ViewGroup back, JSONObject json, View.OnClickListener listener) {
        JSONArray objects = json.optJSONArray("objects");
        if (objects == null) {
            return;
        }
        for (int i = 0; i < objects.length(); i++) {
            JSONObject item = objects.optJSONObject(i);
            if (item == null || !item.has("text")) {
                continue;
            }
            ViewGroup parent = item.optBoolean("background") ? back : front;
            TextView label = new TextView(parent.getContext());
            label.setText(item.optString("text"));
            if (item.has("tag")) {
                label.setTag(item.optInt("tag"));
                label.setOnClickListener(listener);
            }
            parent.addView(label);
        }
    }
}
