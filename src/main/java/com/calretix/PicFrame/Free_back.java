/*
 * Lets the user drag and pinch-zoom two ImageViews independently, keeping each view's state in
 * maps keyed by view id. onCreate fills every map for both views, and onTouch reads them using the
 * id of the touched view. A touch first hit-tests the views in zList from last to first and raises
 * the first match to the front. It then records a starting matrix and point, rebuilds that view's
 * matrix from them on each move, and applies it after every event. The gesture mode is a single
 * field shared by both views.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class Free_back extends Activity implements View.OnTouchListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance.
	 */
	public static Free_back mThis;
	private static final String TAG = "Touch";

	// These matrices will be used to move and zoom image
	HashMap<Integer, Matrix> matrix = new HashMap<Integer, Matrix>();

	/**
	 * Snapshot taken when a gesture starts; each move rebuilds the matrix from it, so offsets and
	 * scales are not compounded event after event.
	 */
	HashMap<Integer, Matrix> savedMatrix = new HashMap<Integer, Matrix>();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * One mode for the whole activity, not one per view.
	 */
	int mode = NONE;

	// Remember some things for zooming
	HashMap<Integer, PointF> start = new HashMap<Integer, PointF>();
	HashMap<Integer, PointF> mid = new HashMap<Integer, PointF>();
	/**
	 * Finger spacing measured when the second finger goes down; 1f is only a placeholder until
	 * then.
	 */
	HashMap<Integer, Float> oldDist = new HashMap<Integer, Float>();
	HashMap<Integer, ImageView> imageView = new HashMap<Integer, ImageView>();
	/**
	 * View ids in registration order; the hit test walks it from the end, and bringToFront does
	 * not reorder it.
	 */
	ArrayList<Integer> zList = new ArrayList<Integer>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cont_main);
		mThis = this;

		// Each registered view needs an entry in every map, because onTouch calls methods on the
		// map values without null checks.
		ImageView view = (ImageView) findViewById(R.id.imageView1);
		view.setOnTouchListener(this);
		matrix.put(view.getId(), new Matrix());
		savedMatrix.put(view.getId(),  new Matrix());
		start.put(view.getId(),  new PointF());
		mid.put(view.getId(),  new PointF());
		oldDist.put(view.getId(),  1f);
		imageView.put(view.getId(),  view);
		zList.add(view.getId());
		
		view = (ImageView) findViewById(R.id.imageView2);
		view.setOnTouchListener(this);
		matrix.put(view.getId(), new Matrix());
		savedMatrix.put(view.getId(),  new Matrix());
		start.put(view.getId(),  new PointF());
		mid.put(view.getId(),  new PointF());
		oldDist.put(view.getId(),  1f);
		imageView.put(view.getId(),  view);
		zList.add(view.getId());
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int layoutId = v.getId();
		// dump touch event to log
		int action = event.getAction();
		// Masking drops the pointer-index bits, so a second finger going down reports as
		// ACTION_POINTER_DOWN whichever index it has.
		int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:
			// The hit box starts at the image matrix translation and extends by the screen size;
			// e.g. sX=50 on a 1080-pixel-wide screen gives eX=1130, so x=40 misses. Only the first
			// hit is raised.
			for(int i=zList.size()-1; i>=0;i--){
				int liId = zList.get(i);
				Matrix mtr = imageView.get(liId).getImageMatrix();
		        float m[] = new float[9];  
		        mtr.getValues(m);  
				float sX = m[Matrix.MTRANS_X], sY = m[Matrix.MTRANS_Y];
				float eX = sX + imageView.get(layoutId).getResources().getDisplayMetrics().widthPixels;//layoutId에서 가장 큰 뷰크기를 기준사용
				float eY = sY + imageView.get(layoutId).getResources().getDisplayMetrics().heightPixels;
				
				Log.d(TAG, "sX="+ sX);
				Log.d(TAG, "sY="+ sY);
				Log.d(TAG, "eX="+ eX);
				Log.d(TAG, "eY="+ eY);
				Log.d(TAG, "event.getX() ="+event.getX());
				Log.d(TAG, "event.getY() ="+event.getY());
				
				if(event.getX() > sX && event.getX() < eX 
						&& event.getY() > sY && event.getY() < eY){
					
					imageView.get(liId).bringToFront();
					break;
				}
			}
			// The drag always targets the touched view v, even if another view was just raised.
			savedMatrix.get(layoutId).set(matrix.get(layoutId));
			start.get(layoutId).set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist.put(layoutId, spacing(event));
			Log.d(TAG, "oldDist=" + oldDist);
			// Spacing of 10 or less starts no zoom, so the mode stays DRAG from the first finger.
			if (oldDist.get(layoutId) > 10f) {
				savedMatrix.get(layoutId).set(matrix.get(layoutId));
				midPoint(mid.get(layoutId), event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; the remaining finger does nothing until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.get(layoutId).set(savedMatrix.get(layoutId));
				// Translates by the total offset from the start point, e.g. start (100,200), now
				// (130,180) gives (30,-20).
				matrix.get(layoutId).postTranslate(event.getX() - start.get(layoutId).x,
						event.getY() - start.get(layoutId).y); // create the transformation in the matrix of points
			} else if (mode == ZOOM) {
				// pinch zooming
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.get(layoutId).set(savedMatrix.get(layoutId));
					// e.g. fingers 300 apart now versus 200 at pointer-down gives scale 1.5 around
					// the saved midpoint.
					float scale = newDist / oldDist.get(layoutId);
					matrix.get(layoutId).postScale(scale, scale, mid.get(layoutId).x,
							mid.get(layoutId).y); // create the scale in the matrix of points
				}
			}
			break;
		}
		imageView.get(layoutId).setImageMatrix(matrix.get(layoutId));
		return true; // indicate event was handled
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Uses pointers 0 and 1, so it is only called while two fingers are down; a 3-by-4 offset
		// gives 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		// e.g. fingers at (100,200) and (300,400) give (200,300).
		point.set(x / 2, y / 2);
	}

	@Override
	protected void onDestroy() {
		if (mThis == this) mThis = null;
		super.onDestroy();
	}
}
