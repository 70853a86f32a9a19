/*
 * Declares an empty class with no fields or methods.
 */
package com.nortalin.deathpig.utils;

public class PicassoImageLoader {
}
