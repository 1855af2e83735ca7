/*
 * Immutable result holder pairing a success flag with a file type string, both set once in the
 * constructor and read only through the two getters.
 */
package com.valvorix.video.uimodule.hybrid.newplayer.vo;

public class UploadResultEvent {

  private boolean isSuccess;

  private String mFileType;

  public UploadResultEvent(boolean isSuccess, String fileType) {
    this.isSuccess = isSuccess;
    this.mFileType = fileType;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public String getFileType() {
    return mFileType;
  }
}
