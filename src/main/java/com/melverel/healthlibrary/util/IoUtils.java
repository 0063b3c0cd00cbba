/*
 * Closes a resource quietly: null is skipped, and an IOException from close is logged as a warning
 * instead of thrown.
 */
package com.melverel.healthlibrary.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				AppLogger.warn("IoUtils", e.toString());
			}
		}
	}
}
