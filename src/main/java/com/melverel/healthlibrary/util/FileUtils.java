/*
 * Returns false for a null path or a failed delete, such as a missing file.
 */
package com.melverel.healthlibrary.util;

import java.io.File;

public final class FileUtils {
	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}
}
