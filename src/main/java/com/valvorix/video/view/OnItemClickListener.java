package com.valvorix.video.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Click on a list item, with the adapter position and which part of the item was clicked (0 for
 * the item itself, other values as the adapter defines them).
 */
public interface OnItemClickListener {

    /**
     * Marks the parameter that tells the clicked part of the item.
     */
    @Retention(RetentionPolicy.CLASS) @Target(ElementType.PARAMETER) @interface ActionType {
    }

    void onItemClick(int position, @ActionType int action);
}
