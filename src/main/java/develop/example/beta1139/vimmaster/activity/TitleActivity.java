/*
 * Runs the title screen of a Vim quiz app: it shows or hides an ad banner and an options menu,
 * lets the player pick a difficulty and a question set, and launches MainActivity with the chosen
 * filters as intent extras. Whether ads are removed comes from a private "purchase" file read at
 * startup. A bound Google Play In-app Billing v3 service can also set that file when it reports
 * any owned item. Purchases for ad removal and donations start through startIntentSenderForResult
 * with request codes 1001 and 1002, and their results come back through onActivityResult. Each
 * level button first refreshes the menu labels and cached medal counts through initField, then
 * sets one selection flag per tap.
 */
package develop.example.beta1139.vimmaster.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import develop.example.beta1139.vimmaster.MyApplication;
import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.model.ProblemData;
import develop.example.beta1139.vimmaster.model.ResultDataLoder;
import develop.example.beta1139.vimmaster.util.Util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * タイトル画面
 */

public class TitleActivity extends AppCompatActivity {

	/**
	 * Item ids for the options menu, 0 to 8. onCreateOptionsMenu registers them and
	 * onOptionsItemSelected switches on them, so each id must stay unique and match in both
	 * places.
	 */
	private static final int MENU_DONATE_ID = 0;
	private static final int MENU_STATUS_ID = 1;
	private static final int MENU_LOCAL_HISTORY_ID = 2;
	private static final int MENU_ONLINE_HISTORY_ID = 3;
	private static final int MENU_VIM_MASTERS_ID = 4;
	private static final int MENU_ERASE_AD_ID = 5;
	private static final int MENU_REVIEW_ID = 6;
	private static final int MENU_VERSION_ID = 7;

	private static final int MENU_SETTINGS_ID = 8;

	/**
	 * Set once in onCreate. It chooses between the Japanese and English label arrays and dialog
	 * texts.
	 */
	boolean mIsJP = false;
	/**
	 * Holds the most recently shown question-selection dialog. Each level or random button
	 * replaces it.
	 */
	public AlertDialog mDialog;

	/**
	 * The 13 entries are positional: index 0 to 12 maps to the same-numbered "which" branch in the
	 * level dialogs. initField rewrites every entry and appends counts to indexes 9 to 12 before
	 * each dialog opens.
	 */
	String[] itemsJ={"全問","5問","10問","25問","ID 01-10","ID 11-20",
			"ID 21-30","ID 31-40","ID 41-50","未正解","銅","銀", "金"};
	String[] itemsE={"All","5 questions","10 questions","25 questions","ID 01-25","ID 11-20",
			"ID 21-30","ID 31-40","ID 41-50","Unanswered","Bronze","Silver", "Gold"};
	/**
	 * Labels for the random-mode count dialog. Their order must match the switch in the random
	 * listener, which maps index 0..5 to 5, 10, 25, 50, 100 and 150.
	 */
	String[] itemsNumJ = {"5問","10問","25問","50問","100問","150問"};
	String[] itemsNumE = {"5 questions","10 questions","25 questions","50 questions","100 questions","150 questions"};

	/**
	 * Per-level counts cached by initField for the level last opened. getSelectedProblemNum
	 * returns them for the medal and unanswered choices, so they must be refreshed before a
	 * selection is judged.
	 */
	int mNotYetAnswerNum = 0;
	int mBronzeNum = 0;
	int mSilverNum = 0;
	int mGoldNum = 0;

	//問題選択フラグ
	boolean mSelectedAll = false;
	boolean mSelected5 = false;
	boolean mSelected10 = false;
	boolean mSelected25 = false;
	boolean mSelectedId01_10 = false;
	boolean mSelectedId11_20 = false;
	boolean mSelectedId21_30 = false;
	boolean mSelectedId31_40 = false;
	boolean mSelectedId41_50 = false;
	boolean mSelectedNotyet = false;
	boolean mSelectedBronze = false;
	boolean mSelectedSilver = false;
	boolean mSelectedGold = false;




    /**
     * Captured in onCreateOptionsMenu so that purchase handling and onMenuOpened can hide the
     * ad-removal entry later.
     */
    private MenuItem mEraseAdMenuItem;

    /**
     * Null until onServiceConnected runs and again after a disconnect. Both buy methods return
     * early while it is null.
     */
    private IInAppBillingService mService;

    /**
     * Created during construction on the activity's thread. Every Runnable posted to it from the
     * helper threads below therefore runs on that thread, not on the helper thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Bound in onCreate. On connect it asks for owned in-app items with API version 3. A non-empty
     * list of any SKU is treated as ad removal already bought.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("dbg", "onServiceDisconnected name: " + name);
            mService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            Log.e("dbg", "onServiceConnected");

            try {
                // A null continuation token requests the first page of owned "inapp" items. Only
                // that first page is examined.
                Bundle skuDetails = mService.getPurchases(3, getPackageName(), "inapp", null);
                int response = skuDetails.getInt("RESPONSE_CODE");
                Log.e("dbg", "response: " + response);
                // 0 is the billing API's success code. Any other code leaves the purchase state as
                // it is.
                if (response == 0) {
                	//アイテムの購入履歴を検索
                    ArrayList<String> purchases = skuDetails.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                	// Any owned item counts, whatever its SKU. The flag and file are written
                	// first, then the ad container is hidden.
                	if(purchases.size()!=0){
                    	Log.e("dbg","already buy");
                    	savePurchase();
                    	removeAd();
                	}else{
                		Log.e("dbg","not yet buy");
                	}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True when the ad-removal purchase is known, either from the file or from billing. It decides
     * whether ads load, whether the erase-ad menu entry shows, and what onDestroy releases.
     */
    boolean mFlagAlreadyBuy = false;

    /**
     * 広告を表示する
     */
    private void showAd() {
        // ここから、GoogleAdMobの広告
        AdView view = (AdView) this.findViewById(R.id.adView);
        // A default request with no targeting, loaded into the layout's AdView. This only runs
        // when no purchase was found at startup.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        view.loadAd(adRequestBuilder.build());
    }

    /**
     * Writes "1" to the app-private file "purchase", replacing earlier contents because
     * MODE_PRIVATE does not append. loadPurchase reads it on the next start. The in-memory flag is
     * set only after the write and close succeed, so a failed write leaves it false for this
     * session.
     */
    private void savePurchase(){
    	String saveStr = "1";
    	try {
			FileOutputStream fos = openFileOutput("purchase",MODE_PRIVATE);
			fos.write(saveStr.toString().getBytes());
			fos.close();
			mFlagAlreadyBuy=true;
		} catch (FileNotFoundException e) {
			Log.e("dbg","purchase file not found");
		}catch(IOException e){
			Log.e("dbg","purchase file write error");
		}
    }

    /**
     * Sets mFlagAlreadyBuy only when the file's first line is exactly "1". A missing file, an
     * empty file or any other text leaves the flag untouched, and the missing-file exception is
     * caught and logged.
     */
    private void loadPurchase(){
    	try {
    		FileInputStream in = openFileInput("purchase");
    		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    		String readString = reader.readLine();
    		if(readString==null)return;
    		if(readString.equals("1")){
    			mFlagAlreadyBuy=true;
    		}
    		reader.close();
    	} catch (Exception e) {
    		Log.e("dbg","purchase file read error");
    	}
    }

    /**
     * 広告を削除する
     */
    private void removeAd() {
        // Hides the whole container with id linearLayout2 using GONE, so the space it took is also
        // released from the layout.
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.linearLayout2);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Working copies for the settings dialog. oldSetting is the stored value, and newSetting
     * follows the checkbox until OK compares the two.
     */
    public int newSetting;
    public int oldSetting;

    /**
     * Builds a dialog with a single checkbox for the explanation setting, stored by Util as an int
     * where 1 means on. For example, with stored 0 the box starts unchecked; checking it sets
     * newSetting to 1, and OK then saves 1. Cancel discards the change because only the OK
     * listener writes.
     */
    private void openSettingDialog(){
    	oldSetting = Util.loadSettings(this);
    	// 変更がなければ保存しない
    	newSetting = oldSetting;
        String [] were = new String[1];
    	were[0]=mIsJP?"解説表示の有効化":"Enable explanation of question.";
        boolean [] flags = new boolean[1];
        // The box is checked only for exactly 1. Any other stored value shows it unchecked.
        flags[0] = (oldSetting==1);

    	AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Settings");

    	DialogInterface.OnMultiChoiceClickListener listener2 = new DialogInterface.OnMultiChoiceClickListener(){
    		@Override
    		public void onClick(DialogInterface dialog, int which, boolean isChecked){
    			// Index 0 is the only item in the array, so this is the only case handled.
    			if(which==0){
    				newSetting = isChecked?1:0;
    			}
    		}
    	};
        ad.setMultiChoiceItems(were, flags, listener2);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Skips the write when the box was toggled back to its starting state.
            	if(oldSetting!=newSetting){
            		Util.saveSettings(TitleActivity.this,newSetting);
            	}
            }
        };
        ad.setPositiveButton("OK", listener);

        // Cancel does nothing on purpose. The dialog just closes and newSetting is never saved.
        DialogInterface.OnClickListener listener2c = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        ad.setNegativeButton("Cancel", listener2c);

        AlertDialog adChoice = ad.create();
        adChoice.show();
    }

    /**
     * Shows the installed versionName and last update time from PackageManager, plus an HTML link
     * to the store listing.
     */
    private void openVersionDialog(){
		PackageManager packageManager = getPackageManager();
		String versionName = "";
		Date lastUpdateDate = null;
		// The pattern "kk" gives hours as 1 to 24, not 0 to 23.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			versionName = packageInfo.versionName;
			lastUpdateDate = new Date(packageInfo.lastUpdateTime);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		AlertDialog dialog = new AlertDialog.Builder(this)
		    .setTitle("Version info")
		    .setMessage(Html.fromHtml("Version"
		    		+"<br>"+versionName
		    		+"<br><br>Last updated"
		    		+"<br>"+sdf.format(lastUpdateDate)
		    		+"<br><br><a href=\"https://play.google.com/store/apps/details?id=develop.example.beta1139.vimmaster\">Check update</a>"))
		    .setPositiveButton("Close", null)
		    .create();
       	// The message view exists only after show(), so the link handling must be attached
       	// afterwards for the anchor to respond to taps.
       	dialog.show();
       	((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
       	return;
    }

    /**
     * 開発者に寄付する（コーヒーを送る）
     */
    private void buyDonateInnappItem() {
        // The positions 0 to 6 must match getSkuFromMenuIdx, which turns the tapped index into a
        // product id.
        String[] items = new String[]{"Coffee", "Hamburger", "Beer", "Spaghetti", "Pizza", "Sushi", "Yakiniku"};

        new AlertDialog.Builder(this)
                .setTitle("Donate")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buyDonateInnappItemSub(which);
                    }
                })
                .show();
        // Built and shown right after the list, so this notice opens above the item list. Closing
        // it reveals the list underneath.
        new AlertDialog.Builder(this)
                .setTitle("Donate")
                .setMessage("This is a donation. It does not provide additional features or content.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Maps a list position to a donation SKU, for example 5 becomes "donate_sushi". Any index
     * outside 0 to 6 falls back to the coffee SKU.
     */
    private String getSkuFromMenuIdx(Integer idx) {
        String sku;
        //@formatter:off
        switch (idx) {
            case 0: sku = "donate_coffee";    break;
            case 1: sku = "donate_hamburger"; break;
            case 2: sku = "donate_beer";      break;
            case 3: sku = "donate_spaghetti"; break;
            case 4: sku = "donate_pizza";     break;
            case 5: sku = "donate_sushi";     break;
            case 6: sku = "donate_yakiniku";  break;
            default: sku = "donate_coffee"; break;
        }
        //@formatter:on
        return sku;
    }


    /**
     * 開発者に寄付する（コーヒーを送る）
     */
    private void buyDonateInnappItemSub(final Integer idx) {
        // Starts a Billing v3 purchase for the chosen donation. On success Play returns a result
        // with request code 1002, which onActivityResult handles by thanking the player and
        // consuming donation purchases.
        try {
            if (mService == null) return;
            // The last argument is the developer payload string. Play passes it back with the
            // purchase data.
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), getSkuFromMenuIdx(idx), "inapp", "vimmasterinappbuy");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // 購入処理実行
            Intent intent = new Intent();
            // A failure to get or start the intent is logged, and the method returns before the
            // price lookup below runs.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 1002, intent, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        } catch (RemoteException e) {
            Log.e("dbg", "RemoteException");
            return;
        } catch (IntentSender.SendIntentException e) {
            Log.e("dbg", "SendIntentException");
            return;
        } catch (Exception e) {
            Log.e("dbg", "Exception");
            return;
        }

        /*
            [Debug] 寄付アイテムの価格を取得。
            ここから
         */
        new Thread(new Runnable() {
            public void run() {
                // The lookup is posted to mHandler, so getSkuDetails actually runs on the activity
                // thread. Its only effect is logging each product id with its price.
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // 寄付アイテムに関する情報を取得
                            ArrayList<String> skuList = new ArrayList<String>();
                            skuList.add(getSkuFromMenuIdx(idx));
                            Bundle querySkus = new Bundle();
                            // "ITEM_ID_LIST" is the key the v3 getSkuDetails call reads the
                            // requested SKUs from. Here it holds just the one SKU that was bought.
                            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                            Bundle skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                            int response = skuDetails.getInt("RESPONSE_CODE");
                            Log.e("dbg", "response: " + response);
                            if (response == 0) {
                                ArrayList<String> detailList = skuDetails.getStringArrayList("DETAILS_LIST");
                                for (String thisResponse : detailList) {
                                    JSONObject object = new JSONObject(thisResponse);
                                    String sku = object.getString("productId");
                                    String price = object.getString("price");

                                    Log.e("dbg", "sku: " + sku + " price: " + price);
                                }
                            }
                        } catch (RemoteException e) {
                            Log.e("dbg", "RemoteException");
                        } catch (JSONException e) {
                            Log.e("dbg", "JSONException");
                        }
                    }
                });
            }
        }).start();
        /* ここまで */
    }

    /**
     * 広告削除アイテムを購入する
     */
    private void buyInnappItem() {
        // Fixed product id for ad removal. onActivityResult and the consume loop compare against
        // this same literal, so all three must change together.
        final String TEST_SKU = "vim_master_erase_ad_item";
        try {
            if (mService == null) return;
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), TEST_SKU, "inapp", "vimmasterinappbuy");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // 購入処理実行
            Intent intent = new Intent();
            // Request code 1001 routes the result to the ad-removal branch of onActivityResult.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, intent, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        } catch (RemoteException e) {
            Log.e("dbg", "RemoteException");
            return;
        } catch (IntentSender.SendIntentException e) {
            Log.e("dbg", "SendIntentException");
            return;
        } catch (Exception e) {
            Log.e("dbg", "Exception");
            return;
        }

        /*
            [Debug] 広告削除アイテムの価格を取得。
            ここから
         */
        new Thread(new Runnable() {
            public void run() {
                // Same price-logging lookup as the donation path, but for the ad-removal SKU.
                mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // 広告削除アイテムに関する情報を取得
                            ArrayList<String> skuList = new ArrayList<String>();
                            skuList.add(TEST_SKU);
                            Bundle querySkus = new Bundle();
                            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                            Bundle skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                            int response = skuDetails.getInt("RESPONSE_CODE");
                            Log.e("dbg", "response: " + response);
                            if (response == 0) {
                                ArrayList<String> detailList = skuDetails.getStringArrayList("DETAILS_LIST");
                                for (String thisResponse : detailList) {
                                    JSONObject object = new JSONObject(thisResponse);
                                    String sku = object.getString("productId");
                                    String price = object.getString("price");

                                    Log.e("dbg", "sku: " + sku + " price: " + price);
                                }
                            }
                        } catch (RemoteException e) {
                            Log.e("dbg", "RemoteException");
                        } catch (JSONException e) {
                            Log.e("dbg", "JSONException");
                        }
                    }
                });
            }
        }).start();
        /* ここまで */
    }

	/**
	 * Resets all 13 labels to their base text before appending counts. Without the reset, each tap
	 * on a level button would append another " (n)" suffix. It then asks ResultDataLoder for the
	 * unanswered, bronze, silver and gold counts of the given level and caches them for
	 * getSelectedProblemNum.
	 */
	private void initField(ProblemData.LEVEL level){
		itemsJ[0]="全問";
		itemsJ[1]="5問";
		itemsJ[2]="10問";
		itemsJ[3]="25問";
		itemsJ[4]="ID 01-10";
		itemsJ[5]="ID 11-20";
		itemsJ[6]="ID 21-30";
		itemsJ[7]="ID 31-40";
		itemsJ[8]="ID 41-50";
		itemsJ[9]="未正解";
		itemsJ[10]="銅";
		itemsJ[11]="銀";
		itemsJ[12]="金";
		itemsE[0]="All";
		itemsE[1]="5 questions";
		itemsE[2]="10 questions";
		itemsE[3]="25 questions";
		itemsE[4]="ID 01-10";
		itemsE[5]="ID 11-20";
		itemsE[6]="ID 21-30";
		itemsE[7]="ID 31-40";
		itemsE[8]="ID 41-50";
		itemsE[9]="Unanswered";
		itemsE[10]="Bronze";
		itemsE[11]="Silver";
		itemsE[12]="Gold";
		// A new loader is made on every call, so the counts reflect the results stored at the
		// moment the button is pressed.
		ResultDataLoder loder = new ResultDataLoder(this);
		//未正解の設問数を取得
		mNotYetAnswerNum = loder.getNotYesAnswerNum(level);
		//未正解 (未正解数)
		itemsJ[9]=itemsJ[9]+" ("+mNotYetAnswerNum+")";
		// For example, 7 unanswered questions turns "Unanswered" into "Unanswered (7)".
		itemsE[9]=itemsE[9]+" ("+mNotYetAnswerNum+")";
		//銅の設問数を取得
		mBronzeNum = loder.getBronzeNum(level);
		//銅 (設問数)
		itemsJ[10]=itemsJ[10]+" ("+mBronzeNum+")";
		itemsE[10]=itemsE[10]+" ("+mBronzeNum+")";
		//銀の設問数を取得
		mSilverNum=loder.getSilverNum(level);
		//銀 (設問数)
		itemsJ[11]=itemsJ[11]+" ("+mSilverNum+")";
		itemsE[11]=itemsE[11]+" ("+mSilverNum+")";
		//金の設問数を取得
		mGoldNum=loder.getGoldNum(level);
		//金 (設問数)
		itemsJ[12]=itemsJ[12]+" ("+mGoldNum+")";
		itemsE[12]=itemsE[12]+" ("+mGoldNum+")";
	}

	/**
	 * Clears every choice so that exactly one flag is true after a dialog tap. The launch extras
	 * and getSelectedProblemNum both rely on that.
	 */
	private void initSelectedFlag(){
		mSelectedAll = false;
		mSelected5 = false;
		mSelected10 = false;
		mSelected25 = false;
		mSelectedId01_10 = false;
		mSelectedId11_20 = false;
		mSelectedId21_30 = false;
		mSelectedId31_40 = false;
		mSelectedId41_50 = false;
		mSelectedNotyet = false;
		mSelectedBronze = false;
		mSelectedSilver = false;
		mSelectedGold = false;
	}

	// 後に判定したフラグが優先される
	public int getSelectedProblemNum(){
		// Returns how many questions the current choice would give. 0 means nothing is playable,
		// and the dialogs then show a warning instead of launching.
		int num = 0;
		// "All" counts as 50, and each ID range counts as 10.
		if(mSelectedAll) num = 50;
		if(mSelected5) num = 5;
		if(mSelected10) num = 10;
		if(mSelected25) num = 25;
		if(mSelectedId01_10) num = 10;
		if(mSelectedId11_20) num = 10;
		if(mSelectedId21_30) num = 10;
		if(mSelectedId31_40) num = 10;
		if(mSelectedId41_50) num = 10;
		// The medal and unanswered choices use the counts cached by initField. For example, Gold
		// with mGoldNum 0 returns 0 and blocks the launch.
		if(mSelectedNotyet) num = mNotYetAnswerNum;
		if(mSelectedBronze) num = mBronzeNum;
		if(mSelectedSilver) num = mSilverNum;
		if(mSelectedGold) num = mGoldNum;
		return num;
	}

	/**
	 * The service unbind and AdView.destroy run only while the purchase flag is false. When it is
	 * set, neither runs here.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mFlagAlreadyBuy) {
            if (null != mServiceConn) unbindService(mServiceConn);
            // 広告のリソースを解放
            AdView view = (AdView) findViewById(R.id.adView);
            view.destroy();
        }
    }

    /**
     * Checked each time the menu opens, so a purchase confirmed after the menu was built still
     * hides the ad-removal entry.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // アイテムを既に購入しているかを確認
        if (mFlagAlreadyBuy) {
            mEraseAdMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id falls through to the superclass call after its case. Ids not listed are
        // left to the default handling.
        switch (item.getItemId()) {
        	case MENU_DONATE_ID:
        		buyDonateInnappItem();
        		break;
        	case MENU_STATUS_ID:
        		Intent intentStatus = new Intent(this, StatusActivity.class);
        		startActivity(intentStatus);
        		break;
        	case MENU_LOCAL_HISTORY_ID:
        		Intent intentLocalHistory = new Intent(this, LocalHistoryActivity.class);
          		startActivity(intentLocalHistory);
        		break;
        	case MENU_ONLINE_HISTORY_ID:
        		Intent intentOnlineHistory = new Intent(this, WorldHistoryActivity.class);
          		startActivity(intentOnlineHistory);
        		break;
        	case MENU_VIM_MASTERS_ID:
        		Intent intentVimMasters = new Intent(this, VimMastersActivity.class);
        		startActivity(intentVimMasters);
        		break;
            case MENU_ERASE_AD_ID:
                buyInnappItem();
                break;
        	case MENU_REVIEW_ID:
                // A market: URI opens this package's page in a store app. The app's own package
                // name is used, so the link follows the installed id.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intentReview = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentReview);
                break;
            case MENU_VERSION_ID:
                openVersionDialog();
                break;
        	case MENU_SETTINGS_ID:
                openSettingDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Items are added in id order with fixed English titles. Group 0 and Menu.NONE keep them in
     * the order they were added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_DONATE_ID, Menu.NONE, "DONATE");
        menu.add(0, MENU_STATUS_ID, Menu.NONE, "STATUS");
    	menu.add(0, MENU_LOCAL_HISTORY_ID, Menu.NONE, "LOCAL HISTORY");
        menu.add(0, MENU_ONLINE_HISTORY_ID, Menu.NONE, "WORLD HISTORY");
        menu.add(0, MENU_VIM_MASTERS_ID, Menu.NONE, "VIM MASTERS");
        menu.add(0, MENU_ERASE_AD_ID, Menu.NONE, "ERASE AD");
        menu.add(0, MENU_REVIEW_ID, Menu.NONE, "REVIEW");
        menu.add(0, MENU_VERSION_ID, Menu.NONE, "VERSION");
        menu.add(0, MENU_SETTINGS_ID, Menu.NONE, "SETTINGS");

        // Must run after the add calls, because findItem looks up the item just created with that
        // id.
        mEraseAdMenuItem = menu.findItem(MENU_ERASE_AD_ID);

        // Covers the case where the purchase was already loaded from the file before the menu was
        // created.
        if (mFlagAlreadyBuy) {
            // アイテムを既に購入しているかを確認
            mEraseAdMenuItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

	/**
	 * Handles results only for request codes 1001 (ad removal) and 1002 (donation). Other codes
	 * are just logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("dbg", "onActivityResult requestCode:" + requestCode + " resultCode: " + resultCode);
        /*
            購入処理の結果を取得（広告削除アイテム）
         */
        if (requestCode == 1001) {
            // The purchase data is read before resultCode is checked, so this line needs a
            // non-null data intent for request 1001.
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // Only a RESULT_OK whose product id equals the ad-removal SKU marks the purchase. A
            // malformed JSON payload is logged as a failure and changes nothing.
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    Log.e("dbg", "success buy sku: " + sku);
                    if (sku.equals("vim_master_erase_ad_item")) {
                    	savePurchase();
                        removeAd();
                        // Hides the menu entry right away. onMenuOpened would also hide it later,
                        // since savePurchase set the flag.
                        mEraseAdMenuItem.setVisible(false);
                    }
                } catch (JSONException e) {
                    Log.e("dbg", "fail buy");
                    e.printStackTrace();
                }
            }
        /*
             購入処理の結果を取得（寄付処理）
         */
        } else if (requestCode == 1002) {
            // After a successful donation, every owned item except the ad-removal one is consumed.
            // Consuming lets the same donation SKU be bought again, while the ad-removal purchase
            // stays owned.
            if (resultCode == RESULT_OK) {
            	Toast.makeText(this, "Thank you!!", Toast.LENGTH_LONG).show();
            	new Thread(new Runnable() {
                    public void run() {
                        mHandler.post(new Runnable() {
                            public void run() {
                                try {
                                    // Posted to mHandler, so these billing calls run on the
                                    // activity thread. Any failure, including a null mService or a
                                    // missing list, is caught by the broad catch and logged.
                                    Bundle querySkus = mService.getPurchases(3, getPackageName(), "inapp", null);
                                    ArrayList<String> detailList = querySkus.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                    for (String thisResponse : detailList) {
                                        JSONObject object = new JSONObject(thisResponse);
                                        // Takes "token" when present, otherwise "purchaseToken",
                                        // otherwise an empty string. The chosen value is what
                                        // consumePurchase receives.
                                        String purchaseToken = object.optString("token", object.optString("purchaseToken"));
                                        String sku = object.optString("productId", "");
                                        Log.e("dbg", "consumePurchase sku: " + sku);
                                        // Skips the ad-removal SKU. Consuming it would drop its
                                        // ownership, and a later getPurchases on startup would
                                        // then find no item.
                                        if (!sku.equals("vim_master_erase_ad_item")) {
                                            mService.consumePurchase(3, getPackageName(), purchaseToken);
                                        }

                                    }
                                } catch (Exception e) {
                                    Log.e("dbg", "fail buy");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
	}

    @Override
    protected void onResume() {
        // Unspecified orientation lets the system pick the screen orientation each time the screen
        // resumes.
        super.onResume();

        // MultiScreen Support
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

	/**
	 * Order matters: the flag is reset and the file is read before deciding whether to load an ad.
	 * The billing bind is asynchronous and may hide the ad later through mServiceConn. Saved
	 * results are loaded before the Checked button can count them.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);

        // 購入フラグを初期化
        mFlagAlreadyBuy=false;

        // 広告削除アイテムを既に購入しているかを確認
        loadPurchase();
        // The explicit package restricts the bind to the Play Store's billing service. The
        // connection object is the one onDestroy unbinds.
        Intent intentInAppBilling = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intentInAppBilling.setPackage("com.android.vending");
        bindService(intentInAppBilling, mServiceConn, Context.BIND_AUTO_CREATE);

        // 広告表示
        if (!mFlagAlreadyBuy) {
            // No purchase is known yet, so the banner loads. If the billing callback finds an
            // owned item later, removeAd hides it.
            showAd();
        }else{
            LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.linearLayout2);
            linearLayout.setVisibility(View.GONE);
        }

		// Locale.equals compares language and country, so only a default locale of exactly
		// Japanese/Japan picks the Japanese texts.
		mIsJP = Locale.JAPAN.equals(Locale.getDefault());

		setTitle("Vim Master");

        //保存していた正解情報を読み込み
        ProblemData.loadCheckedData(this);

        //問題選択ボタンリスナー用
		Button bEasy = (Button)findViewById(R.id.button_easy);
        Button bNormal = (Button)findViewById(R.id.button_normal);
        Button bHard = (Button)findViewById(R.id.button_hard);
		Button bChecked = (Button)findViewById(R.id.button_checked);
		Button bRandom = (Button)findViewById(R.id.button_random);

		//ボタンリスナー(easy)
		bEasy.setOnClickListener(new OnClickListener(){
			// The Easy, Normal and Hard listeners differ only in the level passed to initField,
			// the dialog title and the "level" extra.
			@Override
			public void onClick(View v){
				// Refreshes labels and counts for this level before the dialog reads the array.
				initField(ProblemData.LEVEL.EASY);
				mDialog = new AlertDialog.Builder(TitleActivity.this)
		        .setTitle(mIsJP?"問題選択 - Easy":"Select a question - Easy")
		        .setItems(mIsJP?itemsJ:itemsE, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
						// The list position becomes the single true flag: 0 All, 1–3 fixed counts,
						// 4–8 ID ranges, 9 Unanswered, 10–12 Bronze, Silver and Gold.
						initSelectedFlag();
						if(which==0)mSelectedAll=true;
						if(which==1)mSelected5=true;
						if(which==2)mSelected10=true;
						if(which==3)mSelected25=true;
						if(which==4)mSelectedId01_10=true;
						if(which==5)mSelectedId11_20=true;
						if(which==6)mSelectedId21_30=true;
						if(which==7)mSelectedId31_40=true;
						if(which==8)mSelectedId41_50=true;
						if(which==9)mSelectedNotyet=true;
						if(which==10)mSelectedBronze=true;
						if(which==11)mSelectedSilver=true;
						if(which==12)mSelectedGold=true;

						// A zero count can only come from the unanswered or medal choices when
						// that level has no such questions.
						if(getSelectedProblemNum()==0){
							new AlertDialog.Builder(TitleActivity.this)
							.setMessage(mIsJP?"少なくとも一つ以上質問を選択してください":"Select at least one question to play.")
							.setPositiveButton("Close", null)
							.show();
						}else{
							((MyApplication)getApplicationContext()).mMainActivitySaveData = null;
							// Each launch path clears MyApplication's mMainActivitySaveData first,
							// so the value left by an earlier session is not carried into this
							// one.
							Intent intent = new Intent(TitleActivity.this,MainActivity.class);
							// The lowercase level string and the flag extra keys form the contract
							// MainActivity reads. All 13 flags are sent, with exactly one true.
							intent.putExtra("level", "easy");
							intent.putExtra("all", mSelectedAll);
							intent.putExtra("5", mSelected5);
							intent.putExtra("10", mSelected10);
							intent.putExtra("25", mSelected25);
							intent.putExtra("id01_10", mSelectedId01_10);
							intent.putExtra("id11_20", mSelectedId11_20);
							intent.putExtra("id21_30", mSelectedId21_30);
							intent.putExtra("id31_40", mSelectedId31_40);
							intent.putExtra("id41_50", mSelectedId41_50);
							intent.putExtra("notYet", mSelectedNotyet);
							intent.putExtra("bronze", mSelectedBronze);
							intent.putExtra("silver", mSelectedSilver);
							intent.putExtra("gold", mSelectedGold);

							startActivity(intent);
						}
		            }
		        })
		        .show();
			}
		});

		//ボタンリスナー(normal)
        bNormal.setOnClickListener(new OnClickListener(){
			// Same flow as Easy, but with level NORMAL and the "normal" extra.
			@Override
			public void onClick(View v){
				// Counts come from the Normal level, so medal labels differ from the Easy ones.
				initField(ProblemData.LEVEL.NORMAL);
				mDialog = new AlertDialog.Builder(TitleActivity.this)
		        .setTitle(mIsJP?"問題選択 - Normal":"Select a question - Normal")
		        .setItems(mIsJP?itemsJ:itemsE, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
						initSelectedFlag();
						if(which==0)mSelectedAll=true;
						if(which==1)mSelected5=true;
						if(which==2)mSelected10=true;
						if(which==3)mSelected25=true;
						if(which==4)mSelectedId01_10=true;
						if(which==5)mSelectedId11_20=true;
						if(which==6)mSelectedId21_30=true;
						if(which==7)mSelectedId31_40=true;
						if(which==8)mSelectedId41_50=true;
						if(which==9)mSelectedNotyet=true;
						if(which==10)mSelectedBronze=true;
						if(which==11)mSelectedSilver=true;
						if(which==12)mSelectedGold=true;

						if(getSelectedProblemNum()==0){
							new AlertDialog.Builder(TitleActivity.this)
							.setMessage(mIsJP?"少なくとも一つ以上質問を選択してください":"Select at least one question to play.")
							.setPositiveButton("Close", null)
							.show();
						}else{
							((MyApplication)getApplicationContext()).mMainActivitySaveData = null;
							Intent intent = new Intent(TitleActivity.this,MainActivity.class);
							intent.putExtra("level", "normal");
							intent.putExtra("all", mSelectedAll);
							intent.putExtra("5", mSelected5);
							intent.putExtra("10", mSelected10);
							intent.putExtra("25", mSelected25);
							intent.putExtra("id01_10", mSelectedId01_10);
							intent.putExtra("id11_20", mSelectedId11_20);
							intent.putExtra("id21_30", mSelectedId21_30);
							intent.putExtra("id31_40", mSelectedId31_40);
							intent.putExtra("id41_50", mSelectedId41_50);
							intent.putExtra("notYet", mSelectedNotyet);
							intent.putExtra("bronze", mSelectedBronze);
							intent.putExtra("silver", mSelectedSilver);
							intent.putExtra("gold", mSelectedGold);

							startActivity(intent);
						}
		            }
		        })
		        .show();
			}
		});

        //ボタンリスナー(hard)
        bHard.setOnClickListener(new OnClickListener(){
			// Same flow as Easy, but with level HARD and the "hard" extra.
			@Override
			public void onClick(View v){
				// Counts come from the Hard level.
				initField(ProblemData.LEVEL.HARD);
				mDialog = new AlertDialog.Builder(TitleActivity.this)
		        .setTitle(mIsJP?"問題選択 - Hard":"Select a question - Hard")
		        .setItems(mIsJP?itemsJ:itemsE, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
						initSelectedFlag();
						if(which==0)mSelectedAll=true;
						if(which==1)mSelected5=true;
						if(which==2)mSelected10=true;
						if(which==3)mSelected25=true;
						if(which==4)mSelectedId01_10=true;
						if(which==5)mSelectedId11_20=true;
						if(which==6)mSelectedId21_30=true;
						if(which==7)mSelectedId31_40=true;
						if(which==8)mSelectedId41_50=true;
						if(which==9)mSelectedNotyet=true;
						if(which==10)mSelectedBronze=true;
						if(which==11)mSelectedSilver=true;
						if(which==12)mSelectedGold=true;

						if(getSelectedProblemNum()==0){
							new AlertDialog.Builder(TitleActivity.this)
							.setMessage(mIsJP?"少なくとも一つ以上質問を選択してください":"Select at least one question to play.")
							.setPositiveButton("Close", null)
							.show();
						}else{
							((MyApplication)getApplicationContext()).mMainActivitySaveData = null;
							Intent intent = new Intent(TitleActivity.this,MainActivity.class);
							intent.putExtra("level", "hard");
							intent.putExtra("all", mSelectedAll);
							intent.putExtra("5", mSelected5);
							intent.putExtra("10", mSelected10);
							intent.putExtra("25", mSelected25);
							intent.putExtra("id01_10", mSelectedId01_10);
							intent.putExtra("id11_20", mSelectedId11_20);
							intent.putExtra("id21_30", mSelectedId21_30);
							intent.putExtra("id31_40", mSelectedId31_40);
							intent.putExtra("id41_50", mSelectedId41_50);
							intent.putExtra("notYet", mSelectedNotyet);
							intent.putExtra("bronze", mSelectedBronze);
							intent.putExtra("silver", mSelectedSilver);
							intent.putExtra("gold", mSelectedGold);

							startActivity(intent);
						}
		            }
		        })
		        .show();
			}
		});

        //ボタンリスナー(random)
        bRandom.setOnClickListener(new OnClickListener(){
			// Random mode uses the separate count list and launches with level "mix". It does not
			// call initField, so no counts are checked before launch.
			@Override
			public void onClick(View v){
				mDialog = new AlertDialog.Builder(TitleActivity.this)
		        .setTitle(mIsJP?"出題数選択":"Select number of questions")
		        .setItems(mIsJP?itemsNumJ:itemsNumE, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
						((MyApplication)getApplicationContext()).mMainActivitySaveData = null;
						Intent intent = new Intent(TitleActivity.this,MainActivity.class);
						intent.putExtra("level", "mix");
						// 10 is the fallback if an index outside 0..5 ever arrives. Every listed
						// index overrides it, for example index 4 gives 100.
						int num = 10;
						switch(which){
							case 0:
								num = 5;
								break;
							case 1:
								num = 10;
								break;
							case 2:
								num = 25;
								break;
							case 3:
								num = 50;
								break;
							case 4:
								num = 100;
								break;
							case 5:
								num = 150;
								break;
						}
						// Random mode sends a "num" count instead of the range flags, along with
						// the four filter flags all set to false.
						intent.putExtra("num", num);
						boolean notyet = false;
						boolean bronze = false;
						boolean silver = false;
						boolean gold = false;
						intent.putExtra("notYet", notyet);
						intent.putExtra("bronze", bronze);
						intent.putExtra("silver", silver);
						intent.putExtra("gold", gold);

						startActivity(intent);
		            }
		        })
		        .show();
			}
		});

        //ボタンリスナー(chacked)
        bChecked.setOnClickListener(new OnClickListener(){
			// Checked mode plays the questions the player marked beforehand, using the data loaded
			// by ProblemData.loadCheckedData in onCreate.
			@Override
			public void onClick(View v){
				// With no marked questions, the player sees an explanation instead of a launch.
				if(ProblemData.getCheckedProblemNum()==0){
					new AlertDialog.Builder(TitleActivity.this)
					.setMessage(mIsJP?"Checkedモードはあらかじめ選択した質問を出題するモードです。出題したい質問を選択し、もう一度選択してください。":
						"Checked mode allows you to play a customized set of questions. Select the questions you want and try again.")
					.setPositiveButton("Close", null)
					.show();
				}else{
					((MyApplication)getApplicationContext()).mMainActivitySaveData = null;
					Intent intent = new Intent(TitleActivity.this,MainActivity.class);
					// Only the level extra is sent; no count or filter flags are included for this
					// mode.
					intent.putExtra("level", "checked");
					startActivity(intent);
				}
			}
		});
    }
}
