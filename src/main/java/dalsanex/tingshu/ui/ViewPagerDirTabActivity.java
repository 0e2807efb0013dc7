/*
 * Shows one category in three tabs (recommend, new, hot) through a ViewPager driven by a
 * TabPageIndicator. The category id and sort order come from the intent. The ad layout is hidden
 * whenever Home.showAd is false, checked both at creation and on each resume. Between onStart and
 * onStop the activity stays bound to the playback service through the application context and
 * listens for play-state and playback-complete broadcasts with DirTabPlayStateReceiver.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshutov.R;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDirTabActivity extends FragmentActivity
  {
    private TextView titleView;
    /**
     * Both catId and sort default to -1 when the extras are missing.
     */
    int catId;
    private int sort;
    private ViewPager viewPager;
    private int currentIndex = 0;
    /**
     * Static and raw, so one list is shared by every instance of this activity and lasts as long
     * as the class.
     */
    static List pageFragments = new ArrayList();
    
    // One empty slot per tab
    static
    {
      // Three slots, one for each of the three titles in tabTitles.
      pageFragments.add(null);
      pageFragments.add(null);
      pageFragments.add(null);
    }
    
    private LinearLayout adLayout ;
    
    String[] tabTitles = null;
    
    LinearLayout playingLayout;
    
    MediaPlaybackService playbackService = null;
    boolean playbackBound = false;
    Intent playbackIntent = null;
    
    private BroadcastReceiver playStateReceiver = new DirTabPlayStateReceiver(this);
    
    private ServiceConnection playbackConnection = new DirTabServiceConnection(this);
    
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.viewpagerdir_tab);
      
      
      this.tabTitles = new String[] { getString(R.string.online_recommend), getString(R.string.online_new), this.getString(R.string.online_hot) };
      String title = getIntent().getStringExtra("title");
      this.titleView = ((TextView)findViewById(R.id.title_dir_tab));
      this.titleView.setText(title);
      this.playingLayout = ((LinearLayout)findViewById(R.id.btn_playing));
      
      ImageView backBtn = (ImageView)findViewById(R.id.iv_title_back);
      backBtn.setOnClickListener(new DirTabBackClickListener(this));
      
      this.catId = getIntent().getIntExtra("cat_id", -1);
      this.sort = getIntent().getIntExtra("sort", -1);

      DirTabPagerAdapter pagerAdapter = new DirTabPagerAdapter(this, getSupportFragmentManager());
      this.viewPager = ((ViewPager)findViewById(R.id.vPager));
      // A limit of 2 keeps every other page alive from any position, so all three pages stay
      // created.
      this.viewPager.setOffscreenPageLimit(2);
      this.viewPager.setAdapter(pagerAdapter);
      this.viewPager.setCurrentItem(0);

      TabPageIndicator pageIndicator = (TabPageIndicator)findViewById(R.id.indicator);
      // The page-change listener is set on the indicator, because once the indicator takes over
      // the pager it handles the pager's page-change events.
      pageIndicator.setOnPageChangeListener(new DirTabPageChangeListener(this));
      pageIndicator.setViewPager(this.viewPager);
      
      // A failure while finding or hiding the ad layout is only printed, so the screen still
      // opens.
      try{
          adLayout = (LinearLayout) findViewById(R.id.adLayout);
          if(adLayout != null && !Home.showAd){
                adLayout.setVisibility(View.GONE);
           } 
      }catch (Exception e) { 
          e.printStackTrace();
      }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.a.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.a.b(this);
        // Home.showAd is read again on each resume, so a change made while this screen was in the
        // background takes effect on return.
        if(!Home.showAd && adLayout != null){
            adLayout.setVisibility(View.GONE);
       }         
    }
    
    protected void onSaveInstanceState(Bundle outState)
    {
      if (Build.VERSION.SDK_INT < 11)
        super.onSaveInstanceState(outState);
    }
    
    protected void onStart()
    {
      super.onStart();
      playingLayout.setVisibility(View.INVISIBLE);
      // Binds with the application context, and onStop unbinds with the same context, because
      // unbinding needs the context that made the binding.
      MediaPlaybackHelper.bindService(getApplicationContext(), playbackConnection);
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("dalsanex.tingshu.playstatechanged");
      intentFilter.addAction("dalsanex.tingshu.playbackcomplete");
      // Unlike the book detail screen, this filter has no favorite-update action.
      registerReceiver(playStateReceiver, new IntentFilter(intentFilter), RECEIVER_NOT_EXPORTED);
    }
    
    protected void onStop()
    {
      // Reverses onStart in order: the receiver registered there is removed first, then the
      // service is unbound.
      unregisterReceiver(playStateReceiver);
      MediaPlaybackHelper.unbindService(getApplicationContext());
      super.onStop();
    }
  }
