package dalsanex.tingshu.storage;

import android.content.Context;
import android.content.SharedPreferences;

import dalsanex.tingshu.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class SensitiveWordsLoader
{
  private static String downloadUrl;
  private static String fileName = "sensitive.txt";
  private static SharedPreferences prefs;
  private static int remoteVersion = 0;

  private static void closeAll(InputStream paramInputStream, OutputStream paramOutputStream, BufferedReader paramBufferedReader)
  {
    try
    {
      if (paramInputStream != null)
        paramInputStream.close();
      if (paramOutputStream != null)
        paramOutputStream.close();
      if (paramBufferedReader != null)
        paramBufferedReader.close();
      return;
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
    }
  }

  private static void downloadSensitiveFile(Context paramContext)
  {
	InputStream localInputStream = openUrlStream(downloadUrl);
    if (localInputStream == null)
      return;
    OutputStream localOutputStream = null;
    try
    {
      localOutputStream = paramContext.openFileOutput(fileName, 0);
      byte[] arrayOfByte = new byte[4096];
      int count;
      while ((count = localInputStream.read(arrayOfByte)) != -1)
        localOutputStream.write(arrayOfByte, 0, count);
      localOutputStream.flush();
      SharedPreferences.Editor localEditor = prefs.edit();
      localEditor.putInt("sensitive_file_version", remoteVersion);
      localEditor.commit();
      return;
    }
    catch (MalformedURLException localMalformedURLException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localMalformedURLException));
      return;
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
      return;
    }
    finally
    {
      closeAll(localInputStream, localOutputStream, null);
    }
  }

  private static InputStream openUrlStream(String paramString)
  {
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      InputStream localInputStream1 = localHttpURLConnection.getInputStream();
      return localInputStream1;
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
    }
    return null;
  }

  public static String[] loadSensitiveWords(Context paramContext)
  {
    String[] arrayOfString = null;
    String str = null;
    InputStream localInputStream = null;
    BufferedReader localBufferedReader = null;
    // the first line holds the remote version, the second the download URL
    try
    {
      localInputStream = openUrlStream(System.getProperty("tingshu.words", "http://www.listenapp.example") + "/sensitive/version.txt");
      localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
      String str1 = localBufferedReader.readLine();
      if (str1 != null)
        remoteVersion = Integer.valueOf(str1).intValue();
      str = localBufferedReader.readLine();
      if (str != null)
        downloadUrl = str;
    }
    catch (Exception localException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localException));
    }
    finally
    {
      closeAll(localInputStream, null, localBufferedReader);
    }
    prefs = paramContext.getSharedPreferences("Tingshu", 0);
    if (prefs.getInt("sensitive_file_version", 0) < remoteVersion)
      downloadSensitiveFile(paramContext);
    localBufferedReader = null;
    FileInputStream localFileInputStream = null;
    try
    {
      if (!new File(paramContext.getFilesDir(), fileName).exists())
        return null;
      localFileInputStream = paramContext.openFileInput(fileName);
      if (localFileInputStream != null)
      {
        localBufferedReader = new BufferedReader(new InputStreamReader(localFileInputStream, "UTF-8"));
        StringBuffer localStringBuffer = new StringBuffer();
        while (true)
        {
          String str2 = localBufferedReader.readLine();
          if (str2 == null)
            break;
          localStringBuffer.append(str2);
        }
        arrayOfString = localStringBuffer.toString().split(",");
        return arrayOfString;
      }
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
      return null;
    }
    finally
    {
      closeAll(localFileInputStream, null, localBufferedReader);
    }
    return arrayOfString;
  }
}
