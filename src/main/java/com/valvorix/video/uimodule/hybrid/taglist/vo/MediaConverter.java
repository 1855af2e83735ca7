/*
 * Turns a StaticPost into a player Media carrying the post's id, title, share link and first
 * non-null image as its cover. The one-argument form passes no video address, so the Media gets a
 * null Uri.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.jaldevex.me.player.data.Media;
import com.valvorix.video.model.vo.StaticPost;

public class MediaConverter {

  public static Media fromStaticPost(@NonNull StaticPost staticPost) {
    return fromStaticPost(staticPost, null);
  }

  public static Media fromStaticPost(@NonNull StaticPost staticPost, String videoUri) {
    Media media = new Media(staticPost.getId(),
        videoUri == null ? null : Uri.parse(videoUri),
        staticPost.getTitle(),
        0L);
    media.setShareLink(staticPost.getShareLink());
    media.setCoverImgUrl(staticPost.getFirstNonNullImage());
    return media;
  }

}
