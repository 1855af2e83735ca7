/*
 * Declares a source-retained annotation for fields, parameters, methods and local variables, with
 * one string value defaulting to empty, plus three named string constants.
 */
package com.valvorix.video.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for video template
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface VideoTemplate {

    // Retention is SOURCE, so the annotation is dropped at compile time, but these constants stay
    // ordinary fields that code can read.
    String SHOW = "T_show";
    String MOVIE = "T_movie";
    String OTHER = "T_other";


    /**
     * Defines the allowed constants for this element
     */
    String value() default "";


}
