/*
 * MVP contract pairing the tag-list screen's View callbacks with its Presenter's requests. The
 * View side receives posts, rates, members, counts and errors. The Presenter side is given ids,
 * tokens, page numbers, page sizes and sort orders for the data it loads or sends.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

public interface TagListVideoContract {

  interface View extends CommonView {

    /**
     * hasNext travels with the posts so the view can decide whether to offer another page.
     */
    void displayStaticPosts(List<StaticPost> posts, boolean hasNext);

    void displayProgressIndicator(boolean active);

    void displayLoadMoreView(boolean canLoad);

    void showRefreshToast(int count);

    void displayLoadingVideoUrlError(String itemId, com.valvorix.video.model.api.Error error);

    void playVideoOrGif(String itemId, MediaRates rate);

    void displayRecommendedCreators(List<Member> members);

    void showEmptyView();

    void showSendingLikeResult(String postId, boolean result);
  }

  /**
   * Besides the lifecycle of PresenterIn, subscribe and unsubscribe are declared here, so every
   * implementation provides them.
   */
  interface Presenter extends PresenterIn {

    void loadVideoSourceUrl(String itemId, final String token);

    void sendPostLike(String postId, String token);

    void loadStaticPosts(int page, int pageSize);

    void loadMoreData(String tagId, String tagName, int page, String order);

    void loadActDetail(String tagId, String order, int page, int pageSize);

    void loadPosts(int page, String tagId, String order);

    void queryUserVideo(int page, int count);

    void queryPublicVideo(String cateId, int page);

    void subscribe();

    void subscribeUser(String userToken, String userId, int action);

    void unsubscribe();
  }
}
