/*
 * Adapts a keyword list into rows with a rank number on a tinted circle next to the keyword text.
 * getView forwards to createViewFromResource with the layout given at construction, so a subclass
 * can replace row building and keep the list handling. Rank colors: the first row gets the plain
 * red circle, the second and third an accent tint, and every later row a gray tint with
 * hint-colored text.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

public class TrendingAdapter extends ArrayAdapter<Keyword> {

    private final int mLayoutResource;

    public TrendingAdapter(Context context, List<Keyword> list, int layoutResource) {
        // A null list becomes an empty ArrayList so clear and addAll still work; resource 0 is
        // passed because getView supplies its own layout.
        super(context, 0, (list == null) ? new ArrayList<Keyword>() : list);
        mLayoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mLayoutResource);
    }

    protected View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        final Keyword trendingItem = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final TextView sequenceTV = (TextView) convertView.findViewById(R.id.text1);

        // circle background, tinted by rank
        Drawable background = CompatUtil.getDrawable(getContext(), R.drawable.shape_circle_red_primary);

        final Context context = getContext();
        // Reset on every call because a recycled row may still carry the gray text of a rank below
        // the top three.
        sequenceTV.setTextColor(Color.WHITE);
        if(position == 0) {
            sequenceTV.setBackgroundResource(R.drawable.shape_circle_red_primary);
        } else if(position == 1) {
            background.setColorFilter(CompatUtil.getColor(context,R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP);
            CompatUtil.setBackgroundDrawable(sequenceTV, background);
        } else if(position == 2) {
            background.setColorFilter(CompatUtil.getColor(context,R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP);
            CompatUtil.setBackgroundDrawable(sequenceTV, background);
        } else {
            sequenceTV.setTextColor(CompatUtil.getColor(getContext(), R.color.black_hint_and_disable));
            background.setColorFilter(CompatUtil.getColor(context,R.color.gray),
                    PorterDuff.Mode.SRC_ATOP);
            CompatUtil.setBackgroundDrawable(sequenceTV, background);
        }
        // Rank is one-based: position 0 shows "1".
        sequenceTV.setText(Integer.toString(position + 1));

        final TextView contentTV = (TextView) convertView.findViewById(R.id.text2);
        // Size comes from the dimension in pixels and is applied as raw pixels, so it is not
        // scaled a second time.
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
        contentTV.setTextColor(CompatUtil.getColor(context, R.color.black_primary));
        contentTV.setText(trendingItem.getContent());

        return convertView;
    }
}
