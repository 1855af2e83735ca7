/*
 * Callback for item clicks that passes the clicked item and an action area code for the part that
 * was hit. The codes run from ACTION_AREA_NONE (-1) and ACTION_AREA_COMMON (0) up to nine numbered
 * areas.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface OnItemClickListener<E> {

  int ACTION_AREA_NONE = -1;
  int ACTION_AREA_COMMON = 0;
  int ACTION_AREA_ONE = 1;
  int ACTION_AREA_TWO = 2;
  int ACTION_AREA_THREE = 3;
  int ACTION_AREA_FOUR = 4;
  int ACTION_AREA_FIVE = 5;
  int ACTION_AREA_SIX = 6;
  int ACTION_AREA_SEVEN = 7;
  int ACTION_AREA_EIGHT = 8;
  int ACTION_AREA_NINE = 9;

  @Retention(RetentionPolicy.CLASS) @Target(ElementType.PARAMETER) @interface ActionType {
  }

  void onItemClick(E t, @ActionType int action);
}
