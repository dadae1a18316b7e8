package com.selrevio.analytics.https;

import android.text.TextUtils;

import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsEntity {
    /**
     * Replaced only when a 200 response arrives, so it can still hold the body of an earlier run
     * on this instance, or null if reading the body failed.
     */
    private String result = "";
    private String mapedUrl = "";
    private HashMap<String, String> headMap = new HashMap<String, String>();

    public HttpsEntity(String ip, String method) {
        // The parts are joined with no separator, so any slash between host and path must already
        // be in ip or method.
        mapedUrl = "https://" + ip + method;
    }

    public boolean run(String data) {
        // This is a JVM-wide system property, so it switches off keep-alive for every HTTPS
        // connection in the process, not just this one.
        System.setProperty("https.keepAlive", "false");

        HttpsURLConnection httpsConn = connect("application/json");
        if (httpsConn == null) {
            return false;
        }

        // processData returns null only if UTF-8 is unsupported; empty data becomes a zero-length
        // body.
        byte[] bytes = processData(data);
        if (bytes == null) {
            httpsConn.disconnect();
            return false;
        }

        // The length is counted in encoded bytes, not characters; two CJK characters take 6 bytes
        // in UTF-8.
        httpsConn.setRequestProperty("Content-Length",
                String.valueOf(bytes.length));

        if (!sendData(bytes, httpsConn)) {
            httpsConn.disconnect();
            return false;
        }

        // isResponseSuccess disconnects the connection itself, so no disconnect is needed here.
        return isResponseSuccess(httpsConn);
    }

    public boolean run(Map<String, Object> pMap) {
        System.setProperty("https.keepAlive", "false");

        // Same steps as the String overload, but the body is form-encoded from the map.
        HttpsURLConnection httpsConn = connect("application/x-www-form-urlencoded");
        if (httpsConn == null) {
            return false;
        }

        byte[] bytes = processData(pMap);
        if (bytes == null) {
            httpsConn.disconnect();
            return false;
        }

        httpsConn.setRequestProperty("Content-Length",
                String.valueOf(bytes.length));

        if (!sendData(bytes, httpsConn)) {
            httpsConn.disconnect();
            return false;
        }

        return isResponseSuccess(httpsConn);
    }

    /**
     * code stays -1 if getResponseCode throws. Any code below 300 counts as success, but the body
     * is read only for 200, so a 204 returns true and leaves result unchanged. On failure the
     * logged result is the value from an earlier call.
     */
    private boolean isResponseSuccess(HttpsURLConnection httpsConn) {
        int code = -1;
        try {
            code = httpsConn.getResponseCode();
            UleAnalyticsPrintLogUtil.d("HttpsEntity responseCode: " + code);
            if (code == HttpsURLConnection.HTTP_OK) {
                result = readResponse(httpsConn);
            }

        } catch (IOException ignored) {
        }
        httpsConn.disconnect();
        if (code != -1 && code < 300) {
            return true;
        } else {
            if (result == null) {
                return false;
            }
            UleAnalyticsPrintLogUtil.d("HttpsEntity result: " + result);
            return false;
        }
    }

    public String getResult() {
        return result;
    }

    /**
     * openConnection does not contact the server yet. The network connection is made later in
     * sendData, after all headers have been set here.
     */
    private HttpsURLConnection connect(String pType) {
        try {
            UleAnalyticsPrintLogUtil.d("HttpsEntity mapedUrl: " + mapedUrl);
            URL t_url = new URL(mapedUrl);
            HttpsURLConnection httpsConn = (HttpsURLConnection) t_url
                    .openConnection();
            SSLContext sc = SSLContext.getInstance("TLS");
            try {
                // default trust managers validate the server certificate
                sc.init(null, null,
                        new SecureRandom());
            } catch (KeyManagementException e) {
            }
            // Installs the socket factory of this TLS context in place of the connection's default
            // one.
            httpsConn.setSSLSocketFactory(sc.getSocketFactory());
            setHeaders(httpsConn, pType);
            return httpsConn;
        } catch (MalformedURLException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity MalformedURLException");
            return null;
        } catch (IOException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity IOException");
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Must run before the connection is opened, because request properties cannot be changed after
     * that. An empty pType falls back to the form content type.
     */
    private void setHeaders(HttpsURLConnection con, String pType) {
        con.setDoInput(true);
        con.setDoOutput(true);
        try {
            con.setRequestMethod("POST");
        } catch (ProtocolException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity ProtocolException");
        }
        con.setUseCaches(false);
        con.setRequestProperty("Accept", "*/* ");
        if (TextUtils.isEmpty(pType)) {
            pType = "application/x-www-form-urlencoded";
        }
        con.setRequestProperty("Content-Type", pType);
        con.setRequestProperty("Charset", "UTF-8");
        con.setRequestProperty("version-no", "apr_2010_build01");
        con.setRequestProperty("Connection", "close");

        // Extra headers use addRequestProperty, which adds a value rather than overwriting, so a
        // name already set above, such as Content-Type, gets a second value. Null values are
        // skipped and the others are trimmed.
        if (headMap != null) {
            for (String headerName : headMap.keySet()) {
                String value = headMap.get(headerName);
                if (value != null) {
                    UleAnalyticsPrintLogUtil.d("HttpsEntity headerName:" + headerName + ",value:" + value.trim());
                    con.addRequestProperty(headerName, value.trim());
                }
            }
        }

        // Both the read timeout and the connect timeout are 10 seconds.
        con.setReadTimeout(10000);
        con.setConnectTimeout(10000);
    }

    /**
     * Takes effect only if called before run, since headers are copied onto the connection in
     * connect. Adding the same name again replaces the earlier value.
     */
    public void addHeader(String name, String value) {
        if (headMap != null) {
            headMap.put(name, value);
        }
    }

    private byte[] processData(String pData) {
        byte[] bytes = null;
        try {
            if (TextUtils.isEmpty(pData)) {
                bytes = "".getBytes("UTF-8");
            } else {
                bytes = pData.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity UnsupportedEncodingException");
        }
        return bytes;
    }

    private byte[] processData(Map<String, Object> pMap) {
        byte[] bytes = null;
        try {
            if (pMap != null && pMap.size() > 0) {
                bytes = encodeParameters(pMap, "UTF-8");
            } else {
                bytes = "".getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity UnsupportedEncodingException");
        }
        return bytes;
    }

    /**
     * Joins URL-encoded key=value pairs with '&' and drops the trailing one. A null key or value
     * becomes empty, and other values go through string conversion, so {a=1, b=null} gives
     * "a=1&b=" in the map's iteration order.
     */
    private byte[] encodeParameters(Map<String, Object> params, String paramsEncoding)
            throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            String temP = key == null ? "" : key;
            encodedParams.append(URLEncoder.encode(temP, paramsEncoding));
            encodedParams.append('=');
            temP = entry.getValue() + "";
            String value = entry.getValue() == null ? "" : temP;
            encodedParams.append(URLEncoder.encode(value, paramsEncoding));
            encodedParams.append('&');
        }
        String entity = "";
        if (encodedParams.toString().equals("")) {
            entity = "";
        } else {
            entity = encodedParams.toString().substring(0, encodedParams.toString().length() - 1);
        }
        UleAnalyticsPrintLogUtil.d("HttpsEntity Entity: " + entity);
        return entity.getBytes(paramsEncoding);
    }

    /**
     * Returns false if either connecting or writing throws. The close in finally runs again after
     * a normal close, and any IOException it raises is ignored.
     */
    private boolean sendData(byte[] data, HttpsURLConnection httpsConn) {
        OutputStream bw = null;
        try {
            httpsConn.connect();
            bw = httpsConn.getOutputStream();
            bw.write(data);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity IOException");
            return false;
        } finally {
            try {
                if (bw != null) bw.close();
            } catch (IOException ignored) {
            }
        }
        return true;
    }

    /**
     * Decodes with the platform default charset. A body "a\r\nb" comes back as "a\nb\n", because
     * every line, including the last, ends with '\n'. Returns null on IOException, and the caller
     * stores that null in result.
     */
    private String readResponse(HttpsURLConnection pConn) {
        String result = "";
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(pConn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // Stops at end of stream; each line read
            // gets a '\n' appended.
            do {
                line = in.readLine();
                if (line != null) {
                    sb.append(line).append("\n");
                }
            } while (line != null);

            result = sb.toString();
            return result;
        } catch (IOException e) {
            UleAnalyticsPrintLogUtil.e("HttpsEntity IOException");
            return null;
        }
    }
}
