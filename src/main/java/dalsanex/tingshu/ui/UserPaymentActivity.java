/*
 * Shows a recharge screen where the user types an amount and picks one of three payment-style
 * buttons, all wired to one shared PaymentStyleClickListener. onCreate copies the trade and donor
 * extras from the launching intent into package-visible fields. commitRecharge validates the typed
 * amount, shows a non-cancelable progress dialog and starts a PaymentThread with the whole-number
 * amount. dismissProgressDialog closes that dialog again. When an activity started from here
 * returns result code 1, this screen passes 1 on to its own caller and finishes.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

/**
 * 网络充值选择页面
 */
public class UserPaymentActivity extends Activity {
    /**
     * Package-visible so the static commitRecharge can read the typed amount through the activity
     * reference it is given.
     */
    EditText moneyEditText;
    private Button alipayStyleButton;
    private Button yibaoStyleButton;
    private Button smsStyleButton;
    
    /**
     * Filled from intent extras in onCreate; getStringExtra leaves them null when the caller did
     * not supply the extra.
     */
    String tradeName;
    String tradeType;
    
    String donationUserName;
    String donationUserContact;
    
    /**
     * Null until the first valid commit; commitRecharge creates it and dismissProgressDialog
     * closes it.
     */
    MyProgressDialog progressDialog;
    
    /**
     * Built during construction, before onCreate runs, so it holds this activity before any view
     * is bound; onCreate attaches this single instance to all three style buttons.
     */
    View.OnClickListener styleClickListener = new PaymentStyleClickListener(this);
    
    /**
     * Static and given the activity explicitly, so it works only through the activity's fields
     * rather than through this.
     */
    static void commitRecharge(UserPaymentActivity activity)
    {
        String moneyText = activity.moneyEditText.getText().toString().trim();
        if (moneyText != null && moneyText.length() != 0)
        {
            // The float is truncated toward zero, so "12.7" becomes 12 and "0.5" becomes 0, which
            // the next check rejects.
            int money = (int) (Float.valueOf(moneyText) * 1.0F);
            // Zero and negative amounts only show a toast; no dialog is opened and no thread is
            // started.
            if (money <= 0)
            {
                Toast.makeText(activity, R.string.toast_payment_recharge_moeny_uncorrect, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Reuses a dialog that is already showing, so repeated taps do not stack dialogs;
                // a new PaymentThread is still started on each valid tap.
                if (activity.progressDialog == null || !activity.progressDialog.isShowing())
                {
                    activity.progressDialog = MyProgressDialog.show(activity, null,
                            activity.getString(R.string.toast_commit_donation_request), true, false, null);
                    activity.progressDialog.setCancelable(false);
                }
                new PaymentThread(activity, money).start();
            }
        }
        else
        {
            Toast.makeText(activity, R.string.toast_donation_money_cannot_be_null, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Does nothing when no dialog was ever created or it is already hidden, so it can be called
     * more than once.
     */
    static void dismissProgressDialog(UserPaymentActivity activity)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only result code 1 is acted on; any other code leaves this screen open for another
        // attempt.
        if (resultCode == 1)
        {
            setResult(1);
            finish();
        }
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_payment);
        
        Intent intent = getIntent();
        tradeName = intent.getStringExtra("trade_name");
        tradeType = intent.getStringExtra("trade_type");
        
        donationUserName = intent.getStringExtra("donation_user_name");
        donationUserContact = intent.getStringExtra("donation_user_contact");
        
        moneyEditText = (EditText) findViewById(R.id.et_user_payment_alipay_money);
        
        alipayStyleButton = (Button) findViewById(R.id.btn_user_payment_style_alipay);
        alipayStyleButton.setOnClickListener(styleClickListener);
        yibaoStyleButton = (Button) findViewById(R.id.btn_user_payment_style_yibao);
        yibaoStyleButton.setOnClickListener(styleClickListener);
        smsStyleButton = (Button) findViewById(R.id.btn_user_payment_style_smsmessage);
        smsStyleButton.setOnClickListener(styleClickListener);
        
        ImageView backBtn = (ImageView)findViewById(R.id.iv_title_back);
        backBtn.setOnClickListener(new PaymentBackClickListener(this));
    }
    
    /**
     * These lifecycle overrides only forward to the superclass and add no behaviour of their own.
     */
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    protected void onPause()
    {
        super.onPause();
    }
    
    protected void onResume()
    {
        super.onResume();
    }
    
    protected void onStart()
    {
        super.onStart();
    }
    
    protected void onStop()
    {
        super.onStop();
    }
}
