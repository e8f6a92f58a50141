/*
 * Robolectric tests that drive Monster3Activity through the engine's callbacks in natives, called
 * by reflection through GameTest.engineCall. They cover sound slots, the purchase flow and its
 * timeout, store error texts, device callbacks, the error toast, the back-key exit question and
 * the dialogs shown by id. Purchase tests share static state in natives, so buy resets the result
 * before each request. A temporary SecurityManager catches System.exit, so a dialog that ends the
 * process can be tested without ending the test run.
 */
package com.meltevia.Monster3;

import static com.meltevia.Monster3.GameTest.engineCall;
import static com.meltevia.Monster3.GameTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.kt.olleh.inapp.KTInAppActivity;

import calnelia.core.natives;

/** The engine's callbacks into Monster3Activity, made as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {

	/**
	 * Reads the sound player's private array by reflection, so a test inspects the same
	 * MediaPlayer objects that the engine's slot numbers reach; slot 2 in the calls is index 2
	 * here.
	 */
	static MediaPlayer[] players(Monster3Activity activity) throws Exception {
		Field f = SoundPlayer.class.getDeclaredField("mps");
		f.setAccessible(true);
		return (MediaPlayer[]) f.get(activity.mPlayer);
	}

	/**
	 * Advances the main looper's clock by d and runs everything posted or delayed within it. This
	 * is what lets the purchase poll, the store's answer and the timeout run inside a test.
	 */
	static void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Runs the action with System.exit trapped; gives the exit status, or null when none. */
	static Integer exitStatus(Runnable action) {
		// A one-element array lets the anonymous SecurityManager record the code, because an inner
		// class can capture only effectively final locals.
		Integer[] status = { null };
		SecurityManager before = System.getSecurityManager();
		// checkExit runs before the VM halts, and throwing there stops System.exit. The empty
		// checkPermission allows every other check, including putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
		} finally {
			// Restored in finally so that one test's trap cannot reach the next test.
			System.setSecurityManager(before);
		}
		return status[0];
	}

	/** Starts a purchase as the engine does and lets the poll hand it to the store. */
	static void buy(int item) throws Exception {
		// Sets the purchase result to 0 before the request, so a value left by an earlier test
		// does not count. The engine call must store the item at once, and after 200 ms of looper
		// time the poll must have set nBuyStart to -1.
		natives.purchaseResult(0);
		engineCall("requestPurchase", item);
		assertEquals(item, natives.nBuyItem);
		idle(Duration.ofMillis(200));
		assertEquals(-1, natives.nBuyStart);
	}

	@Test
	public void soundLoadsPlaysLoopsSetsVolumeAndStops() throws Exception {
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow
		// players can prepare and play at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Monster3Activity activity = launch();
		MediaPlayer player = players(activity)[2];

		engineCall("mdaClipAllocPlayer", 2, "resource.mp3");
		// A second argument of 1 plays the clip looping and 0 plays it once, as the two halves of
		// the test show.
		engineCall("mdaPlay", 2, 1);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		// Volume is given in percent: 40 becomes 0.4 on the left channel.
		engineCall("mdaClipSetVolume", 2, 40);
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 1e-6);
		engineCall("mdaStop", 2);
		assertFalse(player.isPlaying());

		engineCall("mdaPlay", 2, 0);
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
		// Pausing the activity must stop the slot that is playing.
		activity.onPause();
		assertFalse(player.isPlaying());
	}

	@Test
	public void soundLeavesEmptyAndOutOfRangeSlotsAlone() throws Exception {
		Monster3Activity activity = launch();
		// Slot 1 has no clip, and slots 5 and -1 lie outside the array. The test makes no assert
		// on them and passes only when none of these calls throws.
		engineCall("mdaStop", 1);
		assertFalse(players(activity)[1].isPlaying());
		engineCall("mdaClipAllocPlayer", 5, "resource.mp3");
		engineCall("mdaPlay", -1, 1);
		engineCall("mdaClipSetVolume", 5, 50);
		engineCall("mdaStop", 5);
	}

	@Test
	public void unansweredPurchaseTimesOut() throws Exception {
		launch();
		buy(100);
		// The request must be logged under the Monster3 tag, which shows that the call reached the
		// store step.
		assertTrue(ShadowLog.getLogsForTag("Monster3").stream().anyMatch(l -> l.msg.equals("java >> requestPurchase2-1")));
		// With no answer, 100 seconds of looper time lets the timeout fire, show the timeout alert
		// and leave purchase state 2.
		idle(Duration.ofSeconds(100));
		assertEquals("결재 서버에 접속 할 수 없습니다.  <시간 초과>", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(2, natives.purchaseState());
	}

	@Test
	public void unpaidAnswerAfterInitFails() throws Exception {
		Monster3Activity activity = launch();
		// After init the store answers a purchase by posting OnError with UNPAID to the main
		// looper, and the idle inside buy runs that post.
		activity.init(activity.mInAPInformationListener);
		buy(500);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("아이템 구매 실패 : " + KTInAppActivity.UNPAID, message(failed));
		assertEquals(2, natives.purchaseState());
		// The failure answer must also cancel the timeout, so after 100 more seconds the failure
		// dialog is still the latest one.
		idle(Duration.ofSeconds(100));
		assertSame(failed, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void paidAnswerCancelsTheTimer() throws Exception {
		Monster3Activity activity = launch();
		// The licence dialog from launch is the latest one before buying, and no newer dialog may
		// appear.
		AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
		buy(1000);
		// Without init the store never answers, so the payment callback is made directly. State 1
		// must follow, and the timer must not fire afterwards.
		activity.mInAPInformationListener.OnResultPurchase("tr-1");
		assertEquals(1, natives.purchaseState());
		idle(Duration.ofSeconds(100));
		assertSame(licence, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, natives.purchaseState());
	}

	@Test
	public void storeErrorCodesHaveTheirTexts() {
		Monster3Activity activity = launch();
		// Three known codes map to fixed limit texts, and any other code, such as X1, is shown as
		// itself after the same prefix. Every message argument is empty, so each expected text
		// comes from the code alone.
		String[][] cases = {
				{ "B007", "아이템 구매 실패 : 구매한도를 초과하여 더 이상 구매하실 수 없습니다." },
				{ "B009", "아이템 구매 실패 : 일별 구매한도를 초과하여 더 이상 구매하실 수 없습니다." },
				{ "B010", "아이템 구매 실패 : 월별 구매한도를 초과하여 더 이상 구매하실 수 없습니다." },
				{ "X1", "아이템 구매 실패 : X1" } };
		for (String[] c : cases) {
			activity.mInAPInformationListener.OnError(c[0], "");
			assertEquals(c[1], message(ShadowAlertDialog.getLatestAlertDialog()));
		}
	}

	@Test
	public void deviceCallbacks() throws Exception {
		Monster3Activity activity = launch();

		// A 300 ms vibration request must reach the vibrator service as 300 ms.
		engineCall("vibrator", 1, 300);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setLine1Number("+821012345678");
		// The line number comes back as a long without the plus sign and country prefix:
		// +821012345678 gives 1012345678. A null or empty number gives 0.
		assertEquals(1012345678L, engineCall("getPhoneNum"));
		shadowOf(telephony).setLine1Number(null);
		assertEquals(0L, engineCall("getPhoneNum"));
		shadowOf(telephony).setLine1Number("");
		assertEquals(0L, engineCall("getPhoneNum"));

		// Placing a call must start an ACTION_CALL intent with a tel: URI.
		engineCall("callplace");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-0000", call.getDataString());

		engineCall("OnMessage", 7);
		assertTrue(ShadowLog.getLogsForTag("Monster3").stream().anyMatch(l -> l.msg.equals("JAVA >> OnMessage 7")));
	}

	@Test
	public void engineErrorIsShownAsToast() throws Exception {
		launch();
		// An engine error is shown as a toast with a fixed request appended to its text.
		engineCall("OnSysError", "bad frame");
		assertEquals("bad frame - Please report this error.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		Monster3Activity activity = launch();
		// The back key is consumed and opens a question with two items. Item 0 closes it and keeps
		// the game and sound player running; item 1 exits.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("종료하시겠습니까?", shadowOf(question).getTitle().toString());
		shadowOf(question).clickOnItem(0);
		assertFalse(question.isShowing());
		assertFalse(activity.isFinishing());
		assertNotNull(activity.mPlayer);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 must exit with status 0, clear the sound player and finish the activity.
		assertEquals(Integer.valueOf(0), exitStatus(() -> shadowOf(again).clickOnItem(1)));
		assertNull(activity.mPlayer);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogsById() {
		Monster3Activity activity = launch();
		// Dialog id 0 is the purchase-success dialog. Its OK only closes it, so no exit status is
		// caught.
		activity.showDialog(0);
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("구매성공", shadowOf(thanks).getTitle().toString());
		assertNull(exitStatus(() -> {
			thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// After a button click the dialog posts its dismiss to the main looper, so the looper
			// is run here, still inside the trap.
			idle(Duration.ZERO);
		}));
		assertFalse(thanks.isShowing());

		// Dialog id 12 is the licence-mismatch error, and its OK must exit with status 0.
		activity.showDialog(12);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("에러", shadowOf(error).getTitle().toString());
		assertEquals("라이선스 매칭에 실패하였습니다.자세한 사항은 고객센터로 문의 바랍니다.", message(error));
		assertEquals(Integer.valueOf(0), exitStatus(() -> {
			error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(Duration.ZERO);
		}));
	}
}
