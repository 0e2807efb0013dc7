/*
 * Hosts the app's four main tabs and runs the start-up checks that decide which dialog, if any,
 * greets the user. onCreate builds the tabs in a fixed order, shows a network-state toast and
 * decides whether ads are enabled from the stored install time. It then shows an update, shortcut
 * or register dialog and may resume the last playback through MediaPlaybackService.
 * dispatchKeyEvent depends on currentTab, which onTabChanged keeps current.
 * refreshNotificationBadge counts entries on the third tab and runs on every resume. The favorites
 * receiver lives from onCreate to onDestroy.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.common.MainApplication;
import dalsanex.tingshu.data.AccountPrefs;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

import java.io.File;
import java.util.HashSet;

public class Home extends TabActivity implements TabHost.OnTabChangeListener {

    /**
     * Loaded from the "show_ad" preference in onCreate; once onCreate sets it true it is also
     * written back, so it stays true on later launches.
     */
    public static boolean showAd;
    /**
     * Static cache filled lazily by getMainApplication and again in onCreate.
     */
    private static MainApplication mainApplication;

    private SharedPreferences prefs;

    private static AlertDialog adDialog;

    // tab item images
    private static final int[] tabIcons = new int[]{R.drawable.home_tab_online, R.drawable.home_tab_download,
            R.drawable.home_tab_history, R.drawable.home_tab_more};

    /**
     * Becomes true in onCreate only when the value fetched for "link_yisou_for_search_new" is
     * exactly "1"; nothing in this class sets it back to false.
     */
    public static boolean yisouSearchEnabled = false;

    /**
     * The first caller's Application is cached; later calls return that cached object whatever
     * activity is passed.
     */
    public static MainApplication getMainApplication(Activity srcActivity) {
        if (mainApplication == null) {
            mainApplication = (MainApplication) srcActivity.getApplication();
        }
        return mainApplication;
    }

    TabHost tabHost;
    /**
     * Starts as "tab1" to match the first tab's id; onTabChanged updates it and the back-key
     * handling reads it.
     */
    private String currentTab = "tab1";
    /**
     * Registered in onCreate for "FAVORITES_UPDATE_SUCCESS" and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BroadcastReceiver favoritesReceiver = new FavoritesUpdateReceiver(this);

    /**
     * Refreshes the update count badge on the third tab.
     */
    final void refreshNotificationBadge() {
        try {
            // One set collects both lists, so an id present in both is counted once. Example:
            // recent {a, b} and favorites {b, c} give a badge of 3.
            HashSet updates = new HashSet();
            LocalDatabase.getInstance().loadRecentParentUrls(updates);
            LocalDatabase.getInstance().loadFavoriteBookIds(updates);
            int count = updates.size();

            // Child index 2 is the third tab, favorites/recent, because of the addTab order in
            // onCreate; its indicator was inflated from home_tab_item, which holds the badge view.
            TextView badge = (TextView) tabHost.getTabWidget().getChildAt(2)
                    .findViewById(R.id.home_tab_notification);
            // A count of zero hides the badge instead of showing "0".
            if (count > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText("" + count);
            } else {
                badge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates a custom indicator with an icon, set as the background, and a label. The tab's
     * content is an Intent that starts cls inside the tab host.
     */
    private void addTab(int drawableId, int textResId, String tabId, Class<?> cls) {
        View indicator = LayoutInflater
                .from(tabHost.getContext())
                .inflate(R.layout.home_tab_item, null);
        ImageView tabImage = (ImageView) indicator
                .findViewById(R.id.home_tab_image);

        tabImage.setBackgroundResource(drawableId);

        TextView tabText = (TextView) indicator.findViewById(R.id.home_tab_text);
        tabText.setText(textResId);
        Intent intent = new Intent().setClass(this, cls);
        TabHost.TabSpec spec = tabHost.newTabSpec(tabId)
                .setIndicator(indicator).setContent(intent);
        tabHost.addTab(spec);
    }

    // 退出的提示
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        boolean flag = false;
        // Only the back key's ACTION_DOWN is handled here; its ACTION_UP and every other key go to
        // the default dispatch.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                // On the first tab, back opens an exit dialog with confirm, hide and cancel
                // choices. On any other tab it returns to tab index 0 instead of leaving.
                if (currentTab.equals("tab1")) {
                    new CustomDialog.Builder(this, R.style.dialogs)
                            .setTitle(R.string.dialog_title_manual_register_info)
                            .setMessage(R.string.exit_confirm)
                            .setOkButton(R.string.confirm, new ExitAppListener(this))
                            .setHideButton(R.string.hide, new DismissFinishListener(this))
                            .setCancelButton(R.string.cancel, new HomeDismissListener(this))
                            .create().show();
                } else {
                    tabHost.setCurrentTab(0);
                }
            } catch (Exception e2) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e2));
            }
            // Returning true consumes the back press, so the activity is never finished by the
            // default back handling.
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(e);
        }

        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.a.a.c(this);
        com.umeng.fb.b_2.a(this, com.umeng.fb.a_2.NotificationBar);
        // requestWindowFeature must run before setContentView below, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.umeng.a.a.d(this);
        String yisou = com.umeng.a.a.b(this, "link_yisou_for_search_new");
        if (yisou != null && "1".equals(yisou)) {
            // 打开yisou搜索
            yisouSearchEnabled = true;
        }
        prefs = getSharedPreferences("Tingshu", MODE_PRIVATE);
        // Also fills the static cache that getMainApplication returns.
        mainApplication = getMainApplication(this);

        // 初始化存所变量
        AppConfig.init(this);
        setContentView(R.layout.home);

        tabHost = getTabHost();
        // The order of these calls fixes the tab indices: 0 is online, and 2 is the favorites tab
        // used by the badge and by onResume.
        addTab(tabIcons[0], R.string.online_resrc, "tab1", ViewPagerHomeOnLine.class);
        addTab(tabIcons[1], R.string.my_resrc, "tab2", HomeMyResource.class);
        addTab(tabIcons[2], R.string.favorites_recently,
                "tab3", ViewPagerHomeFavoritesAndRecentlyTab.class);
        addTab(tabIcons[3], R.string.more, "tab4", HomeMore.class);

        tabHost.setOnTabChangedListener(this);

        // With no network a short toast appears; on a non-Wi-Fi network a long toast about saving
        // data appears; on Wi-Fi nothing is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.toast_network_unconnect_mode,
                    Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isWifiConnected(this)) {
            Toast.makeText(this, R.string.toast_save_flow,
                    Toast.LENGTH_LONG).show();
        }

        showAd = prefs.getBoolean("show_ad", false);

        // Runs only while ads are off and the fee type is not 3. install_date defaults to now on
        // first run and is stored, so later runs compare against that first time.
        if (!showAd && AccountPrefs.getFeeType(this) != 3) {
            long firstInstallDate = prefs.getLong("install_date",
                    System.currentTimeMillis());
            long now = System.currentTimeMillis();
            SharedPreferences.Editor edit = prefs.edit();
            // Ads turn on when the update file exists within 1000 ms of the first install time, or
            // once more than 86,400,000 ms (24 h) have passed. Example: first run at T, a launch
            // at T+25 h sets show_ad true.
            if ((new File(AppConfig.updateFilePath).exists() && now < firstInstallDate + 1000)
                    || now > firstInstallDate + 1000 * 60 * 60 * 24) {
                showAd = true;
                edit.putBoolean("show_ad", true);
            }
            // Writing back the value just read keeps the original install time; only the first run
            // stores a fresh one.
            edit.putLong("install_date", firstInstallDate);
            edit.commit();
        }

        // Listen for favorites updates
        IntentFilter filter = new IntentFilter();
        filter.addAction("FAVORITES_UPDATE_SUCCESS");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from this app.
        registerReceiver(favoritesReceiver, new IntentFilter(filter), RECEIVER_NOT_EXPORTED);
        // 初始化广播完毕
        // 注意版本更新
        if (!NetworkUtils.shouldPromptRegister(this)) {
            int currVersionCode = prefs.getInt("tingshu_version", 0);
            File apkFile = new File(AppConfig.updateFilePath);
            long now = System.currentTimeMillis();
            // 有新版本了，直接弹窗提示更新
            if (apkFile.exists() && AppConfig.latestVersionCode > currVersionCode) {
                new CustomDialog.Builder(this, R.style.dialogs)
                        .setTitle(R.string.dialog_title_version_update)
                        .setMessage(R.string.dialog_message_version_update)
                        .setOkButton(R.string.confirm, new VersionUpdateListener(this))
                        .create().show();
                prefs.edit()
                        .putInt("tingshu_version", AppConfig.latestVersionCode)
                        .commit();
            } else if (Math.abs(now - AppConfig.lastCheckTime) <= AppConfig.checkInterval
                    || !showAd) {
                SharedPreferences baseConfig = getSharedPreferences(
                        "Tingshu", MODE_PRIVATE);
                boolean isShowAlertAddShortCut = baseConfig.getBoolean(
                        "addshortcut", true);
                long notifyVersion = baseConfig.getLong(
                        "notify_version", 0);
                long numberOfDays = NetworkUtils.getDateVersion(2);
                // Example: with notify_version 100 the prompt shows when numberOfDays is 103 or
                // more. Both listeners receive numberOfDays.
                if (isShowAlertAddShortCut && (numberOfDays >= (notifyVersion + 3))) {
                    new CustomDialog.Builder(this, R.style.dialogs)
                            .setTitle(R.string.dialog_add_shortcut_title)
                            .setMessage(R.string.dialog_add_shortcut_message)
                            .setOkButton(R.string.confirm, new AddShortcutListener(this, numberOfDays))
                            .setCancelButton(R.string.cancel, new SkipUpdateListener(this, numberOfDays))
                            .setHideButton(R.string.dialog_add_shortcut_alert_next, new HomeDialogDismissListener(this))
                            .create().show();
                }
            }
        } else if (NetworkUtils.shouldPromptRegister(this))
        {
            new CustomDialog.Builder(this, R.style.dialogs)
                    .setTitle(R.string.dialog_title_manual_register_info)
                    .setMessage(R.string.title_warmusertoregister)
                    .setOkButton(R.string.register_login_now, new LoginPromptListener(this))
                    .create().show();
        }

        SharedPreferences preferences = getSharedPreferences(
                "Tingshu", MODE_PRIVATE);

        // 检测是否回复上次播放的状态
        if (preferences.getBoolean("pref_auto_start_last_play", false)
                && !"0".equals(preferences.getString("bookid", String
                .valueOf(0)))) {
            final Intent intent = new Intent(
                    "dalsanex.tingshu.musicservicecommand.togglepause");
            ComponentName component = new ComponentName(this,
                    MediaPlaybackService.class);
            intent.setComponent(component);
            // The extra lets the service tell this start-up toggle apart from other togglepause
            // commands.
            intent.putExtra("from_home_activity", true);
            startService(intent);
        }
        com.umeng.b.b.a(this);
        // Static flag that is true from the end of onCreate until onDestroy.
        running = true;
    }

    public static boolean running = false;
    @Override
    protected void onDestroy() {
        unregisterReceiver(favoritesReceiver);
        running = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNotificationBadge();
        // An intent flagged with book_update_notify opens the favorites tab, index 2, on each
        // resume.
        boolean hasBookUpdated = getIntent().getBooleanExtra("book_update_notify", false);

        if (hasBookUpdated) {
            getTabHost().setCurrentTab(2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // State is saved only below Honeycomb; on newer releases the superclass is skipped and
        // nothing is saved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        currentTab = tabId;
    }

}
