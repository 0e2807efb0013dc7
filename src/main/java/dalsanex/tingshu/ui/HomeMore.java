/*
 * Runs the "More" tab: a login area or account area, a fixed menu, and changing the profile
 * picture. refreshLoginState picks the visible layout from network state and the stored account;
 * it runs on resume, on cancelled activity results and on request 6. A photo is picked through
 * showPhotoPickerDialog. onActivityResult then sends a camera result (request 1) to a crop
 * activity (request 3), checks the cropped image's size and saves it as a JPEG. Finally it starts
 * PortraitLoadThread. uploadPortrait sends the picture under the account name and uses the
 * uploading flag so only one upload starts.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshu.view.RoundedImageView;
import dalsanex.tingshutov.R;

import com.a.b.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeMore extends HomeSubActivity {

    // File upload token information.
    public static String uploadBucket = "headpic.u";
    /**
     * The "tingshu.upload.host" system property overrides the host; otherwise it is uploadBucket
     * followed by ".qiniudn.com".
     */
    public static String uploadHost = System.getProperty("tingshu.upload.host", uploadBucket + ".qiniudn.com");

    private Button loginButton;
    private Button registerButton;
    TextView userCenterText;
    private TextView reloginText;
    SharedPreferences accountPrefs;
    String account;

    // login layout.
    LinearLayout noLoginLayout;

    // logged in layout.
    LinearLayout loggedInLayout;

    ImageView vipIcon;
    MyProgressDialog progressDialog;
    RoundedImageView avatarImage;

    private HomeMoreAdapter menuAdapter;
    private ArrayList menuItems = new ArrayList();
    /**
     * Width and height, in pixels, that the crop request asks for.
     */
    private final int avatarSize = 180;

    /**
     * Fallback location; onCreate replaces it with the app photo file path when external storage
     * is mounted, and photoUri is parsed from the result.
     */
    private String photoPath = "file:///sdcard/temp.jpg";
    Uri photoUri;
    public String uploadToken = "YOUR_UPLOAD_TOKEN";
    int pendingCount;
    /**
     * Set true when an upload starts; while it is true, uploadPortrait only shows the progress
     * dialog.
     */
    boolean uploading = false;

    /**
     * Returns null if the stream cannot be opened or read, or if the data does not decode;
     * try-with-resources closes the stream in every case.
     */
    private Bitmap decodeUri(Uri uri) {
        Bitmap b = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            b = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return b;
    }

    // Shows the progress dialog and starts uploading the portrait once.
    static void uploadPortrait(HomeMore more, Uri uri) {
        if (!more.isFinishing() && (more.progressDialog == null || !more.progressDialog.isShowing())) {
            more.progressDialog = MyProgressDialog.show(more, null,
                    more.getString(R.string.toast_update_user_upload), true, false, null);
            more.progressDialog.setCancelable(false);
        }
        if (!more.uploading) {
            more.uploading = true;
            String key = more.account + ".jpg";
            com.a.b.d extra = new com.a.b.d();
            extra.a = new HashMap<>();
            extra.a.put("x:a", "\u6d4b\u8bd5\u4e2d\u6587\u4fe1\u606f");
            a.a(more, more.uploadToken, key, uri, extra, new AvatarUploadCallback(more, uri));
        }
    }

    /**
     * Offline, or with no account or the literal "null" stored, the not-logged-in layout is shown.
     * Otherwise LoadAccountThread loads the account in the background.
     */
    private void refreshLoginState() {
        if (!NetworkUtils.isNetworkAvailable(this)) // 网络处于非联网状态。
        {
            loggedInLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        } else {
            account = accountPrefs.getString("account", null);
            // 尝试自动登录
            if (account == null || "null".equals(account.trim())) {
                loggedInLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.VISIBLE);
            } else {
                new LoadAccountThread(this).start();
            }
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called when none was
     * opened.
     */
    static void dismissProgressDialog(HomeMore more) {
        if (more.progressDialog != null && more.progressDialog.isShowing()) {
            more.progressDialog.dismiss();
        }
    }

    // /////////////////////////
    // Show the Photograph or Album Dialog.
    public final void showPhotoPickerDialog() {
        String cameraText = this.getResources().getString(
                R.string.setting_photograph);
        String albumText = this.getResources().getString(
                R.string.setting_dir_photograph);
        String cancelButtonText = this.getResources().getString(
                R.string.cancel);

        // 选择对话框
        String[] texts = new String[]{cameraText, albumText,
                cancelButtonText};
        Dialog anchorDialog = new Dialog(this, R.style.PupDialog);
        anchorDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        anchorDialog.setContentView(R.layout.list_dialog);
        ListView listView = (ListView) anchorDialog.findViewById(android.R.id.list);
        listView.setDivider(this.getResources().getDrawable(
                R.drawable.listview_divider));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_dialog_item, texts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhotoPickItemListener(this, anchorDialog));
        anchorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK only refreshes the login state, and the request-specific
        // steps are skipped.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                refreshLoginState();
                return;
        }

        switch (requestCode) {
            // Camera result: the crop activity reads and writes the same photoUri with a 1:1 ratio
            // at 180×180. Because return-data is false, the image comes back through the file,
            // handled as request 3.
            case 1:
                Uri imageUri = photoUri;

                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", avatarSize);
                intent.putExtra("outputY", avatarSize);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, 3);
                break;
            case 3:
                if (photoUri == null) {
                    break;
                }

                Bitmap photo = decodeUri(photoUri);
                if (photo == null) {
                    break;
                }
                // Bytes in the decoded bitmap. Example: 180×180 at 4 bytes per pixel is 720 × 180
                // = 129,600, inside the allowed 40,000–1,440,000.
                long bitmapSize = (photo.getRowBytes() * photo.getHeight());
                // 判断
                if (bitmapSize > 1440000) {
                    Toast.makeText(getApplicationContext(),
                            R.string.setting_phototobig, Toast.LENGTH_LONG)
                            .show();
                    break;
                } else if (bitmapSize < 40000) {
                    Toast.makeText(getApplicationContext(),
                            R.string.setting_photosmall, Toast.LENGTH_LONG)
                            .show();
                    break;
                }

                // An IOException here is only logged; the following stream open can still fail,
                // and then the result is dropped.
                File photoFile = new File(AppConfig.getPhotoFilePath(this));
                try {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    photoFile.createNewFile();
                } catch (IOException e) {
                    Logger.logWithTag(Log.ERROR, null,
                            Logger.stackTraceToString(e));
                }
                // 开启一个保存流
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(photoFile);
                } catch (FileNotFoundException e1) {
                    Logger.logWithTag(Log.ERROR, null,
                            Logger.stackTraceToString(e1));
                    break;
                }
                // 保存结果
                photo.compress(Bitmap.CompressFormat.JPEG,
                        100, output);

                try {
                    output.flush();
                } catch (Exception e) {
                    Logger.logWithTag(Log.ERROR, null,
                            Logger.stackTraceToString(e));
                }

                try {
                    output.close();
                } catch (Exception e) {
                    Logger.logWithTag(Log.ERROR, null,
                            Logger.stackTraceToString(e));
                }

                // Starts only after the file has been flushed and closed, so the thread reads a
                // complete image.
                new PortraitLoadThread(this).start();
                break;
            case 6:
                refreshLoginState();
                break;
            default:
                break;
        }
    }

    /**
     * menuIcons and menuTitles are parallel: entry i pairs icon i with title i, seven of each.
     */
    int[] menuIcons = new int[]{R.drawable.more_recomments,
            R.drawable.more_donation_center, R.drawable.more_settings,
            R.drawable.more_download_list, R.drawable.more_question,
            R.drawable.more_advice, R.drawable.more_about};
    int[] menuTitles = new int[]{R.string.qipinwendao,
            R.string.title_donation_center, R.string.setting, R.string.download_task,
            R.string.normal_question, R.string.comments_and_advice,
            R.string.about};

    /**
     * Built during field initialization, before onCreate; it holds this activity.
     */
    AdapterView.OnItemClickListener menuItemClickListener = new HomeMoreItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_more);

        noLoginLayout = (LinearLayout) findViewById(R.id.nologin);
        loggedInLayout = (LinearLayout) findViewById(R.id.logined);

        loginButton = (Button) findViewById(R.id.home_more_login);

        // 初始化PhotoUri.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage the default path above stays in use.
            photoPath = "file://" + AppConfig.getPhotoFilePath(this);
        }
        photoUri = Uri.parse(photoPath);

        loginButton.setOnClickListener(new LoginClickListener(this));

        registerButton = (Button) findViewById(R.id.home_more_register);
        registerButton.setOnClickListener(new RegisterClickListener(this));

        userCenterText = (TextView) findViewById(R.id.home_more_usercenter);
        avatarImage = (RoundedImageView) findViewById(R.id.roundedImageView);
        reloginText = (TextView) findViewById(R.id.relogin);
        reloginText.setOnClickListener(new SwitchAccountClickListener(this));

        vipIcon = (ImageView) findViewById(R.id.homemore_v);

        avatarImage.setOnClickListener(new SdCardCheckListener(this));

        loggedInLayout.setOnClickListener(new UserCenterClickListener(this));

        // Backed by menuItems; the empty from/to arrays map no keys to views.
        menuAdapter = new HomeMoreAdapter(this, this,
                menuItems, new String[0], new int[0]);
        setListAdapter(menuAdapter);
        getListView().setOnItemClickListener(menuItemClickListener);

        // Same "account_info" file that refreshLoginState reads.
        accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
        account = accountPrefs.getString("account", null);

        // When an account is stored, refreshLoginState runs here and again in onResume, which
        // always follows onCreate.
        if (account == null || "null".equals(account.trim())) {
            loggedInLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

}
