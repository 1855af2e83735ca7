/*
 * Test fragment that builds a full-size RecyclerView in code, with a vertical linear layout,
 * divider lines and an adapter with a fixed number of rows. SampleAdapter makes each row a padded
 * TextView and binds only its label, so a recycled row just gets new text.
 */
package com.valvorix.video.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvorix.video.framework.BaseFragment;

/**
 * Test screen: a plain vertical list of numbered sample rows, built in code.
 */
public class SampleRecyclerFragment extends BaseFragment {

    /**
     * Item count of the adapter; rows are labelled from 1 up to this number.
     */
    private static final int SAMPLE_COUNT = 50;

    public static SampleRecyclerFragment newInstance() {
        return new SampleRecyclerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Match-parent params make the list fill whatever container it is added to.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // VERTICAL matches the layout manager's default orientation, so a line is drawn between
        // rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(inflater.getContext(),
                DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new SampleAdapter());
        return recyclerView;
    }

    /**
     * Static, so the adapter keeps no reference to the fragment.
     */
    private static class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Converts 16 dp to pixels and truncates; for example, a density of 2.625 gives 42 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            // Width fills the list, and the height wraps one line of text plus the padding.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // position is 0-based, so the first row reads "Sample 1" and the last reads "Sample
            // 50".
            holder.mText.setText("Sample " + (position + 1));
        }

        @Override
        public int getItemCount() {
            return SAMPLE_COUNT;
        }

        /**
         * Keeps the row already typed as a TextView, so binding needs no cast or lookup.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView mText;

            Holder(TextView itemView) {
                super(itemView);
                mText = itemView;
            }
        }
    }
}
