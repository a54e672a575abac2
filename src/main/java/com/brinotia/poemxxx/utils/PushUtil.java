/*
 * Holds an empty PushUtil class with no fields or methods.
 */
package com.brinotia.poemxxx.utils;

public class PushUtil {
}
