/*
 * Shows a message dialog with a title and one neutral OK button that only dismisses it; the static
 * helper builds the dialog on the given context and shows it at once.
 */
package calnelia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class dialogBox {

	// 제목과 내용을 가진 알림창을 띄운다. OK를 누르면 닫힌다
	public static void MessageBox(Context context, String title, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(title);
		b.setMessage(message);
		b.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		b.show();
	}
}
