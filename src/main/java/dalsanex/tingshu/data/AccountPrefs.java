/*
 * Stores the signed-in account's profile in the "account_info" preferences and reads parts of it
 * back. The account name is also mirrored into a file through AccountFile, so it can be recovered
 * when the preference is empty. saveAccountInfo copies fields from a server JSON object in one
 * commit. For a real account it then derives Home.showAd from the fee type and persists it in the
 * "Tingshu" preferences.
 */
package dalsanex.tingshu.data;

import android.util.Log;
import android.content.Context;
import android.content.SharedPreferences;

import dalsanex.tingshu.storage.AccountFile;
import dalsanex.tingshu.ui.Home;
import dalsanex.tingshu.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountPrefs
{
  public static String getToken(Context context)
  {
    return context.getSharedPreferences("account_info", 0).getString("token", "");
  }

  /**
   * When the stored value is null, empty or the literal text "null" and fallbackToFile is true,
   * the first line of the account file is returned instead, which may itself be null.
   */
  public static String getAccount(Context context, boolean fallbackToFile)
  {
    String str = context.getSharedPreferences("account_info", 0).getString("account", "");
    if (((str == null) || ("".equals(str)) || ("null".equals(str))) && (fallbackToFile))
      str = AccountFile.readAccount();
    return str;
  }

  /**
   * A missing key makes getString or getInt throw JSONException, which is only logged. Because
   * commit() comes last, none of the preference values are saved then, although the account file
   * may already have been written. The token is replaced only when the flag is true.
   */
  public static void saveAccountInfo(Context paramContext, JSONObject paramJSONObject, boolean paramBoolean)
  {
    try
    {
      SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("account_info", 0).edit();
      String str = paramJSONObject.getString("account");
      if ((str != null) && (!"null".equals(str)))
        AccountFile.writeAccount(str);
      int i = paramJSONObject.getInt("feeType");
      localEditor.putString("account", str);
      if (paramBoolean)
        localEditor.putString("token", paramJSONObject.getString("token"));
      localEditor.putInt("grade", paramJSONObject.getInt("grade"));
      localEditor.putInt("coin", paramJSONObject.getInt("coin"));
      localEditor.putInt("point", paramJSONObject.getInt("point"));
      localEditor.putString("purchaseTime", paramJSONObject.getString("purchaseTime"));
      localEditor.putInt("timeRemaining", paramJSONObject.getInt("timeRemaining"));
      localEditor.putInt("feeType", i);
      localEditor.putInt("memberSectionCount", paramJSONObject.getInt("memberSectionCount"));
      localEditor.putInt("sectionCount", paramJSONObject.getInt("sectionCount"));
      localEditor.putString("cover", paramJSONObject.getString("cover"));
      localEditor.commit();
      SharedPreferences.Editor localEditor1;
      if ((str != null) && (!"null".equals(str)))
      {
        // Fee type 3 turns adverts off and any other value turns them on; the choice is kept under
        // "show_ad" so it survives restarts.
        if (i == 3)
        {
          Home.showAd = false;
          localEditor1 = paramContext.getSharedPreferences("Tingshu", 0).edit();
          localEditor1.putBoolean("show_ad", Home.showAd);
          localEditor1.commit();
        }
        else
        {
          Home.showAd = true;
          localEditor1 = paramContext.getSharedPreferences("Tingshu", 0).edit();
          localEditor1.putBoolean("show_ad", Home.showAd);
          localEditor1.commit();
        }
        AccountFile.writeAccount(str);
      }
    }
    catch (JSONException localJSONException)
    {
      Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(localJSONException));
    }
  }

  /**
   * Gives 0 when no account has been saved yet.
   */
  public static int getFeeType(Context context)
  {
    return context.getSharedPreferences("account_info", 0).getInt("feeType", 0);
  }
}
