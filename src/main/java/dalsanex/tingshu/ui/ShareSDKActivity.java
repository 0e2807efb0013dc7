/*
 * Shows a grid of share platforms built from three parallel resource arrays and an icon table, and
 * hands a tap on a platform to ShareSDKPlatformClickListener. onCreate also copies the share
 * title, content, image URL and open URL from the launching intent, initialises ShareSDK and
 * starts a background image saver. showShare turns the copied fields into a fresh
 * ShareDialogHelper on each call, adjusting text and image per platform. shareInBackground starts
 * a loader thread with a numeric type flag. A touch that starts outside the window closes the
 * screen.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import dalsanex.tingshu.common.ShareConfig;
import dalsanex.tingshu.common.ShareDialogHelper;
import dalsanex.tingshu.model.ShareItem;
import dalsanex.tingshu.share.ShareGridAdapter;
import dalsanex.tingshutov.R;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会化分享平台列表界面
 *
 */
public class ShareSDKActivity extends Activity {
	
	/**
	 * One ShareItem per platform name, in resource order; backs the grid adapter.
	 */
	private List platforms;
	private int[] platformIcons;
	String[] platformNames;
	String[] platformPackages;
	String[] platformLabels;
	
	private ShareGridAdapter platformAdapter;
	
	private GridView platformGrid;
	
	/**
	 * Passed to the share parameters as the image path; this class never assigns it.
	 */
	String shareSiteUrl;
	
	String shareTitle = null;
	String shareContent = null;
	String shareImageUrl = null;
	String shareOpenUrl = null;
	
	final String TAG = ShareSDKActivity.class.getSimpleName();
	
	/**
	 * Rebuilt on every showShare call, so each tap starts from fresh parameters.
	 */
	ShareDialogHelper shareParams = null;
	
	/**
	 * 按所选平台组装分享参数并显示分享
	 */
	static void showShare(ShareSDKActivity activity, String platform, String platformLabel) {
		activity.shareParams = new ShareDialogHelper();
		activity.shareParams.setAppName(activity.getString(R.string.app_name));
		activity.shareParams.setAddress("");
		
		// QQ空间以外的平台，在内容后附加链接
		String content = activity.shareContent;
		// Example: content "abc" with open URL "u" becomes "abcu", with no separator between the
		// two.
		if (!platform.equals("QZone") && activity.shareOpenUrl != null) {
			// Builds the text in a local copy, so the stored content keeps its original value.
			// A missing content is treated as empty.
			content = (content == null ? "" : content) + activity.shareOpenUrl;
		}
		
		// 微信和朋友圈的标题与内容互换
		if (!platform.equals("Wechat") && !platform.equals("WechatMoments")) {
			activity.shareParams.setTitle(activity.shareTitle);
			activity.shareParams.setText(content);
		} else {
			activity.shareParams.setTitle(content);
			activity.shareParams.setText(activity.shareTitle);
		}
		// The open URL also becomes the URL and site URL below, so all three links are null when
		// the intent carried no open URL.
		activity.shareParams.setTitleUrl(activity.shareOpenUrl);
		
		// 短信不带图片
		if (!platform.equals("ShortMessage")) {
			activity.shareParams.setImageUrl(activity.shareImageUrl);
			activity.shareParams.setImagePath(activity.shareSiteUrl);
		}
		activity.shareParams.setUrl(activity.shareOpenUrl);
		activity.shareParams.setComment(activity.getString(R.string.share));
		activity.shareParams.setSite(activity.getString(R.string.app_name));
		activity.shareParams.setSiteUrl(activity.shareOpenUrl);
		activity.shareParams.setVenueName(activity.getString(R.string.app_name));
		activity.shareParams.setVenueDescription(activity.getString(R.string.app_name));
		// Single sign-on is turned off before the platform is set and the callbacks are attached.
		// show is the last call, so every parameter is in place first.
		activity.shareParams.disableSso();
		if (platform != null) {
			activity.shareParams.setPlatform(platform);
		}
		activity.shareParams.setPlatformLabel(platformLabel);
		activity.shareParams.setContentCustomizeCallback(new ShareSDKShareParamsCustomizer(activity));
		activity.shareParams.setCallback(new ShareSDKAuthListener(activity));
		activity.shareParams.show(activity);
	}
	
	/**
	 * 在后台线程中分享，type为空时为0，"m"为1，其他为2
	 */
	static void shareInBackground(ShareSDKActivity activity, String name, String label, String type) {
		// The emptiness test runs before equals, so a null type never reaches equals. Any
		// non-empty value other than "m", such as "mm", yields 2.
		int typeFlag = type != null && type.length() != 0 ? type.equals("m") ? 1 : 2 : 0;
		new ShareSDKLoadThread(activity, name, label, typeFlag).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_sdk_grid);
		
        platformGrid = (GridView) findViewById(R.id.gridview);
        
        // Extras missing from the intent leave these fields null.
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        shareOpenUrl = getIntent().getStringExtra("shareOpenUrl");
        
        platforms = new ArrayList();

		//从资源文件中获取各个分享平台的名称、label和package name
		platformNames = getResources().getStringArray(R.array.share_platform_array_name);
		platformLabels = getResources().getStringArray(R.array.share_platform_array_label);
		platformPackages = getResources().getStringArray(R.array.share_platform_array_package);
		platformIcons = ShareConfig.sharePlatformIcons;
		
        // The label and icon arrays are read at the name array's positions, so each must be at
        // least as long as the names array.
        for(int index = 0; index < platformNames.length; index++)
        {
        	platforms.add(new ShareItem(platformNames[index], platformLabels[index], platformIcons[index]));
        }
        
        //设置GridView Adapter
        platformAdapter = new ShareGridAdapter(this, platforms, new ShareSDKPlatformClickListener(this)); 
        platformGrid.setAdapter(platformAdapter);
        
        ShareSDK.initSDK(this);
        
        //以线程方式保存需分享的图片
        final Thread threadImageSaver = new Thread(new ShareSDKBackgroundImageSaver(this));
        threadImageSaver.start();
	}
	
	/**
	 * 重载方法,点击activity之外取消
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		final int x = (int)event.getX();
		final int y = (int)event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A down event counts as outside when it lands more than the window touch slop beyond
			// the decor view's edges. Example: with slop 16 and width 600, x = -20 or x = 620
			// closes the screen, while x = -10 does not.
			final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			final View decorView = getWindow().getDecorView();
			boolean isOutOfBounds = (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
			if (isOutOfBounds)
			{
				finish();
				return true;
			}
		}
		// All other touches, including down events inside the bounds, get the default handling.
		return super.onTouchEvent(event);
	}
}
