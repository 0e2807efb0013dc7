/*
 * Maps a custom-event platform value from the ad library to the adapter class that serves it; only
 * the first custom platform has one, and every other value, null included, yields null.
 */
package dalsanex.tingshu.view;

import android.content.Context;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public class MyAdsMogoListener{
	
	Context ctx;
	public MyAdsMogoListener(Context ctx){
		this.ctx = ctx;
	 }
	 
	 
	public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
	
		if(AdsMogoCustomEventPlatformEnum.AdsMogoCustomEventPlatform_1.equals(adsMogoCustomEventPlatformEnum)){
			return GuangDianTongAdapter.class;
		}
		
		return null;
	}
}
