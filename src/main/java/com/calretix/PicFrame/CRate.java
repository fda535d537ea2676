/*
 * Keeps a start counter under one config key through MyDBHelper: each checkRate call adds one, and
 * from RATE_START on a dialog asks for a rating. Either button overwrites the count with ANSWERED,
 * which ends both counting and prompting.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Counts the app's starts in the config table and, from the RATE_START-th on, asks once whether
 * to rate the app.
 */
public class CRate {

	static final String KEY = "RateCount";
	static final String ANSWERED = "answered";
	static final int RATE_START = 5;

	public static void checkRate(Activity activity) {
		MyDBHelper helper = new MyDBHelper(activity, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		SQLiteDatabase db = helper.getWritableDatabase();
		String data = helper.getKeyData(db, KEY);
		if (ANSWERED.equals(data)) {
			db.close();
			return;
		}
		// A missing row means the first start: null gives 1, while a stored 4 gives 5, which
		// reaches RATE_START.
		int count = data == null ? 1 : Integer.parseInt(data) + 1;
		helper.putKeyData(db, KEY, String.valueOf(count));
		db.close();
		// Until a button is pressed, every later start shows the prompt again.
		if (count < RATE_START) return;

		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_yes, (dialog, which) -> {
					answer(activity);
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
				})
				.setNegativeButton(R.string.rate_no, (dialog, which) -> answer(activity))
				.show();
	}

	private static void answer(Activity activity) {
		MyDBHelper helper = new MyDBHelper(activity, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.putKeyData(db, KEY, ANSWERED);
		db.close();
	}
}
