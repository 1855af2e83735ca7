/*
 * Declares Actor, a class with no fields or methods.
 */
package com.valvorix.video.model.vo;

public class Actor {
}
