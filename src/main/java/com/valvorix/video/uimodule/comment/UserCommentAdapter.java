/*
 * Binds one row for each comment in a user's comment list. convert fills in the publisher's name
 * and avatar (or a blank name and a placeholder), a relative post time, the video's first image
 * and the comment text. A reply's text is prefixed with a coloured "@nickname".
 * favorCommentAndNotify changes the liked flag and like count on the item itself and redraws only
 * that row.
 */
package com.valvorix.video.uimodule.comment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;

import java.util.List;

public class UserCommentAdapter extends CommentAdapter {
    UserCommentAdapter(List<Comment> dataSet) {
        super(dataSet, R.layout.list_item_usercomment_detail);
    }

    @Override
    void favorCommentAndNotify(int position) {
        Comment comment = getItem(position);
        comment.setLiked(true);
        // The up count is stored as a string, so "7" becomes "8". A null, empty or non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        comment.setUp(String.valueOf(Integer.parseInt(comment.getUp()) + 1));
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment comment) {
        if (!comment.isMemberEmpty()) {
            Member member = comment.getPublisher();
            helper.setText(R.id.name, member.getNickname());
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.image_view), member.getAvatar());
        } else {
            helper.setText(R.id.name, "");
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.image_view),
                    R.drawable.ic_placeholder_user);
        }

        String up_string = comment.getUp();
        if (!TextUtils.isEmpty(up_string)) {
        }

        comment.isLiked();
        // addtime is read as seconds and converted to milliseconds, so "1500" becomes 1500000. A
        // non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_time,
                DateTimeUtil.getRelativeTimeSpanString(Long.parseLong(comment.getAddtime()) * 1000));
        // Each comment bound here needs a non-null video and images object, or this line throws
        // NullPointerException.
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic),
                comment.getVideo().getImages().getFirstImageNotNull());
        String contentString = comment.getContent();
        // 处理回复
        int end = -1;
        if (!comment.isReplyerEmpty()) {
            String nickname = comment.getReplyer().getNickname();
            end = nickname.length();
            contentString = StringUtils.appendCharactor("@", nickname, " ", contentString);
        }
        SpannableString spannableString = new SpannableString(contentString);
        // end stays -1 when there is no replyer and is 0 for an empty nickname, so only a
        // non-empty nickname is coloured. The span covers end + 1 characters, the "@" plus the
        // nickname: 0 to 4 for "amy".
        if (end > 0) {
            spannableString = StringUtils.setSpan(mContext, contentString, 0, end + 1, R.color.blue);
        }
        helper.setText(R.id.comment_content, spannableString);
    }
}
