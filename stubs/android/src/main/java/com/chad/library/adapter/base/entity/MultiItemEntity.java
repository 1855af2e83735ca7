// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library), which no
// registry serves: an item that tells a multi-type adapter which layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
