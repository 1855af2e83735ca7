/*
 * Handles the locally stored side of video details: updating a downloaded episode's row by its id,
 * and on delete resetting that row and removing its downloaded files. Both are lazy Observables
 * over a content resolver that is fetched on first use and then reused. The other operations of
 * the shared interface are not served here: the Observable ones return an empty Observable, and
 * the callback ones return without calling anything.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class VideoDetailsLocalDataSource implements VideoDetailsDataSource {

    public static final String TAG = "VideoDetailsLocal";

    private static final int DEFAULT_CAPACITY = 3000;

    private final Context mContext;

    private ContentResolver mContentResolver;

    @Inject
    public VideoDetailsLocalDataSource(Context context) {
        mContext = context;
    }

    /**
     * The resolver is created on the first call rather than in the constructor, then cached in
     * mContentResolver.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

    @Override
    public Observable<Boolean> updateEpisodeById(Video video) {
        return Observable.create(subscriber -> {
            ContentValues cv = video.asDownloadContentValues();
            ContentResolver cr = getContentResolver();
            try {
                // The row is addressed by appending video.getId() to the video URI, so no
                // selection is needed; the values come from asDownloadContentValues.
                final int rows = cr.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI,
                        video.getId()), cv, null, null);
                // When no row has that id, the Observable completes without emitting, so
                // subscribers see an empty stream rather than false.
                if (rows > 0) {
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteEpisodeByCode(Video video) {
        return Observable.create(subscriber -> {
            try {
                ContentResolver cr = getContentResolver();
                // Reset the row to its default values
                Timber.d("video to delete %s ", video);
                // The row is kept and reset rather than removed, so the episode record survives
                // while its columns return to defaults; the update count is only logged.
                int updates = cr.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI,
                        video.getId()), video.defaultContentValues(), null, null);
                // Delete files
                if (!TextUtils.isEmpty(video.getLocalFilePath())) {
                    File file = new File(video.getLocalFilePath());
                    // The whole folder holding the file is cleared, not just the file, so its
                    // sibling files go too; for /x/ep1/video.mp4, everything under /x/ep1 is
                    // removed, then /x/ep1 itself.
                    File parentDir = file.getParentFile();
                    Timber.d("file to delete %s, parent dir %s", file, parentDir);

                    // Recursively delete all contents.
                    boolean result = ModelUtils.deleteContents(parentDir);
                    // The folder itself is deleted only when all its contents went; otherwise it
                    // stays and the failure is only logged.
                    if (result) {
                        parentDir.delete();
                    } else {
                        Log.d(TAG, "Failed to delete " + parentDir);
                    }
                }
                Timber.d("default content values %s", video.defaultContentValues());
                Timber.d("updates rows %s", updates);
                // True is emitted even if the update touched zero rows or the file deletion
                // failed; only a thrown exception reaches onError.
                subscriber.onNext(true);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }


    @Override
    public Observable<MediaRates> requestVideoSourceUrl(@AuthMode String mode, String code) {
        return Observable.empty();
    }

    @Override
    public void authVideoAccessibility(String mode, String code, String userToken, TransactionCallback<MediaRates> callback) {
    }

    @Override
    public void requestCommentCount(String userToken, String videoCode, TransactionCallback<Integer> callback) {
    }

    @Override
    public void fetchShareVideoUrl(String userToken, String videoCode, TransactionCallback<ApiResponse> callback) {
    }

    @Override
    public Observable<Boolean> requestBooleanFavorite(String userToken, String videoCode) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> favorVideo(String userToken, String code) {
        return Observable.empty();
    }

    @Override
    public Observable<BooleanLikeReponse> uploadAddLikeStatus(String userToken, String videoCode, int type) {
        return Observable.empty();
    }

    @Override
    public Observable<BooleanLikeReponse> uploadCheckLikeStatus(String userToken, String videoCode) {
        return Observable.empty();
    }
}
