package com.alberix.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

/**
 * The Class Requests is used to send the requests with the data to be sent.
 */
public class Request {

    /**
     * The difference between ASCII values of upper case and lower case of
     * alphabets.
     */
    final static int caseDiff = ('a' - 'A');
    private final String SERVICE_ID = "_rapsvc";
    private final String DEVICE_ID = "_rapmin";
    private ByteArrayOutputStream body = new ByteArrayOutputStream();
    private String reqMethod = "GET";
    private int id = -1;
    private String url = "";
    private Hashtable prop = null;
    private Object bean;

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    /**
     * Calls Request(java.lang.String, int) with the default ID 101.
     *
     * @param url the URL.
     *
     */
    public Request(String url) {
        // Requests built without an id get 101.
        this(url, 101);
    }

    /**
     * Constructor to initialize the private String url and private int id;
     *
     * @param url the URL.
     * @param id the request ID.
     */
    public Request(String url, int id) throws IllegalArgumentException {

        // The only format check is that "://" is present; a null url throws NullPointerException
        // here.
        if (url.indexOf("://") == -1) {
            throw new IllegalArgumentException("URL is not in proper format.");
        }

        this.url = url;
        this.id = id;

    }

    /**
     * To Set the AuthHeader of incoming Response.
     *
     * @param userName the user name.
     * @param password the password.
     * @param status the status code of received response.
     * @throws IllegalArgumentException If the specified status code is not
     * Proxy authentication required (407) or Authorization (401).
     * @throws NullPointerException if either userName or password is null.
     */
    public void addAuthHeader(String userName, String password, int status)
            throws IllegalArgumentException {

        // Only 401 and 407 are accepted. 401 sets Authorization and 407 sets Proxy-Authorization.
        if (status != 407 && status != 401) {
            throw new IllegalArgumentException("Invalid response code");
        }

        if (userName != null && password != null) {
            String userPass = userName + ":" + password;
            // The string user:password is passed through Base64.encode and sent as a Basic
            // credential.
            char[] enc = Base64.encode(userPass.getBytes());
            String encPass = "Basic " + new String(enc);
            String header2set;

            header2set = (status != 401) ? "Proxy-Authorization" : "Authorization";
            addRequestProperty(header2set, encPass);

        } else {
            throw new NullPointerException();
        }
    }

    /**
     * This method add the data to Request to POST with given key value.
     *
     * @param key key to access the data.
     * @param value given value to be send as data.
     * @throws NullPointerException if either key or value are null.
     */
    public void addParam(String key, String value) throws NullPointerException {

        if (key == null || value == null) {
            throw new NullPointerException("Either key or value is null");
        }

        // "&" is added only when the body already holds data. For example, addParam("a","1") and
        // then addParam("b","x y") give "a=1&b=x+y".
        String s = (body.size() > 0) ? "&" : "";
        s = s + URLEncode(key) + "=" + URLEncode(value);
        body.write(s.getBytes(), 0, s.getBytes().length);
    }

    /**
     * This method adds the given value as raw data to the Request body.
     *
     * @param value given value to be send as data.
     * @throws NullPointerException if value is null.
     */
    public void addValue(String value) throws NullPointerException {

        if (value == null) {
            throw new NullPointerException("Either value is null");
        }

        // Appended as is, with no separator and no encoding.
        body.write(value.getBytes(), 0, value.getBytes().length);
    }

    /**
     * This method add the data to Request to POST with given key value.
     *
     * @param key key to access the data.
     * @param value given value to be send as data.
     * @param offset from which data value start
     * @param len is the length of the array value to be taken.
     * @throws NullPointerException if either key or value are null.
     */
    public void addParam(String key, byte[] value, int offset, int len)
            throws IllegalArgumentException, NullPointerException {

        if (key == null || value == null) {
            throw new NullPointerException("Either key or value is null");
        } else if (offset < 0 || len < 0 || offset + len > value.length) {
            throw new IllegalArgumentException();
        }

        String s = (body.size() > 0) ? "&" : "";
        s += URLEncode(key) + "=";
        body.write(s.getBytes(), 0, s.getBytes().length);
        body.write(value, offset, len);
    }

    /**
     * This method returns the byte[] of the data added to Request.
     *
     * @return byte[] of data added to Request.
     */
    public byte[] getBody() {
        // Returns a new array on each call, so changing it does not change the body.
        return body.toByteArray();
    }

    /**
     * This method returns the length of the data added to Request.
     *
     * @return number of bytes added to Request.
     */
    public int getBodyLength() {
        return body.size();
    }

    /**
     * This method gives the type of current Request.
     *
     * @return String type of current Request.
     */
    public String getRequestMethod() {
        return reqMethod;
    }

    public void setRequestMethod(String v) {
        reqMethod = v;
    }

    /**
     * This method returns the URL of current Request added with data sent.
     *
     * @return String URL of current Request.
     */
    public String getURL() {

        if (reqMethod == "GET" && url != null && body.size() > 0) {

            int idx = url.indexOf("?");
            String s = (idx < 0) ? "?" : "";
            s += (idx > 0 && idx < url.length()) ? "&" : "";
            s += body.toString();
            System.out.println("IN GET Method<<<<<<<<<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);
            return url + s;
        }

        return url;
    }

    /**
     * This method provides the URL of current Request.
     *
     * @param url String URL of current Request
     * @throws IllegalArgumentException if the URL is not in proper format.
     */
    public void setURL(String url) throws IllegalArgumentException {

        // Only the URL changes; the body and method stay, so a redirected GET appends its
        // parameters again.
        if (url.indexOf("://") == -1) {
            throw new IllegalArgumentException("URL is not in proper format.");
        }

        this.url = url;
    }

    /**
     * This method returns the ID of current Request.
     *
     * @return int ID of current Request.
     */
    public int getId() {
        return id;
    }

    /**
     * This method adds more HTTP headers to the current Request.
     *
     * @param key the name of HTTP header.
     * @param value the value of the header.
     * @throws NullPointerException if either key or value are null.
     */
    public void addRequestProperty(String key, String value) throws NullPointerException {
        if (key == null || value == null) {
            throw new NullPointerException("key or value is null");
        }

        // The header table is created on first use. An empty key is ignored, and a repeated key
        // replaces the earlier value.
        if (prop == null) {
            prop = new Hashtable();
        }

        if (key.length() > 0) {
            prop.put(key, value);
        }
    }

    /**
     * This method returns the HTTP headers added to the current Request.
     *
     * @return the headers by name, or null if none was added.
     */
    public Hashtable getRequestProperties() {
        return prop;
    }

    /**
     * This method accepts the string value as input and returns the encoded URL
     * string.
     *
     * @param text the string URL.
     * @return the encoded URL string.
     */
    public static String URLEncode(String text) {

        // Letters, digits, '-', '_', '.' and '*' pass through and a space becomes '+'. Every other
        // char is written through the default-encoding writer, and each byte becomes %XY in
        // upper-case hex; for example, "a&b c" gives "a%26b+c". A null text throws
        // NullPointerException.
        int ByteStreamSize = 10;
        StringBuffer buffer = new StringBuffer(text.length());
        ByteArrayOutputStream ustream = new ByteArrayOutputStream(
                ByteStreamSize);
        OutputStreamWriter uwriter = new OutputStreamWriter(ustream);

        for (int i = 0; i < text.length(); i++) {
            int ch = (int) text.charAt(i);

            if ((ch >= 0x61 && ch <= 0x7A) || (ch >= 0x41 && ch <= 0x5A)
                    || (ch >= 0x30 && ch <= 0x39) || (ch == 0x20) // blank space
                    || (ch == 0x2D) // dash
                    || (ch == 0x5F) // underscore
                    || (ch == 0x2E) // period
                    || (ch == 0x2A) // asterisk
                    ) {

                if (ch == 0x20) {
                    ch = (int) '+';
                }

                buffer.append((char) ch);
            } else {

                try {

                    uwriter.write(ch);
                    uwriter.flush();
                } catch (IOException ioe) {

                    // If the writer fails, that char is dropped from the output.
                    ustream.reset();
                    continue;
                }

                byte[] bytearr = ustream.toByteArray();

                for (int j = 0; j < bytearr.length; j++) {

                    buffer.append('%');

                    // High nibble first, then low nibble. Integer.toString gives lower-case hex
                    // digits, which are shifted to upper case, so byte 0x2F gives "%2F".
                    String chS = Integer.toString((((bytearr[j] >> 4) & 0x0F)),
                            16);
                    char ch1 = chS.charAt(0);

                    if (ch1 >= 'a' && ch1 <= 'z') {
                        ch1 = (char) (ch1 - caseDiff);
                    }

                    buffer.append(ch1);
                    chS = Integer.toString(((bytearr[j]) & 0x0F), 16);

                    ch1 = chS.charAt(0);

                    if (ch1 >= 'a' && ch1 <= 'z') {
                        ch1 = (char) (ch1 - caseDiff);
                    }

                    buffer.append(ch1);
                }

                // Cleared so that the next char's bytes are not mixed with these.
                ustream.reset();
            }
        }

        return buffer.toString();

    }
}
