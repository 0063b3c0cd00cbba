/*
 * Maps one string to another through convert; ListenerRegistry holds one.
 */
package com.melverel.healthlibrary.util;

public abstract interface StringConverter {

	String convert(String index);
}
