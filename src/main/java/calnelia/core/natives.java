/*
 * Bridges Java and the native library "calnelia": the static block loads the library when the
 * class is first initialized, the native methods pass game start, input, pause/resume and purchase
 * calls down, and the private static methods relay calls from the native side to one shared
 * EventListener set through setListener. Public static fields hold the screen sizes and purchase
 * flags that these callbacks write.
 */
package calnelia.core;

import android.util.Log;

public class natives {
	public static int deviceW = 0;
	public static int deviceH = 0;
	public static int pixelW = 0;
	public static int pixelH = 0;
	/**
	 * nBuyStart becomes 1 when requestPurchase reaches a listener and is reset to 0 by
	 * OnInitGraphics; nBuyItem keeps the last requested index.
	 */
	public static int nBuyStart = 0;
	public static int nBuyItem = 0;

	static {
		// Loading in the static initializer puts the library in place before any native method of
		// this class can run; if loading throws, the class fails to initialize.
		Log.d("jconv", "################## LoadLibrary_0 ##################");
		System.loadLibrary("calnelia");
		Log.d("jconv", "################## LoadLibrary_1 ##################");
	}

	///////////////////////////
	// java - native function
	///////////////////////////
	public native int startGame(String resPath, int wx, int wy);
	/**
	 * keyPress, like startGame above, is an instance method unlike the rest, so calling it needs a
	 * natives object.
	 */
	public native int keyPress(int keyCode);
	public static native void finishGame();
	public static native void pauseGame();
	public static native void resumeGame();
	public static native void touchEvent(int flags, int x, int y,
			int pressure);

	public static native int[] getBuffer();
	public static native int getRes(byte[] resData, int dataSize);
	public static native void purchaseStart(int state);
	public static native boolean purchaseResult(int state);
	public static native void purchaseComplete(int state);
	public static native int purchaseState();

	/**
	 * Takes the pixel size and the device size as separate pairs, and also clears nBuyStart, so a
	 * graphics init drops any pending purchase flag.
	 */
	private static void OnInitGraphics(int pixelW, int pixelH, int deviceW, int deviceH) {
		Log.d("jconv", "java >> OnInitGraphics" + pixelW + " * " + pixelH);
		natives.pixelW = pixelW;
		natives.pixelH = pixelH;
		natives.deviceW = deviceW;
		natives.deviceH = deviceH;
		nBuyStart = 0;
	}

	/**
	 * Does the same lookup as knlGetResourceID but returns 0 instead of -1 when no listener is
	 * set.
	 */
	private static int isAssetExist(String fname) {
		Log.d("jconv", "java >> isAssetExist");
		if (listener != null)
			return listener.knlGetResourceID(fname);

		return 0;
	}

	///////////////////////////
	// C - JNI function
	///////////////////////////
	private static void callplace() {
		// These callbacks are private, so outside this class they are reachable only through JNI
		// or reflection; each does nothing, or returns a fixed default, while listener is null.
		if (listener != null) {
			listener.callplace();
		}
	}

	/**
	 * -1 stands for no clip when there is no listener.
	 */
	private static int mdaClipCreate() {
		if (listener != null)
			return listener.mdaClipCreate();
		else
			return -1;
	}

	private static void mdaClipAllocPlayer(int mpi, String fname) {
		Log.d("jconv", "JAVA bridge >> mdaClipAllocPlayer");
		if (listener != null)
			listener.mdaClipAllocPlayer(mpi, fname);
	}

	private static void mdaClipFree(int mpi) {
		if (listener != null)
			listener.mdaClipFree(mpi);
	}

	private static void mdaClipFreePlayer(int mpi) {
		if (listener != null)
			listener.mdaClipFreePlayer(mpi);
	}

	private static void mdaPlay(int mpi, int loop) {
		if (listener != null)
			listener.mdaPlay(mpi, loop);
	}

	private static void mdaStop(int mpi) {
		if (listener != null)
			listener.mdaStop(mpi);
	}

	private static void mdaClipSetVolume(int mpi, int val) {
		if (listener != null)
			listener.mdaClipSetVolume(mpi, val);
	}

	private static void vibrator(int flag, int degree) {
		if (listener != null)
			listener.OnVibrator(flag, degree);
	}

	private static long getPhoneNum() {

		// Stays 0 when no listener is set.
		long phoneNum = 0;

		Log.d("jconv", "java >> getPhoneNum0");
		if (listener != null) {
			Log.d("jconv", "java >> getPhoneNum1");
			phoneNum = listener.getPhoneNum();
		} else {
			Log.d("jconv", "java >> getPhoneNum2");
		}

		return phoneNum;

	}

	/**
	 * Passes on the listener's result (0 read, -1 failed); 0 when no listener is set.
	 */
	private static int knlGetResource(String file_name) {
		if (listener != null)
			return listener.knlGetResource(file_name);
		return 0;
	}

	/**
	 * Returns -1 without a listener, unlike isAssetExist, which returns 0.
	 */
	private static int knlGetResourceID(String filename) {
		if (listener != null)
			return listener.knlGetResourceID(filename);

		return -1;
	}

	private static void requestPurchase(int nPurchaseIndex) {
		Log.d("jconv", "java >> requestPurchase0");
		if (listener != null) {
			// The flags are set before the listener call, so code run inside
			// listener.requestPurchase can already read them; with no listener they are left
			// unchanged.
			nBuyStart = 1;
			nBuyItem = nPurchaseIndex;
			Log.d("jconv", "java >> requestPurchase1");
			listener.requestPurchase(nPurchaseIndex);
			Log.d("jconv", "java >> requestPurchase5");
		}
	}

	private static void OnMessage(int type) {
		if (listener != null)
			listener.OnMessage(type);
	}

	private static void OnSysError(String msg) {
		// Appends " - Please report this error." to the message before passing it on.
		if (listener != null)
			listener.OnSysError(msg + " - Please report this error.");
	}

	///////////////////////////
	// callback class
	///////////////////////////
	public interface EventListener {
		void OnMessage(int type);

		void OnSysError(String errMsg);

		void mdaClipAllocPlayer(int clip_id, String filename);

		void mdaClipSetVolume(int vid, int vol);

		void mdaStop(int vid);

		void mdaPlay(int vid, int loop);

		void mdaClipFree(int vid);

		void mdaClipFreePlayer(int vid);

		int mdaClipCreate();

		int mdaClipPutData();

		void OnVibrator(int flag, int degree);

		void callplace();

		int knlGetResourceID(String filename);

		long getPhoneNum();

		int knlGetResource(String file_name);

		void requestPurchase(int nPurchaseIndex);
	}

	/**
	 * One listener serves every callback; setListener replaces it, and passing null makes each
	 * callback fall back to its default.
	 */
	private static EventListener listener = null;

	public static void setListener(EventListener modaListener) {
		listener = modaListener;
	}

}
