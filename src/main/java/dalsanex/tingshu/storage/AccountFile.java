package dalsanex.tingshu.storage;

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

  private static void closeStreams(OutputStream paramOutputStream, BufferedReader paramBufferedReader)
  {
    try
    {
      if (paramOutputStream != null)
        paramOutputStream.close();
      if (paramBufferedReader != null)
        paramBufferedReader.close();
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
    }
  }

  public static String readAccount()
  {
    String str = null;
    BufferedReader localBufferedReader = null;
    try
    {
      File localFile = new File(accountFilePath);
      if (localFile.exists())
      {
        localBufferedReader = new BufferedReader(new FileReader(accountFilePath));
        str = localBufferedReader.readLine();
        return str;
      }
      return str;
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
      return null;
    }
    finally
    {
      closeStreams(null, localBufferedReader);
    }
  }

  public static void writeAccount(String paramString)
  {
    FileOutputStream localFileOutputStream = null;
    try
    {
      File localFile = new File(AppConfig.dataDir);
      if (!localFile.exists())
        localFile.mkdir();
      File localFile2 = new File(cacheDir);
      if (!localFile2.exists())
        localFile2.mkdir();
      File localFile3 = new File(accountFilePath);
      localFile3.createNewFile();
      localFileOutputStream = new FileOutputStream(localFile3);
      localFileOutputStream.write(paramString.getBytes("UTF-8"));
      closeStreams(localFileOutputStream, null);
      return;
    }
    catch (IOException localIOException)
    {
      Logger.logWithTag(6, null, Logger.stackTraceToString(localIOException));
      closeStreams(localFileOutputStream, null);
    }
  }
}
