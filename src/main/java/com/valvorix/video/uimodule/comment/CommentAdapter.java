package com.valvorix.video.uimodule.comment;

import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;

import java.util.List;

/**
 * Rows of a video's comment thread: author, time, text (a reply starts with "@name"), reply and
 * like. Taps on reply, avatar and like reach the fragment's child-click listener.
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    CommentAdapter(List<Comment> dataSet, @LayoutRes int layoutResId) {
        super(layoutResId, dataSet);
    }

    /**
     * Shows the comment at position as liked, one more like. A comment already liked is left as it
     * is.
     */
    void favorCommentAndNotify(int position) {
        Comment comment = getItem(position);
        if (comment == null || comment.isLiked()) {
            return;
        }
        comment.setLiked(true);
        String up = comment.getUp();
        comment.setUp(String.valueOf(TextUtils.isEmpty(up) ? 1 : Integer.parseInt(up) + 1));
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
        // addtime is in seconds.
        helper.setText(R.id.tv_time,
                DateTimeUtil.getRelativeTimeSpanString(Long.parseLong(comment.getAddtime()) * 1000));

        String contentString = comment.getContent();
        int end = -1;
        if (!comment.isReplyerEmpty()) {
            String nickname = comment.getReplyer().getNickname();
            end = nickname.length();
            contentString = StringUtils.appendCharactor("@", nickname, " ", contentString);
        }
        SpannableString spannableString = new SpannableString(contentString);
        if (end > 0) {
            spannableString = StringUtils.setSpan(mContext, contentString, 0, end + 1, R.color.blue);
        }
        helper.setText(R.id.comment_content, spannableString);

        // An empty or zero count shows no number.
        String up = comment.getUp();
        helper.setText(R.id.tv_likes, TextUtils.isEmpty(up) || "0".equals(up) ? "" : up);
        helper.getView(R.id.iv_like).setSelected(comment.isLiked());
        helper.addOnClickListener(R.id.tv_reply);
        helper.addOnClickListener(R.id.image_view);
        helper.addOnClickListener(R.id.iv_like);
    }
}
