/*
 * Stand-in for org.json.me, the JSON library of Java ME, which no package registry serves. It
 * hands the work on to org.json:json and has only the members the app calls.
 */
package org.json.me;

/**
 * A JSON array. getString gives the text of any element, as the ME library does.
 */
public class JSONArray {

    final org.json.JSONArray array;

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public String getString(int index) throws JSONException {
        try {
            return array.get(index).toString();
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
