/*
 * Keeps a process-wide two-level string cache, in memory and on disk, and stores follow relations
 * in it. getInstance builds the single instance on first use. The constructor sets up DualCache
 * with a Gson serializer and a folder under the external cache directory. cacheFollow turns a
 * finished follow or unfollow into putFollow or deleteFollow, and getFollow reads the flag back.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;

import java.io.File;

import timber.log.Timber;

public class DualCacheUtil {
  public static final String CACHE_NAME = "wise_like";
  public static final String DEFAULT_VIDEO = "v";
  public static final String DEFAULT_LIKED = "1";
  public static final String DEFAULT_COMMENT = "c";
  private static final int CACHE_VERSION = 1;
  private static final int RAM_MAX_SIZE = 50;
  private static final int DISK_MAX_SIZE = 100;
  private static DualCacheUtil sInstance;
  private static String CACHE_FILE_PREFIX = "dualcache";
  private DualCache<String> mCache;

  private DualCacheUtil(Context context) {
    CacheSerializer<String> serializer = new JsonSerializer<>(String.class);
    mCache = new Builder<String>(CACHE_NAME, CACHE_VERSION).enableLog()
        .useSerializerInRam(RAM_MAX_SIZE, serializer)
        .useSerializerInDisk(DISK_MAX_SIZE, getCacheFile(context), serializer)
        .build();
  }

  /**
   * The instance is created by the first call; the context passed to any later call is ignored.
   */
  public static DualCacheUtil getInstance(Context content) {
    if (sInstance == null) {
      sInstance = new DualCacheUtil(content);
    }

    return sInstance;
  }

  public DualCache<String> getCache() {
    return mCache;
  }

  /*
    * Method creating the useful file used to store the data.
   */
  private File getCacheFile(Context context) {
    return getDefaultDiskCacheFolder(context);
  }

  /* A method providing a default folder to store data in needed. */
  private File getDefaultDiskCacheFolder(Context context) {
    // The folder name is the prefix plus the version, "dualcache1", inside the app's external
    // cache directory.
    return new File(context.getExternalCacheDir().getPath()
        + File.separator
        + CACHE_FILE_PREFIX
        + CACHE_VERSION);
  }

  public void cacheFollow(Context context, String followedId,
      @SubscribeAction int actionType, boolean successfully) {
    // Nothing is cached when the request failed. actionType 0 records a follow, any other value
    // removes it, and both ids are lower-cased before building the key.
    if (successfully) {
      if (actionType == 0) {
        putFollow(UserRepository.getGlobalCachedUser(context).getUserId().toLowerCase(),
            followedId.toLowerCase());
      } else {
        deleteFollow(UserRepository.getGlobalCachedUser(context).getUserId().toLowerCase(),
            followedId.toLowerCase());
      }
    }
  }

  public void putFollow(String userId, String followId) {
    if (mCache != null) {
      Timber.w("putfollow " + userId + "," + followId);
      // The key is the lower-cased user id joined with the lower-cased followed id by
      // StringUtil.add; the stored value "1" marks a follow.
      mCache.put(StringUtil.add(userId.toLowerCase(), followId.toLowerCase()),
          String.valueOf(1));
    }
  }

  public boolean getFollow(String userId, String followId) {
    boolean isFollowed = false;

    if (mCache != null) {
      String followStatus = mCache.get(StringUtil.add(userId.toLowerCase(), followId.toLowerCase()));
      if (followStatus != null) {
        Timber.w("getFollow "+StringUtil.add(userId.toLowerCase(), followId.toLowerCase())+ " result : "+followStatus.toString());
        // Only the exact value "1" counts as followed; a missing key or any other value gives
        // false.
        isFollowed = TextUtils.equals(String.valueOf(1), followStatus);
      }
    }

    return isFollowed;
  }

  public void deleteFollow(String userId, String followId) {
    // The key is built from the ids as given, without lower-casing. It matches putFollow's key
    // only when the ids are already lower-case, as they are when cacheFollow calls it.
    mCache.delete(StringUtil.add(userId, followId));
  }

  /**
   * Converts cache entries to and from JSON with Gson. Any failure is printed and rethrown as
   * IllegalStateException, so a bad entry surfaces as an unchecked error.
   */
  private class JsonSerializer<T> implements CacheSerializer<T> {
    private final Gson mGson;
    private final Class<T> clazz;

    JsonSerializer(Class<T> clazz) {
      this.clazz = clazz;
      this.mGson = new Gson();
    }

    @Override
    public T fromString(String data) {
      try {
        return mGson.fromJson(data, clazz);
      } catch (Exception e) {
        e.printStackTrace();
        throw new IllegalStateException();
      }
    }

    @Override
    public String toString(T object) {
      try {
        return mGson.toJson(object);
      } catch (Exception e) {
        e.printStackTrace();
        throw new IllegalStateException();
      }
    }
  }
}
