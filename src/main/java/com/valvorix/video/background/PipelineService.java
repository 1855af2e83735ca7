/*
 * Runs video downloads inside an Android service. Callers reach it through LocalBinder and enqueue
 * Video objects into mPendingTasks, keyed by video code. Each enqueue posts a message to a
 * background HandlerThread, which takes tasks one at a time. A task fetches either a single MP4
 * file, or an M3U8 playlist followed by each segment it lists, using HttpURLConnection with manual
 * redirects and Range-based resume. Pause and delete requests from caller threads set volatile
 * flags that the download loop polls before each buffer, ending the transfer with
 * StopRequestException. State changes go to the content provider and to a registered
 * ResultReceiver, or are held until one registers, while a foreground notification shows progress.
 */
package com.valvorix.video.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.common.io.Files;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.WMAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Bound through LocalBinder for direct calls, and also started by enqueueEpisodeDownload so that
 * downloads keep running after clients unbind.
 */
public class PipelineService extends Service {


    /**
     * Caps the number of HTTP round trips in one executeStreamDownload call. The loop counts every
     * request, not only redirects, so a 403 refresh also uses one of the five passes before "Too
     * many redirects" is thrown.
     */
    public static final int MAX_REDIRECTS = 5;
    /**
     * Download has been paused by the user.
     */
    public static final int DOWNLOAD_FILE_STATUS_PAUSED = 101;

    /**
     * Thrown when mDeleteFlag is seen. handleDownloadMessage maps it to status -1, and
     * executeStreamDownload keeps the partial segment file for this status instead of deleting it.
     */
    public static final int DOWNLOAD_FILE_STATUS_DELETE = 104;
    /**
     * Network connection is unavailable
     */
    public static final int EXCEPTION_STATUS_UNSUPPORTED_NETWORK = 105;

    /**
     * The download can't be resumed or its size can't be known.
     */
    public static final int EXCEPTION_STATUS_CANNOT_RESUME = 489;

    /**
     * Some possibly transient error occurred, but we can't resume the download.
     */
    public static final int EXCEPTION_STATUS_HTTP_DATA_ERROR = 490;

    /**
     * There was not enough free space in the external storage
     */
    public static final int EXCEPTION_STATUS_INSUFFICIENT_SPACE_ERROR = 491;

    /**
     * Some sort of error occurred trying to write to the destination file.
     */
    public static final int EXCEPTION_STATUS_FILE_ERROR = 492;

    /**
     * Some error occurred which prevented proper handling of an HTTP redirect.
     */
    public static final int EXCEPTION_STATUS_UNHANDLED_REDIRECT = 493;

    /**
     * The request could not be made, e.g. the source url is malformed.
     */
    public static final int EXCEPTION_STATUS_BAD_REQUEST = 494;

    /**
     * The server returned an unexpected HTTP response code.
     */
    public static final int EXCEPTION_STATUS_UNHANDLED_HTTP_CODE = 495;
    /**
     * Result codes passed to ResultReceiver.send. RESULT_UPDATE_DOWNLOADING_STATUS accompanies
     * every intermediate state change. RESULT_OK and RESULT_FAILURE come only from the end of a
     * task in handleDownloadMessage, and RESULT_DELETED only from deleteTaskAndRelatedFile.
     */
    public static final int RESULT_OK = 1;
    /**
     * Separate ids let the completion notification remain after stopForeground(true) removes the
     * progress notification.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final int NOTIFICATION_ID_COMPLETE = 2;
    public static final int RESULT_UPDATE_DOWNLOADING_STATUS = 4;
    public static final int RESULT_DELETED = 5;
    public static final int RESULT_FAILURE = 3;
    /**
     * Message.what for download requests. msg.obj carries the video code, which removeTaskByTaskId
     * also passes when dropping queued messages for one video.
     */
    public static final int MSG_WHAT_VIDEO_DOWNLOAD = 201;
    /**
     * Read size per loop in transferData; the pause, delete and network checks run once per block
     * of this size.
     */
    public static final int BUFFER_SIZE = 8 * 1024; //buffer size 8k
    /**
     * Bundle key under which sendResultBack stores the Video parcelable for the receiver.
     */
    public static String EXTRA_DATA_NEW_STATE = "com.valvorix.video.DATA_NEW_STATE";
    // Progress thresholds: 64 KB step, 2 seconds interval
    private static final long MIN_PROGRESS_STEP = 65536;

    /**
     * updateProgress writes MP4 progress to the provider and the notification only when more than
     * this many milliseconds have passed since the last write.
     */
    private static final long MIN_PROGRESS_TIME = 2000;

    /**
     * Fallback extensions used by getExtension when MimeTypeMap returns null. The lookup uses the
     * type exactly as given, not lower-cased, so only these spellings match.
     */
    private static Map<String, String> sDefaultMimeTypes;

    static {
        sDefaultMimeTypes = new HashMap<>();
        sDefaultMimeTypes.put("application/x-mpegURL", "m3u8");
        sDefaultMimeTypes.put("video/MP2T", "ts");
    }

    /**
     * Returned from onBind so that callers in the same process can reach the service through
     * LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Tasks that are waiting or downloading, keyed by video code, in insertion order. Entries are
     * added by enqueueEpisodeDownload and removed on pause, on delete of a waiting task, in
     * saveTaskState, or when handleDownloadMessage finishes the task. Most reads and writes happen
     * inside blocks synchronized on the service.
     */
    private final LinkedHashMap<String, Video> mPendingTasks = new LinkedHashMap<>();
    //Pause flag change by user pause action from UI
    private volatile boolean mStopFlag = false;
    /**
     * Set by deleteTaskAndRelatedFile while a task is ongoing. checkPausedOrCanceled clears it on
     * the download thread and throws DOWNLOAD_FILE_STATUS_DELETE.
     */
    private volatile boolean mDeleteFlag = false;
    /**
     * Handler on the background looper. It is created in onCreate before any enqueue can post to
     * it, and its looper is quit in saveTaskState.
     */
    private volatile ServiceHandler mServiceHandler;
    /**
     * Holds one receiver at a time; registering replaces the previous receiver, and results sent
     * while it is null are cached.
     */
    private ResultReceiver mResultReceiver;

    //Present the result when activity in the stop state (not receiving live data)
    private Video mPendingState;
    //Present the status when activity in the stop state (not receiving live data)
    private int mPendingResultCode = -1;

    /**
     * Decoded once in onCreate and reused as the large icon of both notifications.
     */
    private Bitmap mIconBitmap;

    /**
     * The builders are kept and reused across updates, so each show method sets every field it
     * needs on every call.
     */
    private NotificationCompat.Builder mBuilder;
    private PendingIntent mContentIntent;
    private NotificationCompat.Builder mCompleteBuilder;
    private PendingIntent mCompleteIntent;
    //Content type of response to get extension
    private String mContentType;
    /**
     * The task the download thread is working on. downloadVideo sets it, and the stream, progress
     * and rename helpers read it and expect it to be non-null. handleDownloadMessage sets it to
     * null when the queued task was already removed.
     */
    private volatile Video mCurrentDownloading;


    /**
     * Total data size for this download, in bytes.
     */
    private long mTotalBytes;

    /**
     * Bytes downloaded so far.
     */
    private long mCurrentBytes;

    /**
     * Start time and byte count of the current speed sample. A start of zero means no sample has
     * been taken yet, and updateProgress uses that to skip reporting the first speed value.
     */
    private long mSpeedSampleStart;

    private long mSpeedSampleBytes;

    /**
     * When true, updateProgress restarts its progress timer from the current time. It is set at
     * the start of each task and again after each progress write.
     */
    private boolean mInitialUpdate;
    /**
     * Time of the last progress update.
     */
    private long mLastUpdateTime;
    /**
     * download speed (B/s).
     */
    private long mSpeed;

    /**
     * Fetches the first file of a task into contentDir: either the MP4 itself or the playlist.
     * With no saved local path, the file is named after the video code, and executeStreamDownload
     * adds an extension and saves the path. Otherwise the saved path is reused so the download
     * resumes, unless the status is already 4.
     */
    private void downloadM3u8OrMp4File(File contentDir)
            throws StopRequestException {
        if (!contentDir.exists()) {
            contentDir.mkdirs();
        }

        Timber.d("index local file path %s", mCurrentDownloading.getLocalFilePath());
        Timber.d("content dir %s", contentDir);
        // True only on a first attempt, when no local path has been saved for the task yet.
        boolean autoResume = TextUtils.isEmpty(mCurrentDownloading.getLocalFilePath());
        File f;
        if (autoResume) {
            //No saved path yet, the file is named after the video code
            f = new File(contentDir, mCurrentDownloading.getCode());
            executeStreamDownload(mCurrentDownloading.getUrl(), f);
        } else {
            // 4: completed
            if (mCurrentDownloading.getDownloadStatus() != 4) {
                // The saved path already carries its extension, so renameFile leaves it unchanged
                // and executeStreamDownload reads its length to decide whether to resume.
                File indexFile = new File(mCurrentDownloading.getLocalFilePath());
                executeStreamDownload(mCurrentDownloading.getUrl(), indexFile);
            }
        }
    }

    /**
     * Prepares the worker thread and both notification intents once per service instance.
     * enqueueEpisodeDownload depends on mServiceHandler existing by the time it runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_launcher);
        startLoopingThread();

        Intent activityIntent = new Intent(getApplicationContext(), MainActivity.class);
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mBuilder = new NotificationCompat.Builder(this);
        mCompleteBuilder = new NotificationCompat.Builder(this);

        mContentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Changing the action makes this intent differ from the first one under
        // Intent.filterEquals, so the two PendingIntents stay distinct even though both use
        // request code 0.
        activityIntent.setAction(Intent.ACTION_VIEW);
        mCompleteIntent = PendingIntent.getActivity(this,
                0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Starts a background-priority HandlerThread. getLooper blocks until the thread's looper is
     * ready, so the handler can be built immediately afterwards.
     */
    private void startLoopingThread() {
        HandlerThread thread = new HandlerThread("PipelineService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Looper serviceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(serviceLooper, this);
    }

    /**
     * Posts the finished notification under its own id with a full progress bar; auto-cancel
     * removes it when the user taps it.
     */
    private void showCompleteNotification(String title, String content) {
        mCompleteBuilder.setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(mIconBitmap)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentIntent(mCompleteIntent)
                .setWhen(System.currentTimeMillis())
                .setProgress(100, 100, false)
                .setAutoCancel(true);
        Notification notification = mCompleteBuilder.build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID_COMPLETE, notification);
    }

    /**
     * Promotes the service to the foreground with the progress notification, but only while a task
     * is pending. progress is a percentage from 0 to 100, and the notification auto-cancels at
     * 100.
     */
    private void showForegroundNotification(String title, String content, int progress) {
        if (!mPendingTasks.isEmpty()) {
            mBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setLargeIcon(mIconBitmap)
                    .setSmallIcon(R.drawable.ic_stat_notify)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(mContentIntent)
                    .setProgress(100, progress, false)
                    .setAutoCancel(progress == 100);

            Notification notification = mBuilder.build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed. The intent is ignored,
     * because work arrives only through the binder methods.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    /**
     * Replays the one cached result, if there is one, and then clears the cache so it is delivered
     * only once. Only the latest result survives: if a task goes from waiting to ongoing with no
     * receiver set, only the ongoing state is replayed.
     */
    public void registerResultReceiver(ResultReceiver receiver) {
        mResultReceiver = receiver;

        if (mPendingResultCode != -1 && mPendingState != null) {
            sendResultBack(mPendingState, mPendingResultCode);
            //reset data
            mPendingState = null;
            mPendingResultCode = -1;
        }
    }

    /**
     * Sends the Video state with a result code, or caches both when no receiver is set. Each
     * cached call overwrites the previous one.
     */
    private void sendResultBack(Video state, int code) {
        if (mResultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_DATA_NEW_STATE, state);
            mResultReceiver.send(code, bundle);
        } else {
            //Cache for receiver restore state
            mPendingState = state;
            mPendingResultCode = code;
        }
    }

    public void unregisterResultReceiver() {
        mResultReceiver = null;
    }

    /**
     * Stores every pending task as paused in the provider and stops the worker looper before
     * removing the notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d(" onDestroy");
        saveTaskState();
        dismissForegroundNotification();
    }


    /**
     * Save state of pending tasks before turn off the service
     */
    private synchronized void saveTaskState() {
        // Setting this makes an ongoing transfer stop at its next check with
        // DOWNLOAD_FILE_STATUS_PAUSED.
        mStopFlag = true;
        Set<String> videoId = mPendingTasks.keySet();
        for (String id : videoId) {
            Video state = mPendingTasks.get(id);
            // Every pending task, whether waiting or ongoing, is stored as paused (3) so it can be
            // resumed later.
            state.setDownloadStatus(3); // paused
            updateStateLocally(state);
        }
        mPendingTasks.clear();
        // Quitting the looper discards download messages that are still queued. A transfer that is
        // already running continues until it sees the stop flag.
        mServiceHandler.getLooper().quit();
    }

    /**
     * Writes the Video's download columns to its provider row, which is addressed by the Video's
     * numeric id rather than by its code.
     */
    private void updateStateLocally(Video newState) {
        getContentResolver().update(
                ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, newState.getId()),
                newState.asDownloadContentValues(), null, null);
    }

    /**
     * Executes download request.
     * download data to file. This method may only be called from downloading thread.
     *
     * @throws StopRequestException if the download fails or is stopped
     */
    private void executeStreamDownload(String url, File localFile)
            throws StopRequestException {
        // Checked before any connection is opened, so a pause or delete requested between segments
        // takes effect immediately.
        checkPausedOrCanceled();
        // True for the video's own source url, false for playlist segments.
        boolean isSourceUrl = url.equals(mCurrentDownloading.getUrl());

        // Resume is decided by the size of the existing file, which also seeds mCurrentBytes. For
        // example, a 3 MB partial MP4 sets mCurrentBytes to 3145728 and sends Range:
        // bytes=3145728-. Segment files that already exist are skipped earlier, so for segments
        // this value is normally zero.
        boolean resuming = (mCurrentBytes = localFile.length()) != 0;
        HttpURLConnection conn = null;
        URL finalURL;
        int redirectionCount = 0;
        try {
            // A URL that cannot be parsed ends the task with EXCEPTION_STATUS_BAD_REQUEST before
            // any request is made.
            finalURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_BAD_REQUEST, e);
        }

        try {
            // Each pass issues one GET. The redirect and 403 cases set finalURL and break out of
            // the switch so the loop runs again; success returns, and every other code throws.
            while (redirectionCount++ < MAX_REDIRECTS) {
                try {
                    conn = (HttpURLConnection) finalURL.openConnection();
                    /* Redirects are handled manually */
                    conn.setInstanceFollowRedirects(false);
                    Timber.d("url %s", finalURL.toString());
                    conn.setRequestMethod("GET");
                    Timber.d("mcontenttype %s", mContentType);
                    // Reflects the type known before this request. On a first attempt with no
                    // saved mime it is false, so no Range or identity headers are sent.
                    boolean isMp4 = isVideoMp4(mContentType);
                    // Sends the Video's cookie on every request, including segment requests and
                    // redirected ones.
                    addHeaderForGoogleDriveSource(conn);

                    if (isMp4) {
                        addRequestHeaders(conn, resuming);
                    }

                    int responseCode = conn.getResponseCode();
                    Timber.d("response code %s", responseCode);
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            if (resuming && isVideoMp4(mContentType)) {
                                // A partial MP4 file can't be resumed with a full response
                                throw new StopRequestException(EXCEPTION_STATUS_CANNOT_RESUME,
                                        "Expected partial, but received OK");
                            }

                            if (TextUtils.isEmpty(mContentType)) {
                                // Get content type file to rename the file
                                mContentType = conn.getContentType();
                            }

                            // renameFile adds an extension only when the name has none. For
                            // example, a file named abc123 with type video/mp4 becomes abc123.mp4
                            // if MimeTypeMap maps that type; names that already have an extension
                            // are kept.
                            localFile = renameFile(localFile, mContentType);
                            Timber.d("file path %s, content type %s", localFile.getAbsolutePath(),
                                    mContentType);
                            // Stores the path and mime before the transfer starts, so a later
                            // attempt finds the partial file under the same path and resumes.
                            saveFilePathAndMimeType(localFile);
                            // Passing false truncates the file, so a full 200 body replaces
                            // whatever was on disk.
                            transferData(conn, localFile, false);
                            return;
                        // A partial response is accepted when a partial file exists or the type is
                        // MP4; in any other case no Range was sent, so the 206 is refused.
                        case HttpURLConnection.HTTP_PARTIAL:
                            if (resuming || isMp4) {
                                transferData(conn, localFile, true);
                                saveFilePathAndMimeType(localFile);
                                return;
                            } else {
                                //Expecting OK, but received partial
                                throw new StopRequestException(EXCEPTION_STATUS_CANNOT_RESUME,
                                        "Expected OK, but received partial");
                            }

                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307: // temporary redirect
                            String location = conn.getHeaderField("Location");
                            Timber.d("location %s", location);
                            // new URL(base, location) resolves a relative Location against the
                            // current URL before the next pass.
                            finalURL = new URL(finalURL, location);
                            // Keep the target of a permanent redirect as the new source url
                            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM && isSourceUrl &&
                                    (isVideoMp4(mContentType) || isM3u8(mContentType))) {
                                mCurrentDownloading.setUrl(finalURL.toString());
                            }
                            break;
                        // For the video's own URL, a 403 triggers a blocking API call for a fresh
                        // source URL, after which the loop retries. A 403 on a segment fails the
                        // task.
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            if (!isSourceUrl) {
                                throw new StopRequestException(EXCEPTION_STATUS_UNHANDLED_HTTP_CODE,
                                        "Segment request forbidden: " + mCurrentDownloading.getCode());
                            }
                            // Request a new source url
                            finalURL = new URL(getGoogleDriveSourceUrlSync());
                            // The fresh URL is stored on the Video only when its type is already
                            // known to be MP4 or a playlist.
                            if (isVideoMp4(mContentType) || isM3u8(mContentType)) {
                                mCurrentDownloading.setUrl(finalURL.toString());
                            }
                            break;
                        // Compares the server's Content-Length with the local size. A larger
                        // remote size is reported as a data error; otherwise the file is taken as
                        // already complete, and that case is still reported as
                        // EXCEPTION_STATUS_FILE_ERROR.
                        case 416: // requested range not satisfiable
                            long total = conn.getContentLength();
                            if (total > localFile.length()) {
                                throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,
                                        "Requested range Not satisfiable");
                            } else {
                                //the file was downloaded completely
                                throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR,
                                        "File alread downloaded ");
                            }

                        default:
                            throw new StopRequestException(EXCEPTION_STATUS_UNHANDLED_HTTP_CODE,
                                    "Unhandled http response code: " +
                                            responseCode + ", code :" + mCurrentDownloading.getCode());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial segment is deleted first, so a later attempt does not skip it as
                    // an existing file.
                    deleteTsOnInterrupt(localFile);
                    throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR, e);
                } catch (StopRequestException e) {
                    // A deleted task keeps its partial segment; any other stop, including a pause,
                    // removes it.
                    if (e.getFinalStatus() != DOWNLOAD_FILE_STATUS_DELETE) {
                        deleteTsOnInterrupt(localFile);
                    }
                    throw e;
                } finally {
                    // Disconnects after each pass so a redirect's connection is released before
                    // the next request. Setting conn to null keeps the outer finally from
                    // disconnecting it a second time.
                    if (conn != null) conn.disconnect();
                    conn = null;
                }
            }
            // Reached only after five passes that neither returned nor threw.
            throw new StopRequestException(EXCEPTION_STATUS_UNHANDLED_REDIRECT,
                    "Too many redirects");
        } finally {
            if (conn != null) conn.disconnect();
        }

    }

    /**
     * Adds the current Video's cookie as a Cookie request header on the connection.
     */
    private void addHeaderForGoogleDriveSource(HttpURLConnection conn) {
        Timber.d("cookie present %s", mCurrentDownloading.getCookie() != null);
        if (mCurrentDownloading != null) {
            conn.addRequestProperty("Cookie", mCurrentDownloading.getCookie());
        }
    }

    /**
     * Deletes the file only when its extension ends in "ts", so MP4 and playlist partials survive
     * for resume. For example, seg01.ts is deleted and movie.mp4 is not.
     */
    private void deleteTsOnInterrupt(File file) {
        String ext = Files.getFileExtension(file.getPath());
        if (!TextUtils.isEmpty(ext) && ext.endsWith("ts")) {
            Timber.d("delete unfinished m3u8 ts %s", file.getName());
            file.delete();
        }
    }

    /**
     * Records the path and mime once per task. Later calls, including those made for segments,
     * leave the saved index path untouched.
     */
    private void saveFilePathAndMimeType(File file) {
        if (TextUtils.isEmpty(mCurrentDownloading.getLocalFilePath())) {
            mCurrentDownloading.setLocalFilePath(file.getPath());
            mCurrentDownloading.setMime(mContentType);
            updateStateLocally(mCurrentDownloading);
        }
    }

    /**
     * Returns a File with the extension appended; nothing on disk is moved, so callers write to
     * the returned path. A name that already has an extension is returned unchanged.
     */
    private File renameFile(File file, String type) {
        String oldExt = Files.getFileExtension(file.getPath());

        Timber.d("file path %s,file extension %s, content type %s", file.getPath(), oldExt,
                getExtension(type));

        if (TextUtils.isEmpty(oldExt)) {
            return new File(file.getPath() + "." + getExtension(type));
        }
        return file;
    }

    /**
     * Lower-cases the type for MimeTypeMap. When MimeTypeMap has no mapping, the original spelling
     * is looked up in sDefaultMimeTypes, so application/x-mpegURL gives m3u8.
     */
    private String getExtension(String type) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type.toLowerCase());
        return ext == null ? sDefaultMimeTypes.get(type) : ext;
    }

    /**
     * Streams the response body to outFile, appending when resuming. mTotalBytes is the full file
     * size: Content-Length plus the bytes already on disk when appending. For example, 7 MB
     * remaining after 3 MB gives 10 MB, which is the base for the percentage in updateProgress.
     */
    private void transferData(HttpURLConnection conn, File outFile, boolean appendData)
            throws StopRequestException {
        // The size check passes unless mCurrentBytes is -1 and the response is neither
        // close-delimited nor chunked.
        boolean finishKnown = mCurrentBytes != -1;
        boolean isConClose = "close".equalsIgnoreCase(conn.getHeaderField("Connection"));
        boolean isChunkTransfer = "chunked".equalsIgnoreCase(conn.getHeaderField("Transfer-Encoding"));
        if (!(finishKnown || isConClose || isChunkTransfer)) {
            throw new StopRequestException(EXCEPTION_STATUS_CANNOT_RESUME,
                    "can't know size of download, giving up");
        }

        InputStream in = null;
        OutputStream out = null;
        try {

            in = conn.getInputStream();
            // Append to the existing data when resuming
            out = new FileOutputStream(outFile, appendData);
            long contentLength = conn.getContentLength();
            mTotalBytes = contentLength + (appendData ? mCurrentBytes : 0);
            // Free space is checked only for the remaining bytes, and before any data is read.
            ensureAvailableSpace(mTotalBytes - mCurrentBytes);
            transferData(in, out);
        } catch (IOException e) {
            throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,
                    e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fails when the app storage path is missing, or when free space is below the request plus a
     * 32 MB margin. For example, a 100 MB request needs at least 132 MB free.
     */
    private void ensureAvailableSpace(long lengthInByte) throws StopRequestException {
        String filePath = FileStorage.getAppStorageFilePath(this);
        if (filePath == null) {
            throw new StopRequestException(EXCEPTION_STATUS_INSUFFICIENT_SPACE_ERROR,
                    "external storage not available");
        }

        long availableBytes = FileUtil.getAvailableStorageInBytes(filePath);
        // Keep 32 MB free besides the requested size
        long buffer = 2 * 1024 * 1024 * 16;
        if (availableBytes < lengthInByte + buffer) {
            throw new StopRequestException(EXCEPTION_STATUS_INSUFFICIENT_SPACE_ERROR,
                    "Not enough free space; " + lengthInByte + " requested, " + availableBytes
                            + " available");
        }
    }

    /**
     * Transfer data from the given InputStream to the given OutputStream.This may only be called
     * from the downloading thread. Update the downloaded data to the progress db.
     *
     * @param in  the input stream to read from
     * @param out the output stream to write to
     * @throws StopRequestException if an error occurs or the download was paused or canceled
     */
    private void transferData(InputStream in, OutputStream out) throws StopRequestException {
        // Copies in blocks of BUFFER_SIZE until end of stream. Each block is written, counted and
        // passed to updateProgress before the next read.
        final byte data[] = new byte[BUFFER_SIZE];
        for (; ; ) {
            // Polled before every read, so a pause, a delete or a lost network stops the copy
            // within one buffer.
            checkPausedOrCanceled();
            int bytesRead;
            try {
                bytesRead = in.read(data);
            } catch (IOException e) {
                e.printStackTrace();
                throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,
                        " Failed reading response: " + e.getMessage());
            }

            // At the end of each file the counters are cleared, so the next segment starts its
            // speed sample from zero.
            if (bytesRead == -1) {
                // success, end of stream already reached
                resetDownloadData();
                return;
            }

            try {
                out.write(data, 0, bytesRead);
                // mCurrentBytes includes any bytes that were already on disk, so the progress
                // percentage stays correct after a resume.
                mCurrentBytes += bytesRead;

                updateProgress();
            } catch (IOException e) {
                e.printStackTrace();
                // Write failures are reported as file errors, separately from read failures, which
                // become EXCEPTION_STATUS_HTTP_DATA_ERROR.
                throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR, e);
            }
        }
    }

    private void resetDownloadData() {
        mSpeed = 0;
        mCurrentBytes = 0;
        mSpeedSampleBytes = 0;
        mSpeedSampleStart = 0;
    }


    /**
     * Called just before each block of data read or written by the downloading thread, this
     * method checks whether the download has been paused/cancelled. If so, then it stops the read
     * by throwing an exception. Otherwise it returns without doing anything.
     *
     * @throws StopRequestException if the download has been paused or cancelled
     */
    private void checkPausedOrCanceled() throws StopRequestException {
        // Each flag is cleared as it is thrown, so one request stops exactly one transfer; the
        // pause flag is checked before the delete flag.
        if (mStopFlag) {
            mStopFlag = false;
            throw new StopRequestException(DOWNLOAD_FILE_STATUS_PAUSED, "Download paused by owner");
        }
        if (mDeleteFlag) {
            mDeleteFlag = false;
            throw new StopRequestException(DOWNLOAD_FILE_STATUS_DELETE, " download file delete by owner");
        }
        // Unlike the flags, nothing is cleared here, so every check throws until the network is
        // connected again.
        if (!NetworkUtil.isConnected()) {
            throw new StopRequestException(EXCEPTION_STATUS_UNSUPPORTED_NETWORK, "network not available or mobile connected");
        }
    }

    /**
     * Used only for MP4 requests. Identity encoding keeps byte offsets in the response equal to
     * offsets in the file, so the Range start matches the local file length. Any exception while
     * setting headers becomes EXCEPTION_STATUS_HTTP_DATA_ERROR.
     */
    private void addRequestHeaders(HttpURLConnection conn, boolean resuming)
            throws StopRequestException {
        try {
            // Request uncompressed data and close the connection after the response
            conn.addRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Connection", "close");
            if (resuming) {
                conn.addRequestProperty("Range", "bytes=" + mCurrentBytes + "-");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR, e);
        }
    }

    /**
     * Updates download speed and progress, then the database and the notification.
     */
    private void updateProgress() {
        // After each progress write, the timer restarts from the next block instead of from the
        // write itself.
        if (mInitialUpdate) {
            mInitialUpdate = false;
            mLastUpdateTime = System.currentTimeMillis();
        }

        final long now = System.currentTimeMillis();
        final long currentBytes = mCurrentBytes;

        // Speed samples are taken at most once every 500 ms.
        final long sampleDelta = now - mSpeedSampleStart;
        if (sampleDelta > 500) {
            // Speed is bytes per second, smoothed as three parts old value to one part new sample.
            // For example, an old value of 400000 and a sample of 800000 give 500000.
            final long sampleSpeed = ((currentBytes - mSpeedSampleBytes) * 1000) / sampleDelta;
            if (mSpeed == 0) {
                mSpeed = sampleSpeed;
            } else {
                mSpeed = ((mSpeed * 3) + sampleSpeed) / 4;
            }

            // Only notify once a previous sample exists
            if (mSpeedSampleStart != 0) {
                mCurrentDownloading.setDownloadSpeed((int) mSpeed);
                mCurrentDownloading.setDownloadSpeed((int) mSpeed / 1000);
                // Reports the speed to the receiver without writing to the provider.
                sendResultBack(mCurrentDownloading, RESULT_UPDATE_DOWNLOADING_STATUS);
            }

            // On the first call mSpeedSampleStart is 0, so sampleDelta equals the current time;
            // that call only seeds the sample.
            mSpeedSampleStart = now;
            mSpeedSampleBytes = currentBytes;
        }

        boolean needUpdateProgress = false;
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastUpdateTime > MIN_PROGRESS_TIME) {
            // Byte progress applies to mp4 only, m3u8 progress counts ts files
            if (isVideoMp4(mContentType)) {
                mLastUpdateTime = nowTime;
                mCurrentDownloading.setDownloadSpeed((int) mSpeed / 1000);
                // Percentage of mTotalBytes. For example, 2621440 of 10485760 bytes gives 25.
                int progress = (int) (currentBytes * 100.0 / mTotalBytes);
                mCurrentDownloading.setDownloadProgress(progress);
                needUpdateProgress = true;
            }
        }

        // Writes the provider row and refreshes the notification at most once per
        // MIN_PROGRESS_TIME.
        if (needUpdateProgress) {
            updateStateLocally(mCurrentDownloading);
            showForegroundNotification(getString(R.string.text_notification_downloading),
                    mCurrentDownloading.getTitle(),
                    mCurrentDownloading.getDownloadProgress());
            //Reset timer
            mInitialUpdate = true;
            mLastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Handles a delete request. A task that is not in mPendingTasks is reported deleted
     * immediately. An ongoing task raises mDeleteFlag so the download thread stops and later marks
     * it -1. A waiting task is removed together with its queued message.
     */
    public void deleteTaskAndRelatedFile(final Video video) {
        Video removeVideo = findOperatingTask(video);
        if (removeVideo == null) {
            sendResultBack(video, RESULT_DELETED);
            return;
        } else if (removeVideo.getDownloadStatus() == 2) { // ongoing
            if (!mDeleteFlag) {
                mDeleteFlag = true;
            }
        } else {
            removeTaskByTaskId(removeVideo);
        }

        final Video toDeleteVideo = removeVideo;
        Handler deleteHandler = new Handler(Looper.getMainLooper());
        // RESULT_DELETED is posted to the main thread 500 ms later, after the download thread has
        // had that long to see the flag.
        deleteHandler.postDelayed(() -> sendResultBack(toDeleteVideo, RESULT_DELETED), 500);
    }

    /**
     * Looks the task up by video code, so a caller's separate Video object still finds the queued
     * instance.
     */
    private synchronized Video findOperatingTask(Video newState) {
        return mPendingTasks.get(newState.getCode());
    }

    /**
     * Removes the task from mPendingTasks and asks the handler to drop download messages tagged
     * with its code.
     */
    private synchronized void removeTaskByTaskId(Video newState) {
        if (newState != null) {
            mPendingTasks.remove(newState.getCode());
            mServiceHandler.removeMessages(MSG_WHAT_VIDEO_DOWNLOAD, newState.getCode());
        }
        Timber.d("pending download size  %s", mPendingTasks.size());
    }

    /**
     * Leaves the foreground state and removes the progress notification. The completion
     * notification has its own id and stays.
     */
    private void dismissForegroundNotification() {
        stopForeground(true);
    }

    /**
     * Keeps the progress notification while other tasks remain in mPendingTasks.
     */
    private void dismissNotification() {
        if (mPendingTasks.isEmpty()) {
            dismissForegroundNotification();
        }
    }

    /**
     * Downloading episode. Check the type is in segment or direct file. If segment, need to
     * download m3u8 and ts file.
     */
    private void downloadVideo(Video video) throws Exception {
        // Each task starts with a fresh progress timer.
        mInitialUpdate = true;
        // Set before any check can throw, so the catch blocks in handleDownloadMessage can mark
        // this task.
        mCurrentDownloading = video;
        Timber.d("current downloading %s", video);
        if (!NetworkUtil.isConnected()) {
            throw new StopRequestException(EXCEPTION_STATUS_UNSUPPORTED_NETWORK, "Network error");
        }
        // The saved mime decides MP4 or playlist handling from the start; when it is empty, the
        // first 200 response supplies it.
        mContentType = mCurrentDownloading.getMime();
        //Download status = ongoing
        mCurrentDownloading.setDownloadStatus(2);
        // Status 2 is saved and reported before any network work begins.
        sendResultBackAndSaveState(mCurrentDownloading, RESULT_UPDATE_DOWNLOADING_STATUS);
        showForegroundNotification(getString(R.string.text_notification_downloading),
                mCurrentDownloading.getTitle(), mCurrentDownloading.getDownloadProgress());

        // The same storage root is used later by ensureAvailableSpace; if it is missing, the task
        // fails before any directory is made.
        String externalPath = FileStorage.getAppStorageFilePath(this);
        if (externalPath == null) {
            throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR, "External storage is unavailable");
        }

        File contentDir = new File(externalPath, mCurrentDownloading.getCode());
        downloadM3u8OrMp4File(contentDir);

        // Any type other than MP4, including an unknown one, is parsed as a playlist. Relative
        // segment URLs are resolved against the directory of the index URL.
        if (!isVideoMp4(mContentType)) {
            File index = new File(mCurrentDownloading.getLocalFilePath());
            List<String> tsUrls = extractTsUrlsFromM3u8(index);
            String baseUrl = getBaseUrl(mCurrentDownloading.getUrl());
            executeRealTSDownload(contentDir, tsUrls, baseUrl);
        }
    }

    /**
     * Downloads each listed segment in order into a matching path under parentDir, skipping
     * segments already on disk so a resumed task continues where it stopped. Progress is the share
     * of segments done; after 3 of 12 it is 25. The last segment leaves the final 100 to
     * handleDownloadMessage.
     */
    private void executeRealTSDownload(File parentDir, List<String> tsUrls, String baseUrl)
            throws StopRequestException {
        String title = getString(R.string.text_notification_downloading);
        int size = tsUrls.size();

        Timber.d("tsurls size %s", size);
        for (int i = 0; i < size; i++) {
            String url = tsUrls.get(i);
            // Rejects segment paths that resolve outside the content directory, for example paths
            // with ".." parts, before any directory or file is created.
            if (!isInsideDir(parentDir, new File(parentDir, url))) {
                throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR,
                        "Segment path outside content directory: " + url);
            }
            File tsIn = createTsDirAndFile(parentDir, url);
            // Partial segments are deleted on failure, so an existing file is taken as complete.
            if (tsIn.exists()) continue;
            // Absolute URLs are used as they are. A relative entry such as seg/1.ts is appended to
            // the directory of the index URL.
            executeStreamDownload(Uri.parse(url).isAbsolute() ? url : baseUrl + url, tsIn);
            if (i < size - 1) {
                // Integer percent of segments finished, recomputed after each one rather than from
                // bytes.
                mCurrentDownloading.setDownloadProgress((int) (((i + 1) / (size * 1.0)) * 100));
                sendResultBackAndSaveState(mCurrentDownloading, RESULT_UPDATE_DOWNLOADING_STATUS);
                showForegroundNotification(title, mCurrentDownloading.getTitle(),
                        mCurrentDownloading.getDownloadProgress());
            }
        }
    }

    /**
     * Sends one analytics event tagged with the video code when a task finishes without error.
     */
    private void trackDownloadCompleteEvent(String code) {
        WMAnalytics.trackWithGA(this, getResources()
                        .getString(R.string.ga_category_download),
                getString(R.string.ga_event_download_complete), code);
    }

    /**
     * Cuts the URL at the last occurrence of its last path segment, keeping the trailing slash.
     * For example, a/b/index.m3u8?t=1 gives a/b/.
     */
    @NonNull
    private String getBaseUrl(String url) {
        Uri videoIndexUri = Uri.parse(url);
        String lastPathSegment = videoIndexUri.getLastPathSegment();
        int lastIndexOfPathSegmentInUrl = url.lastIndexOf(lastPathSegment);
        return url.substring(0, lastIndexOfPathSegmentInUrl);
    }

    /**
     * Both type checks are exact, case-sensitive string matches, so a value with extra parameters
     * does not match.
     */
    private boolean isVideoMp4(String contentType) {
        return !TextUtils.isEmpty(contentType) && TextUtils.equals(contentType, "video/mp4");
    }

    private boolean isM3u8(String contentType) {
        return !TextUtils.isEmpty(contentType) && TextUtils.equals(contentType, "application/x-mpegURL");
    }

    /**
     * Toggles a task from the UI. A video that is not pending is enqueued, a waiting one is paused
     * and dropped from the queue, and an ongoing one is paused through the stop flag. Completed
     * videos are ignored, and a pending task with any other status is left alone.
     */
    public void handleDownloadOperating(Video video) {
        // 4: completed
        if (video.getDownloadStatus() == 4) return;

        Video pendingTask = findOperatingTask(video);
        Timber.d("pending task is null: %s", pendingTask == null);
        if (pendingTask == null) {
            // enqueue a new task
            enqueueEpisodeDownload(video);
        } else {
            //React user when pending task in waiting or ongoing stage
            Timber.d("pending task size %s, download status %s", mPendingTasks.size(),
                    pendingTask.getDownloadStatus());
            switch (pendingTask.getDownloadStatus()) {
                case 1: { // waiting
                    pauseWaitingDownload(pendingTask);
                    break;
                }

                case 2: { // ongoing
                    pauseOnGoingDownload(pendingTask);
                    break;
                }
            }
        }
    }

    /**
     * Marks the task paused (3), removes it and its queued message, saves and reports the state,
     * and drops the notification if nothing else is pending.
     */
    private void pauseWaitingDownload(Video pendingTask) {
        trackDownloadPauseEvent(pendingTask);
        //pause event from user action
        pendingTask.setDownloadStatus(3);
        removeTaskByTaskId(pendingTask);
        sendResultBackAndSaveState(pendingTask, RESULT_UPDATE_DOWNLOADING_STATUS);
        dismissNotification();
    }

    /**
     * Raises mStopFlag so the running transfer stops at its next check, then does the same
     * bookkeeping as a waiting pause. The download thread later reports the task as paused again
     * from its own handling.
     */
    private void pauseOnGoingDownload(Video pendingTask) {
        mStopFlag = true;
        pauseWaitingDownload(pendingTask);
        dismissNotification();
    }

    /**
     * Drops every queued download message, then pauses each listed video according to its own
     * status field, not its entry in mPendingTasks.
     */
    public void pauseAllDownloads(List<Video> videos) {
        synchronized (this) {

            if (!mPendingTasks.isEmpty()) {
                // removeMessages with only a what value drops all queued download messages,
                // whatever their obj.
                mServiceHandler.removeMessages(MSG_WHAT_VIDEO_DOWNLOAD);
            }

            for (Video video : videos) {
                switch (video.getDownloadStatus()) {

                    case 1: // waiting
                        pauseWaitingDownload(video);
                        break;
                    case 2: { // ongoing
                        pauseOnGoingDownload(video);
                        break;
                    }
                }
            }
        }
        Timber.d("mPendingTasks.size = %s ", mPendingTasks.size());
    }

    /**
     * Enqueues every listed video whose status is neither waiting (1) nor ongoing (2).
     */
    public void resumeAllDownloads(List<Video> videos) {
        for (Video video : videos) {
            int status = video.getDownloadStatus();
            // skip waiting (1) and ongoing (2) downloads
            if (status != 1 && status != 2) {
                enqueueEpisodeDownload(video);
            }
        }
    }

    /**
     * Marks the video waiting (1), stores it by code, replacing any entry with that code, and
     * posts one message. The handler takes messages in order, so tasks run one after another.
     * startService keeps the service alive after clients unbind, and stopSelf is called when a
     * message finds the map empty.
     */
    public synchronized void enqueueEpisodeDownload(Video video) {
        Timber.d(" enqueue task ");
        video.setDownloadStatus(1); // waiting
        mPendingTasks.put(video.getCode(), video);

        Message msg = mServiceHandler.obtainMessage();
        msg.what = MSG_WHAT_VIDEO_DOWNLOAD;
        msg.obj = video.getCode();
        mServiceHandler.sendMessage(msg);
        sendResultBackAndSaveState(video, RESULT_UPDATE_DOWNLOADING_STATUS);
        //keep the service started while downloading
        startService(new Intent(this, PipelineService.class));
    }


    /**
     * Reports to the receiver first and then writes the provider row; used for every state change
     * that must be persisted.
     */
    private void sendResultBackAndSaveState(Video state, @ResultStatus int resultStatus) {
        sendResultBack(state, resultStatus);
        updateStateLocally(state);
    }


    private void trackDownloadPauseEvent(Video video) {
        WMAnalytics.trackWithGA(PipelineService.this,
                getString(R.string.ga_category_download),
                getString(R.string.ga_event_download_pause), video.getCode());
    }

    /**
     * Compares canonical paths, with a separator appended so that a sibling such as dir-other does
     * not count as inside dir. If an IOException occurs, the path is treated as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splits the segment path on "/", creates directories for every part except the last under
     * parent, and returns the file for the last part without creating it. For example, a/b/c.ts
     * gives parent/a/b/c.ts.
     */
    private File createTsDirAndFile(File parent, String url) {
        String[] ps = url.split("/");
        StringBuilder child = new StringBuilder(parent.getPath());
        for (int i = 0; i < ps.length; i++) {
            if (i < ps.length - 1) {
                child.append("/").append(ps[i]);
            }
        }

        File subFile = new File(child.toString());
        subFile.mkdirs();
        return new File(subFile, ps[ps.length - 1]);
    }

    /**
     * Reads the local playlist and returns the entries in file order.
     */
    private List<String> extractTsUrlsFromM3u8(File file) throws StopRequestException {
        List<String> tsUrls = new ArrayList<>();
        BufferedReader br = null;
        String line;
        try {
            br = new BufferedReader(new FileReader(file));
            // Lines are kept exactly as written, untrimmed, so they are used as both path and URL.
            while ((line = br.readLine()) != null) {
                // Every non-blank line not starting with '#' is taken as a segment
                // path.
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    tsUrls.add(line);
                }
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR, e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return tsUrls;
    }

    /**
     * Blocks on an API call for fresh source URLs for this video code. It picks the rate whose
     * number, as text, equals the saved bitrate, or otherwise the first listed rate. Any failure,
     * such as a null body or an empty list, becomes EXCEPTION_STATUS_BAD_REQUEST.
     */
    private String getGoogleDriveSourceUrlSync() throws StopRequestException {
        ApiService service = ((WatchMeApplication) getApplicationContext()).getApplicationComponent()
                .apiService();
        // Switches the shared interceptor's base host before the call is made.
        HostSelectionInterceptor.getInstance(this).setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<ApiResponse<MediaRates>> remoteVideoSource = service.fetchVideoSourceUrl("download",
                mCurrentDownloading.getCode());
        MediaRates.Rate toDownloadRate = null;
        try {
            Response<ApiResponse<MediaRates>> source = remoteVideoSource.execute();
            List<MediaRates.Rate> mediaRates = source.body().getData().getRates();
            for (MediaRates.Rate rate : mediaRates) {
                if (TextUtils.equals("" + rate.getRate(), mCurrentDownloading.getBitrate())) {
                    toDownloadRate = rate;
                    break;
                }
            }

            // Falls back to the first listed rate when no rate matches the saved bitrate.
            if (toDownloadRate == null) {
                toDownloadRate = mediaRates.get(0);
            }
        } catch (Exception e) {
            throw new StopRequestException(EXCEPTION_STATUS_BAD_REQUEST, "Getting new source url error");
        }
        Timber.d("to download rate %s", toDownloadRate);
        return toDownloadRate.getUri();
    }

    /**
     * Marker annotation on the code parameter of sendResultBackAndSaveState; it declares no
     * allowed values.
     */
    public @interface ResultStatus {
    }

    /**
     * Gives bound clients the service instance so they can call its public methods directly. Those
     * calls run on the caller's thread, not on the download thread.
     */
    public class LocalBinder extends Binder {

        public PipelineService getService() {
            return PipelineService.this;
        }
    }

    /**
     * Runs on the background looper and holds the service only weakly, so queued messages do not
     * keep the service from being collected.
     */
    private static final class ServiceHandler extends Handler {


        /**
         * Cleared once the service is collected; handleDownloadMessage then returns without doing
         * anything.
         */
        private final WeakReference<PipelineService> mReference;


        ServiceHandler(Looper looper, PipelineService service) {
            super(looper);
            mReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_VIDEO_DOWNLOAD:
                    String id = (String) msg.obj;
                    handleDownloadMessage(id);
                    break;
            }
        }


        /**
         * Perform the download by handling the loop downloading for video.
         */
        private void handleDownloadMessage(String videoId) {
            // Each message runs one whole task on this thread. The result code, status letter and
            // error text are set by the outcome and reported in finally.
            PipelineService service = mReference.get();
            String error_message = "";
            String status = "f";
            int result = PipelineService.RESULT_UPDATE_DOWNLOADING_STATUS;
            try {
                Timber.d("service %s", service);
                if (service == null) return;
                boolean noTasks;
                Video task;
                // Read under the service lock because binder calls on other threads change the
                // map.
                synchronized (service) {
                    noTasks = service.mPendingTasks.isEmpty();
                    task = service.mPendingTasks.get(videoId);
                }
                // An empty map means nothing is left to do, so the service leaves the foreground
                // and stops itself.
                if (noTasks) {
                    service.dismissForegroundNotification();
                    service.stopSelf();
                } else if (task == null) {
                    // The task was removed after this message was queued.
                    service.mCurrentDownloading = null;
                } else {
                    // Returns normally only when the file, and for playlists every segment, has
                    // been downloaded.
                    service.downloadVideo(task);
                    //if no exception
                    result = RESULT_OK;
                    status = "s";

                    service.mCurrentDownloading.setDownloadProgress(100);
                    service.mCurrentDownloading.setDownloadStatus(4); // completed
                    // The size is taken of the directory holding the local file, not of the file
                    // alone.
                    long totalSize = FileUtil.getFileSizeInBytes(new File
                            (service.mCurrentDownloading.getLocalFilePath()).getParentFile());
                    service.mCurrentDownloading.setTotalSize(totalSize);
                    String title = service
                            .getString(R.string.text_title_notification_video_downloaded);
                    service.showCompleteNotification(title,
                            service.mCurrentDownloading.getTitle());
                    service.trackDownloadCompleteEvent(service.mCurrentDownloading.getCode());
                }
            } catch (StopRequestException e) {
                e.printStackTrace();
                error_message = e.getMessage();
                Timber.d("final status %s", e.getFinalStatus());
                // Pause and delete keep RESULT_UPDATE_DOWNLOADING_STATUS; every other stop marks
                // the task as error (5) and reports RESULT_FAILURE.
                switch (e.getFinalStatus()) {
                    case DOWNLOAD_FILE_STATUS_DELETE:
                        service.mCurrentDownloading.setDownloadStatus(-1); // deleted
                        break;
                    case DOWNLOAD_FILE_STATUS_PAUSED:
                        service.mCurrentDownloading.setDownloadStatus(3); // paused
                        break;

                    default:
                        service.mCurrentDownloading.setDownloadStatus(5); // error
                        result = RESULT_FAILURE;
                        break;
                }
                WMAnalytics.trackCatchedError(service, error_message);

            } catch (Exception e) {
                // Any other exception also marks the task as error (5) and reports RESULT_FAILURE.
                e.printStackTrace();
                error_message = e.getMessage();
                result = RESULT_FAILURE;
                service.mCurrentDownloading.setDownloadStatus(5); // error
                WMAnalytics.trackCatchedError(service, error_message);
            } finally {
                // Runs for every outcome that has a current task. It clears both flags so that a
                // request raised after the transfer ended cannot stop the next task, then saves
                // and reports the final state, leaves the foreground, and removes the task from
                // the queue.
                if (service != null && service.mCurrentDownloading != null) {
                    service.mStopFlag = false;
                    service.mDeleteFlag = false;
                    service.sendResultBackAndSaveState(service.mCurrentDownloading, result);
                    service.dismissForegroundNotification();
                    service.removeTaskByTaskId(service.mCurrentDownloading);
                    WMAnalytics.trackDownloadEvent(
                            new Event.DownloadBuilder("dlend", service.mCurrentDownloading.getCode(),
                                    service.mCurrentDownloading.getBitrate(), null, error_message, status)
                                    .build());
                }
            }
        }

    }
}
