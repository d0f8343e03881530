package com.dalredor.Library;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Communication channel to a web resource.
public class ContentTask extends AsyncTask<Void, Void, Void> {

    // Error message from processing the task.
    protected Error error = null;

    // Subscribe callback block that is notified of task completion.
    protected Block<ContentTask> block = null;

    // URI of the web resource to communicate to.
    protected URI uri = null;

    // Return HTTP response from the web service (data and status).
    HttpResponse response = null;
    public HttpResponse getResponse() {
        return response;
    }

    // Return string for the communication response.
    String content = null;

    // Return string tag provided by the caller of the service.
    String tag = null;
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    // Return string for the communication response.
    public String getContent() {
        return content;
    }

    // Return the error from the task completion.
    public Error getError() {
        return error;
    }

    // Execute a http request on the web service, pass reference to subscriber block.
    public static void execute(String url, Block<ContentTask> block) {
        execute(url, null, block);
    }

    // Execute a http request on the web service, pass tag string and reference to subscriber block.
    public static void execute(String url, String tag, Block<ContentTask> block) {
        ContentTask ws = new ContentTask();
        try {
            ws.block = block;
            ws.tag = tag;
            // A malformed URL does not stop the task. error is set, the request is skipped and the
            // block still receives onComplete.
            ws.uri = new URI(url);
        }
        catch (Exception e) {
            Log.d(ws.getClass().getName(), e.toString());
            ws.error = new Error(e.toString());
        }
        // AsyncTask instances run once only, hence the new ContentTask per call. The platform
        // requires execute to be called on the UI thread.
        ws.execute();
    }

    // Handle the data response from the web service request. (Thread Background)
    @Override
    protected Void doInBackground(Void... params) {
        // A URI parse failure recorded in execute skips the request entirely.
        if (error == null) {
            HttpClient client = new DefaultHttpClient();
            try {
                // Send the data request.
                HttpGet get = new HttpGet(uri);
                response = client.execute(get);
                HttpEntity entityResponse = response.getEntity();

                // Fill a string builder as the data arrives.
                StringBuilder sb = new StringBuilder(10000);
                InputStream is = entityResponse.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String recvString;
                while ((recvString = reader.readLine()) != null) {
                    // Lines are trimmed and joined with no separator, so "a\n  b" becomes "ab".
                    // Line breaks and edge whitespace are lost.
                    sb.append(recvString.trim());
                }
                reader.close();
                content = sb.toString();
            }
            catch (Exception e) {
                Log.d(getClass().getName(), e.toString());
                // On failure content stays null. response may still be set if the error came after
                // the request returned.
                error = new Error(e.toString());
            }
            finally {
                // Shutting the client down closes its connection, on success and on failure.
                client.getConnectionManager().shutdown();
            }
        }

        return null;
    }

    // Handle the response callback from the asynchronous task, notify the subscriber.
    @Override
    protected void onPostExecute(Void aVoid) {
        // onPostExecute runs on the UI thread, so the block runs there. A null block is allowed
        // and simply skipped.
        if (block != null) {
            block.onComplete(this);
        }
    }
}
