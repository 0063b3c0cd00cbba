package com.melverel.healthlibrary.util;

public abstract interface DownloadListener2 {

	void onResult(String filePath, String urlPart, int requestCode);
}
