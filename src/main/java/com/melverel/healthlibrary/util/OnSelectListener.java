/*
 * Interface with no methods; ListenerRegistry keeps one static field of this type.
 */
package com.melverel.healthlibrary.util;

public abstract interface OnSelectListener {
}
