/*
 * Hosts a native game engine in a full-screen portrait activity and acts as its callback listener
 * for assets, sound, vibration, phone number and purchases. onCreate runs the KT app check, calls
 * init with the in-app listener only when that check passes, creates the SoundPlayer, starts the
 * mHandler2 polling loop and then the native game. The lifecycle methods pause, resume and finish
 * the native side. Native code starts a purchase by setting natives.nBuyStart; the polling loop
 * then calls BuyItemCore, which starts a purchase and a timeout timer, and the listener callbacks
 * cancel that timer and report back through natives.purchaseResult.
 */
package com.meltevia.Monster3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;
import com.kt.olleh.potection.ProtectionService;
import com.skt.arm.aidl.IArmService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import calnelia.core.natives;

public class Monster3Activity extends KTInAppActivity implements natives.EventListener {
	/**
	 * KT 과금 관련
	 */
	natives nati = new natives();
	float volume = 20;
	
	/**
	 * Product ids chosen by BuyItemCore: item 100 buys PID1, 500 buys PID2 and 1000 buys PID3.
	 */
	String PID1 = "135020100";
	String PID2 = "135020500";
	String PID3 = "135021000";

	private String AID = "YOUR_APP_ID";

	String BP_IP = "218.50.3.88";
	int BP_Port = 5018;
	
    /**
     * Dialog ids passed to showDialog(int) and used by onCreateDialog as indexes into its 13-entry
     * title and message arrays: 0 is the purchase success dialog, and 1 to 12 are license check
     * errors.
     */
    final int nDlgSuccess = 0;
    final int verifyError1 = 1;
    final int verifyError2 = 2;
    final int verifyError3 = 3;
    final int verifyError4 = 4;
    final int verifyError5 = 5;
    final int verifyError6 = 6;
    final int verifyError7 = 7;
    final int verifyError8 = 8;
    final int verifyError9 = 9;
    final int verifyError10 = 10;
    final int verifyError11 = 11;
    final int verifyError12 = 12;

	Handler mHandler;
	/**
	 * Polling loop that turns a purchase request from native code into a delayed BuyItemCore call
	 * on the main thread.
	 */
	Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Rescheduled first, so the loop keeps running about every millisecond whatever the
			// branch below does.
			mHandler2.sendEmptyMessageDelayed(0, 1);
			
			//KT구매
			if(natives.nBuyStart >= 1){
				natives.nBuyStart++;
				
				if(natives.nBuyStart > 100){
					Log.d("Monster3", "################## purchase ##################");
					
					// Set to -1 before the purchase starts so it fires once; counting resumes only
					// when native code sets the flag to 1 or more again.
					natives.nBuyStart = -1;
					BuyItemCore(natives.nBuyItem);
				}
			}

		}			
	};
	
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
		
		@Override
		public void onItemUseQuery(ItemUse itemUse) {
			
		}
		
		@Override
		public void onItemPurchaseComplete() {
			Log.d("Monster3", "JAVA >> onItemPurchaseComplete ");
			natives.purchaseResult(1);
			natives.purchaseComplete(1);
			
			// mHandler is created in onCreate on the main thread, so the success dialog is queued
			// to the main looper whichever thread delivers this callback.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDialog(nDlgSuccess);
				}
			});
		}
		
		@Override
		public Boolean onItemQueryComplete() {
			// Returning true after telling native code that the purchase started.
			natives.purchaseStart(1);
			return true;
		}
		
		@Override
		public void onWholeQuery(ItemAuth[] items) {
			
		}
		
		@Override
		public void onError(int errorType, int errorCode) {
			Log.d("Monster3", "JAVA >> onError : "+errorType+"  "+errorCode);
			// Sent for every error, including types and codes the switch below does not list; the
			// switch itself only logs.
			natives.purchaseComplete(1);
			
			switch (errorType) {
			case 2000:
				switch (errorCode) {
				case 1:
					Log.d("Monster3", "JAVA >> onError : 세션인증에실패하였습니다. ");
					break;
				case 2:
					Log.d("Monster3", "JAVA >> onError : 고객님은SKtelecom 회원이아닙니다. 가입후이용해주세요. ");
					break;
				case 11:
					Log.d("Monster3", "JAVA >> onError : 시스템점검중입니다. 잠시후이용해주세요");
					break;
				}
				break;
				
			case 2001:
				switch (errorCode) {
				case 2:
					Log.d("Monster3", "JAVA >> onError : 고객님은SKtelecom 회원이아닙니다. 가입후이용해주세요 ");
					break;
				case 4:
					Log.d("Monster3", "JAVA >> onError : 사용기간이 만료되었습니다. 계속이용을원하시는경우재구매가필요합니다. ");
					break;
				case 9:
					Log.d("Monster3", "JAVA >> onError : 사용기간이 만료되었습니다. 계속이용을원하시는경우재구매가필요합니다");
					break;
				case 11:
					Log.d("Monster3", "JAVA >> onError : 해당상품은판매가종료되었습니다.");
					break;
				}
				
				break;
			case 2008:
				Log.d("Monster3", "JAVA >> 네트워크에러");
				break;
			case 2009:
				Log.d("Monster3", "JAVA >> 네트워크에러");
				break;
			}
		}
		
		@Override
		public void onDlgPurchaseCancel() {
			natives.purchaseComplete(1);
			Log.d("Monster3", "JAVA >> onDlgPurchaseCancel ");
		}
		
		@Override
		public void onDlgError() {
			Log.d("Monster3", "JAVA >> onDlgError ");
			natives.purchaseComplete(1);
		}
		
		@Override
		public void onItemAuthInfo(ItemAuthInfo itemAuthInfo) {
			
		}
	};	
	
	//KT 과금 끝

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("Monster3", "################## 1111111 ##################");
		super.onCreate(savedInstanceState);
		
		Log.d("Monster3", "################## 2222222 ##################");
		// Must exist before any purchase callback posts to it.
		mHandler = new Handler();
		Log.d("Monster3", "################## 3333333 ##################");
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Registered before startGame so that native callbacks during start-up reach this
		// activity.
		natives.setListener(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screen size is read once here and handed to the native engine by startGame.
        deviceW = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        deviceH = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        packageName = getPackageName();

        Log.d("Monster3", "################## ARM ##################");
        
		Log.d("Monster3", "################## IAPLibSetting ##################");
        IAPLibSetting setting = new IAPLibSetting();
		setting.AppID = AID;
		setting.BP_IP = BP_IP;
		setting.BP_Port = BP_Port;
		setting.ClientListener = mClientListener;

        // Zero means the check passed. Any other value shows the result dialog and skips init, so
        // the in-app listener is never registered, but the game below still starts.
        int ret = verifyApp(this);
		if (ret != nDlgSuccess)
		{
			showDlg(ret);
		}else{
			init(mInAPInformationListener);
		}

		Log.d("Monster3", "################## onCreate ##################");
		mPlayer = new SoundPlayer(this);
		mPlayer.create();
		Log.d("Monster3", "################## SoundPlayer ##################");

		// The polling loop starts before the game, so a purchase flag set during start-up is
		// already being watched.
		mHandler2.sendEmptyMessage(0);
		nati.startGame(packageName, deviceW, deviceH);
		Log.d("Monster3", "################## startGame ##################");
	}

	
	@Override
	protected void onStart() {
		super.onStart();	
		Log.d("Monster3", "JAVA >> onStart");
		
		// The native game is paused and a new CustomView is set on every start; onResume, which
		// follows, resumes the game.
		natives.pauseGame();
		setContentView(new CustomView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Monster3", "JAVA >> onResume");
		
		natives.resumeGame();		
	}
	
	@Override
	protected void onPause() {
		super.onPause();			
		Log.d("Monster3", "JAVA >> onPause");
		
		natives.pauseGame();	
		
		// Stops every sound so nothing plays while the activity is in the background.
		mPlayer.stopAll();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("Monster3", "JAVA >> onStop");	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();    	
		Log.d("Monster3", "JAVA >> onDestroy");
		
		// Order matters: sounds are released and the native game finished before System.exit ends
		// the process, and nothing after the exit runs.
		mPlayer.destroy();
		mPlayer = null;
		
		natives.finishGame();
		
		finish();
		System.gc();
		System.exit(0);
	}	    	

	@Override
	public void requestPurchase(int itemNum){
	}	
	
	private String resMsg;	//ARM 결과값 메시지
	private ArmServiceConnection armCon;
	private IArmService service;

	/**
	 * Runs the ARM license check once the service is bound and maps its result code to one of the
	 * error dialogs.
	 */
	class ArmServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			if(service == null) {
				service = IArmService.Stub.asInterface(boundService);
			}
			try {
				int res = service.executeArm(AID);	
				// Integer.toHexString gives the two's-complement form in lowercase, for example
				// 0xF0000004 gives "f0000004"; equalsIgnoreCase lets it match the uppercase
				// literals below.
				resMsg = Integer.toHexString( res );
				switch (res) {		
				// Result 1 shows nothing. Each listed code opens dialog 1 to 11 in turn, and any
				// other code opens dialog 12.
				case 1:
					
					break;
				default:
                	if(resMsg.equalsIgnoreCase("F0000004")) {
                		showDialog(verifyError1);
                    }else if(resMsg.equalsIgnoreCase("F0000008")) {
                    	showDialog(verifyError2);
                    }else if(resMsg.equalsIgnoreCase("F000000E")) {
                    	showDialog(verifyError3);
                    }else if(resMsg.equalsIgnoreCase("F0000009")) {
                    	showDialog(verifyError4);
                    }else if(resMsg.equalsIgnoreCase("F000000A")) {
                    	showDialog(verifyError5);
                    }else if(resMsg.equalsIgnoreCase("F000000C")) {
                    	showDialog(verifyError6);
                    }else if(resMsg.equalsIgnoreCase("F000000D")) {
                    	showDialog(verifyError7);
                    }else if(resMsg.equalsIgnoreCase("F0000011")) {
                    	showDialog(verifyError8);
                    }else if(resMsg.equalsIgnoreCase("F0000012")) {
                    	showDialog(verifyError9);
                    }else if(resMsg.equalsIgnoreCase("F0000013")) {
                    	showDialog(verifyError10);
                    }else if(resMsg.equalsIgnoreCase("F0000014")) {
                    	showDialog(verifyError11);
                    }
                	else {
                		showDialog(verifyError12);
                	}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The binding is released on both the failure path and the normal path below, so
				// each check unbinds after one result.
				releaseService();
				resMsg = "서비스 실행 실패";
				return;
			}
			
			releaseService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	}
	
	/**
	 * Binds only when no connection is held. If armCon is already set, the code falls through to
	 * releaseService, which drops the existing binding, and returns false.
	 */
	private boolean runService() {
		try {
			if(armCon == null) {
				armCon = new ArmServiceConnection();
				boolean conRes;
				conRes = bindService(new Intent(IArmService.class.getName()), armCon, BIND_AUTO_CREATE);
				if(conRes) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		releaseService();
		return false;
	}

	/**
	 * Clears the connection and the service together; a second call does nothing because armCon is
	 * then null.
	 */
	private void releaseService() {
		if(armCon != null) {
			unbindService(armCon);
			armCon = null;
			service = null;
		}
	}
	
	/**
	 * Overload with free text, used for purchase timeouts and purchase errors; OK only dismisses.
	 */
	protected void showDialog(String title, String result) {
		android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this);

		b.setTitle(title);

		b.setMessage(result);

		b.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		b.show();
	}
	/**
	 * The dialog cannot be cancelled. Only result -1 kills the process after OK; other failures
	 * leave the app running.
	 */
	private void showDlg(int ret) {
		String message = "";
		message = getReslutText(ret);
		
		Log.d("KT Protection Test", "결과값 : " + ret + "\n메시지 : " + message);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("KT Protection Test Result");
 
		builder.setMessage("결과값 : " + ret + "\n메시지 : " + message);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
		new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); 
				
				if(-1 == ret)
				{
					Process.killProcess(Process.myPid());
				}
			}});
		AlertDialog alertDlg = builder.create();
		alertDlg.show();
	}		
	
	/**
	 * Covers results 0 to -5; any other value gives an empty message.
	 */
	private String getReslutText(int ret)
	{
		String text = "";
		
		switch(ret)
		{
		case 0:
			text = "정상";
			break;
		case -1:
			text = "불법 복제 앱";
			break;
		case -2:
			text = "잘못된 Context";
			break;
		case -3:
			text = "올레 마켓 설치 안됨";
			break;
		case -4:
			text = "불법 복제 기능 초기화 중";
			break;
		case -5:
			text = "알 수 없는 오류";
			break;
		}
		
		return text;
	}	
	
	// KT ProtectionService에 앱 인증을 요청한다. 예외 시 -5
	private int verifyApp(Context context)
	{
		int ret = 0;

		ProtectionService protectionService = ProtectionService.getProtection();

		// Both exceptions and other throwables become -5, so the caller always gets a value it can
		// show.
		try
		{
			ret = protectionService.verifyApp(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ret = -5;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			ret = -5;
		}
		
		return ret;
	}
	
	/**
	 * Does nothing here; called with 1 on success and with 0 on failure or timeout.
	 */
	protected void ResultBuyItem(int nResult){
		
	}

	//KT 과금
	protected void BuyItemCore(int nItem){
		Log.d("Monster3", "java >> requestPurchase2");
		// Any item number other than 100, 500 or 1000 starts no purchase, but the timeout timer
		// below still starts.
		switch(nItem){
		case 100:
			Log.d("Monster3", "java >> requestPurchase2-1");
			purchase(AID, PID1);
			break;
		case 500:
			Log.d("Monster3", "java >> requestPurchase2-2");
			purchase(AID, PID2);
			break;
		case 1000:
			Log.d("Monster3", "java >> requestPurchase2-3");
			purchase(AID, PID3);
			break;
		}
		
		
		Log.d("Monster3", "java >> requestPurchase3");
		// 100 seconds with 1-second ticks. If neither listener callback cancels it first, it shows
		// the timeout dialog and reports failure (2) to native code.
		_timer = new CountDownTimer(100000, 1000) {
			
			public void onTick(long millisUntilFinished) {
			}
			
			public void onFinish() {
				showDialog("오류", "결재 서버에 접속 할 수 없습니다.  <시간 초과>");
				
				ResultBuyItem(0);
				
				natives.purchaseResult(2);
			}
		}.start();
		Log.d("Monster3", "java >> requestPurchase4");
	}
	
	private CountDownTimer _timer = null;
	
	
	OnInAppListener mInAPInformationListener = new OnInAppListener() {
		@Override
		public void OnResultPurchase( final String tr_id ) {
			// Cancelling first keeps the timeout from also reporting a failure after this success.
			if(_timer != null ) {
				_timer.cancel();
				_timer = null;
			}
			
			ResultBuyItem(1);
			
			natives.purchaseResult(1);
		}

		@Override
		public void OnResultAPI(final String api, final Response data ) {

			if ( api.equalsIgnoreCase("") ) {}

		}

		@Override
		public void OnError( final String errorCode, final String msg ){
			if(_timer != null ) {
				_timer.cancel();
				_timer = null;
			}

			// compareTo equal to 0 means an exact match. The three limit codes get their own
			// messages, and any other code is shown raw.
			if(errorCode.compareTo("B007")==0){ 
				showDialog("오류", "아이템 구매 실패 : 구매한도를 초과하여 더 이상 구매하실 수 없습니다.");			}
			else if(errorCode.compareTo("B009")==0){
				showDialog("오류", "아이템 구매 실패 : 일별 구매한도를 초과하여 더 이상 구매하실 수 없습니다.");
			}
			else if(errorCode.compareTo("B010")==0){
				showDialog("오류", "아이템 구매 실패 : 월별 구매한도를 초과하여 더 이상 구매하실 수 없습니다.");
			}
			else {
				showDialog("오류", "아이템 구매 실패 : " + errorCode);
			}
			
			ResultBuyItem(0);
			
			natives.purchaseResult(2);
			
		}


		@Override
		public void OnResultOLDAPI( String code, String message ) {
		}
		
		@Override
		public void OnResultFileURL( String code, String url ) {
		}
	};
	//KT 과금 끝

	// 에셋 파일 크기를 돌려준다. 실패 시 -1
	@Override
	public int knlGetResourceID(String str) {
		int fileSize;
		try {
			InputStream is = getAssets().open(str);
			// available() on the asset stream is taken as the whole file size; any failure returns
			// -1.
			fileSize = is.available();
			is.close();
		} catch (IOException e) {
			Log.d("Monster3", "JAVA >> knlGetResourceID 실패");
			fileSize = -1;
		} catch (Exception e) {
			Log.d("Monster3", "JAVA >> knlGetResourceID 실패");
			fileSize = -1;
		}
		return fileSize;
	}

	// 에셋 파일을 읽어 네이티브로 넘긴다. 성공 0, 실패 -1
	@Override
	public int knlGetResource(String str) {
		int result;
		try {
			InputStream is = getAssets().open(str);
			int fileSize = is.available();
			// readFully fills the buffer completely or throws, so native code gets exactly
			// fileSize bytes.
			byte[] fileData = new byte[fileSize];
			new DataInputStream(is).readFully(fileData, 0, fileSize);
			natives.getRes(fileData, fileSize);
			fileData = null;
			Log.d("Monster3", "JAVA >> knlGetResource 성공  " + fileSize);
			is.close();
			result = 0;
		} catch (IOException e) {
			Log.d("Monster3", "JAVA >> knlGetResource 실패");
			result = -1;
		} catch (Exception e) {
			Log.d("Monster3", "JAVA >> knlGetResource 실패");
			result = -1;
		}
		return result;
	}

	@Override
	public int mdaClipCreate() {
		return 0;
	}

	@Override
	public void mdaClipFree(int mpi) {
	}

	@Override
	public void mdaClipAllocPlayer(int mpi, String str) {
		Log.d("Monster3", "JAVA >> mdaClipAllocPlayer       " + mpi + "         " + str);
		// Loads the named sound into slot mpi, which mdaPlay, mdaStop and mdaClipSetVolume then
		// address.
		mPlayer.load(mpi, str);
	}

	@Override
	public void mdaClipFreePlayer(int mpi) {
	}

	@Override
	public void mdaPlay(int mpi, int repeat) {
		Log.d("Monster3", "JAVA >> mdaPlay       " + mpi + "         " + repeat);
		mPlayer.play(mpi, repeat);
	}

	@Override
	public void mdaStop(int mpi) {
		mPlayer.stop(mpi);
	}

	@Override
	public void mdaClipSetVolume(int mpi, int volume) {
		Log.d("Monster3", "JAVA >> mdaClipSetVolume       " + volume);
		mPlayer.volume(mpi, volume);
	}

	@Override
	public int mdaClipPutData() {
		return 0;
	}

	// 단말 번호에서 +82 국가번호를 떼고 숫자로 돌려준다. 번호가 없으면 0
	@Override
	public long getPhoneNum() {
		TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String telPhoneNo = telephony.getLine1Number();
		Log.d("Monster3", "JAVA >> getPhoneNum0= " + telPhoneNo);
		if (telPhoneNo == null || telPhoneNo.length() == 0)
			return 0;
		// "+821012345678" splits into "" and "1012345678", so the second part is kept. A number
		// without +82, such as "01012345678", stays whole and parses to 1012345678, losing the
		// leading zero.
		String[] parts = telPhoneNo.split("[+]82");
		if (parts.length > 1) {
			telPhoneNo = parts[1];
		}
		Log.d("Monster3", "JAVA >> getPhoneNum1= " + telPhoneNo);
		// Throws NumberFormatException if the remaining text holds anything but an optional sign
		// and digits; this method does not catch it.
		long ret = Long.parseLong(telPhoneNo);
		Log.d("Monster3", "JAVA >> getPhoneNum2= " + ret);
		return ret;
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent msg) {
		boolean bret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("Monster3", "################## onKeyDown ##################");
			
			// Index 0 is "no" and does nothing; index 1 is "yes" and runs the shutdown below.
			String[] mListItems = {"아니오.", "예,종료합니다."};
			
			AlertDialog dialog = new AlertDialog.Builder(Monster3Activity.this)
						         .setIcon(R.drawable.icon)
						         .setTitle("종료하시겠습니까?")
						         .setCancelable(false)
						         .setItems(mListItems, new DialogInterface.OnClickListener() {
						        	 @Override
						        	 public void onClick(DialogInterface dialogInterface, int which) 
						        	 {
						        		 switch(which) 
						        		 {
							        		 case 1:
												
							        			 // The lifecycle methods are called directly.
							        			 // onDestroy ends with System.exit, so choosing this
							        			 // item ends the process.
							        			 Monster3Activity.this.onPause();
							        			 Monster3Activity.this.onStop();
							        			 Monster3Activity.this.onDestroy();
												
							        			 break;
						        		 }
						         
						             }
						         }).create();
			
			dialog.show();
			
			bret = true;
		}
		
		// True consumes only the back key; other keys return false without reaching the
		// superclass.
		return bret;
	}	
	
	public Dialog onCreateDialog(int id){

		Log.d("Monster3","JAVA >> onCreateDialog       " +id);
		// Both arrays hold 13 entries, so ids 0 to 12 are valid; another id would fail when the
		// arrays are indexed.
		String[] title = { 
				"구매성공", 
				"에러", "에러", "에러", "에러", "에러", "에러", "에러", "에러", "에러", "에러", "에러", "에러"
			};  
			
		String[] message = {
				"배틀몬스터3 리부트를 구매해 주셔서 감사합니다 ",
				"일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(04)",
				"일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(08)",
				"일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(0E)", 	
				"상품 구매내역 확인에 실패하였습니다.자세한 사항은 고객센터로 문의 바랍니다.(09)", 
				"Tstore 미가입된 단말입니다.가입 후 이용을 해주시기 바랍니다.(0A)", 
				"일시적인 장애로 라이선스 발급에 실패하였습니다.잠시후에 다시 시도해 주십시요.(0C)",
				"어플리케이션의 라이선스 정보 확인이 불가능합니다.자세한 사항은 고객센터로 문의 바랍니다.(0D)",
				"핸드폰 번호를 확인할 수 없습니다.USIM 장착여부 확인 및 USIM 잠금이 된 경우 해제를 해주시기 바랍니다. (11)",
				"어플리케이션의 정보 확인이 불가능합니다. 자세한 사항은 고객센터로 문의 바랍니다.(12)",
				"핸드폰에서 데이타통신(3G, WIFI)이 되고 있지 않습니다.핸드폰의 데이터 통신 설정부분을 확인 후 재 실행을 해 주십시요. (13)",
				"Tstore 전용프로그램이 설치 되어 있지 않습니다.Tstore 전용프로그램을 설치하신 후 재 실행을 해 주십시요. (14)",
				"라이선스 매칭에 실패하였습니다.자세한 사항은 고객센터로 문의 바랍니다."
		};
		Dialog dlg;
		switch(id){
			case nDlgSuccess:
				AlertDialog.Builder adb0 = new AlertDialog.Builder(this);
				adb0.setTitle(title[id]);
				adb0.setMessage(message[id]);
				adb0.setCancelable(false);
				adb0.setPositiveButton("확인",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 						                	
					}}); 
				dlg= adb0.create();
				break;
			// Every error dialog exits the process when its button is pressed; only the success
			// dialog returns to the game.
			default:
				AlertDialog.Builder adb1 = new AlertDialog.Builder(this);
				adb1.setTitle(title[id]);
				adb1.setMessage(message[id]);
				adb1.setCancelable(false);
				adb1.setPositiveButton("확인",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 						                	
						
						System.gc();
						System.exit(0);
						
					}}); 

				dlg= adb1.create();
				break;
		}
		return dlg;
	}
	
	@Override
	public void callplace() {
		Log.d("Monster3", "JAVA >> OnSetDefaultVolume ");
		performDial();
	}
	
	
	public void performDial() {
		try{
			
			// ACTION_CALL places the call directly instead of opening the dialer, and it needs the
			// call-phone permission; a failure is only logged.
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-0000"));
			startActivity(i);
		}catch(Exception e){
			Log.d("test","performDial > Exception");
			e.printStackTrace();
		}
		
		TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		telephony.getLine1Number();
	}	
	
	//진동
	@Override
	public void OnVibrator(int of, int timeout) {
		Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);  
		// Vibrates for timeout milliseconds; the first argument is not used.
		vibe.vibrate(timeout);
	}
	
	@Override
	public void OnMessage(int str) {
		Log.d("Monster3", "JAVA >> OnMessage "+ str);
	}
	
	@Override
	public void OnSysError(String msg) {
		// Native error text is shown as a long toast and is not logged.
		ShowToast(this, msg);
	}

	public void ShowToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}	
	
	
	/**
	 * Created in onCreate, stopped in onPause and released and set to null in onDestroy.
	 */
	SoundPlayer mPlayer;
	int deviceW;
	int deviceH;
	String packageName;
}
