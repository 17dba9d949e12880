/*
 * Downloads a URL into an "Eye" folder under external storage and reports the outcome through an
 * onActionRequest callback. The request is sent as soon as the response code is read, and the
 * folder is created before the status is checked. On HTTP 200 the file name comes from
 * Content-Disposition, or from the last URL segment if the header gives none. The name must
 * resolve inside the folder before any bytes are written; the body is then streamed to disk and
 * onDone gets the saved path. Any other status calls onFail.
 */
package ixrivel.eyeparent.utils;

import android.os.Environment;

import ixrivel.eyeparent.utils.appinterface.onActionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloadUtility {
    /**
     * Number of bytes copied per read from the response stream to the file.
     */
    private static final int BUFFER_SIZE = 4096;

    public static void downloadFile(String fileURL, onActionRequest onActionRequest) throws IOException {
        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // Reading the status sends the request and waits for the server's reply; network errors
        // surface here as IOException.
        int responseCode = httpConn.getResponseCode();
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/Eye");
        // Runs on every call, even when the server answers with an error status.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File saveFilePath = null;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = "";
            String disposition = httpConn.getHeaderField("Content-Disposition");
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                int index = disposition.indexOf("filename=");
                // A match at index 0 is skipped, so a header that starts with filename= falls back
                // to the URL name.
                if (index > 0) {
                    // index + 9 skips "filename="; the value ends at the next ';' and loses its
                    // quotes. For example, attachment; filename="a.apk"; size=9 gives a.apk, and
                    // so does attachment; filename=a.apk.
                    fileName = disposition.substring(index + 9).split(";")[0].trim()
                            .replace("\"", "");
                }
            }
            if (fileName.length() == 0) {
                // extracts file name from URL, also when the disposition names no file
                fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                        fileURL.length());
            }

            System.out.println("Content-Type = " + contentType);
            System.out.println("Content-Disposition = " + disposition);
            System.out.println("Content-Length = " + contentLength);
            System.out.println("fileName = " + fileName);

            saveFilePath = new File(folder, fileName);
            String folderPath = folder.getCanonicalPath() + File.separator;
            // Canonical paths resolve "..", so a name such as ../x lands outside the folder and
            // fails this check. The appended separator stops a sibling folder like Eye2 from
            // passing the prefix test.
            if (!saveFilePath.getCanonicalPath().startsWith(folderPath)) {
                httpConn.disconnect();
                throw new IOException("Invalid file name: " + fileName);
            }
            // opens input stream from the HTTP connection, and an output stream to save into
            // file; both are closed, and the connection released, also when the copy fails
            try (InputStream inputStream = httpConn.getInputStream();
                 FileOutputStream outputStream = new FileOutputStream(saveFilePath)) {
                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                // read returns -1 only at end of stream; only bytesRead bytes are written because
                // the last chunk may be shorter than the buffer.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                outputStream.flush();
            } finally {
                httpConn.disconnect();
            }
            // Reached only after the copy finishes; if the copy throws, neither callback runs and
            // the IOException goes to the caller.
            if (onActionRequest != null) {
                onActionRequest.onDone(saveFilePath.getAbsolutePath());
            }
            System.out.println("File downloaded");
        } else {
            // Any status other than 200 ends up here, and no file is written.
            if (onActionRequest != null) {
                onActionRequest.onFail();
            }
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }
        // Covers the non-200 path; on the 200 path the connection was already released in the
        // finally block.
        httpConn.disconnect();
    }
}
