/*
 * Builds keyword suggestion rows that highlight every occurrence of the current query text in
 * blue. It reuses TrendingAdapter's list and getView and replaces only the row building. The
 * highlight loop reads the text stored by notifyNewText, so that text has to be set before rows
 * are drawn.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

public class RelatedWordsAdapter extends TrendingAdapter {

    /**
     * Query text to highlight; storing it does not refresh rows already shown.
     */
    private String mNewText;

    public RelatedWordsAdapter(Context context, List<Keyword> items, int layoutResource) {
        super(context, items, layoutResource);
    }

    @Override
    protected View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        final Keyword trendingItem = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final TextView keywordTV = (TextView) convertView.findViewById(R.id.text1);
        // Styling is applied on every call because convertView may be a row recycled from another
        // layout state.
        keywordTV.setMaxLines(1);
        keywordTV.setPadding((int) getContext().getResources().getDimension(R.dimen.spacing_xlarge),
                             (int) getContext().getResources().getDimension(R.dimen.spacing_large),
                             0,
                             (int) getContext().getResources().getDimension(R.dimen.spacing_large));
        keywordTV.setTextColor(CompatUtil.getColor(getContext(), R.color.black_secondary));
        keywordTV.setGravity(Gravity.CENTER_VERTICAL);
        keywordTV.setText(trendingItem.getContent());

        String keywordContent = trendingItem.getContent();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(keywordTV.getText().toString());
        // Compares a window the length of the query at each start index, so overlapping matches
        // each get a span: content "aaa" with query "aa" spans 0–2 and 1–3.
        for (int i = 0; i <= (keywordContent.length() - mNewText.length()); i++) {
            String subStr = keywordContent.substring(i, mNewText.length() + i);
            if (subStr.equals(mNewText)) {
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(CompatUtil.getColor(getContext(), R.color.blue));
                stringBuilder.setSpan(highlightSpan, i, mNewText.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        keywordTV.setText(stringBuilder);

        return convertView;
    }

    /**
     * Only stores the text; rows pick it up the next time they are drawn.
     */
    public void notifyNewText(String newText) {
        mNewText = newText;
    }
}
