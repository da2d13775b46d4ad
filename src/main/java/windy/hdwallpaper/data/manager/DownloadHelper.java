/*
 * Downloads a URL to a file on a background AsyncTask, either the image list into a fixed file in
 * the app's external files folder or an image to a path the caller gives. Both entry points build
 * a FileDownloader that streams the response in 2 KB chunks and pushes a percentage to one
 * progress HUD shared by every task of this helper. The registered listener is called when the
 * task ends. The listener must be set before any download finishes, since it is called without a
 * null check.
 */
package windy.hdwallpaper.data.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadHelper {
    public static String tag = "windy.f " + DownloadHelper.class.getSimpleName();
    private Context context;
    private DownloadListener downloadListener;
    /**
     * Built once in the constructor as a determinate pie with a 0 to 100 range, matching the
     * percent that doInBackground publishes; tasks running at the same time drive this same HUD.
     */
    private KProgressHUD hud;

    public DownloadHelper(Context context) {
        this.context = context;
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                .setLabel("Saving...")
                .setSize(150, 150)
                .setBackgroundColor(Color.TRANSPARENT)
                .setDimAmount(0.7f)
                .setMaxProgress(100);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void downloadFromDropbox(String url) {
        // Always the same file, so each call overwrites the list that ImageDataManager later reads
        // under this name.
        File file = new File(context.getExternalFilesDir(null), "list_image.txt");
        FileDownloader fileDownloader = new FileDownloader(file);
        fileDownloader.setShowProgress(false);
        fileDownloader.execute(url);
    }

    /**
     * showProgress is unboxed when passed to setShowProgress, so a null Boolean throws a
     * NullPointerException here.
     */
    public void downloadImage(String url, String fullPath, Boolean showProgress) {
        File file = new File(fullPath);
        FileDownloader fileDownloader = new FileDownloader(file);
        fileDownloader.setShowProgress(showProgress);
        fileDownloader.execute(url);

    }

    public interface DownloadListener {
        void onDownloadDone();
    }

    /**
     * download a url into the output file, reporting progress to the hud
     */
    @SuppressWarnings("deprecation")
    private class FileDownloader extends AsyncTask<String, Integer, Void> {
        private File outputFile;
        private boolean showProgress;

        public FileDownloader(File outputFile) {
            this.outputFile = outputFile;
        }

        public void setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download starts, so the HUD appears only for
            // tasks marked to show progress.
            if (showProgress) {
                hud.show();
            }
            super.onPreExecute();
        }

        protected Void doInBackground(String... path) {
            if (outputFile == null) {
                return null;
            }
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(path[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Asking for an unencoded body keeps the content length equal to the bytes
                // actually read, so the published percent ends at 100.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                long fileLength = connection.getContentLength();

                Log.d(tag, "target file path: " + outputFile.getAbsolutePath());
                Log.d(tag, "download url: " + url.toString());
                Log.d(tag, "download response code: " + connection.getResponseCode());
                Log.d(tag, "download length: " + fileLength);

                inputStream = connection.getInputStream();
                // The output is opened only after getInputStream succeeds, and an error status
                // makes getInputStream throw, so in that case any earlier file at this path is
                // left untouched.
                outputStream = new FileOutputStream(outputFile);


                byte data[] = new byte[2048];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                    total += count;
                    Log.d(tag, "progress: " + total);
                    // total is a long so total * 100 cannot overflow; e.g. 1024 of 4096 bytes
                    // gives 25. With no length sent (-1) there is no percent to show.
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                }
            } catch (MalformedURLException error) {
                error.printStackTrace();
            } catch (IOException error) {
                error.printStackTrace();
                // a partly written file would pass for a finished download
                if (outputStream != null) {
                    outputFile.delete();
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException error) {
                        error.printStackTrace();
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException error) {
                        error.printStackTrace();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread with the value from publishProgress; for example, 25 fills a
            // quarter of the pie.
            hud.setProgress(values[0]);
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Called after every task, failed ones included, because doInBackground returns null
            // in all cases and no result flag is passed on.
            downloadListener.onDownloadDone();
            // The HUD is showing only for tasks started with showProgress, so silent list
            // downloads leave it alone.
            if (hud != null && hud.isShowing()) {
                hud.dismiss();
            }
        }
    }
}
