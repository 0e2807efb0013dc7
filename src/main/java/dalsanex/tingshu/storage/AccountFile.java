/*
 * Keeps a copy of the account name in a hidden text file under AppConfig.dataDir, so it can be
 * read back when the preferences copy is empty. writeAccount creates the folders as needed and
 * replaces the file's contents. readAccount returns the file's first line. Both log I/O errors
 * instead of throwing.
 */
package dalsanex.tingshu.storage;

import android.util.Log;
import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

public final class AccountFile
{
  private static final String cacheDir = AppConfig.dataDir + ".file";
  private static final String accountFilePath = cacheDir + "/.account.txt";

  /**
   * If closing out fails, reader is not closed; callers pass only one of the two.
   */
  private static void closeStreams(OutputStream out, BufferedReader reader)
  {
    try
    {
      if (out != null)
        out.close();
      if (reader != null)
        reader.close();
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
    }
  }

  /**
   * Returns null when the file is missing, empty or unreadable. Only the first line is read, so
   * text after a line break is not returned.
   */
  public static String readAccount()
  {
    String str = null;
    BufferedReader reader = null;
    try
    {
      File accountFile = new File(accountFilePath);
      if (accountFile.exists())
      {
        reader = new BufferedReader(new FileReader(accountFilePath));
        str = reader.readLine();
        return str;
      }
      return str;
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      return null;
    }
    finally
    {
      closeStreams(null, reader);
    }
  }

  public static void writeAccount(String account)
  {
    FileOutputStream out = null;
    try
    {
      // mkdir makes a single level, so the parent of dataDir must already exist, and the data
      // folder has to be created before the ".file" folder inside it.
      File dataFolder = new File(AppConfig.dataDir);
      if (!dataFolder.exists())
        dataFolder.mkdir();
      File cacheFolder = new File(cacheDir);
      if (!cacheFolder.exists())
        cacheFolder.mkdir();
      File accountFile = new File(accountFilePath);
      accountFile.createNewFile();
      out = new FileOutputStream(accountFile);
      // Opening the stream truncates the old contents; the name is written as UTF-8 with no
      // trailing newline.
      out.write(account.getBytes("UTF-8"));
      closeStreams(out, null);
      return;
    }
    catch (IOException e)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
      closeStreams(out, null);
    }
  }
}
