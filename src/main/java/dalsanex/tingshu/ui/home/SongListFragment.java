/*
 * Shows one tab of a book's chapter list and drives chapter downloads and playback resume from it.
 * Loading runs on a background thread that calls loadSongs, which reuses the per-tab state cached
 * by the ViewPagerSongList activity or else fetches from the server, building row maps and
 * MusicItem entries. Batch downloads must pass network, Wi-Fi, storage and free-chapter-quota
 * checks before tasks are queued, and the quota is kept in shared preferences. Download manager
 * events are turned into handler messages and download-list refreshes.
 */
package dalsanex.tingshu.ui.home;

import android.util.Log;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.common.AutoScrollable;
import dalsanex.tingshu.data.AccountPrefs;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.download.DownloadListener;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.model.PlayRecord;
import dalsanex.tingshu.ui.SongListState;
import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class SongListFragment extends ListFragment implements AutoScrollable, DownloadListener {
    Context context;
    int tabIndex;
    long bookId;
    String bookName;
    /**
     * Row maps read by key (name, url, rid, section, size, type, hasLyric); startLoading only
     * loads while this list is empty.
     */
    ArrayList songData;
    /**
     * Playback entries built in the same order as the rows, so one index addresses both lists.
     */
    ArrayList musicItems;
    int sectionStart;
    int chapterPage;
    int sortOrder;
    /**
     * Row to resume, or -1 for none; loadSongs remaps it to display order and resumePlayback
     * clears it after use.
     */
    private int currentIndex;
    /**
     * Chapter to locate, or -1 for none; loadSongs compares it plus one with each record's status.
     */
    private int sectionIndex;
    SongListAdapter songAdapter;
    private long totalSize;
    MyProgressDialog progressDialog;
    AdapterView.OnItemClickListener itemClickListener;
    private int playPosition;
    private boolean loadOnActivity;
    private Button refreshButton;
    LinearLayout emptyView;
    private final int codeFirst;
    private final int codeSecond;
    private final int codeThird;
    private final int codeFourth;
    ListView listView;
    LocalDatabase localCache;
    DownloadManager downloadManager;
    boolean onlyWifi;
    /**
     * Guards the activity resume call in resumePlayback and is reset at the start of each call.
     */
    private boolean dispatched;
    private final Handler handler;
    /**
     * Number of not-yet-cached chapters that may still be queued; it is loaded and saved through
     * the Tingshu preferences.
     */
    int freeChapterLimit;
    LinearLayout progressView;
    private boolean autoPlay;

    /**
     * Used when the platform recreates the fragment: context stays null, so the context-guarded
     * methods do nothing, and loadOnActivity stays false.
     */
    public SongListFragment() {
        this.currentIndex = -1;
        this.sectionIndex = -1;
        this.downloadManager = null;
        this.songData = new ArrayList();
        this.totalSize = 0L;
        this.onlyWifi = false;
        this.musicItems = new ArrayList();
        this.codeFirst = 1;
        this.codeSecond = 2;
        this.codeThird = 3;
        this.codeFourth = 4;
        this.dispatched = false;
        this.autoPlay = false;
        this.itemClickListener = new ItemClickListener(this);
        this.handler = new MessageHandler(this);
    }

    public SongListFragment(Context context, int tabIndex, long bookId, int sortOrder, int chapterPage, int currentIndex, int sectionIndex, int sectionStart, String bookName, boolean autoPlay, int playPosition, boolean loadOnActivity) {
        this.currentIndex = -1;
        this.sectionIndex = -1;
        this.downloadManager = null;
        this.songData = new ArrayList();
        this.totalSize = 0L;
        this.onlyWifi = false;
        this.musicItems = new ArrayList();
        this.codeFirst = 1;
        this.codeSecond = 2;
        this.codeThird = 3;
        this.codeFourth = 4;
        this.dispatched = false;
        this.autoPlay = false;
        this.itemClickListener = new ItemClickListener(this);
        this.handler = new MessageHandler(this);

        this.context = context;
        this.tabIndex = tabIndex;
        this.bookId = bookId;
        this.sortOrder = sortOrder;
        this.chapterPage = chapterPage;
        this.currentIndex = currentIndex;
        this.sectionIndex = sectionIndex;
        this.sectionStart = sectionStart;
        this.bookName = bookName;
        this.autoPlay = autoPlay;
        this.playPosition = playPosition;
        this.loadOnActivity = loadOnActivity;
    }

    /**
     * A size of 0 yields the fixed 未知 label; otherwise the method gives whole megabytes when there
     * is at least one, else whole kilobytes, truncating: 3,500,000 gives 3M, 500,000 gives 488K
     * and 500 gives 0K.
     */
    private static String formatSize(long size) {
        String str;
        if (size == 0) {
            str = "未知";
        } else {
            long kb = size / 1024L;
            long mb = kb / 1024L;
            if (mb > 0L) {
                str = mb + "M";
            } else {
                str = kb + "K";
            }
        }
        return str;
    }

    /**
     * Returns the tab's row maps and sets musicItems and totalSize as side effects. A cached state
     * with rows takes precedence; otherwise the server list is read, optionally reversed, and
     * cached back into the activity. On any exception the stack trace is printed and the rows
     * gathered so far are returned.
     */
    private ArrayList loadSongs(long bookId, int tabIndex) {
        ArrayList data = new ArrayList();
        totalSize = 0L;
        SongListState state = new SongListState();

        try {
            // The state stays a fresh SongListState unless the activity is a ViewPagerSongList,
            // whose lookup may give null.
            if (getActivity() != null && getActivity() instanceof ViewPagerSongList) {
                state = ((ViewPagerSongList) getActivity()).getPageFragment(tabIndex);
            }

            if (state != null) {
                // The clones are shallow, so the cache and this fragment hold separate lists that
                // share the same row maps.
                data = (ArrayList) state.items.clone();
                if (data.size() > 0) {
                    Logger.logWithTag(Log.DEBUG, null, "cache data !=null size=" + data.size());
                    musicItems = (ArrayList) state.musicItems.clone();
                    totalSize = state.totalSize;
                    return data;
                }
            }

            ArrayList arrayList = new ArrayList();
            ArrayList bookResources = ServerApi.getBookResources(bookId, tabIndex, chapterPage, context);

            int count = bookResources.size();
            // With sortOrder 1 the rows run in reverse server order, so the resume index is
            // mirrored: with 10 chapters, index 2 becomes row 7.
            if (sortOrder == 1 && currentIndex >= 0) {
                currentIndex = count - 1 - currentIndex;
            }

            for (int i = 0; i < count; i++) {
                PlayRecord record = (PlayRecord) bookResources.get(sortOrder == 1 ? count - 1 - i : i);
                // A record whose status equals sectionIndex + 1 overrides currentIndex with its
                // display row; sectionIndex 4 matches status 5, and the last match wins.
                if (record.getStatus() == sectionIndex + 1) {
                    currentIndex = i;
                }

                Map map = new HashMap();
                map.put("name", record.getTitle());
                map.put("url", record.getPath());
                map.put("rid", record.getTimestamp());
                map.put("section", record.getStatus());
                map.put("size", formatSize(record.getSize()));
                map.put("type", ".mp3");
                map.put("hasLyric", record.getVersion());
                // totalSize was reset on entry, so it covers only this fetch.
                totalSize += record.getSize();
                data.add(map);

                MusicItem musicItem = new MusicItem();
                musicItem.bookName = bookName;
                musicItem.title = record.getTitle();
                musicItem.name = record.getTitle();
                musicItem.url = record.getPath();
                musicItem.id = String.valueOf(record.getTimestamp());
                musicItem.index = String.valueOf(record.getStatus());
                musicItem.free = String.valueOf(record.getVersion());
                arrayList.add(musicItem);
            }

            // musicItems is replaced only after the whole loop, so a failure partway through
            // leaves it unchanged while data keeps the rows already added.
            musicItems = arrayList;
            SongListState newState = new SongListState();
            newState.items = (ArrayList) data.clone();
            newState.musicItems = (ArrayList) musicItems.clone();
            newState.totalSize = totalSize;

            // Caching the new state lets later loads of this tab skip the server call as long as
            // rows exist.
            if (getActivity() != null && getActivity() instanceof ViewPagerSongList) {
                ((ViewPagerSongList) getActivity()).putPageFragment(tabIndex, newState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    static ArrayList loadSongsFor(SongListFragment fragment, long bookId, int tabIndex) {
        return fragment.loadSongs(bookId, tabIndex);
    }

    /**
     * Does nothing while songData holds rows, so a filled tab is not reloaded when both
     * onActivityCreated and startAutoScroll call this method.
     */
    private void startLoading(int tabIndex) {
        if (songData.size() <= 0) {
            progressView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            (new LoadListThread(this, tabIndex)).start();
        }
    }

    static void startLoadingFor(SongListFragment fragment, int tabIndex) {
        fragment.startLoading(tabIndex);
    }

    /**
     * The dialog appears only while the fragment is resumed and no dialog is already showing, but
     * the download thread starts either way.
     */
    final void startBatchDownload() {
        if (context != null) {
            com.umeng.a.a.a(context, "batch_download_count", String.valueOf(bookId));

            if (isResumed()) {
                if (context != null && (progressDialog == null || !progressDialog.isShowing())) {
                    progressDialog = MyProgressDialog.show(context, null, getString(R.string.dialog_title_download_all), true, false, null);
                    progressDialog.setCancelable(false);
                }
            }

            (new DownloadThread(this)).start();
        }
    }

    // Queues every chapter for download; chapters not cached yet count against the free chapter limit.
    static void downloadAllChapters(SongListFragment fragment) {
        if (fragment.context != null) {
            fragment.loadFreeChapterLimit();
            if (fragment.freeChapterLimit != 0) {
                int size = fragment.songData.size();
                ArrayList downloads = new ArrayList();
                ArrayList resourceIds = new ArrayList();
                for (int i = 0; i < size; i++) {
                    String url = (String) ((Map) fragment.songData.get(i)).get("url");
                    // Slashes and backslashes become dots, then ?, :, /, *, <, > and | are
                    // removed: "Ch/1: A?" becomes "Ch.1 A".
                    String name = ((String) ((Map) fragment.songData.get(i)).get("name")).replace('/', '.').replace('\\', '.')
                            .replaceAll("[?:/\\*<>|]", "");
                    // Only chapters missing from the local cache use up quota and have their rid
                    // collected; once the quota reaches zero those chapters are skipped, while
                    // cached ones are still queued. With a quota of 2 and five uncached chapters,
                    // only the first two are queued.
                    if (fragment.localCache.getDownloadItemByUrl((String) ((Map) fragment.songData.get(i)).get("url")) == null) {
                        if (fragment.freeChapterLimit == 0) {
                            continue;
                        }
                        resourceIds.add("" + ((Map) fragment.songData.get(i)).get("rid"));
                        fragment.freeChapterLimit--;
                    }
                    // The casts require section and hasLyric to be Integers and rid a Long in the
                    // row map.
                    downloads.add(new DownloadItem(-1L, url, 1, name, fragment.bookName, (String) ((Map) fragment.songData.get(i)).get("type"),
                            0L, new Date().getTime(), 0L, 0L, -1, null, fragment.bookId,
                            ((Integer) ((Map) fragment.songData.get(i)).get("section")).intValue(),
                            ((Long) ((Map) fragment.songData.get(i)).get("rid")).longValue(),
                            ((Integer) ((Map) fragment.songData.get(i)).get("hasLyric")).intValue()));
                }
                // Running the quota down to zero shows the same toast as an empty quota, after the
                // allowed chapters have been queued.
                if (fragment.freeChapterLimit == 0) {
                    Toast.makeText(fragment.context, R.string.toast_free_chapter_zero, Toast.LENGTH_SHORT).show();
                }
                ViewPagerSongList.downloadQueue.getService().addTasks(downloads);
                // Saving the decremented quota keeps the spending until the stored version stamp
                // changes: a stored 50 with three newly queued chapters reads back as 47.
                fragment.saveFreeChapterLimit();
                if (resourceIds.size() > 0) {
                    new DownloadCountThread(fragment, resourceIds).start();
                }
                return;
            }
            Toast.makeText(fragment.context, R.string.toast_free_chapter_zero, Toast.LENGTH_SHORT).show();
        }
    }

    static void dismissProgressDialog(SongListFragment fragment) {
        if (fragment.isResumed() && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void startAutoScroll() {
        startLoading(tabIndex);
    }

    /**
     * Message 3 is removed before each send, so back-to-back events from here do not stack
     * refreshes. Reasons 1 and 2 always refresh; reason 3 refreshes only for item types 4 and 5
     * but always rebuilds the download list; reason 5 only rebuilds it; other reasons are ignored.
     */
    @Override
    public final void onDownloadStateChanged(int reason, DownloadItem item) {
        Message refreshMessage = handler.obtainMessage(3);

        switch (reason) {
            case 1:
            case 2:
                handler.removeMessages(3);
                handler.sendMessage(refreshMessage);
                break;
            case 3:
                if ((item.getType() == 5) || (item.getType() == 4)) {
                    Logger.logWithTag(Log.VERBOSE, null, "DownloadListChanged PAUSED or FINISHED");
                    handler.removeMessages(3);
                    handler.sendMessage(refreshMessage);
                }

                updateDownloadList();
                break;
            case 5:
                updateDownloadList();
                break;
            default:
                break;
        }
    }

    @Override
    public final void stopAutoScroll() {
    }

    /**
     * Acts only on a pending request (currentIndex >= 0) and does nothing when the service is
     * playing and either autoPlay is set or the service already plays the item at currentIndex. If
     * the service is paused on that very item, it seeks to playPosition * 1000; otherwise the
     * activity is asked to resume from this list and these positions.
     */
    public final void resumePlayback() {
        dispatched = false;
        if (currentIndex >= 0) {
            if (ViewPagerSongList.playbackService == null || !ViewPagerSongList.playbackService.isPlaying()
                    || !autoPlay && (ViewPagerSongList.playbackService.getCurrentUrl() == null || currentIndex >= musicItems.size()
                            || !ViewPagerSongList.playbackService.getCurrentUrl().equals(((MusicItem) musicItems.get(currentIndex)).getUrl()))) {
                if (ViewPagerSongList.playbackService != null && !ViewPagerSongList.playbackService.isPlaying() && ViewPagerSongList.playbackService.getCurrentUrl() != null
                        && currentIndex < musicItems.size() && ViewPagerSongList.playbackService.getCurrentUrl().equals(((MusicItem) musicItems.get(currentIndex)).getUrl())) {
                    ViewPagerSongList.playbackService.seekTo(playPosition * 1000L);
                } else {
                    // Returning here skips the reset below, so the request stays pending for a
                    // later call.
                    if (getActivity() == null) {
                        return;
                    }

                    if (getActivity() instanceof ViewPagerSongList) {
                        ViewPagerSongList viewPagerSongList = (ViewPagerSongList) getActivity();
                        if (!dispatched) {
                            viewPagerSongList.resumeLastPlay(musicItems, currentIndex, tabIndex, sectionStart, chapterPage, sortOrder, playPosition);
                            dispatched = true;
                        }
                    }
                }
            }

            // Clearing the request keeps later calls from repeating the resume.
            sectionIndex = -1;
            currentIndex = -1;
            playPosition = 0;
        }
    }

    public final void loadFreeChapterLimit() {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
            // The stored stamp is compared with NetworkUtils.getDateVersion(1); on a match, the
            // quota left by earlier downloads is reused.
            long version = sharedPreferences.getLong("free_chapter_version", 0L);
            long currentVersion = NetworkUtils.getDateVersion(1);
            // Fee type 3 gets 10000. Any other fee type reuses the stored value while the
            // version stamp matches, defaulting to 50. Otherwise it reads the online parameter,
            // where an empty or non-numeric value gives 50.
            if (AccountPrefs.getFeeType(context) == 3) {
                freeChapterLimit = 10000;
            } else {
                if (currentVersion == version) {
                    freeChapterLimit = sharedPreferences.getInt("free_chapter_number", 50);
                } else {
                    String currentVersionString = com.umeng.a.a.b(context, "free_chapter_number");
                    if (currentVersionString != null && !"".equals(currentVersionString)) {
                        try {
                            freeChapterLimit = Integer.valueOf(currentVersionString);
                        } catch (NumberFormatException exception) {
                            freeChapterLimit = 50;
                        }
                    } else {
                        freeChapterLimit = 50;
                    }

                    // Saving right after reading stamps the quota with the current version, so the
                    // next call reads preferences instead.
                    saveFreeChapterLimit();
                }
            }
        }
    }

    /**
     * Fee type 3 is never written, so its 10000 never replaces the stored quota; commit writes
     * synchronously.
     */
    public final void saveFreeChapterLimit() {
        if (context != null && AccountPrefs.getFeeType(context) != 3) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).edit();
            editor.putLong("free_chapter_version", NetworkUtils.getDateVersion(1));
            editor.putInt("free_chapter_number", freeChapterLimit);
            editor.commit();
        }
    }

    /**
     * The checks run in order: network, the only-Wi-Fi preference, loaded rows and an existing
     * download queue, then storage. On Wi-Fi the batch starts at once; on other networks a
     * confirmation showing formatSize(totalSize) comes first.
     */
    public final void requestDownloadAll() {
        if (context != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.toast_cannot_download_without_internet, Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
                onlyWifi = sharedPreferences.getBoolean("pref_only_download_with_wifi", false);
                if (onlyWifi && !NetworkUtils.isWifiConnected(context)) {
                    Toast.makeText(context, R.string.toast_cannot_download_without_wifi, Toast.LENGTH_SHORT).show();
                } else {
                    // Without rows or a download queue, the request ends without a message.
                    if (songData != null && songData.size() != 0 && ViewPagerSongList.downloadQueue != null) {
                        // Storage fails when the external state is "removed" or when free space at
                        // AppConfig.storagePath is not above reservedSpace * 1024.
                        if (Environment.getExternalStorageState().equals("removed") || NetworkUtils.getAvailableSpace(AppConfig.storagePath) <= AppConfig.reservedSpace * 1024L) {
                            Toast.makeText(context, R.string.download_no_sdcard, Toast.LENGTH_LONG).show();
                        } else if (!NetworkUtils.isWifiConnected(context)) {
                            if (context != null) {
                                String message = getString(R.string.dialog_message_download_all_comfirm, formatSize(totalSize));
                                CustomDialog.Builder builder = new CustomDialog.Builder(context, R.style.dialogs);
                                builder.setTitle(R.string.dialog_title_download_comfirm);
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setMessage(message);
                                builder.setOkButton(R.string.confirm, new RefreshConfirmListener(this));
                                builder.setCancelButton(R.string.cancel, new DismissListener(this));
                                builder.create().show();
                            }
                        } else {
                            startBatchDownload();
                        }
                    }
                }
            }
        }
    }

    /**
     * NotifyThread needs an activity; when the fragment is detached, the stored context is cast to
     * Activity, which requires it to be one.
     */
    public final void updateDownloadList() {
        if (getActivity() == null && context == null) {
            return;
        }

        Activity activity;
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = (Activity) context;
        }

        (new NotifyThread(this, activity)).start();
    }

    /**
     * Only the tab that is the activity's current page scrolls, and the activity must be a
     * ViewPagerSongList. The queue position is selected only when the playing url equals that
     * row's url, so a queue built from another list does not move this one.
     */
    public final void restoreSelection() {
        if (getActivity() == null) {
            return;
        } else {
            if (tabIndex != ((ViewPagerSongList) getActivity()).getCurrentPage()) {
                return;
            }
        }

        if (ViewPagerSongList.playbackService != null && ViewPagerSongList.playbackService.getCurrentUrl() != null) {
            int index = ViewPagerSongList.playbackService.getQueuePosition();
            if (index >= 0 && index < songData.size() && ViewPagerSongList.playbackService.getCurrentUrl() != null && ViewPagerSongList.playbackService.getCurrentUrl().equals(((Map) songData.get(index)).get("url"))) {
                listView.setSelection(index);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When loadOnActivity is false, loading waits for startAutoScroll.
        if (loadOnActivity) {
            startLoading(tabIndex);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        downloadManager = DownloadManager.getInstance();
        // Registers for download events that drive onDownloadStateChanged.
        downloadManager.addListener(this);
        localCache = LocalDatabase.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null container the method returns null and binds no views, leaving listView and
        // the other view fields unset.
        View rootView = container;
        if (container != null) {
            rootView = inflater.inflate(R.layout.viewpagersong_listpagers, container, false);
            progressView = ((LinearLayout) rootView.findViewById(R.id.progress_view));
            progressView.setVisibility(View.VISIBLE);

            listView = ((ListView) rootView.findViewById(android.R.id.list));
            emptyView = ((LinearLayout) rootView.findViewById(R.id.layout_empty_view));
            refreshButton = ((Button) rootView.findViewById(R.id.btn_refresh));
            refreshButton.setOnClickListener(new DownloadAllListener(this));
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Removes the listener that onCreate added, so the shared manager stops calling into a
        // destroyed fragment.
        downloadManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Redraws the rows with current data, then moves to the playing row through
        // restoreSelection.
        super.onResume();
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }

        restoreSelection();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
