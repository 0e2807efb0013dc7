/*
 * Writes log entries to a file on external storage and to logcat through one private writeLog. The
 * public methods differ only in the flag string they pass, and levels 2 to 6 follow
 * android.util.Log's VERBOSE to ERROR. The static minLevel gates the file, while enabled and
 * filterTag gate logcat.
 */
package dalsanex.tingshu.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 日志信息类，定义所有常用的日志信息级别输出方法.
 */
public final class Logger {

	public static boolean enabled;
	public static int minLevel;
	public static String filterTag;
	
	/**
	 * 日志文件名称/路径（sd卡上）
	 */
	public static String LOG_FILE_NAME = "tingshu.log";
	public static String LOG_DIR = "/sdcard/.Tingshu/files";
	
	static {
		Logger.enabled = true;
		// At minLevel 8, which is above every level writeLog labels, no file is written until
		// minLevel is lowered.
		Logger.minLevel = 8;
	}

	/**
	 * 字符串将完整显示栈异常(也带有源码文件名和行号).
	 * 
	 * @param ex 异常
	 * @return 输出字符串
	 */
	public static String stackTraceToString(Throwable ex) {
		if (ex == null) {
			return "";
		}

		StackTraceElement[] elements = ex.getStackTrace();
		String s = ex.toString() + "\r\n";
		// Only this throwable's own frames are listed; its cause chain is not followed.
		for (int i = 0, length = elements.length; i < length; i++) {
			s += "\tat " + elements[i].toString() + "\r\n";
		}
		return s;
	}

	public static void log(int level, String s) {
		writeLog("Rowan", level, null, s);
	}

	public static void log(int level, String source, String s) {
		writeLog("Rowan", level, source, s);
	}

	public static void logError(String s) {
		writeLog("Orrin", Log.ERROR, null, s);
	}

	public static void logWithSource(int level, String source, String msg) {
		writeLog("Lumen", level, source, msg);
	}

	public static void logWithTag(int level, String source, String msg) {
		writeLog("Tamsin", level, source, msg);
	}
	
	/**
	 * flag：日志标记，source：日志来源（为空时取调用位置），s：输出的内容
	 */
	private static void writeLog(String flag, int level, String source, String s) {
		if (level >= minLevel && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				HashMap hashmap = new HashMap();
				hashmap.put(Integer.valueOf(2), " VERBOSE ");
				hashmap.put(Integer.valueOf(3), " DEBUG ");
				hashmap.put(Integer.valueOf(4), " INFO ");
				hashmap.put(Integer.valueOf(5), " WARN ");
				hashmap.put(Integer.valueOf(6), " ERROR ");
				String sTemp = flag + " ";
    			SimpleDateFormat sdfTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm ss SSSS");
    			sTemp += sdfTemp.format(new Date()) + " ";
    			// A level outside 2-6 has no label, so string concatenation appends the text
    			// "null".
    			sTemp += (String) hashmap.get(level) + "\r\n";
    			sTemp += source + "\r\n";
    			sTemp += s + "\r\n\r\n";
			
				try {
					File f = new File(LOG_DIR);
					if (!f.exists()) {
						f.mkdirs();
					}
					f = new File(new StringBuffer().append(LOG_DIR).append("/").append(LOG_FILE_NAME).toString());
					// Both branches append, and the else branch creates the file first. I/O errors
					// are swallowed by the inner catch.
					if(f.exists()) {
						FileOutputStream fos = new FileOutputStream(f, true);
						try {
							byte[] bufferTmp = sTemp.getBytes();
							fos.write(bufferTmp);
						} finally {
							fos.close();
						}
					} else {
						if( ! f.exists() ) {
							f.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(f, true);
						byte[] bufferTmp = sTemp.getBytes();
						fos.write(bufferTmp);
						fos.close();
					}
				} catch (IOException e) {
				}
			} catch (Exception ex) {
				// Any other failure is logged again at level 6; at the default minLevel that skips
				// the file and reaches only logcat.
				writeLog("Rowan", 6, null, ex.getMessage());			
			}
		}
		
		// A null or blank filterTag lets every flag through; otherwise only the matching flag
		// passes, ignoring case.
		if (enabled && (filterTag == null || "".equals(filterTag.trim()) || filterTag.equalsIgnoreCase(flag))) {
			if (source == null || "".equals(source.trim())) {
				// Frame 0 is writeLog and frame 1 is the public wrapper, so frame 2 is the
				// wrapper's caller, which becomes the logcat tag.
				StackTraceElement[] ele = (new Throwable()).fillInStackTrace().getStackTrace();
				StackTraceElement element = ele[2];
				source = element.getClassName() + "  " + element.getMethodName() + "(" + element.getLineNumber() + ")";
			}
			
			switch (level) {
			case 2:
				Log.v(source, s);
				break;

			case 3:
				Log.d(source, s);
				break;

			case 4:
				Log.i(source, s);
				break;

			case 5:
				Log.w(source, s);
				break;

			case 6:
				Log.e(source, s);
				break;
			}
		}
	}
}
