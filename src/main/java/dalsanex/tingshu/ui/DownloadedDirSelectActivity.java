/*
 * Lets the user browse the file system and choose a directory, starting at the "parenturl" intent
 * extra or AppConfig.defaultDir. loadDirectory rebuilds dirItems, the list of maps with "fileName"
 * and "AbsolutePath" keys shown by DirSelectAdapter. onBackPressed climbs one level by parsing the
 * "/.." path of the first row, and onCreateDialog builds the new-folder dialog. The listener and
 * handler objects receive this activity to use its fields.
 */
package dalsanex.tingshu.ui;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.NewFolderDialog;
import dalsanex.tingshutov.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择下载目录
 */
public class DownloadedDirSelectActivity extends ListActivity {

	private TextView titleView;

	private TextView pathView;

	/* list and service */
	ListView listView;
	LayoutAnimationController layoutAnimation;

	/**
	 * Rows of the list; each map holds the label under "fileName" and the target under
	 * "AbsolutePath".
	 */
	ArrayList<HashMap<String, Object>> dirItems = new ArrayList<HashMap<String, Object>>();

	DirSelectAdapter dirAdapter;

	private Button selectButton;

	String currentPath;

	NewFolderDialog newFolderDialog;

	CustomDialog.Builder dialogBuilder;

	EditText folderNameInput;

	private DialogInterface.OnClickListener dialogClickListener = new CreateFolderDialogListener(
			this);

	private View.OnClickListener clickListener = new DirSelectClickListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new DirItemClickListener(
			this);

	int selectedIndex = -1;

	int lastIndex = -1;

	int touchSlop = ViewConfiguration.getTouchSlop();

	int pageIndex = 0;

	int retryCount = 0;

	boolean scrolling = false;

	Handler messageHandler = new DirSelectScrollTextHandler(this);

	/**
	 * 加载目录
	 * 
	 * @param path
	 *            String
	 */
	final void loadDirectory(String path) {
		// Null or empty paths mean the root. A missing directory other than the root is created
		// before listing it.
		if (path == null || (path != null && path.equals(""))) {
			path = "/";
		}
		currentPath = path;
		updatePathLabel();
		File currentDirectory = new File(path);
		File[] fileList = currentDirectory.listFiles();

		if (currentDirectory.exists() == false
				&& path.equalsIgnoreCase("/") == false) {
			currentDirectory.mkdirs();
			fileList = currentDirectory.listFiles();
		}

		dirItems.clear();
		// Every non-root listing starts with an "up" row whose path ends in "/..", which
		// onBackPressed relies on.
		if (path.equalsIgnoreCase("") == false
				&& path.equalsIgnoreCase("/") == false) {
			HashMap item = new HashMap();
			item.put("fileName", getString(R.string.back_to_up));
			item.put("AbsolutePath", currentDirectory.getAbsolutePath()
					+ "/..");
			dirItems.add(item);
		}

		// When the directory cannot be listed only the "up" row remains, with no "back to root"
		// row.
		if (fileList == null) {
			return;
		}

		for (File file : fileList) {
			HashMap item = new HashMap();
			item.put("fileName", file.getName());
			item.put("AbsolutePath", file.getAbsolutePath());

			// Hidden names and plain files are skipped. Each directory is inserted just after the
			// "up" row (or first at the root), so the listing appears in the reverse of listFiles
			// order.
			if (!file.getName().startsWith(".")) {
				if (file.isDirectory() == true) {
					if (path.equalsIgnoreCase("/") == false) {
						dirItems.add(1, item);
					} else {
						dirItems.add(0, item);
					}
				}
			}
		}
		// A "back to root" row is added last for every directory except the root.
		if (path.equalsIgnoreCase("/") == false) {
			HashMap item = new HashMap();
			item.put("fileName", getString(R.string.back_to_root));
			item.put("AbsolutePath", "/");
			dirItems.add(item);
		}
	}

	private void updatePathLabel() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getString(R.string.text_current_path));
		buffer.append(currentPath);
		pathView.setText(buffer.toString());
	}

	@Override
	public void onBackPressed() {
		HashMap topCatItem = null;
		// With an empty list nothing happens and the activity stays open.
		if (getListView().getAdapter().getCount() > 0) {
			topCatItem = (HashMap) getListView().getAdapter().getItem(0);
		}
		if (topCatItem != null) {
			String path = topCatItem.get("AbsolutePath").toString();
			String subPath;
			int position = path.lastIndexOf("/..");
			// For "/sdcard/books/.." the subPath is "/sdcard/books" and the parent "/sdcard" is
			// loaded; for "/sdcard/.." the parent is "", which loadDirectory treats as the root.
			// At the root the first row has no "/.." suffix, so back closes the activity.
			if (position > 0 && path.length() == (position + 3)) {
				subPath = path.substring(0, position);
			} else {
				finish();
				return;
			}
			position = subPath.lastIndexOf('/');
			if (position >= 0) {
				path = subPath.substring(0, position);
			} else {
				path = subPath;
			}
			loadDirectory(path);
			// loadDirectory only changes dirItems, so the adapter must be notified here.
			dirAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除该Activity的标题栏
		setContentView(R.layout.download_dir_select);
		titleView = (TextView) findViewById(R.id.title_song_list);
		Button menu = (Button) findViewById(R.id.btn_new_folder);
		menu.setOnClickListener(clickListener);
		listView = getListView();

		dirAdapter = new DirSelectAdapter(this, this, dirItems,
				new String[] {}, new int[] {});

		setListAdapter(dirAdapter);

		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		layoutAnimation = new LayoutAnimationController(set, 0.5f);
		listView.setLayoutAnimation(layoutAnimation);
		listView.setOnItemClickListener(itemClickListener);
		titleView.setText(R.string.title_download_dir_select);
		pathView = (TextView) findViewById(R.id.textview_current_path);
		selectButton = (Button) findViewById(R.id.btn_select_folder);
		selectButton.setOnClickListener(clickListener);

		ImageView imageView = (ImageView) findViewById(R.id.iv_title_back);
		imageView.setOnClickListener(new FinishClickListener(this));

		// Folder to open first; without the extra the app's default download directory is used.
		currentPath = getIntent().getStringExtra("parenturl");

		if (currentPath == null) {
			currentPath = AppConfig.defaultDir;
		}
		loadDirectory(currentPath);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// A new dialog is built whatever id is passed.
		newFolderDialog = new NewFolderDialog(this, dialogClickListener);
		return newFolderDialog;
	}

	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		dirItems.clear();
		titleView.setText(R.string.local_resrc);
		currentPath = getIntent().getStringExtra("parenturl");
		if (currentPath == null) {
			currentPath = AppConfig.defaultDir;
		}
		loadDirectory(currentPath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
	}

	@Override
	protected void onResume() {
		// Redraws rows from dirItems and refreshes the path label, since both may have changed
		// while the activity was hidden.
		dirAdapter.notifyDataSetChanged();
		com.umeng.a.a.b(this);
		super.onResume();
		updatePathLabel();
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		icicle.putBoolean("configchange", getChangingConfigurations() != 0);
		super.onSaveInstanceState(icicle);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
