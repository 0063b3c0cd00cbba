/*
 * Gathers helpers for picking and capturing images: it builds gallery and camera intents, turns
 * their results back into file paths across file, content and document URIs, finds an image's
 * rotation from MediaStore or Exif, and makes timestamped file paths in the app image cache. A
 * capture flow calls createCaptureIntent, then passes that intent and the result intent to
 * retrievePath, which prefers the result's data and falls back to the output URI that the capture
 * intent carried.
 */
package com.daldania.community.common;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.daldania.community.ui.MainApp;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.StringUtils;

import java.io.File;
import java.io.IOException;

public final class PictureUtils {
    // image storage
    public static final String storageDirectory = Environment.getExternalStorageDirectory() + "/HealthyCommunity/";
    
    /**
     * Finds the MediaStore orientation of a just-saved image by matching its file size among
     * images added since the given millisecond time; returns -1 when no row matches or the query
     * yields no cursor.
     */
    public static int findOrientation(Context context, String filePath, long timeStamp) {
        File file = new File(filePath);
        long fileSize = file.length();
        // DATE_ADDED is in seconds, so a timeStamp of 5500 ms becomes 5 and the filter uses 4,
        // allowing one second of slack; descending order checks the newest images first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.SIZE
                },
                MediaStore.Images.ImageColumns.DATE_ADDED + ">=?",
                new String[] {
                    String.valueOf(timeStamp / 1000 - 1)
                },
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        int orientation = -1;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is ORIENTATION and 1 is SIZE.
                long size = cursor.getLong(1); // image file size
                if (size == fileSize) {
                    orientation = cursor.getInt(0);
                    break;
                }
            }
            cursor.close();
        }

        return orientation;
    }

    /**
     * 返回选择图片的intent
     * @return 选择图片的intent
     */
    public static Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // A null chooser title leaves the system's default title in place.
        return Intent.createChooser(intent, null);
    }

    /**
     * 返回创建图片的intent
     * @param path 创建图片的文件路径，若为null，则自动生成该路径
     * @return 创建图片的intent
     */
    public static Intent createCaptureIntent(String path) {
        // A null or empty path gets a fresh timestamped file in the image cache directory.
        if (StringUtils.isEmpty(path)) {
            path = buildImageFilePath();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(path);
        // The file URI is stored under EXTRA_OUTPUT, and retrievePath later reads this same extra
        // back from the capture intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * 从Intent中获取图片的路径
     * @param context application context
     * @param sourceDataIntent 拍照时发出的intent，从其输出路径中读取
     * @param pathDataIntent 返回结果的intent，从其data中读取
     * @return 图片的路径，若无，则返回null
     */
    public static String retrievePath(Context context, Intent sourceDataIntent, Intent pathDataIntent) {
        String retPath = null;
        // The result intent is tried first, and its path is returned only if that file exists.
        if (pathDataIntent != null) {
            retPath = retrievePathByImageUriFromDataIntent(context, pathDataIntent);
            if (StringUtils.isEmpty(retPath) || !new File(retPath).exists()) {
                AppLogger.warn("ImagePictureUtil", String.format(
                        "retrievePath failed from dataIntent:%s, extras:%s", pathDataIntent,
                        pathDataIntent.getExtras()));
            } else {
                return retPath;
            }
        }

        // Reached when there is no result intent or its path is empty or points to no file.
        if (sourceDataIntent != null) {
            Uri uri = sourceDataIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            String scheme = null;
            // Only file-scheme output URIs yield a path; content URIs are ignored here.
            if (uri != null && (scheme = uri.getScheme()) != null) {
                if (scheme.startsWith("file")) {
                    retPath = uri.getPath();
                }
            }

            if (!StringUtils.isEmpty(retPath)) {
                File file = new File(retPath);
                // A missing file is only logged, and the path is still returned.
                if (!file.exists() || !file.isFile()) {
                    AppLogger.warn("ImagePictureUtil",
                            String.format("retrievePath file not found from sourceIntent path:%s",
                                    retPath));
                }
            }

        }
        return retPath;
    }

    public static String copyImageToNewFile(Context context, String sourcePath) {
        // Writes a compressed copy of the source to a new cache path through ImageCompressor and
        // returns that path.
        String newFilePath = buildImageFilePath();
        ImageCompressor.compressImage(context, sourcePath, newFilePath);

        return newFilePath;
    }

    /**
     * 从Intent data的data中读取图片的存储路径
     */
    private static String retrievePathByImageUriFromDataIntent(Context context, Intent dataIntent) {
        String retPath = null;
        Uri imageUri = null;
        if (dataIntent != null) {
            imageUri = dataIntent.getData();
            if (imageUri != null) {
                // Document URIs need the KitKat documents API; on older versions the code falls
                // through to the scheme checks.
                boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
                if (isKitKat && DocumentsContract.isDocumentUri(context, imageUri)) { // DocumentProvider
                    // 此uri非图片的存储路径，需要动态获取路径
                    if ("com.android.externalstorage.documents".equals(imageUri.getAuthority())) {
                        // ExternalStorageProvider
                        final String docId = DocumentsContract.getDocumentId(imageUri);
                        // A document id such as "primary:DCIM/a.jpg" splits into the volume
                        // "primary" and a relative path, giving the external storage path plus
                        // "/DCIM/a.jpg"; other volumes leave the result null.
                        final String[] split = docId.split(":");
                        final String type = split[0];

                        if ("primary".equalsIgnoreCase(type)) {
                            retPath = String.format("%s/%s", Environment.getExternalStorageDirectory().getPath(), split[1]);
                        }
                    } else if ("com.android.providers.downloads.documents"
                            .equals(imageUri.getAuthority())) {
                        // DownloadsProvider
                        final String id = DocumentsContract.getDocumentId(imageUri);
                        if (id.startsWith("raw:")) {
                            // Newer versions name a download by its file path after "raw:".
                            retPath = id.substring(4);
                        } else {
                            // Any other download id must be numeric, since Long.valueOf throws
                            // NumberFormatException otherwise; it is appended to the public
                            // downloads URI, which is then queried.
                            final Uri contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                            retPath = MediaPathResolver.queryPath(context, contentUri, null, null);
                        }
                    } else if ("com.android.providers.media.documents"
                            .equals(imageUri.getAuthority())) {
                        // MediaProvider
                        final String docId = DocumentsContract.getDocumentId(imageUri);
                        // An id such as "image:42" selects the images table and queries the row
                        // whose _id is 42; a type other than image, video or audio leaves the URI
                        // null.
                        final String[] split = docId.split(":");
                        final String type = split[0];

                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        retPath = MediaPathResolver.queryPath(context, contentUri, "_id=?",
                                new String[] {
                                    split[1]
                                });
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) { // MediaStore (and
                                                                               // general)
                    if ("com.google.android.apps.photos.content".equals(imageUri
                            .getAuthority())) {
                        // Return the remote address
                        retPath = imageUri.getLastPathSegment();
                    } else {
                        // Other content URIs are queried directly for their file path by
                        // MediaPathResolver.
                        retPath = MediaPathResolver.queryPath(context, imageUri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(imageUri.getScheme())) { // File
                    // File URIs already carry the path.
                    retPath = imageUri.getPath();
                }
            }
        }

        return retPath;
    }

    /**
     * 生成图片文件路径
     * 
     * @return 图片文件路径
     */
    private static String buildImageFilePath() {
        // The file name is the current time in milliseconds, so a time of 1234 gives 1234.jpg.
        final File dir = MainApp.getImageCacheDir();
        String timeStamp = String.valueOf(System.currentTimeMillis());

        return new StringBuilder(dir.getPath()).append("/").append(timeStamp).append(".jpg")
                .toString();
    }

    /**
     * 获取图片文件的Exif方向标识
     * 
     * @param path 图片文件路径
     * @return Exif方向标识，读取失败时返回null
     */
    public static String readExifOrientation(String path) {
        // Returns the raw Exif orientation as a string, or null when reading fails or the tag is
        // absent.
        String ret = null;
        String orientation = ExifInterface.TAG_ORIENTATION;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            ret = exifInterface.getAttribute(orientation);
        } catch (IOException e) {
            // exception, do ret=null;
        }

        return ret;
    }
}
