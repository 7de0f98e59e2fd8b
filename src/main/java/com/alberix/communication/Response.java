/*
 * Holds one HTTP reply: status code, content type, body bytes and headers, which only this package
 * can set.
 */
package com.alberix.communication;

import java.util.Hashtable;

public class Response {

    private int respCode;
    private byte[] data;
    private String contentType;
    private Hashtable prop = null;

    Response(int responseCode, String byteType, byte[] b) {
        respCode = responseCode;
        contentType = byteType;
        data = b;
    }

    void setResponseProperty(String key, String value) {
        if (prop == null) {
            prop = new Hashtable();
        }

        // Names are lower-cased, and a repeated name is merged with the newer value first:
        // set-cookie a then b gives b,a.
        key = key.toLowerCase();
        if (prop.containsKey(key)) {
            value = value + "," + (String) prop.get(key);
            prop.remove(key);
        }
        // Names are stored in lower case, so lookups must use lower-case names.
        prop.put(key.toLowerCase(), value);
    }

    public String getResponseProperty(String key) {
        // Returns an empty string, never null, when no headers were saved or the name is absent.
        return (prop != null && prop.containsKey(key) ? (String) prop.get(key) : "");
    }

    public int getResponseCode() {
        return respCode;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }
}
