/*
 * Loads the advert list from the server and turns it into AdvertItem objects. The raw JSON
 * response is kept in a cache file and reused for up to an hour. Icons are downloaded through
 * AccountClient into an external-storage folder, each named after its URL's hash. A cover image is
 * fetched with a plain HttpURLConnection, re-encoded as JPEG and placed at AppConfig.getImagePath.
 * Click reports are GET requests carrying the advert id and an op code, and most network failures
 * are logged rather than thrown.
 */
package dalsanex.tingshu.data;

import android.util.Log;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AdvertCache
{
  private static Logger logger = new Logger();
  /**
   * These URLs are built once when the class loads, so they keep whatever ServerApi.baseUrl held
   * at that moment; clickAdvertUrl and clickAdvertStatUrl hold the same string.
   */
  public static String advertListUrl = ServerApi.baseUrl + "/yyting//advertclient/ClientAdvertList.action?pageNum=0&pageSize=100";
  public static String clickAdvertUrl = ServerApi.baseUrl + "/yyting//advertclient/ClientClickAdvert.action";
  public static String clickAdvertStatUrl = ServerApi.baseUrl + "/yyting//advertclient/ClientClickAdvert.action";
  /**
   * The advert cache is a single file, while the icon path ends with a slash so an icon name can
   * be appended directly.
   */
  public static String fullPathAdCachePath = AppConfig.filesDir + "adcache";
  public static String fullPathIconCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tingshu/.icons/";

  /**
   * Only used to tell an empty icon file from a filled one; a missing file counts as 0 bytes.
   */
  private static long fileLength(File file)
    throws IOException
  {
    if (file.exists())
    {
      FileInputStream inputStream = new FileInputStream(file);
      try
      {
        return inputStream.available();
      }
      finally
      {
        inputStream.close();
      }
    }
    return 0L;
  }

  /**
   * On success returns the cover path and marks "isUpload" as "no". On any failure, or when the
   * data does not decode to a bitmap, it falls back to coverFile's path if that file exists, else
   * null.
   */
  private static String cacheBitmap(String imgUrl, Context context, File coverFile)
  {
	String str = null;
	try
	{
	  InputStream inputStream = openUrlStream(imgUrl);
	  Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
	  if (inputStream != null)
	    inputStream.close();
	    if (bitmap != null)
	    {
	      FileOutputStream fo = null;
	      BufferedOutputStream out = null;
	      // Written beside the cover and renamed over it once complete: the page loads the cover
	      // twice at start, so a reader must never see a half-written file.
	      File f = File.createTempFile("cover", ".tmp", context.getFilesDir());
	      try
		  {
	    	  fo = new FileOutputStream(f);
	    	  out = new BufferedOutputStream(fo);
	    	  // JPEG at quality 80; a false result from compress is turned into an exception so
	    	  // the temp file is deleted.
	    	  if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out))
	    		  throw new IOException("compress failed");
	    	  out.flush();
		  }
		  catch (Exception e)
		  {
			  // a failed write leaves the cover untouched
			  f.delete();
			  throw e;
		  }
		  finally
		  {
			  if (out != null)
			  {
				out.close();
			  }
		  }
		  // The finally block has already closed the stream, so the cover is replaced only by a
		  // fully written file.
		  f.renameTo(new File(AppConfig.getImagePath(context)));
		  SharedPreferences sp = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
		  SharedPreferences.Editor edit = sp.edit();
		  edit.putString("isUpload", "no");
		  edit.commit();
		  return AppConfig.getImagePath(context);
	    }
	}
	catch (Exception e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
	// Reached after any failure: a previously cached cover is still offered to the caller.
	if (coverFile.exists())
	return coverFile.getAbsolutePath();
	return str;
  }

  /**
   * 获取广告列表（缓存文件不超过一小时时直接读取缓存）
   */
  public static ArrayList fetchAdverts(Context context) throws IOException
  {
    String str = null;
    long time1 = 0;
    ArrayList adverts = new ArrayList();
    FileInputStream inputStream = null;
    try
    {
      File cacheFile = new File(fullPathAdCachePath);
      // A missing file has lastModified 0, so exists() decides that case. Math.abs also treats a
      // timestamp up to an hour in the future as fresh. Example: a file written 59 minutes ago
      // gives about 3,540,000 ms, under 3,600,000, and is read from disk; at 61 minutes the server
      // is asked again.
      time1 = System.currentTimeMillis() - cacheFile.lastModified();
      if ((cacheFile.exists()) && (Math.abs(time1) < 3600000))
      {
        inputStream = new FileInputStream(cacheFile);
        str = NetworkUtils.readStream(inputStream);
      }
      else
      {
        str = fetchAdvertJson(context);
      }
      if (str != null)
      {
        // Only status 0 is parsed, and "list" is taken as text and parsed again as an array. Each
        // advert needs all seven keys. A missing key throws and is logged, and the adverts added
        // before it are still returned.
        JSONObject jsStatus = (JSONObject)new JSONTokener(str).nextValue();
        if (jsStatus.getInt("status") == 0)
        {
          JSONArray advertArray = new JSONArray(jsStatus.getString("list"));
          for (int i = 0; i < advertArray.length(); i++)
          {
            JSONObject advertJson = (JSONObject)advertArray.get(i);
            AdvertItem item = new AdvertItem();
            item.setId(advertJson.getString("id"));
            item.setName(advertJson.getString("name"));
            item.setText(advertJson.getString("text"));
            item.setOwner(advertJson.getString("owner"));
            item.setUrl(advertJson.getString("url"));
            item.setIcon(advertJson.getString("icon"));
            item.setAction(advertJson.getString("action"));
            adverts.add(item);
          }
        }
      }
    }
    catch (Exception e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
    finally
    {
      // A failure while closing the cache stream escapes as the declared IOException.
      if (inputStream != null)
        inputStream.close();
    }
    return adverts;
  }

  /**
   * Copies in 1024-byte chunks and closes both streams whether it completes or fails. A read or
   * write error is rethrown as RuntimeException, while errors on the final closes are ignored.
   */
  private static void copyStream(InputStream inputStream, OutputStream outputStream)
  {
    try
    {
      byte[] buffer = new byte[1024];
      while (true)
      {
        int i = inputStream.read(buffer, 0, 1024);
        if (i != -1)
        {
          outputStream.write(buffer, 0, i);
        }
        else
        {
          outputStream.close();
          inputStream.close();
          return;
        }
      }
    }
    catch (Exception e)
    {
      // copy errors are passed to the caller
      throw new RuntimeException(e);
    }
    finally
    {
      try
      {
        outputStream.close();
      }
      catch (IOException e)
      {
      }
      try
      {
        inputStream.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static String downloadIcon(String contenturl, Context context)
  {
    try
    {
      // The file name is the URL's hashCode in decimal, so it may begin with a minus sign.
      String iconName = String.valueOf(new StringBuilder().append(contenturl.hashCode()).toString());
      File iconFile = new File(fullPathIconCacheDir + iconName);
      // An existing file is returned as is, so an icon cached once is not downloaded again here.
      if (iconFile.exists())
        return iconFile.getAbsolutePath();
      File iconDir = new File(fullPathIconCacheDir);
      if (!iconDir.exists())
        iconDir.mkdirs();
      // The empty file is created before the request; the finally block deletes it if nothing was
      // written into it.
      iconFile.createNewFile();
      AccountClient accountClient = AccountClient.getInstance(context);
      HttpGet request = new HttpGet(contenturl);
      Logger.logWithTag(Log.DEBUG, null, contenturl);
      FileOutputStream outputStream = null;
      try
      {
        // A null result leaves the file empty, so it is removed and the method returns null.
        HttpResult result = accountClient.sendRequest(request, true);
        if (result != null)
        {
          outputStream = new FileOutputStream(iconFile);
          copyStream(result.getContentStream(), outputStream);
          return iconFile.getAbsolutePath();
        }
      }
      catch (Exception e)
      {
        Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        iconFile.delete();
      }
      finally
      {
        // an empty icon file is removed so that it is fetched again
        if (outputStream != null)
          outputStream.close();
        if (fileLength(iconFile) == 0L)
          iconFile.delete();
      }
    }
    catch (Exception e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
    return null;
  }

  public static void reportClick(String advertId, int op, Context context)
  {
    AccountClient accountClient = AccountClient.getInstance(context);
    try
    {
      // The server's reply is not read; only a failure to send is logged.
      String str = clickAdvertUrl + "?id=" + advertId + "&op=" + op;
      HttpGet request = new HttpGet(str);
      accountClient.sendRequest(request, true);
    }
    catch (Exception e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
  }

  public static InputStream openUrlStream(String urlString)
      throws IOException
  {
    // Sets a 15-second connect timeout and no read timeout. The body stream is returned only for
    // status 200; otherwise the connection is closed and null returned, and the caller must close
    // the stream.
    HttpURLConnection connection = (HttpURLConnection)new URL(urlString).openConnection();
    connection.setConnectTimeout(15000);
    connection.setRequestMethod("GET");
    if (connection.getResponseCode() == 200)
      return connection.getInputStream();
    connection.disconnect();
    return null;
  }

  private static String fetchAdvertJson(Context context)
  {
    AccountClient accountClient = AccountClient.getInstance(context);
    String str = null;
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      HttpGet request = new HttpGet(advertListUrl);
      Logger.logWithTag(Log.DEBUG, null, advertListUrl);
      HttpResult result = accountClient.sendRequest(request, true);
      if (result != null)
      {
        // The body is written to the cache file and read back. The returned text is then exactly
        // what fetchAdverts will find in the cache within the next hour.
        File cacheFile = new File(fullPathAdCachePath);
        cacheFile.createNewFile();
        outputStream = new FileOutputStream(cacheFile);
        copyStream(result.getContentStream(), outputStream);
        inputStream = new FileInputStream(cacheFile);
        str = NetworkUtils.readStream(inputStream);
      }
    }
    catch (Exception e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      // Deleting after a failure keeps a partial response from being served from the cache.
      new File(fullPathAdCachePath).delete();
    }
	finally
    {
      try
      {
        if (outputStream != null)
          outputStream.close();
        if (inputStream != null)
          inputStream.close();
      }
      catch (Exception e)
      {
        Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      }
    }
    return str;
  }

  public static String getIconPath(String path, Context context)
  {
    // Every non-empty path is saved to the same cover location, so each call replaces the previous
    // cover.
    if ("".equals(path))
      return null;
    return cacheBitmap(path, context, new File(AppConfig.getImagePath(context)));
  }
}
