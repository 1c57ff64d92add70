/*
 * Sends a file as the raw body of an HTTP POST and reads the reply back as text. The connection is
 * opened, written and then asked for its status. Only a 200 reply has its body read; every other
 * status returns null. Failures while writing disconnect the connection and rethrow.
 */
package com.rennovex.matchup.activity.cloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobile.framework.utils.bitmap.Logger;

public class CloudCardUploader {
    /**
     * Posts the raw file content to the given URL and returns the response body,
     * or null if the server did not answer with HTTP 200.
     */
    public static String uploadFile(String urlString, File file) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestMethod("POST");
        // The 2048-byte buffer is shared by the upload loop and the response loop, which never run
        // at the same time.
        byte[] buffer = new byte[2048];
        OutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        // The inner finally closes both streams whether or not copying fails; the outer catch then
        // disconnects and rethrows, so callers see the original exception.
        try {
            try {
                outputStream = httpURLConnection.getOutputStream();
                fileInputStream = new FileInputStream(file);
                // i counts the bytes sent for the debug log; an empty file posts an empty body and
                // logs size=0.
                int i = 0;
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    i += read;
                }
                Logger.debug("---", "upload size=" + i);
                outputStream.flush();
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            httpURLConnection.disconnect();
            throw e;
        }
        String result = null;
        // getResponseCode sends the request if it has not gone yet and blocks until the status
        // line arrives.
        int responseCode = httpURLConnection.getResponseCode();
        Logger.debug("---", "code=" + responseCode + " url=" + urlString);
        if (responseCode == 200) {
            InputStream inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }
            // toString decodes with the platform default charset, not a charset taken from the
            // response headers.
            String responseText = byteArrayOutputStream.toString();
            System.out.println("result =" + responseText);
            inputStream.close();
            byteArrayOutputStream.close();
            result = responseText;
        }
        httpURLConnection.disconnect();
        return result;
    }
}
