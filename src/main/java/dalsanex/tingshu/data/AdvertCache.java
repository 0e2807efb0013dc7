package dalsanex.tingshu.data;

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
  public static String advertListUrl = ServerApi.baseUrl + "/yyting//advertclient/ClientAdvertList.action?pageNum=0&pageSize=100";
  public static String clickAdvertUrl = ServerApi.baseUrl + "/yyting//advertclient/ClientClickAdvert.action";
  public static String clickAdvertStatUrl = ServerApi.baseUrl + "/yyting//advertclient/ClientClickAdvert.action";
  public static String fullPathAdCachePath = AppConfig.filesDir + "adcache";
  public static String fullPathIconCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tingshu/.icons/";

  private static long fileLength(File paramFile)
    throws IOException
  {
    if (paramFile.exists())
    {
      FileInputStream localFileInputStream = new FileInputStream(paramFile);
      try
      {
        return localFileInputStream.available();
      }
      finally
      {
        localFileInputStream.close();
      }
    }
    return 0L;
  }

  private static String cacheBitmap(String imgUrl, Context context, File localFile)
  {
	String str = null;
	try
	{
	  InputStream localInputStream = openUrlStream(imgUrl);
	  Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
	  if (localInputStream != null)
	    localInputStream.close();
	    if (localBitmap != null)
	    {
	      FileOutputStream fo = null;
	      BufferedOutputStream localBufferedOutputStream = null;
	      // Written beside the cover and renamed over it once complete: the page loads the cover
	      // twice at start, so a reader must never see a half-written file.
	      File f = File.createTempFile("cover", ".tmp", context.getFilesDir());
	      try
		  {
	    	  fo = new FileOutputStream(f);
	    	  localBufferedOutputStream = new BufferedOutputStream(fo);
	    	  if (!localBitmap.compress(Bitmap.CompressFormat.JPEG, 80, localBufferedOutputStream))
	    		  throw new IOException("compress failed");
	    	  localBufferedOutputStream.flush();
		  }
		  catch (Exception e)
		  {
			  // a failed write leaves the cover untouched
			  f.delete();
			  throw e;
		  }
		  finally
		  {
			  if (localBufferedOutputStream != null)
			  {
				localBufferedOutputStream.close();
			  }
		  }
		  f.renameTo(new File(AppConfig.getImagePath(context)));
		  SharedPreferences sp = context.getSharedPreferences("account_info", 0);
		  SharedPreferences.Editor edit = sp.edit();
		  edit.putString("isUpload", "no");
		  edit.commit();
		  return AppConfig.getImagePath(context);
	    }
	}
	catch (Exception localException1)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localException1));
    }
	if (localFile.exists())
	return localFile.getAbsolutePath();
	return str;
  }

  /**
   * 获取广告列表（缓存文件不超过一小时时直接读取缓存）
   */
  public static ArrayList fetchAdverts(Context context) throws IOException
  {
    String str = null;
    long time1 = 0;
    ArrayList localArrayList = new ArrayList();
    FileInputStream localFileInputStream = null;
    try
    {
      File localFile = new File(fullPathAdCachePath);
      time1 = System.currentTimeMillis() - localFile.lastModified();
      if ((localFile.exists()) && (Math.abs(time1) < 3600000))
      {
        localFileInputStream = new FileInputStream(localFile);
        str = NetworkUtils.readStream(localFileInputStream);
      }
      else
      {
        str = fetchAdvertJson(context);
      }
      if (str != null)
      {
        JSONObject jsStatus = (JSONObject)new JSONTokener(str).nextValue();
        if (jsStatus.getInt("status") == 0)
        {
          JSONArray localJSONArray = new JSONArray(jsStatus.getString("list"));
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            JSONObject localJSONObject = (JSONObject)localJSONArray.get(i);
            AdvertItem item = new AdvertItem();
            item.setId(localJSONObject.getString("id"));
            item.setName(localJSONObject.getString("name"));
            item.setText(localJSONObject.getString("text"));
            item.setOwner(localJSONObject.getString("owner"));
            item.setUrl(localJSONObject.getString("url"));
            item.setIcon(localJSONObject.getString("icon"));
            item.setAction(localJSONObject.getString("action"));
            localArrayList.add(item);
          }
        }
      }
    }
    catch (Exception localException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localException));
    }
    finally
    {
      if (localFileInputStream != null)
        localFileInputStream.close();
    }
    return localArrayList;
  }

  private static void copyStream(InputStream inputStream, OutputStream outputStream)
  {
    try
    {
      byte[] arrayOfByte = new byte[1024];
      while (true)
      {
        int i = inputStream.read(arrayOfByte, 0, 1024);
        if (i != -1)
        {
          outputStream.write(arrayOfByte, 0, i);
        }
        else
        {
          outputStream.close();
          inputStream.close();
          return;
        }
      }
    }
    catch (Exception localException)
    {
      // copy errors are passed to the caller
      throw new RuntimeException(localException);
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
      String iconName = String.valueOf(new StringBuilder().append(contenturl.hashCode()).toString());
      File localFile1 = new File(fullPathIconCacheDir + iconName);
      if (localFile1.exists())
        return localFile1.getAbsolutePath();
      File localFile2 = new File(fullPathIconCacheDir);
      if (!localFile2.exists())
        localFile2.mkdirs();
      localFile1.createNewFile();
      AccountClient accountClient = AccountClient.getInstance(context);
      HttpGet localHttpGet = new HttpGet(contenturl);
      Logger.logWithTag(3, null, contenturl);
      FileOutputStream localFileOutputStream = null;
      try
      {
        HttpResult localHttpResult = accountClient.sendRequest(localHttpGet, true);
        if (localHttpResult != null)
        {
          localFileOutputStream = new FileOutputStream(localFile1);
          copyStream(localHttpResult.getContentStream(), localFileOutputStream);
          return localFile1.getAbsolutePath();
        }
      }
      catch (Exception localException)
      {
        Logger.logWithTag(6, null, Logger.stackTraceToString(localException));
        localFile1.delete();
      }
      finally
      {
        // an empty icon file is removed so that it is fetched again
        if (localFileOutputStream != null)
          localFileOutputStream.close();
        if (fileLength(localFile1) == 0L)
          localFile1.delete();
      }
    }
    catch (Exception localException2)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localException2));
    }
    return null;
  }

  public static void reportClick(String paramString, int paramInt, Context context)
  {
    AccountClient accountClient = AccountClient.getInstance(context);
    try
    {
      String str = clickAdvertUrl + "?id=" + paramString + "&op=" + paramInt;
      HttpGet localHttpGet = new HttpGet(str);
      accountClient.sendRequest(localHttpGet, true);
    }
    catch (Exception e)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(e));
    }
  }

  public static InputStream openUrlStream(String paramString)
      throws IOException
  {
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
    localHttpURLConnection.setConnectTimeout(15000);
    localHttpURLConnection.setRequestMethod("GET");
    if (localHttpURLConnection.getResponseCode() == 200)
      return localHttpURLConnection.getInputStream();
    localHttpURLConnection.disconnect();
    return null;
  }

  private static String fetchAdvertJson(Context context)
  {
    AccountClient accountClient = AccountClient.getInstance(context);
    String str = null;
    InputStream inputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      HttpGet localHttpGet = new HttpGet(advertListUrl);
      Logger.logWithTag(3, null, advertListUrl);
      HttpResult localHttpResult = accountClient.sendRequest(localHttpGet, true);
      if (localHttpResult != null)
      {
        File localFile = new File(fullPathAdCachePath);
        localFile.createNewFile();
        localFileOutputStream = new FileOutputStream(localFile);
        copyStream(localHttpResult.getContentStream(), localFileOutputStream);
        inputStream = new FileInputStream(localFile);
        str = NetworkUtils.readStream(inputStream);
      }
    }
    catch (Exception localException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localException));
      new File(fullPathAdCachePath).delete();
    }
	finally
    {
      try
      {
        if (localFileOutputStream != null)
          localFileOutputStream.close();
        if (inputStream != null)
          inputStream.close();
      }
      catch (Exception localException2)
      {
        Logger.logWithTag(6, null, Logger.stackTraceToString(localException2));
      }
    }
    return str;
  }

  public static String getIconPath(String path, Context context)
  {
    if ("".equals(path))
      return null;
    return cacheBitmap(path, context, new File(AppConfig.getImagePath(context)));
  }
}
