/*
 * Fetches subtitle metadata and subtitle files over the network and hands results to a
 * TransactionCallback. The metadata lookup points the shared HostSelectionInterceptor at the EPG
 * base URL, then enqueues a request keyed by the video code. The file download enqueues a request
 * for the given URL. On a successful response it moves the disk write onto a background task. That
 * task streams the body into the app's external Downloads directory and passes the saved path to
 * the callback.
 */
package com.valvorix.video.data.remote;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Subtitle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubtitleRemoteDataSource implements SubtitleDataSource {
    private final ApiService mApiService;

    /**
     * Shared interceptor whose base URL is switched per request; fetchAvailableSubtitles sets it
     * to the EPG host.
     */
    private final HostSelectionInterceptor mIntercepor;

    /**
     * Used to locate the app-specific external Downloads directory where subtitle files are saved.
     */
    private final Context mContext;

    @Inject
    public SubtitleRemoteDataSource(Context context, ApiService apiService,
                                    HostSelectionInterceptor interceptor) {
        mContext = context;
        mApiService = apiService;
        mIntercepor = interceptor;
    }

    @Override
    public void fetchAvailableSubtitles(String code, String userToken,
                                        final TransactionCallback<Subtitle> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The host is set before the request is created and enqueued.
        mIntercepor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        params.put("code", code);

        final Call<Subtitle> call = mApiService.fetchSubtitleByCode(params);
        call.enqueue(new Callback<Subtitle>() {
            @Override
            public void onResponse(Call<Subtitle> call, Response<Subtitle> response) {
                // The body is delivered only when handleErrorResponse returns false; that helper
                // is handed the callback for the error case.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Subtitle> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchSubtitleFile(String videoCode, String url, final TransactionCallback<String> callback) {
        // videoCode plays no part here; only url decides what is fetched and how the saved file is
        // named.
        final Call<ResponseBody> call = mApiService.downloadFileWithFixedUrl(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Non-2xx responses are reported to the callback as failures.
                if (response.isSuccessful()) {
                    // Writing the body is blocking I/O, so it runs in a task started through
                    // ThreadManager rather than inside the response callback; the callbacks below
                    // are invoked from that task.
                    ThreadManager.startTask(new Task<Boolean>(null) {
                        @Override
                        protected void doRun(TransactionCallback<Boolean> cb) {
                            String path = writeResponseToDisk(response.body());
                            // An empty path means the write was rejected or failed; onSuccess
                            // is then not called.
                            if (!TextUtils.isEmpty(path)) {
                                callback.onSuccess(path);
                            }
                        }

                        private String writeResponseToDisk(ResponseBody body) {
                            InputStream inputStream = null;
                            OutputStream outputStream = null;
                            try {
                                // The file is named after the last path segment of the download URL
                                List<String> segments = HttpUrl.parse(url).pathSegments();
                                File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                                // For example, a URL ending in /subs/en.srt produces the file
                                // en.srt inside the Downloads directory.
                                File file = new File(dir, segments.get(segments.size() - 1));
                                // The canonical-path check keeps the target inside the Downloads
                                // directory; a last segment that resolves elsewhere yields null,
                                // so nothing is written.
                                if (!isInsideDirectory(dir, file)) {
                                    return null;
                                }
                                // A 2 KB buffer streams the body in chunks instead of holding the
                                // whole file in memory.
                                byte[] fileReader = new byte[2048];

                                inputStream = body.byteStream();
                                outputStream = new FileOutputStream(file);

                                while (true) {
                                    int read = inputStream.read(fileReader);

                                    if (read == -1) {
                                        break;
                                    }

                                    // Only the bytes actually read are written, since a read may
                                    // fill less than the buffer.
                                    outputStream.write(fileReader, 0, read);
                                }

                                outputStream.flush();

                                return file.getPath();
                            } catch (IOException e) {
                                // An I/O error is reported to the callback and null is returned.
                                e.printStackTrace();
                                callback.onFail(com.valvorix.video.api.Error.adapt(e));

                                return null;
                            } finally {
                                // The closes run on every path, including the early null return,
                                // when both streams are still null.
                                FileUtil.close(inputStream);
                                FileUtil.close(outputStream);
                            }
                        }

                        private boolean isInsideDirectory(File dir, File file) throws IOException {
                            // getExternalFilesDir can return null when external storage is
                            // unavailable; the base then falls back to the canonical path of the
                            // working directory.
                            String basePath = (dir != null ? dir : new File("")).getCanonicalPath();
                            // The trailing separator stops a sibling such as /files/Download2/x
                            // from matching the prefix /files/Download.
                            if (!basePath.endsWith(File.separator)) {
                                basePath = basePath + File.separator;
                            }
                            return file.getCanonicalPath().startsWith(basePath);
                        }
                    });

                } else {
                    // The status code is wrapped in an IOException, for example "HTTP 404", so it
                    // goes through the same error adapter as network failures.
                    callback.onFail(com.valvorix.video.api.Error.adapt(
                            new IOException("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Download failures are reported to the callback
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }


}
