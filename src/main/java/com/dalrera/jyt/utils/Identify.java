/*
 * Exposes a single public static array, img, holding three fixed int values.
 */
package com.dalrera.jyt.utils;

public class Identify {
	public static int[] img = { 2130837642, 2130837644, 2130837643 };
}
