/*
 * Wraps a shared Apache HTTP client that attaches an account token to app requests and recovers
 * when the server rejects it. getInstance builds one instance holding the pooled client, the user
 * agent and the token loaded from preferences. sendRequest registers first if the token is empty,
 * appends the token to the query and sends through executeRequest's retry loop. On a 401 or 100001
 * status it re-registers and resends once. register and login both post to a registration URL and
 * pass the reply to parseRegisterResponse, whose status 0 fills the token and account fields that
 * saveAccount then persists.
 */
package dalsanex.tingshu.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.common.MainApplication;
import dalsanex.tingshu.storage.AccountFile;
import dalsanex.tingshu.ui.DialogActivity;
import dalsanex.tingshu.ui.Home;
import dalsanex.tingshu.utils.Base64Codec;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AccountClient {
	
    /**
     * Single shared instance created by getInstance and cleared by release; context is replaced
     * with the latest application context on every getInstance call.
     */
    private static AccountClient instance;
	private static Context context;
    private static Logger logger = new Logger();
	
	/**
	 * Only assigned from the account_info preferences in the constructor, so saveAccount writes
	 * back the value read at startup.
	 */
	private String imsi;
    private String account;
    private String hasPassword;
    private int sectionCount;
	/**
	 * Empty means no registration has succeeded yet; sendRequest checks its length under the
	 * instance lock, and parseRegisterResponse replaces it on status 0.
	 */
	private String token;
	private String userAgent;
	
	/**
	 * Time of the last socket failure that was allowed a retry, shared by every call to
	 * executeRequest.
	 */
	private long lastErrorTime = 0;
	private DefaultHttpClient httpClient = null;
	
	
    private AccountClient(Context ctx) {
		this.token = "";
		this.httpClient = null;

		context = ctx.getApplicationContext();
		
		// Only plain http on port 80 is registered with the connection pool.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
        PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", sf, 80));
		
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, false);

		ConnManagerParams.setTimeout(params, 10 * 1000);        	// 从连接池获取连接的超时
		HttpConnectionParams.setConnectionTimeout(params, 50 * 1000);   // 建立连接超时
		HttpConnectionParams.setSoTimeout(params, 50 * 1000); 			// 等待回应超时

		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(12));	// 单个路由URL连接限制
		ConnManagerParams.setMaxTotalConnections(params, 20);				// 连接数限制

		// The thread-safe manager lets sendRequest calls from several threads share one pool,
		// within the per-route and total limits set above.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, params);

		SharedPreferences sp = context.getSharedPreferences("account_info", android.content.Context.MODE_PRIVATE);
    	imsi = sp.getString("imsi", "");
    	
        token = AccountPrefs.getToken(context);
        
        // Slash-separated fields: Android plus the OS release, audioapp, manufacturer, model, app
        // version and channel.
        userAgent = "Android" + Build.VERSION.RELEASE + "/audioapp/" + Build.MANUFACTURER + "/" + Build.MODEL + "/" + AppConfig.appVersion + "/" + AppConfig.appChannel;
    }

    /**
     * Returns the server's status field, or -1 when the result is null, the HTTP status is not
     * 200, or the body fails to parse. Only status 0 copies token, account, haspwd and
     * sectionCount into the fields, so any other status leaves the previous token in place.
     */
    private int parseRegisterResponse(HttpResult result) {
        String responseStr = null;
		int status = -1;
		
		try {
	    	if (result != null && result.getResponse().getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseStr = result.readString();
				// 响应中含 token，不写入日志
	        	logger.logWithTag(Log.DEBUG, null, "regist response length:" + (responseStr == null ? 0 : responseStr.length()));

	        	JSONTokener jsonParser = new JSONTokener(responseStr);
	        	JSONObject registerJson = (JSONObject)jsonParser.nextValue();
	        	status = registerJson.getInt("status");
	        	
	        	if (status == 0) {
	        		token = registerJson.getString("token");
                    account = registerJson.getString("account");
	        		hasPassword = registerJson.getString("haspwd");
                    sectionCount = registerJson.getInt("sectionCount");
	        	}
			} else {
				// Draining the body of a non-200 reply lets the connection go back to the pool
				// instead of staying held.
				consumeQuietly(result);
			}
		} catch (Exception e) {
			// Any parse or type failure, including a top-level value that is not a JSON object, is
			// reported as -1.
			status = -1;
		}

	    return status;
    }
    
    /**
     * Releases an unread response body so its pooled connection can be reused; errors are ignored
     * because the result is being discarded.
     */
    private static void consumeQuietly(HttpResult result) {
    	try {
    		if (result != null && result.getResponse() != null && result.getResponse().getEntity() != null)
    			result.getResponse().getEntity().consumeContent();
    	} catch (Exception e) {
    	}
    }

    public synchronized static AccountClient getInstance(Context ctx) {
    	if (instance == null)
    		instance = new AccountClient(ctx);
		context = ctx.getApplicationContext();
    	return instance;
    }
    
    /**
     * Tries the request up to three times, pausing 500 ms between tries, and returns the first
     * response. It returns null when every try fails or the client returns null. A SocketException
     * is retried only if the previous allowed one was more than 10 s earlier: failures at t=0 and
     * t=3 s end the loop on the second, while failures at t=0 and t=12 s both retry. Other
     * exceptions are logged, announced with a broadcast_network_error broadcast and retried.
     */
    private HttpResult executeRequest(HttpRequestBase request) {
    	for (int totalRetries = 0; totalRetries < 3; ++totalRetries) {
	        try {
	    		HttpResponse response = null;
	    		
	    		// 查询参数含 token 与密码，不写入日志
	    		String loggedUrl = request.getURI().toURL().toString();
	    		int queryStart = loggedUrl.indexOf('?');
	            logger.logWithTag(Log.DEBUG, null, "requestUrl:" + (queryStart >= 0 ? loggedUrl.substring(0, queryStart) : loggedUrl));

		        response = httpClient.execute(request);
		        if (response == null) {
		        	break;
		        }
		        
		        // Marks the body for gzip unwrapping in HttpResult when any Content-Encoding
		        // header mentions gzip.
		        boolean gzipped = false;
		        Header[] headers = response.getAllHeaders();
		        for (Header header : headers) {
		            if (header.getName().equalsIgnoreCase("Content-Encoding")) {
		                if (header.getValue().indexOf("gzip") >= 0) {
		                	gzipped = true;
		                }
		            }
		        }
				
		        return new HttpResult(gzipped, response);
		    } catch (SocketException e) {
		    	long time = System.currentTimeMillis();
		    	if (time - lastErrorTime > 10000) {
		    		lastErrorTime = time;
		    	} else {
		    		break;
		    	}
		    } catch (Exception e) {
		    	logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));

		        Intent networkErrorIntent = new Intent("broadcast_network_error");
		        context.sendBroadcast(networkErrorIntent);
		    }
	        
	        try {
	        	Thread.sleep(500);
	        } catch (InterruptedException e) {
	        	logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
	        }
	    }
	    
	    return null;
	}
      
    public static String appendParam(String url, String paramName, String paramValue) {
    	if (url != null && url.length() > 0 && paramName != null 
    			&& paramName.length() > 0 && paramValue != null) {
    		// Capacity leaves room for each value character to become a three-character percent
    		// escape.
    		StringBuffer urlBuf = new StringBuffer(url.length() 
    				+ paramName.length() + paramValue.length() * 3 + 20);
    		String loweredValue = paramName + '=';
    		int pos = url.indexOf(loweredValue);
    		if (pos >= 0) {		
    			urlBuf.append(url.substring(0, pos));
    			// Searching from pos plus the name length finds the '&' that ends the old value.
    			int nextPos = url.indexOf('&', pos + paramName.length());
    			if (nextPos >= 0)
    				urlBuf.append(url.substring(nextPos + 1));
    		} else
    			urlBuf.append(url);
    		
    		if (url.indexOf('?') >= 0)
    			urlBuf.append('&');
    		else
    			urlBuf.append('?');
    		
    		urlBuf.append(loweredValue);
    		urlBuf.append(java.net.URLEncoder.encode(paramValue));
    		
    		url = urlBuf.toString();
    	} else {
    		logger.logWithTag(Log.ERROR, null, "Invalid param. url: " + url + ", paramName: " + paramName + ", paramValue: " + paramValue);
    	}
    	
        return url;
    }
    
    /**
     * Closes only idle pooled connections, then drops the singleton so the next getInstance builds
     * a new client; errors during cleanup are swallowed.
     */
    public static void release() {		
		if (instance != null) {
			if (instance.httpClient != null && instance.httpClient.getConnectionManager() != null) {
				try {
					// 其他线程的请求可能仍在使用这个连接池，只关闭空闲的连接
					instance.httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
					if (instance != null)
						instance.finalize();
				} catch (Throwable e) {

				}
			}
		}
		instance = null;
	}

	/**
	 * Shows DialogActivity at most once per value returned by NetworkUtils.getDateVersion(1). The
	 * stored value is updated before launch, so a later call with the same value does nothing.
	 */
	private static void showLoginDialog(){
		SharedPreferences sp = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
		long oldDialogTime = 0;
		long newDialogTime = 0;
		oldDialogTime = sp.getLong("user_login_dialog_version", 0);
		newDialogTime = NetworkUtils.getDateVersion(1);
		if(newDialogTime > oldDialogTime){
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("user_login_dialog_version", newDialogTime);
			editor.commit();

			Intent intent = new Intent();
			intent.setClass(context, DialogActivity.class);
			// Needed because context is the application context rather than an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

    /**
     * Sends the Base64 IMSI plus the Base64 IMEI, or a NetworkUtils device identifier in place of
     * the IMEI when both IMEI and IMSI are empty. If reading them throws SecurityException, regid
     * is left out because appendParam skips a null value. Returns true only for a status 0 reply,
     * after saving the account.
     */
    private synchronized boolean register() {
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	String imei;
    	String imsiBase64;
    	try {
    	if((tm.getDeviceId() == null	|| "".equals(tm.getDeviceId())) && 
    			(tm.getSubscriberId() == null	|| "".equals(tm.getSubscriberId()))){

    		imei = Base64Codec.encodeString(NetworkUtils.getDeviceIdentifier(context));
    		imsiBase64 = Base64Codec.encodeString(tm.getSubscriberId());
    		
		} else {
	    	imei = Base64Codec.encodeString(tm.getDeviceId());
	    	imsiBase64 = Base64Codec.encodeString(tm.getSubscriberId());
		}
    	} catch (SecurityException e) { // Android 10+ 不允许读取 IMEI/IMSI
    		imei = Base64Codec.encodeString(NetworkUtils.getDeviceIdentifier(context));
    		imsiBase64 = null;
    	}
    	
		String requestUrl = ServerApi.autoRegisterUrl;
		requestUrl = appendParam(requestUrl, "regid", imsiBase64);
		requestUrl = appendParam(requestUrl, "regmei", imei);
		HttpPost httpPost = new HttpPost(requestUrl);
        
		httpPost.setHeader("User-Agent", userAgent);
		httpPost.setHeader("Accept-Encoding", "gzip,deflate,sdch");
		httpPost.setHeader("ClientVersion", MainApplication.getClientVersion());
	    
        switch (parseRegisterResponse(executeRequest(httpPost))) {
	        case 0:
	        	saveAccount();
	        	logger.logWithTag(Log.DEBUG, null, "Register success");
	        		
	    		return true;
	    		
	        case -1:
	        default:
	        	return false;
        }
    }

    /**
     * Writes the fields set by parseRegisterResponse to account_info and resets purchase time,
     * remaining time, fee type and member section count to empty or zero. The account file is
     * written only when account is non-null and not the literal string null.
     */
    private void saveAccount() {
    	SharedPreferences sp = context.getSharedPreferences("account_info", android.content.Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString("imsi", imsi);
        editor.putString("account", account);
    	editor.putString("haspwd", hasPassword);
    	editor.putString("token", token);
    	editor.putString("purchaseTime", "");
    	editor.putInt("timeRemaining", 0);
		editor.putInt("feeType", 0);
		editor.putInt("memberSectionCount", 0);
        editor.putInt("sectionCount", sectionCount);
    	editor.commit();

        if (account != null && !"null".equals(account)) {
            AccountFile.writeAccount(account);
        }
    }
    
	/**
	 * With needAccount, registers first if no token is held, then adds token to the query.
	 * hadAccount records whether an account was stored after that registration, so a null result
	 * can prompt the login dialog. A 401 or 100001 status re-registers and resends once; a 405
	 * status or a failed re-registration returns null.
	 */
	public final HttpResult sendRequest(HttpRequestBase request, boolean needAccount) {
		boolean hadAccount = false;
		String requestUrl = request.getURI().toString();

		if (needAccount) {
			synchronized (this) {
			// Checked under the instance lock so concurrent callers start only one registration; a
			// waiting caller then sees the new token, unless that registration failed and left it
			// empty.
			if (token.length() <= 0) {
				register();

				String accountTmp = AccountPrefs.getAccount(context, true);
				if (accountTmp != null
						&& !"null".equals(accountTmp.trim())
						&& !"".equals(accountTmp.trim())) {
					hadAccount = true;
				} else {
					hadAccount = false;
				}
			}
			}

			try {
				requestUrl = request.getURI().toURL().toString();
			} catch (MalformedURLException e) {
				logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
				return null;
			}

			requestUrl = appendParam(requestUrl, "token", token);

			request.setURI(URI.create(requestUrl));
		}
		request.setHeader("User-Agent", userAgent);
		request.setHeader("Accept-Encoding", "gzip,deflate,sdch");
		request.setHeader("ClientVersion", MainApplication.getClientVersion());
		request.setHeader("Referer", "audioapp.example");

		HttpResult result = executeRequest(request);
		if (result != null) {
			if (result.getStatusCode() == 401) {
				// Captured before re-registering so that a different stored account afterwards can
				// trigger the login dialog.
				String accountTmp = AccountPrefs.getAccount(context,true);
				consumeQuietly(result);

				if (register()) {
					// requestUrl may already hold the old token; appendParam replaces it with the
					// new one.
					request.setURI(URI.create(appendParam(requestUrl, "token",token)));

					result = executeRequest(request);

					String newAccountStr = AccountPrefs.getAccount(context,false);
					if (accountTmp != null
							&& !"null".equals(accountTmp.trim())
							&& !"".equals(accountTmp.trim())) {
						if (!accountTmp.equals(newAccountStr)) {
							if (context != null) {
								showLoginDialog();
							}
						}
					}
				} else {
					result = null;
				}
			} else if (result.getStatusCode() == 100001) {
				// Status 100001 turns ads on, persists that flag, broadcasts the
				// toast_user_account_login_other_place text, then re-registers and resends once.
				Home.showAd = true;
				context.getSharedPreferences("Tingshu", 0).edit().putBoolean("show_ad", Home.showAd).commit();

				Intent errorTokenIntent = new Intent("SHOW_ACCOUNT_EXCEPTION_TOAST");
				errorTokenIntent.setPackage(context.getPackageName());
				errorTokenIntent.putExtra("toast_text", context.getString(R.string.toast_user_account_login_other_place));
				context.sendBroadcast(errorTokenIntent);
				consumeQuietly(result);

				if (register()) {
					request.setURI(URI.create(appendParam(requestUrl, "token", token)));
					result = executeRequest(request);
				} else {
					result = null;
				}
			} else if (result.getStatusCode() == 405) {
				// A 405 status ends with a toast and a null result, without retrying.
				Intent showToastIntent = new Intent("SHOW_ACCOUNT_EXCEPTION_TOAST");
				showToastIntent.setPackage(context.getPackageName());
				showToastIntent.putExtra("toast_text", context.getString(R.string.toast_user_account_forbidden));
				context.sendBroadcast(showToastIntent);
				result = null;
			}
		} else {
			// Reached when every try failed; the dialog is considered only if an account was
			// stored when this call registered.
			if (hadAccount && context != null) {
				showLoginDialog();
			}
		}
		return result;
	}
	
	/**
	 * Posts the account and the NetworkUtils-encrypted password to the manual registration URL;
	 * regid and regmei are left out because appendParam skips null values. A status 0 reply
	 * replaces the token and account and persists them, as in register.
	 */
	public final synchronized boolean login(String account, String password) {
		String requestUrl = ServerApi.manualRegisterUrl;
		requestUrl = appendParam(requestUrl, "regid", null);
		requestUrl = appendParam(requestUrl, "regmei", null);
		requestUrl = appendParam(requestUrl, "account", account);
		requestUrl = appendParam(requestUrl, "pwd", NetworkUtils.encryptPassword(password));
		HttpPost httpPost = new HttpPost(requestUrl);
      
		httpPost.setHeader("User-Agent", userAgent);
		httpPost.setHeader("Accept-Encoding", "gzip,deflate,sdch");
		httpPost.setHeader("ClientVersion", MainApplication.getClientVersion());
	    
      switch (parseRegisterResponse(executeRequest(httpPost))) {
	        case 0:
	        		saveAccount();
	        		logger.logWithTag(Log.DEBUG, null, "Register success");
	        		
	        		return true;
	        		
	        case -1:
	        default:
	        		return false;
      }
    }
}
