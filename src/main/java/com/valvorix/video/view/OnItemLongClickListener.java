package com.valvorix.video.view;

/**
 * Long press on a list item, with its adapter position.
 */
public interface OnItemLongClickListener {

    void onItemLongClick(int position);
}
