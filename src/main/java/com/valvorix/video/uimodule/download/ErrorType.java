package com.valvorix.video.uimodule.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holding constants.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface ErrorType {
    // This is a source-only marker. The default -1 matches none of the codes below, which run from
    // 1 to 5.
    int type() default -1;

    // No rate selected.
    int NO_RATE_SELECTED = 1;
    // No downloadable source available.
    int NO_DOWNLOADABLE_SOURCE_AVAILABLE = 2;
    // Shortage storage space.
    int SHORTAGE_STORAGE = 3;
    // No available storage path for application.
    int NO_AVAILABLE_STORAGE_PATH = 4;
    // Too many downloading videos.
    int TOO_MANY_VIDEOS = 5;
}
