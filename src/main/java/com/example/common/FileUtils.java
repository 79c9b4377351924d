/*
 * Stores and reads JPEG bitmaps and download files. Images go to an /AndroidImage folder, on
 * external storage when it is mounted and under the app cache directory otherwise; the cache
 * methods use a /CacheBitmap folder in the cache directory. The paths live in static fields that
 * the constructor fills from a Context, so an instance must exist before createUpdateFile or any
 * cache-folder method is used. Bitmaps are written as JPEG at quality 100 and read back with
 * BitmapFactory, and the delete methods clear these folders.
 */
package com.example.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils{
	/**
	 * sdcard根目录路径
	 */
	private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * 默认存放文件的文件夹名
	 */
	private static final String FOLDER_NAME = "/AndroidImage";

	private static final String CacheFolderName="/CacheBitmap";

	/**
	 * android/data/data/<application package>/cache目录
	 */
	private static String mDataRootPath;
	/**
	 * Empty until the constructor sets it to the cache directory path plus /CacheBitmap.
	 */
	private static String BitmapForCacheFolderName = "";
	/**
	 * Set by createUpdateFile only when storage is mounted; otherwise it keeps its earlier value,
	 * which starts as null.
	 */
	public static File updateFile;
	public static File storageDir;

	/**
	 * Sets static paths; construct once before calling createUpdateFile or getWebViewCacheURL,
	 * otherwise storageDir is null. The latest Context wins.
	 */
	public FileUtils(Context context) {
		mDataRootPath = context.getCacheDir().getPath();
		BitmapForCacheFolderName = mDataRootPath + CacheFolderName;
		storageDir = new File(Environment.getExternalStorageDirectory()
				+ "/"+ MyApplication.downloadDir);
	}
	public static void createUpdateFile(String fileName){
		String storageState = Environment.getExternalStorageState();
		if(storageState.equals(Environment.MEDIA_MOUNTED)){
			 // For example, fileName "app" gives storageDir/app.apk.
			 updateFile = new File(storageDir + "/" +fileName+ ".apk");
			if(!storageDir.exists()){
				storageDir.mkdirs();
			}
			// An existing file is left as it is, not emptied; createNewFile failures are only
			// printed.
			if (!updateFile.exists()) {
				try {
					updateFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * When storage is mounted, returns the external download folder and creates it if needed;
	 * otherwise returns the cache directory root, not its CacheBitmap subfolder.
	 */
	public String getWebViewCacheURL(){
		String storageState = Environment.getExternalStorageState();
		if(storageState.equals(Environment.MEDIA_MOUNTED))
		{
			if(!storageDir.exists()){
				storageDir.mkdirs();
			}
			return storageDir.getAbsolutePath();
		} else {
			return mDataRootPath;
		}

	}

	/**
	 * 获取Bitmap ,从sdcard中
	 * @param 要转换的文件
	 * @return
	 */
	public Bitmap getBitmap(String name) {
		return BitmapFactory.decodeFile(getStorageDirectory() + File.separator + name);
	}
	/**
	 * 获取Bitmap ,从cache file中
	 * @param 要转换的文件
	 * @return
	 */
	public Bitmap getBitmapFromCache(String name) {
		return BitmapFactory.decodeFile(BitmapForCacheFolderName + File.separator + name);
	}
	/**
	 * 获取getBitmapFromCacheFileCount ,指定目录文件的数量
	 * @return
	 */
	public int getBitmapFromCacheFileCount(){
		File cacheFile = new File(BitmapForCacheFolderName);
		// Counts every entry, files and subfolders alike; returns 0 when the folder is missing or
		// is a plain file.
		if(cacheFile.exists() && cacheFile.isDirectory()) return cacheFile.list().length;
		return 0;
	}

	/**
	 * 获取文件夹路径
	 * @return
	 */
	private String getStorageDirectory(){
		// Mounted storage gives <external root>/AndroidImage and unmounted gives
		// <cacheDir>/AndroidImage. The choice is made again on each call, so a save and a later
		// read can use different folders if the mount state changes.
		String storageState = Environment.getExternalStorageState();

		if(storageState.equals(Environment.MEDIA_MOUNTED))
		{
			return mSdRootPath + FOLDER_NAME;
		} else {
			return mDataRootPath + FOLDER_NAME;
		}
	}
	/**
	 * 删除文件夹
	 */
	public void deleteFile(){
		File dirFile = new File(getStorageDirectory());
		if(! dirFile.exists()){
			return ;
		}
		boolean isDirectory = dirFile.isDirectory();

		if(isDirectory){
			String[] children = dirFile.list();
			// Deletes only direct children; a non-empty child folder stays, and false results from
			// delete are ignored.
			for (int i = 0; i < children.length; i++) {
				new File(dirFile, children[i]).delete();
			}
		}

		dirFile.delete();
	}
	/**
	 * 删除cache文件
	 */
	public void deleteBitmapFromCacheFile(){
		File dirFile = new File(BitmapForCacheFolderName);
		if(! dirFile.exists()){
			return ;
		}
		// Unlike deleteFile, this keeps the CacheBitmap folder itself and only empties it.
		if(dirFile.isDirectory()){
			String[] children = dirFile.list();
			for (int i = 0; i < children.length; i++) {
				new File(dirFile, children[i]).delete();
			}
		}
	}

	/**
	 * 保存Bitmap到sdcard
	 * @param filename
	 * @param bm
	 * @throws IOException
	 */
	public void saveBitmap(String filename, Bitmap bm) throws IOException{
		if(bm == null){
			return ;
		}
		String path = getStorageDirectory();
		File folderFile = new File(path);
		if(!folderFile.exists()){
			// mkdir creates only the last level, so the parent folder must already exist.
			folderFile.mkdir();
		}
		File file = new File(path + File.separator + filename);
		// createNewFile does nothing if the file exists, and FileOutputStream then truncates it,
		// so an older image with the same name is replaced.
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			// The stream is closed even when compress or flush throws, and the exception still
			// reaches the caller.
			fos.close();
		}
	}

	/**
	 * 保存Bitmap到Cache文件，在非sd卡的数据环境中
	 * @param filename
	 * @param bm
	 */
	public void saveBitmapToCache(String filename, Bitmap bm){
		if(bm == null){
			return ;
		}
		String path = BitmapForCacheFolderName;
		File folderFile = new File(path);
		if(!folderFile.exists()){
			folderFile.mkdir();
		}
		File file = new File(path + File.separator + filename);
		// Unlike saveBitmap, IO failures here are printed and swallowed, so callers get no error
		// signal.
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断文件是否存在
	 * @param path
	 * @return
	 */
	public boolean isFileExists(String path) {
		// Checks the storage folder, not the cache folder used by saveBitmapToCache.
		return new File(getStorageDirectory() + File.separator + path).exists();
	}


	/**
	 * 获取文件大小
	 * @param path
	 * @return
	 */
	public long getFileSize(String path) {
		// File.length returns 0 for a missing file, so 0 can mean the file is absent or empty.
		return new File(getStorageDirectory() + File.separator + path).length();
	}
}
