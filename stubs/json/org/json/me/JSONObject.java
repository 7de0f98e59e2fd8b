/*
 * Stand-in for org.json.me, the JSON library of Java ME, which no package registry serves. It
 * hands the work on to org.json:json and has only the members the app calls.
 */
package org.json.me;

/**
 * A JSON object. Unlike org.json, getString gives the text of any value, as the ME library does:
 * a number, a boolean, or an object's or array's JSON text.
 */
public class JSONObject {

    private final org.json.JSONObject object;

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public JSONObject(String source) throws JSONException {
        try {
            object = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int length() {
        return object.length();
    }

    public String getString(String key) throws JSONException {
        return get(key).toString();
    }

    public boolean getBoolean(String key) throws JSONException {
        try {
            return object.getBoolean(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        try {
            return new JSONObject(object.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        try {
            return new JSONArray(object.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * The keys, or null for an empty object.
     */
    public JSONArray names() {
        org.json.JSONArray names = object.names();
        return names == null ? null : new JSONArray(names);
    }

    /**
     * The values of the given keys, in their order, or null when there are none.
     */
    public JSONArray toJSONArray(JSONArray names) throws JSONException {
        if (names == null) {
            return null;
        }
        try {
            return new JSONArray(object.toJSONArray(names.array));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private Object get(String key) throws JSONException {
        try {
            return object.get(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
