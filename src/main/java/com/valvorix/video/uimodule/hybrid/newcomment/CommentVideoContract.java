/*
 * Sets the contract between the comment video screen and its presenter. Presenter methods take ids
 * and a token to start work, and View callbacks with matching signatures deliver the outcomes:
 * getPost pairs with displayPost, the two video-source loads with playVideoOrGif or
 * downloadVideoOrGif, and displayLoadingVideoUrlError reports failures.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;

public class CommentVideoContract {

    /**
     * These package-private constants are the values meant for a LikeType argument.
     */
    static final int POST_LIKE = 1;
    static final int POST_UNLIKE = 2;

    public @interface LikeType {
    }

    public interface View extends CommonView {
        void displayPost(StaticPost post);

        void displayUser(Member user);

        void displayLoadingVideoUrlError(String videoId, com.valvorix.video.model.api.Error error);

        void downloadVideoOrGif(String videoUrl, MediaRates rates);

        void playVideoOrGif(String videoUrl, MediaRates rates);

        void displayLikePost(boolean like);

        void followResult(boolean result);

        void delPostResult(int position, boolean success);
    }

    public interface Presenter {
        void getPost(String postId, String token);

        void getCreatorInfo(String userId, String token);

        void loadVideoSourceUrl(String videoId, String token);

        void loadVideoSourceUrlForDownload(String videoId, String token);

        /**
         * likeType is expected to be POST_LIKE or POST_UNLIKE.
         */
        void sendPostLike(String postId, String token, @LikeType int likeType);

        void subscribeUser(String token, String userId, @SubscribeAction int action);

        /**
         * delPostResult also carries a position, so the view can match the result to the item it
         * asked to delete.
         */
        void delPostVideo(int position, String token, String userId, String postId, String videoId);
    }
}
