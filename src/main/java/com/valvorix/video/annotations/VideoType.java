/*
 * Source-retention annotation tagging a field, parameter or method with a video kind, VIDEO (10)
 * by default or AD (20); it is not kept in class files.
 */
package com.valvorix.video.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface VideoType {

  int VIDEO = 10;
  int AD = 20;

  int type() default VIDEO;
}
