/*
 * Stand-in for org.json.me, the JSON library of Java ME, which no package registry serves. It
 * hands the work on to org.json:json and has only the members the app calls.
 */
package org.json.me;

/**
 * A checked exception, as in the ME library, so callers must catch or declare it.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
