/*
 * Looks up subtitle metadata by code and downloads a subtitle file into the app's external
 * downloads directory, reporting each result through a TransactionCallback. The metadata lookup
 * sets the EPG base URL on the shared interceptor, while the download turns base-URL switching off
 * and requests the given URL. A successful download response is handed to a ThreadManager Task,
 * which streams the body to disk and then calls the outer callback with either the saved path or a
 * failure. isInsideDir keeps the target file within the downloads directory.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Subtitle;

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
    private final HostSelectionInterceptor mInterceptor;
    private final Context mContext;

    @Inject
    public SubtitleRemoteDataSource(Context context, ApiService apiService,
            HostSelectionInterceptor interceptor) {
        mContext = context;
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchAvailableSubtitles(String queryCode, final TransactionCallback<Subtitle> callback) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        params.put("code", queryCode);
        Call<Subtitle> call = mApiService.fetchSubtitleByCode(params);
        call.enqueue(new Callback<Subtitle>() {
            @Override
            public void onResponse(Call<Subtitle> call, Response<Subtitle> response) {
                // Success is delivered only when handleErrorResponse reports that it did not
                // handle an error.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Subtitle> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchSubtitleFile(String code, String url, final TransactionCallback<String> callback) {
        // Switching is turned off before the call is built, since this request goes to the
        // caller's url rather than to one of the ApiGenerator hosts.
        mInterceptor.setChangeBaseUrl(false);
        // A final copy lets the anonymous callback and task read the URL to name the saved file.
        final String vUrl = url;
        Call<ResponseBody> call = mApiService.downloadFileWithFixedUrl(vUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // The disk write runs as a ThreadManager Task rather than inside onResponse.
                    // The task gets a null callback because results go straight to the outer
                    // callback.
                    ThreadManager.startTask(new Task<Boolean>(null) {
                        @Override
                        protected void doRun(TransactionCallback<Boolean> cb) {
                            String fileName = writeResponseToDisk(response.body());

                            // The callback hears success only when a path came back; a failed
                            // write is reported as a failure.
                            if (!TextUtils.isEmpty(fileName)) {
                                callback.onSuccess(fileName);
                            } else {
                                callback.onFail(Error.adapt(new IOException("Failed to save subtitle file")));
                            }
                        }

                        // Saves the body into the downloads dir under the URL's last path segment; null on I/O error
                        private String writeResponseToDisk(ResponseBody body) {
                            String path = null;
                            // The file name is the URL's last path segment, so .../subs/en.srt is
                            // saved as en.srt in the downloads directory.
                            List<String> segments = HttpUrl.parse(vUrl).pathSegments();
                            File downloadsDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            File futureStudioIconFile = new File(
                                    downloadsDir,
                                    segments.get(segments.size() - 1));
                            // A name that resolves outside the directory fails the check and
                            // nothing is written. A segment like ../x does this, and so does an
                            // empty last segment from a URL ending in '/', which makes the file
                            // the directory itself.
                            if (!isInsideDir(downloadsDir, futureStudioIconFile)) {
                                return null;
                            }

                            InputStream inputStream = null;
                            OutputStream outputStream = null;

                            try {
                                // Copies in 2048-byte chunks until read returns -1, writing only
                                // the bytes read each time.
                                byte[] fileReader = new byte[2048];

                                inputStream = body.byteStream();
                                outputStream = new FileOutputStream(futureStudioIconFile);

                                while (true) {
                                    int read = inputStream.read(fileReader);

                                    if (read == -1) {
                                        break;
                                    }

                                    outputStream.write(fileReader, 0, read);
                                }

                                outputStream.flush();
                                // The path is set only after the whole body is written and
                                // flushed, so any IOException leaves it null and the caller
                                // reports failure.
                                path = futureStudioIconFile.getPath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Both streams go to ModelUtils.close in every outcome.
                                ModelUtils.close(inputStream);
                                ModelUtils.close(outputStream);
                            }

                            return path;
                        }
                    });
                } else {
                    // A non-2xx response is reported as an IOException carrying the status, for
                    // example "HTTP 404".
                    callback.onFail(Error.adapt(new IOException("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. It requires the
     * base plus a separator as the prefix, so /data/downloads2/x does not pass for
     * /data/downloads. A null dir falls back to the working directory, which is where a File with
     * a null parent resolves, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            File base = dir != null ? dir : new File("").getAbsoluteFile();
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
