/*
 * Downloads a comma-separated list of sensitive words when the server reports a newer version, and
 * returns the words from the locally stored copy. loadSensitiveWords first reads a small version
 * file whose lines give a version number and the list URL, storing both in static fields. If that
 * version beats the one saved in the "Tingshu" preferences, downloadSensitiveFile fetches the list
 * into the app's private files and records the new version. The download relies on those fields,
 * so it only works after loadSensitiveWords has set them.
 */
package dalsanex.tingshu.storage;

import android.util.Log;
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
  /**
   * Set by loadSensitiveWords and kept across calls; a failed version check leaves the previous
   * values.
   */
  private static String downloadUrl;
  private static String fileName = "sensitive.txt";
  private static SharedPreferences prefs;
  private static int remoteVersion = 0;

  private static void closeAll(InputStream in, OutputStream out, BufferedReader reader)
  {
    try
    {
      if (in != null)
        in.close();
      if (out != null)
        out.close();
      if (reader != null)
        reader.close();
      return;
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
  }

  /**
   * Copies in 4096-byte chunks into the private file, replacing it. The new version is recorded
   * only after the whole copy, so a failed download is retried on the next load.
   */
  private static void downloadSensitiveFile(Context context)
  {
	InputStream in = openUrlStream(downloadUrl);
    if (in == null)
      return;
    OutputStream out = null;
    try
    {
      out = context.openFileOutput(fileName, 0);
      byte[] buffer = new byte[4096];
      int count;
      while ((count = in.read(buffer)) != -1)
        out.write(buffer, 0, count);
      out.flush();
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("sensitive_file_version", remoteVersion);
      editor.commit();
      return;
    }
    catch (MalformedURLException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      return;
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      return;
    }
    finally
    {
      closeAll(in, out, null);
    }
  }

  /**
   * Any IOException, including one raised by getInputStream for an error status, is logged and
   * gives null.
   */
  private static InputStream openUrlStream(String urlString)
  {
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(urlString).openConnection();
      InputStream in = connection.getInputStream();
      return in;
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
    return null;
  }

  public static String[] loadSensitiveWords(Context context)
  {
    String[] words = null;
    String urlLine = null;
    InputStream in = null;
    BufferedReader reader = null;
    // the first line holds the remote version, the second the download URL
    try
    {
      in = openUrlStream(System.getProperty("tingshu.words", "http://www.listenapp.example") + "/sensitive/version.txt");
      // A null stream makes InputStreamReader throw NullPointerException, which the catch absorbs,
      // leaving the version and URL unchanged.
      reader = new BufferedReader(new InputStreamReader(in));
      String versionLine = reader.readLine();
      if (versionLine != null)
        remoteVersion = Integer.valueOf(versionLine).intValue();
      urlLine = reader.readLine();
      if (urlLine != null)
        downloadUrl = urlLine;
    }
    catch (Exception e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
    finally
    {
      closeAll(in, null, reader);
    }
    prefs = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
    // The saved version defaults to 0, so while the version file is unreachable (remoteVersion 0)
    // nothing is downloaded. With a saved 2 and remote 3, the list is fetched.
    if (prefs.getInt("sensitive_file_version", 0) < remoteVersion)
      downloadSensitiveFile(context);
    reader = null;
    FileInputStream fileIn = null;
    try
    {
      // Returns null until a list has been downloaded at least once.
      if (!new File(context.getFilesDir(), fileName).exists())
        return null;
      fileIn = context.openFileInput(fileName);
      if (fileIn != null)
      {
        reader = new BufferedReader(new InputStreamReader(fileIn, "UTF-8"));
        StringBuffer content = new StringBuffer();
        // Lines are joined without a separator, so only commas split words. For example, "a,b"
        // then "c,d" becomes "a,bc,d" and yields a, bc and d.
        while (true)
        {
          String line = reader.readLine();
          if (line == null)
            break;
          content.append(line);
        }
        words = content.toString().split(",");
        return words;
      }
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      return null;
    }
    finally
    {
      closeAll(fileIn, null, reader);
    }
    return words;
  }
}
