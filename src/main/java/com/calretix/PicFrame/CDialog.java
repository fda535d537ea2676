package com.calretix.PicFrame;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One modal loading dialog at a time.
 */
public class CDialog {

	private static Dialog loading;

	public static void showLoading(Context context) {
		if (loading != null && loading.isShowing()) return;
		loading = new Dialog(context);
		loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loading.setContentView(new ProgressBar(context));
		loading.setCancelable(false);
		loading.show();
	}

	/**
	 * Safe from any thread: the dialog is closed on the main looper.
	 */
	public static void hideLoading() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (loading != null) {
				loading.dismiss();
				loading = null;
			}
		});
	}
}
