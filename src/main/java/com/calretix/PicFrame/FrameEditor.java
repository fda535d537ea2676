package com.calretix.PicFrame;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The frame editors, Cont and Free: what Width and Color change in the editor that opened them.
 */
public abstract class FrameEditor extends Activity {

	/**
	 * The editor resumed last, whose buttons open Width and Color.
	 */
	public static FrameEditor current;

	LinearLayout linearLayoutTop;
	LinearLayout linearLayoutFrame;
	LinearLayout linearLayoutFrameB;
	HashMap<Integer, LinearLayout> linearLayout = new HashMap<Integer, LinearLayout>();
	ArrayList<Integer> zLayoutList = new ArrayList<Integer>();

	public abstract void setLayoutPadding(int finalPadding);
}
