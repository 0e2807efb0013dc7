/*
 * Edit screen hosted by a ShareSDK FakeActivity. setShareData must supply a map holding "text",
 * "platform" and "platformLabel" before onCreate, which fills the title and the editor from it. A
 * watcher shows how many of 140 characters remain. The send button writes the edited text back
 * into the same map, keys it by the platform object and passes it to the ShareDialogHelper given
 * through setShareParams.
 */
package dalsanex.tingshu.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dalsanex.tingshu.common.ShareDialogHelper;
import dalsanex.tingshutov.R;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 用SharedSDK框架自定义分享内容的UI框架
 */
public class ShareSDKEditActivity extends FakeActivity implements View.OnClickListener {
	
	private ShareDialogHelper shareParams;
	private HashMap shareData;
	private String platform;
	private String platformLabel;
	
	private TextView titleTextView;
	EditText contentEditText;
	TextView contentCountTextView;
	/**
	 * Used only to compute the remaining count shown to the user.
	 */
	private final int maxLength = 140;
	
	private String text = null;
	
	public ShareSDKEditActivity() {
		
	}

	/**
	 * 设置分享参数
	 */
	public final void setShareParams(ShareDialogHelper shareParams) {
		this.shareParams = shareParams;
	}
	
	public final void setShareData(HashMap shareData) {
		this.shareData = shareData;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.ll_cancel:
				finish();
				break;
			case R.id.ll_share_send:
				HashMap result = new HashMap();
				// Overwrites the original text in the shared map, so the platform receives the
				// edited version.
				shareData.put("text", contentEditText.getText().toString());

				// The result holds a single entry: the platform looked up by name, mapped to the
				// updated data.
				result.put(ShareSDK.getPlatform(activity, platform), shareData);

				shareParams.share(result);

				finish();
				break;
		}
	}

	@Override
	public void onCreate() {

		this.activity.setContentView(R.layout.share_sdk_edit);
		
		titleTextView = (TextView) activity.findViewById(R.id.tv_title);

		contentEditText = (EditText) activity.findViewById(R.id.et_content);
		contentCountTextView = (TextView) activity.findViewById(R.id.tv_content_num);
		
		contentEditText.addTextChangedListener(new ShareSDKEditTextWatcher());
		
		activity.findViewById(R.id.ll_cancel).setOnClickListener(this);		
		activity.findViewById(R.id.ll_share_send).setOnClickListener(this);
		
		if(shareData != null) {
			// Each key must be present, because toString is called directly on the value.
			text = shareData.get("text").toString();
			platform = shareData.get("platform").toString();
			platformLabel = shareData.get("platformLabel").toString();
		}
		
		// The title is the share-to prefix followed by the platform label.
		titleTextView.setText(activity.getString(R.string.share_to) + platformLabel);
        contentEditText.setText(text);

	}
	
	/**
	 * 监听输入框的文字变化
	 */
	 class ShareSDKEditTextWatcher implements TextWatcher {
		
		public ShareSDKEditTextWatcher() {
			
		}
		
		/**
		 * 当输入框里的文字发生变化之前调用
		 */
		@Override
		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
			
		}

		/**
		 * 当输入框里的文字发生变化时调用
		 */
		@Override
		public void onTextChanged(CharSequence s,
				int start, int before, int count) {
		
		}

		/**
		 * 当输入框里的文字发生变化之后调用
		 */
		@Override
		public void afterTextChanged(Editable editable) {
			
		    int len = editable.length();
			
		    //实时监控当前输入的字数，并更新
		    contentCountTextView.setText(String.valueOf(maxLength-len).toString());
		}
	}

}
