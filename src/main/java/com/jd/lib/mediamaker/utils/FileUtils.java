/*
 * Builds storage paths for the media editor's downloaded resources and outputs, and does the file
 * I/O around them. Each path starts at the app's external files directory, or the internal one
 * when that lookup throws, plus /jingdong/file. getMediaPath then adds MediaMaker/<sub>, while the
 * filter, decal-image and font paths hang directly off /jingdong/file. Resources downloaded from a
 * URL are named by the MD5 of that URL plus the suffix parsed from it, and the created
 * subdirectories get a .nomedia marker. Finished media reaches the gallery through insertToAlbum,
 * which tries a MediaStore insert, falls back to a DCIM copy and then asks the media scanner to
 * index the result.
 */
package com.jd.lib.mediamaker.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.jack.utils.AmMd5Encrypt;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileUtils {
	public static final String TAG = "FileUtils";

	/**
	 * Directory names that are joined onto the app file root as single path segments.
	 */
	public static final String MEDIAMAKER_DIR_NAME = "MediaMaker";
	public static final String FILTER_DIR_NAME = "filter";
	public static final String FONT_DIR_NAME = "fonts";
	public static final String DECALS_DIR_NAME = "decals";

	public static final String SUFFIX_ZIP = ".zip";
	public static final String SUFFIX_TTF = ".ttf";
	public static final String SUFFIX_PNG = ".png";

	/**
	 * Because \S* may match nothing, find() succeeds for any input containing a '?'. parseSuffix
	 * uses it only to decide whether a query string must be cut off.
	 */
	public static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");


	/**
	 * copy文件
	 *
	 * @param source 来源文件
	 * @param target 目标文件
	 */
	public static boolean copyFile(String source, String target) {
		// When the source does not exist, nothing is written and the method still returns true.
		// Only an exception while opening, reading or writing gives false.
		try {
			File file = new File(source);
			if (file.exists()) {
				try (InputStream inputStream = new FileInputStream(source);
					 FileOutputStream fileOutputStream = new FileOutputStream(target)) {
					byte[] bt = new byte[4096];
					int length;
					while ((length = inputStream.read(bt)) != -1) {
						fileOutputStream.write(bt, 0, length);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes depth-first: children are removed before their parent, because File.delete fails on
	 * a non-empty directory. A null from list() (an I/O error) just skips the children.
	 */
	public static void deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					deleteDir(new File(dir, children[i]));
				}
			}
		}
		dir.delete();
	}

	/**
	 * 删除文件
	 *
	 * @param fileName 文件地址
	 */
	public static boolean deleteFile(String fileName) {
		// Returns false for a missing path and for a directory, so a directory is never removed
		// here. deleteDir does that.
		File file = new File(fileName);
		if (file.exists() && !file.isDirectory()) {
			return file.delete();
		} else {
			return false;
		}
	}

	/**
	 * 删除合成音频临时转换生成的目录
	 */
	public static void deleteMixPath() {
		// This is the same MediaMaker/mix directory that getMediaPath fills for getMixFilePath and
		// getMixWavFilePath, so every temporary .pcm/.wav file goes with it.
		String root = getAbsoluteDir(FileUtils.MEDIAMAKER_DIR_NAME);
		if (TextUtils.isEmpty(root)) {
			return;
		}
		String mixPath = root + File.separator + "mix";
		deleteDir(new File(mixPath));
	}

	/**
	 * 应用文件目录下的子目录，优先选外部存储，失败时使用内部存储
	 * .../jingdong/file/childName
	 *
	 * @param childName 子目录
	 */
	public static String getAbsoluteDir(String childName) {
		StringBuffer dir;
		// An exception from the external lookup, such as getExternalFilesDir returning null,
		// switches to internal storage. A null application context returns null without falling
		// back.
		try {
			dir = getJdExternalAbsoluteFileDir();
		} catch (Exception ex) {
			dir = getJdInternalAbsoluteFileDir();
		}
		if (dir == null) return null;
		// For example, "MediaMaker" gives <externalFilesDir>/jingdong/file/MediaMaker.
		return dir.append(File.separator).append(childName).toString();
	}

	/**
	 * 应用文件目录，优先选外部存储，失败时使用内部存储
	 * .../jingdong/file
	 * childName 未被使用
	 */
	public static String getAbsoluteInternalDir(String childName) {
		// The argument is never read. The result is the /jingdong/file root itself, which is why
		// the filter, decal-image and font folders sit beside MediaMaker, not inside it.
		StringBuffer dir;
		try {
			dir = getJdExternalAbsoluteFileDir();
		} catch (Exception ex) {
			dir = getJdInternalAbsoluteFileDir();
		}
		if (dir == null) return null;
		return dir.toString();
	}

	/**
	 * 外部存储文件目录
	 * context.getExternalFilesDir(null)/jingdong/file
	 */
	public static StringBuffer getJdExternalAbsoluteFileDir() {
		Context context = com.jd.lib.mediamaker.jack.AmApp.getApplication();
		if (context == null) return null;
		// getExternalFilesDir(null) can return null when shared storage is unavailable. The
		// dereference then throws, and the callers above catch that to use internal storage.
		String path = context.getExternalFilesDir(null).getAbsolutePath();
		StringBuffer sb = new StringBuffer();
		sb.append(path).append("/jingdong").append("/file");
		return sb;
	}

	/**
	 * 内部存储文件目录
	 * context.getFilesDir()/jingdong/file
	 */
	public static StringBuffer getJdInternalAbsoluteFileDir() {
		String path = com.jd.lib.mediamaker.jack.AmApp.getApplication().getFilesDir().getAbsolutePath();
		StringBuffer sb = new StringBuffer();
		sb.append(path).append("/jingdong").append("/file");
		return sb;
	}

	/**
	 * 根据文件名，文件目录类型  获取文件存储路径
	 *
	 * @param dirName  child目录
	 * @param fileName 文件名
	 */
	public static String getMediaPath(String dirName, String fileName) {
		// Gives <root>/MediaMaker/<dirName>/<fileName>. It returns "" when no root can be found.
		String dir = getAbsoluteDir(MEDIAMAKER_DIR_NAME);
		if (TextUtils.isEmpty(dir)) {
			return "";
		}
		String sourceDir = dir + File.separator + dirName;
		File file = new File(sourceDir);
		// The subdirectory is created on demand and marked with .nomedia. If mkdirs fails, the
		// file is placed directly in MediaMaker instead.
		if (file.exists() || file.mkdirs()) {
			setNoMedia(sourceDir);
			return sourceDir + File.separator + fileName;
		}
		return dir + File.separator + fileName;
	}

	/**
	 * 获取filter文件存储路径
	 * .../jingdong/file/filter/XXXXX.png
	 */
	public static String getFilterPath(String url) {
		String dir = getAbsoluteInternalDir(MEDIAMAKER_DIR_NAME);
		if (TextUtils.isEmpty(dir)) {
			return "";
		}
		String filterSourceDir = dir + File.separator + FILTER_DIR_NAME;
		File file = new File(filterSourceDir);
		String fileName = getFileNameFromUrl(url, SUFFIX_PNG);
		if (file.exists() || file.mkdirs()) {
			setNoMedia(filterSourceDir);
			return filterSourceDir + File.separator + fileName;
		}
		return dir + File.separator + fileName;
	}

	/**
	 * 获取decals文件存储路径
	 * .../jingdong/file/decals/XXXXX.png
	 */
	public static String getDecalsPath(String url) {
		String dir = getAbsoluteInternalDir(MEDIAMAKER_DIR_NAME);
		if (TextUtils.isEmpty(dir)) {
			return "";
		}
		String decalsSourceDir = dir + File.separator + DECALS_DIR_NAME;
		File file = new File(decalsSourceDir);
		String fileName = getFileNameFromUrl(url, SUFFIX_PNG);
		if (file.exists() || file.mkdirs()) {
			setNoMedia(decalsSourceDir);
			return decalsSourceDir + File.separator + fileName;
		}
		return dir + File.separator + fileName;
	}

	/**
	 * 使用url MD5 加密原文件后缀作为文件命名
	 *
	 * @param defSuffix 原文件为解析到后缀使用
	 */
	public static String getFileNameFromUrl(String url, String defSuffix) {
		// Suffix parsing errors are swallowed so that a bad URL still yields a name with
		// defSuffix.
		String suffix = "";
		try {
			suffix = parseSuffix(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String suffixName = TextUtils.isEmpty(suffix) ? defSuffix : "." + suffix;

		String md5FileName = "";
		try {
			md5FileName = AmMd5Encrypt.md5(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If hashing fails, "" is returned even when a suffix is known. Callers then get a
		// directory path ending in a separator.
		if (!TextUtils.isEmpty(md5FileName)) {
			return md5FileName + suffixName;
		}
		return md5FileName;
	}

	/**
	 * 获取跟拍视频文件存储路径
	 * .../MediaMaker/follow_video/XXXXX.mp4
	 */
	public static String getFollowVideoFilePath(String fileName) {
		String postfix = ".mp4";
		// fileName is taken without its extension. ".mp4" is appended here, and the same pattern
		// holds for the .pcm, .wav and .mp3 helpers below.
		return getMediaPath("follow_video", fileName + postfix);
	}

	/**
	 * 获取道具zip文件存储路径
	 * .../MediaMaker/prop/XXXXX.zip
	 */
	public static String getPropZipDir(String url) {
		// The prop archive goes under MediaMaker/prop, unlike filter images, which skip
		// MediaMaker.
		String fileName = getFileNameFromUrl(url, SUFFIX_ZIP);
		return getMediaPath("prop", fileName);
	}

	/**
	 * 获取合成音频文件存储路径
	 * .../MediaMaker/mix/XXXXX.pcm
	 */
	public static String getMixFilePath(String fileName) {
		String postfix = ".pcm";
		return getMediaPath("mix", fileName + postfix);
	}

	/**
	 * 获取合成音频文件存储路径
	 * .../MediaMaker/mix/XXXXX.wav
	 */
	public static String getMixWavFilePath(String fileName) {
		String postfix = ".wav";
		return getMediaPath("mix", fileName + postfix);
	}


	/**
	 * 获取music文件存储路径
	 * .../MediaMaker/mp3/XXXXX.mp3
	 */
	public static String getMusicFilePath(String fileName) {
		String postfix = ".mp3";
		return getMediaPath("mp3", fileName + postfix);
	}

	/**
	 * 获取系统DCIM下的保存路径
	 */
	public static String getDCIMPath(String childName, String fileName) {
		// Unlike getMediaPath, no .nomedia file is created, so files here stay visible to the
		// gallery. If childName cannot be created, the file falls back to DCIM/MediaMaker.
		String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
		String mediaPath = root + File.separator + MEDIAMAKER_DIR_NAME;
		String dir = mediaPath + File.separator + childName;
		File file = new File(dir);
		if (file.exists() || file.mkdirs()) {
			return dir + File.separator + fileName;
		}
		return mediaPath + File.separator + fileName;
	}

	/**
	 * 根据文件存储路径，获取fileName
	 * 方法兼容aPath 为空的情况
	 */
	public static String getFileNameFromPath(String aPath) {
		if (TextUtils.isEmpty(aPath))
			return null;
		String fileName;
		try {
			// Takes the last "/" segment up to its first dot, so "/a/b/clip.tar.gz" gives "clip".
			// A path of "/" yields an empty array, throws here, and falls back to the MD5 of the
			// path, then to the current milliseconds.
			String[] arr = aPath.split("/");
			String tempFileName = arr[arr.length - 1];
			arr = tempFileName.split("\\.");
			fileName = arr[0];
		} catch (Exception e) {
			e.printStackTrace();
			try {
				fileName = AmMd5Encrypt.md5(aPath);
			} catch (Exception exception) {
				exception.printStackTrace();
				fileName = "" + System.currentTimeMillis();
			}
		}
		return fileName;
	}

	/**
	 * 保存转换后的bitmap
	 */
	public static String saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return null;
		}

		File file = null;
		// If path is empty, a "<millis><suffix>" name under MediaMaker/make is generated. A
		// non-empty path is written as given, and an existing file at that path is overwritten.
		if (!FileUtils.isFileExist(path)) {
			String targetPath = path;
			if (TextUtils.isEmpty(targetPath)) {
				String suffix = getSuffixWithBitmapFormat(format);
				String fileName = new StringBuffer().append(System.currentTimeMillis()).append(suffix).toString();
				targetPath = getMediaPath("make", fileName);
			}
			file = new File(targetPath);
		} else {
			file = new File(path);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// A null format is written as JPEG, which matches the ".jpg" suffix that
				// getSuffixWithBitmapFormat gives for null.
				if (null == format) {
					format = Bitmap.CompressFormat.JPEG;
				}
				// Quality 98 affects JPEG and WEBP. PNG is lossless and ignores it.
				bitmap.compress(format, 98, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	/**
	 * .nomedia文件：该文件是一个单一file文件。该文件的作用是当执行“搜索sd卡”  操作时，具有该文件的文件夹会被忽略.
	 */
	public static void setNoMedia(String path) {
		// The media scanner skips any folder containing this empty marker. It is created only
		// once, and a failure is only logged.
		File file = new File(path, ".nomedia");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将文件复制到系统相册，不在MediaMaker目录下的文件只通知媒体扫描
	 */
	public static String insertToAlbum(Context context, String path, boolean isVideo) {
		long time = System.currentTimeMillis();
		String returnPath = null;
		if (!TextUtils.isEmpty(path) && context != null) {
			String absolutePath = getAbsoluteDir(MEDIAMAKER_DIR_NAME);

			// Only files under the MediaMaker root (compared case-insensitively) are copied into
			// the shared collection. Any other path is assumed to be visible already and is just
			// rescanned.
			if (path.toLowerCase().startsWith(absolutePath.toLowerCase())) {
				try {
					returnPath = insertToAlbumOverQ(context, path, isVideo);
					// An empty result means the copy succeeded but no filesystem path could be
					// resolved for the new row, so the original path is reported.
					if (TextUtils.isEmpty(returnPath)) {
						returnPath = path;
					}
				} catch (Throwable throwable) {
					throwable.printStackTrace();
					// The legacy DCIM copy runs on failure and its path is returned.
					returnPath = insertToAlbumLessQ(context, path, isVideo);
				}
			} else {
				returnPath = path;
				reFlashMedia(context, returnPath);
			}
		}
		LogUtil.logDebug(TAG, "insertToAlbum cost " + (System.currentTimeMillis() - time) + " ms");
		return returnPath;
	}

	public static String insertToAlbumOverQ(Context context, final String path, boolean isVideo) throws Throwable {
		String returnPath = null;
		Uri result = null;
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();

		/*
		 * 指定具体的媒体类型，此类型决定了最后以哪种格式保存
		 */
		String fileType = isVideo ? "video/mp4" : "image/jpeg";

		// A video row is marked IS_PENDING while bytes are written, so that other apps do not see
		// a partial file. Images are inserted without that flag.
		values.put(MediaStore.MediaColumns.MIME_TYPE, fileType);
		if (isVideo) {
			values.put(MediaStore.Video.Media.IS_PENDING, 1);
		}
		result = resolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		ParcelFileDescriptor parcelFileDescriptor =
				context.getContentResolver().openFileDescriptor(result, "w");
		FileOutputStream fos = null;
		FileInputStream bis = null;
		try {
			fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
			int len;
			bis = new FileInputStream(new File(path));
			byte[] buffer = new byte[1024 * 4];
			while ((len = bis.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
		} catch (Throwable t) {
			// Any failure during the copy removes the half-written row before rethrowing, and
			// insertToAlbum then falls back to the DCIM copy.
			resolver.delete(result, null, null);
			throw t;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} finally {
				// The nested finally closes the descriptor even if closing a stream throws.
				parcelFileDescriptor.close();
			}
		}
		// The same ContentValues (MIME type plus, for video, IS_PENDING now 0) are written back.
		// For images, this only repeats the MIME type.
		if (isVideo) {
			values.put(MediaStore.Video.Media.IS_PENDING, 0);
		}
		resolver.update(result, values, null, null);
		returnPath = uriToPath(context, result, isVideo);
		if (!TextUtils.isEmpty(returnPath)) {
			reFlashMedia(context, returnPath);
		}
		return returnPath;
	}

	public static String uriToPath(Context context, Uri uri, boolean isVideo) {
		String path = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// For a media document id such as "image:42", the part after ':' becomes the selection
			// "_id=42" against the image or video collection. A download document id is numeric
			// and is appended to the public downloads URI.
			if (DocumentsContract.isDocumentUri(context, uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
					String id = docId.split(":")[1];
					String selection = MediaStore.Images.Media._ID + "=" + id;
					Uri thisUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					path = getImagePath(context, thisUri, selection);
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
					// Long.valueOf throws NumberFormatException if the download document id is not
					// purely numeric.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					path = getImagePath(context, contentUri, null);
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				path = getImagePath(context, uri, null);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				path = uri.getPath();
			} else {
				path = getImagePath(context, uri, null);
			}
		} else {
			path = getImagePath(context, uri, null);
		}
		// Returns "" when a query finds nothing, and null only if a file URI has no path.
		return path;
	}

	public static String insertToAlbumLessQ(Context context, final String path, boolean isVideo) {
		try {
			String childName = isVideo ? "record" : "picture";
			// The file name uses the current milliseconds, so two saves in the same millisecond
			// would map to the same DCIM file.
			String fileName = "jd_" + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg");
			String returnPath = FileUtils.getDCIMPath(childName, fileName);
			// copyFile's result is ignored. Success is judged by whether the target exists
			// afterwards, and otherwise the source path is returned.
			FileUtils.copyFile(path, returnPath);
			if (FileUtils.isFileExist(returnPath)) {
				reFlashMedia(context, returnPath);
				return returnPath;
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return path;
	}

	public static void reFlashMedia(final Context context, final String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path));
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	/**
	 * 获取文件的地址，返回第一条可读取的记录
	 */
	public static String getImagePath(Context context, Uri uri, String selection) {
		Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
		String path = "";
		// Reads the DATA column of the first row that can be read. Rows that throw are skipped,
		// and if every row fails, or the column is absent, "" is returned. The cursor is closed on
		// both branches.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				try {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
					break;
				} catch (Exception e) {
					// 读取失败时尝试下一条记录
				}
			} while (cursor.moveToNext());
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	public static String readFile(String path) {
		try {
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				// The file is decoded as UTF-8. Closing the reader also closes the underlying
				// FileInputStream.
				InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
				try {
					BufferedReader br = new BufferedReader(isr);
					String mimeTypeLine = null;
					StringBuffer sb = new StringBuffer();
					// readLine drops line terminators, so all lines are joined with no separator.
					// Each line is also logged.
					while ((mimeTypeLine = br.readLine()) != null) {
						LogUtil.logInfo(TAG, mimeTypeLine);
						sb.append(mimeTypeLine);
					}
					return sb.toString();
				} finally {
					isr.close();
				}
			} else {
				LogUtil.logInfo(TAG, "找不到指定的文件");
			}
		} catch (Exception e) {
			LogUtil.logInfo(TAG, "读取文件内容出错");
			e.printStackTrace();
		}
		return "";
	}

	public static String parseSuffix(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		boolean has = false;

		Matcher matcher = pattern.matcher(url);
		has = matcher.find();
		// Only the last non-empty "/" segment is examined, and any query string is cut before
		// looking for the last dot. For example, "h/a/b.tar.gz?x=1" gives "gz", and "h/a/readme"
		// gives "".
		String[] arr = url.toString().split("/");
		String tempFileName = arr[arr.length - 1];
		String result = null;
		if (!has) {
			arr = tempFileName.split("\\.");
			result = arr.length > 1 ? arr[arr.length - 1] : "";
		} else {
			String[] fileSplit = tempFileName.split("\\?");
			arr = fileSplit[0].split("\\.");
			result = arr.length > 1 ? arr[arr.length - 1] : "";
		}
		return result;
	}

	public static String getSuffixWithBitmapFormat(Bitmap.CompressFormat format) {
		// JPEG, null and any other format all map to ".jpg".
		String suffix = ".jpg";
		if (Bitmap.CompressFormat.PNG == format) {
			suffix = ".png";
		} else if (Bitmap.CompressFormat.WEBP == format) {
			suffix = ".webp";
		}
		return suffix;
	}

	public static boolean isFileExist(String path) {
		// Null or empty paths count as not existing, and no File is created for them.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			return file.exists();
		} else {
			return false;
		}
	}

	/**
	 * 文件大小（MB），文件不存在时为 0
	 */
	public static double getFileSizeMB(File file) {
		// Divides by 1024² bytes, so 1,572,864 bytes gives 1.5.
		return file == null || !file.exists() ? 0 : file.length() / (1024.0 * 1024.0);
	}

	/**
	 * 获取贴纸zip文件存储路径
	 * .../MediaMaker/decals/XXXXX.zip
	 */
	public static String getDecalsZipDir(String url) {
		// This archive goes under MediaMaker/decals, while getDecalsPath images use
		// /jingdong/file/decals outside MediaMaker.
		String fileName = getFileNameFromUrl(url, SUFFIX_ZIP);
		return getMediaPath(DECALS_DIR_NAME, fileName);
	}

	/**
	 * 获取字体存储路径
	 * .../jingdong/file/fonts/XXXXX.ttf
	 */
	public static String getFontPath(String url) {
		// Fonts share the filter and decal-image layout: <root>/jingdong/file/fonts/md5(url).ttf,
		// with ".ttf" used when the URL has no suffix.
		String dir = getAbsoluteInternalDir(MEDIAMAKER_DIR_NAME);
		if (TextUtils.isEmpty(dir)) {
			return "";
		}
		String fontSourceDir = dir + File.separator + FONT_DIR_NAME;
		File file = new File(fontSourceDir);
		String fileName = getFileNameFromUrl(url, SUFFIX_TTF);
		if (file.exists() || file.mkdirs()) {
			setNoMedia(fontSourceDir);
			return fontSourceDir + File.separator + fileName;
		}
		return dir + File.separator + fileName;
	}

	/**
	 * 解压缩功能.
	 * 将zipFile文件解压到folderPath目录下，folderPath为空时解压到zip文件所在目录.
	 */
	@SuppressWarnings("rawtypes")
	public static int unZip(String zipFilePath, String folderPath) {
		InputStream in = null;
		ZipFile zipFile = null;
		FileOutputStream out = null;
		// The result counts only regular files fully written. Directory entries and skipped
		// entries are not counted, and after an I/O error the count so far is returned.
		int count = 0;
		try {
			File zipFileName = new File(zipFilePath);
			zipFile = new ZipFile(zipFileName);
			if (folderPath == null) {
				folderPath = new File(zipFilePath).getParent();
			} else {
				new File(folderPath).mkdirs();
			}
			for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// Directory entries are skipped because parent folders are created on demand for
				// each file.
				if (entry.isDirectory()) {
					continue;
				}
				File targetFile = new File(folderPath, entry.getName());
				// 跳过解压后会落在目标目录之外的条目
				String targetDir = new File(folderPath == null ? "" : folderPath).getCanonicalPath();
				// For example, with target "/data/x" an entry "../y.png" resolves to
				// "/data/y.png". That path lacks the "/data/x/" prefix, so the entry is skipped.
				if (!targetFile.getCanonicalPath().startsWith(targetDir + File.separator)) {
					continue;
				}
				if (!targetFile.getParentFile().exists()) {
					targetFile.getParentFile().mkdirs();
				}
				out = new FileOutputStream(targetFile);
				in = zipFile.getInputStream(entry);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					out.write(buffer, 0, len);
				}
				count++;
				// Each entry's streams are closed before the next is opened. The finally block
				// closes only the ones left open by an exception.
				in.close();
				out.close();
			}
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return count;

	}

	/**
	 * 提示资源暂不支持
	 */
	public static void noticeNotSupport(Context context, LocalMedia block, boolean isVideo) {
		if (block == null) {
			return;
		}
		String fileType;
		try {
			// Videos name their parsed file suffix in the message, while images use a generic
			// word. Both are formatted into mm_media_not_support.
			fileType = isVideo ? FileUtils.parseSuffix(block.getPath()) : "此";
		} catch (Throwable throwable) {
			fileType = "此";
		}
		ToastUtil.showCenterToast(context, String.format(context.getString(R.string.mm_media_not_support), fileType));
	}
}
