package com.valvorix.video.background;

/**
 * Ends a download: carries the final status (paused, deleted, or one of the EXCEPTION_STATUS_*
 * errors of PipelineService) that the download is left in.
 */
public class StopRequestException extends Exception {

    private final int mFinalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, Throwable cause) {
        super(cause.getMessage(), cause);
        mFinalStatus = finalStatus;
    }

    public int getFinalStatus() {
        return mFinalStatus;
    }
}
