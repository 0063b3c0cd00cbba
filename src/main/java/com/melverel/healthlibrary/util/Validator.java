/*
 * Tests a string and returns true or false; ListenerRegistry holds one as validateListener.
 */
package com.melverel.healthlibrary.util;

public abstract interface Validator {

	boolean validate(String s);
}
