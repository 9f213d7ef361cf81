/*
 * Opens an HTTP connection to the URL passed as the first argument, on the AsyncTask background
 * thread, and turns the outcome into a string. The string is "Success" when the response stream
 * could be opened and "Fail" on any IOException, and the connection is released on every path.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.os.AsyncTask;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.DeviceReporter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AsyncTaskUrlCheck extends AsyncTask<String, String, String> {
    HttpURLConnection connection;
    URL url;
    final DeviceReporter reporter;

    /**
     * Delegates to the private constructor, which stores only the reporter.
     */
    public AsyncTaskUrlCheck(DeviceReporter deviceReport, byte b) {
        this(deviceReport);
    }

    private AsyncTaskUrlCheck(DeviceReporter deviceReport) {
        this.reporter = deviceReport;
    }

    @Override
    public String doInBackground(String... Url) {
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it yields "Fail"
            // rather than crashing. An empty argument array fails here with a runtime exception,
            // which goes to the last catch.
            this.url = new URL(Url[0]);
            this.connection = (HttpURLConnection) this.url.openConnection();
            // Each phase waits at most 10000 ms (10 s), so a dead host gives "Fail" after about 10
            // s for connecting plus up to 10 s for reading.
            this.connection.setConnectTimeout(10000);
            this.connection.setReadTimeout(10000);
            // Sends the request and waits for the response; HttpURLConnection throws an
            // IOException here for error statuses such as 404, so those count as "Fail". The
            // stream itself is never read.
            this.connection.getInputStream();
            if (this.connection != null) {
                this.connection.disconnect();
            }
            return "Success";
        } catch (IOException e) {
            if (this.connection != null) {
                this.connection.disconnect();
            }
            return "Fail";
        } catch (Throwable th) {
            if (this.connection != null) {
                this.connection.disconnect();
            }
            // Only unchecked exceptions and errors reach this branch, so the rethrow needs no
            // throws clause; they propagate out of doInBackground after the disconnect.
            throw th;
        }
    }
}
