/*
 * Static helpers for Android file work: copying or unzipping bundled assets to disk, turning
 * content and file Uris into filesystem paths, reading a channel string out of the installed APK,
 * reading text or crash-log files, formatting byte counts, and appending dated log lines to
 * storage. The methods share no state. Most catch their exceptions and report failure by returning
 * null or by doing nothing. getChannelByDataApk gets the APK location from getSourceApkPath, and
 * getCacheFile gets the cache file's name from getFileName.
 */
package com.beltato.supersdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperConstants;
import com.telmerio.ysdk.CLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * 文件操作类
 */
public class FileUtil {
	
	//保存资源，eg:将asset拷贝到sdcard
	public static void assetFile2sd(Context mActivity, String file, String to) {
		// Copies in 1 KB chunks until read returns 0 or -1. Any exception, such as a missing asset
		// or an unwritable target, stops the copy and leaves whatever was already written in
		// place.
		OutputStream os = null;
		InputStream is = null;
		try {
			File f = new File(to);
			// Parent directories are created first so that FileOutputStream can open the target. A
			// bare file name has no parent, so the call throws here and the catch ends the method.
			f.getParentFile().mkdirs();
			os = new FileOutputStream(to);
			is = mActivity.getAssets().open(file);
			byte[] buffer = new byte[1024];
			int length = is.read(buffer);
			while (length > 0) {
				os.write(buffer, 0, length);
				length = is.read(buffer);
			}
			os.flush();
		} catch (Exception e) {

		} finally {
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch (IOException e) {
			}
		}

	}
	
	/**
	 * 返回图片网址对应的缓存文件(sdcard下的ImageFileCache目录)
	 */
	public static File getCacheFile(String imageUrl) {
		try {
			// Returns null when external storage is not mounted or the directory path cannot be
			// made canonical.
			if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				// Only the last path segment names the file, so "x/a.png" and "y/a.png" map to the
				// same cache file "a.png".
				String path = getFileName(imageUrl);
				File cacheDir = new File(sdCardDir.getCanonicalPath() + "/ImageFileCache");
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				return new File(cacheDir, path);
			}
		} catch (IOException iOException) {

		}
		return null;
	}

	/**
	 * 读data区获取渠道号
	 * @param context
	 * @return
	 */
	public static String getChannelByDataApk(Context context) {
		String sourceDir = getSourceApkPath(context);
		String result = null;
		if (!TextUtils.isEmpty(sourceDir)) {
			FileInputStream is=null;
			byte[] bytes = null;
			try {
				is = new FileInputStream(sourceDir);
				//读取apk源文件末尾50个字节,渠道号为最后一个"="之后的内容
				is.skip(is.available() - 50);
				bytes = new byte[50];
                is.read(bytes);
                is.close();
                // The tail bytes are decoded with the platform default charset. If they hold no
                // '=', split returns one element and the whole 50-character text becomes the
                // result. Any exception while opening or reading leaves result null.
                String answer = new String(bytes);
                String[] de=answer.split("=");
                result=de[de.length-1];
				
			} catch (Exception e) {
			}
		}

		return result;
	}
	
	/**
	 * 读META-INF信息获取渠道号
	 */
	public static String getChannelByMetaInfo(Context context){
		String channel=null;
		if(context!=null){
			// Looks for a properties file inside the APK and returns the value of
			// "ChannelKey". A missing file or key gives null.
			String propertiesPath="META-INF/" +"Channel"+ ".ini";
            // try-with-resources closes the ZipFile on every path. A missing entry or key makes a
            // later call throw, and the catch then leaves channel null.
            try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
                InputStream is = apk.getInputStream(apk.getEntry(propertiesPath));
                Properties p = new Properties();
                p.load(is);
                channel=p.get("ChannelKey").toString();
            }catch(Exception e){
            }
		}
		return channel;	
	}

	/**
	 * Returns the text after the last '/'. With no '/', lastIndexOf gives -1 and the whole string
	 * comes back: "a/b/c.png" gives "c.png", and "c.png" stays "c.png". A null argument throws.
	 */
	public static String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		return pathandname.substring(start + 1);

	}
	
	
	
	/**
	 * 获取文件在本地的真实路径
	 */
	public static String getFilePathFromUri(Context con,Uri uri) {
		String filePath = null;
		// Schemes other than content and file, and a content query with no row, return null.
		if ("content".equals(uri.getScheme())) {
			// Only the DATA column of the first result row is read.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			ContentResolver contentResolver = con.getContentResolver();
			Cursor cursor = contentResolver.query(uri, filePathColumn, null,
					null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				}
				cursor.close();
			}
		} else if ("file".equals(uri.getScheme())) {
			// The file scheme resolves the Uri path to an absolute path. A Uri with no scheme
			// falls through and returns null, unlike in getRealFilePath.
			filePath = new File(uri.getPath()).getAbsolutePath();
		}
		return filePath;
	}

	
	  /** 
	   * 取得文件大小 
	   */  
	  private static long getFileSize(File f) throws IOException  
	  {  
		// The size comes from FileInputStream.available(). A missing file is created empty on disk
		// and 0 is returned.
		long size = 0;  
	      if (f.exists()) {  
	          FileInputStream fis = null;  
	          fis = new FileInputStream(f);  
	          size = fis.available();  
	      } else {  
	          f.createNewFile();  
	          Log.e("获取文件大小", "文件不存在!");  
	      }  
	      return size;  
	  }
	  
	/** 
	 * 转换文件大小 
	 * @param fileS 
	 * @return 
	 */  
	public static  String getFormetFileSize(long fileS) {  
		// The unit is chosen by thresholds of 1024, 1024² and 1024³, and the value is printed with
		// two decimals. "#.00" prints no leading zero, so 512 gives "512.00B", 1536 gives "1.50K"
		// and 0 gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");  
		String fileSizeString = "";  
		if (fileS < 1024)  
			fileSizeString = df.format((double) fileS) + "B";  
		else if (fileS < 1048576)  
			fileSizeString = df.format((double) fileS / 1024) + "K";  
		else if (fileS < 1073741824)  
			fileSizeString = df.format((double) fileS / 1048576) + "MB";  
		else  
			fileSizeString = df.format((double) fileS / 1073741824) + "G";  
		return fileSizeString;  
	}    

	/**
	 * 根据Uri获取文件路径,无scheme或file时直接取路径,content时查询_data列
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		String data = null;
		// A null Uri or an unknown scheme returns null. The column index is checked, so a provider
		// without _data yields null instead of failing on getString.
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme == null) {
				data = uri.getPath();
			} else if ("file".equals(scheme)) {
				data = uri.getPath();
			} else if ("content".equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri,
						new String[] { "_data" }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex("_data");
						if (index >= 0) {
							data = cursor.getString(index);
						}
					}
					cursor.close();
				}
			}
		}
		return data;
	}

	public static String getSourceApkPath(Context context) {
		String sourceDir = null;
		// If the package manager cannot find the package, sourceDir stays null, and
		// getChannelByDataApk then skips reading and returns null.
		if (!TextUtils.isEmpty(context.getPackageName())) {
			try {
				PackageManager localPackageManager = context
						.getPackageManager();
				ApplicationInfo localApplicationInfo = localPackageManager
						.getApplicationInfo(context.getPackageName(), 0);
				sourceDir = localApplicationInfo.sourceDir;
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			}
		}

		return sourceDir;
	}

	/**
	 * 读取崩溃日志文件,第一行解析为JSON,其余内容放入content字段
	 * @param path
	 * @return
	 */
	public static JSONObject openCrashFileToJson(String path){
		BufferedReader reader = null;
		JSONObject json=new JSONObject();
		try {
			reader = new BufferedReader(new FileReader(path));
			String tempString = null;
			StringBuilder strBuilder = new StringBuilder();
			// The flag ensures that only the first line is tried as JSON. If that line fails to
			// parse, it is kept as plain text instead.
			boolean readFirod=true;
			// Later lines are joined with no separator. For example, the lines {"a":1}, x and y
			// give {"a":1,"content":"xy"}, and an empty file gives {"content":""}.
			while ((tempString = reader.readLine()) != null) {
				if(readFirod){
					try{
						CLog.d("crashlog", "读取日志文件第一行:"+tempString);
						json = new JSONObject(tempString);
						readFirod=false;
						continue;
					}catch(Exception e){
						CLog.d("crashlog", "读取日志文件第一行出错:"+e);
						strBuilder.append(tempString);
						readFirod=false;
						continue;
					}
				}
				strBuilder.append(tempString);
				
			}
			json.put("content", strBuilder.toString());
		} catch (Exception e1) {
			// Any failure while opening or reading the file discards the partial object and
			// returns null.
			json=null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e1) {
				}
			}
		}
		return json;
	}
	
	
	/**
	 * 读取本地文件内容为字符串
	 * @param path
	 * @return
	 */
	public static String openFileToString(String path){
		BufferedReader reader = null;
		String str=null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String tempString = null;
			StringBuilder strBuilder = new StringBuilder();
			while ((tempString = reader.readLine()) != null) {
				// Every line, including the last, gets a trailing "\n", so a file without a final
				// newline gains one and "\r\n" endings become "\n". The method returns null if the
				// file cannot be read.
				strBuilder.append(tempString + "\n");
			}
			str=strBuilder.toString();
		} catch (Exception e1) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e1) {
				}
			}
		}
		return str;
	}

	/**
	 * 解压文件到指定的路径
	 * 
	 * @param zipFileString
	 *            ZIP的名字
	 * @param outPathString
	 *            要解压缩路径
	 * @throws IOException
	 */
	public static void unZip(Context context, String zipFileString,
			String outPathString, boolean isDeFile) throws IOException {

		// The zip is read from the app's assets, not from the filesystem, and each entry is
		// streamed out under outPathString. isDeFile forces overwriting; otherwise existing
		// folders and files are left as they are.
		File files = new File(outPathString);
		if (!files.exists()) {
			files.mkdirs();
		}
		InputStream asset = context.getAssets().open(zipFileString);

		ZipInputStream inZip = new ZipInputStream(asset);
		ZipEntry zipEntry = inZip.getNextEntry();
		// One 1 MB buffer is reused for every entry.
		byte[] buffer = new byte[1024 * 1024];
		while (zipEntry != null) {
			String szName = "";
			if (zipEntry.isDirectory()) {
				szName = zipEntry.getName();

				File folder = new File(outPathString + File.separator + szName);
				if (isDeFile || !folder.exists()) {
					folder.mkdirs();
				}
			} else {
				File file = new File(outPathString + File.separator
						+ zipEntry.getName());
				// Without isDeFile, an existing file is kept and its data is not read;
				// getNextEntry then moves past the data.
				if (isDeFile || !file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
					// get the output stream of the file
					FileOutputStream out = new FileOutputStream(file);
					int len;
					// read (len) bytes into buffer
					while ((len = inZip.read(buffer)) > 0) {
						// write (len) byte from buffer at the position 0
						out.write(buffer, 0, len);
					}
					out.close();
				}
			}
			zipEntry = inZip.getNextEntry();
		}
		inZip.close();

	}
	
	
	/**
	 * 录入日志信息
	 * @param tag
	 * @param msg
	 */
	public static void writeCharToLogFile(String tag,String msg){
		// Appends one line of the form tag||||||time||||||msg to a per-day file, whose folder name
		// is the call's yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
		String curDateStr = sdf.format(new Date());
		String curDay = sdfDay.format(new Date());
		try {
			String loginfo=tag+"||||||"+curDateStr+"||||||"+msg+"\n";
			String _path;
			// When external storage is not mounted, the path is built under the download cache
			// directory instead.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				_path = Environment.getExternalStorageDirectory().toString();
        	}
        	else{
        		_path=Environment.getDownloadCacheDirectory().toString();
        	}		        	     
        	String cachePath= _path + File.separator + KPSuperConstants.KP_FOLDER_PATH+KPSuperConstants.KP_LOG_PATH+KPSuperConstants.PACKAGE_NAME+"/"+curDay+"/BeltatoLog.txt";
        		        
            File myCaptureFile = new File(cachePath);
            if (!myCaptureFile.exists()) {
				File pfile=new File(myCaptureFile.getParent());
				pfile.mkdirs();
				myCaptureFile.createNewFile();
			}
            
			// Append mode lets lines pile up across calls. Any exception is swallowed, so a failed
			// write loses that line without notice.
			FileOutputStream out = new FileOutputStream(myCaptureFile, true);
            try {
                // getBytes encodes with the platform default charset.
                out.write(loginfo.getBytes());
            } finally {
                out.close();
            }
		} catch (Exception e) {
		}
	}
	
	
	
	
	
}
