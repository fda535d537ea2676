/*
 * Lets the user place one picture inside a frame layout named by the launching intent, move,
 * pinch-zoom and rotate it by touch, and save or share a PNG of the framed result. Per-slot state
 * lives in maps keyed by view id, and index i of the z lists names the same slot across those
 * maps. onCreate registers slot 0. buttonAdd sets gKey and opens the image picker.
 * onActivityResult decodes the result into that slot and attaches onTouch, which edits the slot's
 * matrix. Save and share each wait 100 ms, then render linearLayoutFrame's drawing cache to a PNG
 * in the cache directory.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnTouchListener so this one instance handles touches for every image view that
 * onActivityResult attaches it to.
 */
public class Free extends FrameEditor implements View.OnTouchListener {

	/**
	 * Static handle to the most recently created instance, used by goShare, buttonAdd and the
	 * screens' intents.
	 */
	public static Free mThis;
	LinearLayout linearLayoutFull;
	ImageView buttonAdd,
			buttonRemove;
	ImageView buttonWidth;
	ImageView buttonBG;
	ImageView imageViewSave,
			imageViewShare,
			imageViewFrame;

	/**
	 * matrix holds each image view's current transform; savedMatrix is the snapshot taken at
	 * gesture start that each move is rebuilt from.
	 */
	HashMap<Integer, Matrix> matrix = new HashMap<Integer, Matrix>();
	HashMap<Integer, Matrix> savedMatrix = new HashMap<Integer, Matrix>();

	/**
	 * start is the drag's first touch point and mid the pinch centre, both per image view id.
	 */
	HashMap<Integer, PointF> start = new HashMap<Integer, PointF>();
	HashMap<Integer, PointF> mid = new HashMap<Integer, PointF>();
	/**
	 * angle accumulates rotation in degrees for the current pinch; lastAngle is the previous
	 * finger-line reading, where 0 means no reading yet.
	 */
	HashMap<Integer, Float> lastAngle = new HashMap<>();
	HashMap<Integer, Float> angle = new HashMap<>();
	/**
	 * Finger spacing at the start of a pinch, the denominator of the zoom scale.
	 */
	HashMap<Integer, Float> oldDist = new HashMap<>();
	HashMap<Integer, ImageView> imageViewList=new HashMap<>();
	HashMap<Integer, LinearLayout> linearLayoutM=new HashMap<>();
	HashMap<Integer, ImageButton> imageButtonM=new HashMap<>();
	HashMap<Integer, ImageButton> imageButtonP=new HashMap<>();
	/**
	 * Original paddings of each slot layout, keyed by layout id, recorded once by
	 * setFirstLayoutPadding and used by setLayoutPadding as its reference.
	 */
	HashMap<Integer, Integer> paddingTop=new HashMap<>();
	HashMap<Integer, Integer> paddingLeft=new HashMap<>();
	HashMap<Integer, Integer> paddingRight=new HashMap<>();
	HashMap<Integer, Integer> paddingBottom=new HashMap<>();

	/**
	 * Slot ids in slot order; the same index across these lists and zLayoutList refers to one
	 * slot.
	 */
	ArrayList<Integer> zImgViewList = new ArrayList<>();
	ArrayList<Integer> zMLayoutList = new ArrayList<>();

	ArrayList<Integer> zMImgBtnList = new ArrayList<>();
	ArrayList<Integer> zPImgBtnList = new ArrayList<>();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * One mode shared by all views rather than kept per id.
	 */
	int mode = NONE;

	private static final String TAG = "Touch";
	private AdView adView;

	static MyDBHelper mDBHelper;

	private String banner_id = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Id of the image view the next picker result is loaded into; set by buttonAdd before
	 * launching the picker.
	 */
	int gKey=0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cont_main);
		mThis = this;

		mDBHelper= new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);

		adView = AdAdmob.loadBanner(this, banner_id);

		Intent intentMain = getIntent();
		String frameID = intentMain.getStringExtra("frameID");
		Resources rs = getResources();

		linearLayoutTop = (LinearLayout) findViewById(R.id.frameTop);
		linearLayoutFrame = (LinearLayout) findViewById(R.id.frame);
		linearLayoutFrameB = (LinearLayout) findViewById(R.id.frameB);
		linearLayoutFull = (LinearLayout) findViewById(R.id.linearLayoutFull);

		LayoutInflater linflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		Log.d("frameID ======>",String.valueOf(frameID));
		// The extra names a layout resource; it is inflated into the frame, and the same name with
		// "m" appended into frameB. Without the extra nothing is inflated, and the slot views
		// below must already exist in cont_main.
		if(frameID!=null && frameID.length()>0) {
			linflater.inflate(
					rs.getIdentifier(frameID, "layout", "com.calretix.PicFrame"),
					linearLayoutFrame);
			linflater.inflate(
					rs.getIdentifier(frameID + "m", "layout", "com.calretix.PicFrame"),
					linearLayoutFrameB);
		}
		buttonAdd = (ImageView)findViewById(R.id.buttonAdd);
		buttonAdd.setOnClickListener(btn ->
				buttonAdd()
		);
		buttonRemove=(ImageView)findViewById(R.id.buttonRemove);
		buttonRemove.setOnClickListener(btn ->
				buttonRemove()
		);

		buttonBG = (ImageView)findViewById(R.id.buttonBG);
		buttonBG.setOnClickListener(btn ->
				act_buttonBG()
		);
		buttonWidth = (ImageView)findViewById(R.id.buttonWidth);
		buttonWidth.setOnClickListener(btn ->
				act_buttonWidth()
		);
		imageViewSave = (ImageView)findViewById(R.id.imageViewSave);
		imageViewSave.setOnClickListener(btn ->
				act_imageViewSave()
		);
		imageViewShare= (ImageView)findViewById(R.id.imageViewShare);
		imageViewShare.setOnClickListener(btn ->
				act_imageViewShare()
		);
		imageViewFrame= (ImageView)findViewById(R.id.imageViewFrame);
		imageViewFrame.setOnClickListener(btn ->
				act_imageViewFrame()
		);

		// The free layout's one slot, registered as Cont registers its slots.
		ImageView imageView = (ImageView) findViewById(R.id.imageView0);
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout0);
		LinearLayout layoutM = (LinearLayout) findViewById(R.id.linearLayoutM0);
		ImageButton buttonM = (ImageButton) findViewById(R.id.imageButtonM0);
		ImageButton buttonP = (ImageButton) findViewById(R.id.imageButtonP0);
		buttonP.setOnClickListener(btn -> buttonAdd());
		buttonM.setOnClickListener(btn -> buttonRemove());

		// Image-side maps are keyed by the ImageView id, while layout and button maps use their
		// own views' ids; onTouch and onActivityResult rely on the ImageView id.
		int key = imageView.getId();
		matrix.put(key, new Matrix());
		savedMatrix.put(key, new Matrix());
		start.put(key, new PointF());
		mid.put(key, new PointF());
		lastAngle.put(key, 0f);
		angle.put(key, 0f);
		// Placeholder spacing; ACTION_POINTER_DOWN overwrites it before any zoom uses it.
		oldDist.put(key, 1f);
		imageViewList.put(key, imageView);
		linearLayout.put(layout.getId(), layout);
		linearLayoutM.put(layout.getId(), layoutM);
		imageButtonM.put(buttonM.getId(), buttonM);
		imageButtonP.put(buttonP.getId(), buttonP);
		zImgViewList.add(key);
		zLayoutList.add(layout.getId());
		zMLayoutList.add(layoutM.getId());
		zMImgBtnList.add(buttonM.getId());
		zPImgBtnList.add(buttonP.getId());

		// Must run after the slot is added to zLayoutList, since it iterates that list to record
		// the original paddings.
		setFirstLayoutPadding();
	}

	/**
	 * Clears slot 0's image and swaps its minus button back to plus; the touch listener and matrix
	 * stay as they were.
	 */
	private void buttonRemove() {
		ImageView iv = imageViewList.get(zImgViewList.get(0));
		imageButtonM.get(zMImgBtnList.get(0)).setVisibility(View.GONE);
		imageButtonP.get(zPImgBtnList.get(0)).setVisibility(View.VISIBLE);
		iv.setImageDrawable(null);
		iv.setScaleType(ImageView.ScaleType.CENTER);
	}

	/**
	 * Saves the frame size to Common so onActivityResult can restore it, then stretches the frame
	 * to the top container and zeroes all slot padding while the picker is open. Request code 1
	 * matches the decoding case in onActivityResult.
	 */
	private void buttonAdd() {
		//저장값 저장(프레임 사이즈, padding)
		Common.FrameWidth=mThis.linearLayoutFrame.getWidth();
		Common.FrameHeight=mThis.linearLayoutFrame.getHeight();

		ViewGroup.LayoutParams lp = linearLayoutFrame.getLayoutParams();
		lp.width = linearLayoutTop.getWidth();
		lp.height = linearLayoutTop.getHeight();
		linearLayoutFrame.setLayoutParams(lp);

		mThis.setLayoutPadding(0);
		gKey=imageViewList.get(zImgViewList.get(0)).getId();
		Intent it = new Intent();
		it.setAction(Intent.ACTION_GET_CONTENT);
		it.setType("image/*");
		startActivityForResult(it, 1);
	}

	/**
	 * Derives Common.FrameThickness from the first slot only. With left 20 and right 10 it becomes
	 * 10. With left 10, right 20 and bottom 5 it becomes 5. With left 10, right 20 and bottom 30
	 * it stays unchanged.
	 */
	public void setFirstLayoutPadding() {
		for(int i=0;i<zLayoutList.size();i++) {
			int key=zLayoutList.get(i);
			int paddingLeft=linearLayout.get(key).getPaddingLeft();
			int paddingTop=linearLayout.get(key).getPaddingTop();
			int paddingRight=linearLayout.get(key).getPaddingRight();
			int paddingBottom=linearLayout.get(key).getPaddingBottom();
			if(i==0) {
				if(paddingLeft>paddingRight) {
					Common.FrameThickness = paddingRight;
				} else {
					if (paddingLeft > paddingBottom) {
						Common.FrameThickness = paddingBottom;
					}
				}
			}

			//최초 설정 저장값
			this.paddingLeft.put(key, paddingLeft);
			this.paddingTop.put(key, paddingTop);
			this.paddingRight.put(key, paddingRight);
			this.paddingBottom.put(key, paddingBottom);
		}
	}

	/**
	 * padTemp is the first slot's original left padding. Each side whose original padding is at
	 * least padTemp gets 2w, and every other side gets w. With padTemp 10 and w 8, a side
	 * originally 20 becomes 16 and a side originally 5 becomes 8. Passing 0 zeroes every side.
	 */
	public void setLayoutPadding(int w) {
		int padTemp=0;
		for(int i=0;i<zLayoutList.size();i++) {
			int key=zLayoutList.get(i);
			int paddingLeft=this.paddingLeft.get(key);
			int paddingTop=this.paddingTop.get(key);
			int paddingRight=this.paddingRight.get(key);
			int paddingBottom=this.paddingBottom.get(key);
			if(i==0) {
				padTemp=paddingLeft;
			}

			int padl=w;
			int padt=w;
			int padr=w;
			int padb=w;

			if(paddingLeft>=padTemp) {
				padl = w * 2;
			}
			if(paddingTop>=padTemp) {
				padt = w * 2;
			}
			if(paddingRight>=padTemp) {
				padr = w * 2;
			}
			if(paddingBottom>=padTemp) {
				padb = w * 2;
			}
			linearLayout.get(key).setPadding(padl, padt, padr, padb);
		}
	}

	private void act_imageViewFrame() {
		Intent i=new Intent(mThis,Frames.class);
		startActivity(i);
	}

	private void act_imageViewShare() {
		goShare();
	}

	private void act_imageViewSave() {
		saveImg();
	}

	private void act_buttonWidth() {
		Intent i=new Intent(mThis, Width.class);
		startActivity(i);
	}

	private void act_buttonBG() {
		// Set before the Color screen starts, so the value is in place when that screen runs.
		Common.ColorType=0;
		Intent i=new Intent(mThis, Color.class);
		startActivity(i);
	}

	/**
	 * Runs on the main looper, so the frame's drawing cache is read on the UI thread. The PNG is
	 * named by the current milliseconds, and its FileProvider URI uses the package name plus
	 * ".provider".
	 */
	final Handler handlerShare = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			LinearLayout container = linearLayoutFrame;

			container.setDrawingCacheEnabled(true);
			Bitmap screenBitmap =container.getDrawingCache();


			//save shareFile
			File shareFile=new File(getCacheDir(),System.currentTimeMillis()+".png");

			FileOutputStream fo = null;
			try {
				fo = new FileOutputStream(shareFile);
				screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
				fo.flush();
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			shareFile.setReadable(true,false);

			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			Uri uri = FileProvider.getUriForFile(mThis, getPackageName() + ".provider", shareFile);
			List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(intent, null));

			CDialog.hideLoading();

		}
	};

	/**
	 * Shows the loading dialog, then the Timer thread posts one message to handlerShare, so the
	 * capture runs in a later main-thread message rather than inside this call.
	 */
	public void goShare()
	{
		CDialog.showLoading(Free.mThis);
		Timer timer=new Timer();
		TimerTask timerTask=new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				try{
					handlerShare.sendMessage(handlerShare.obtainMessage());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Runs once after 100 ms on the Timer's own thread, which then ends.
		timer.schedule(timerTask,100);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Runs for every result, including cancelled picks and the save request, before data is
		// checked, and restores the padding and frame size that buttonAdd changed.
		setLayoutPadding(Common.FrameThickness);

		ViewGroup.LayoutParams lp = linearLayoutFrame.getLayoutParams();
		lp.width = Common.FrameWidth;
		lp.height = Common.FrameHeight;
		linearLayoutFrame.setLayoutParams(lp);

		if (data != null) {

			switch (requestCode) {
				case 1: {
					try {
						Uri uri = data.getData();
						AssetFileDescriptor assetFileDescriptor = getContentResolver()
								.openAssetFileDescriptor(uri, "r");
						BitmapFactory.Options options = new BitmapFactory.Options();
						Bitmap bitmap=null;
						// The sample size is 4 with more than four slots and 2 otherwise; with
						// this one slot it starts at 2. Each OutOfMemoryError doubles it, giving
						// 2, 4, 8, 16 and then 32, and the last attempt is not caught.
						int option= zImgViewList.size() >4?4:2;

						try {
							options.inSampleSize = option;
							bitmap = BitmapFactory.decodeFileDescriptor(
									assetFileDescriptor.getFileDescriptor(), null, options);
						} catch (OutOfMemoryError error) {
							options.inSampleSize = (option*=2);
							try {
								bitmap = BitmapFactory
										.decodeFileDescriptor(
												assetFileDescriptor.getFileDescriptor(),
												null, options);
							} catch (OutOfMemoryError err) {
								options.inSampleSize = (option*=2);
								try {
									bitmap = BitmapFactory
											.decodeFileDescriptor(
													assetFileDescriptor.getFileDescriptor(),
													null, options);
								} catch (OutOfMemoryError erro) {
									options.inSampleSize = (option*=2);
									try {
										bitmap = BitmapFactory
												.decodeFileDescriptor(
														assetFileDescriptor.getFileDescriptor(),
														null, options);
									} catch (OutOfMemoryError errr) {
										options.inSampleSize = (option*=2);
										bitmap = BitmapFactory
												.decodeFileDescriptor(
														assetFileDescriptor.getFileDescriptor(),
														null, options);
									}
								}
							}
						}

						assetFileDescriptor.close();
						// Falls back to the decoded bitmap when the orientation helper returns
						// null.
						Bitmap modifyBitmap=Common.modifyOrientation(this,uri,bitmap);
						if(modifyBitmap!=null) {
							imageViewList.get(gKey).setImageBitmap(modifyBitmap);
						} else {
							imageViewList.get(gKey).setImageBitmap(bitmap);
						}
						// MATRIX scale type lets setImageMatrix take effect. Both matrices are
						// seeded from the displayed image matrix, so the first drag starts from
						// where the image currently sits.
						imageViewList.get(gKey).setScaleType(ImageView.ScaleType.MATRIX);

						savedMatrix.get(gKey).set(imageViewList.get(gKey).getImageMatrix());
						matrix.get(gKey).set(savedMatrix.get(gKey));

						imageViewList.get(gKey).setOnTouchListener(this);

						// Finds gKey's slot index to show that slot's minus button and hide its
						// plus button.
						for(int i=0;i<zImgViewList.size();i++) {
							if (gKey==zImgViewList.get(i)) {
								imageButtonM.get(zMImgBtnList.get(i)).setVisibility(View.VISIBLE);
								imageButtonP.get(zPImgBtnList.get(i)).setVisibility(View.GONE);
								break;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
				// Copies the PNG left in saveFile by saveScreen into the document the user
				// created. On Q and later this uses FileUtils.copy through a file descriptor;
				// earlier versions stream through the content resolver with Common.copy. The toast
				// appears only after a copy finished without an exception.
				case WRITE_REQUEST_CODE:{
					if (resultCode == Activity.RESULT_OK) {
						Uri uri = data.getData();
						boolean saved = false;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								ContentResolver resolver = getContentResolver();
								try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w")) {
									if (pfd != null) {
										try (FileInputStream fileInputStream =
													 new FileInputStream(saveFile);
											 FileOutputStream fileOutputStream =
													 new FileOutputStream(pfd.getFileDescriptor())) {
											FileUtils.copy(fileInputStream, fileOutputStream);
											saved = true;
										}
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
							} else {
								InputStream in=null;
								OutputStream out=null;
								try {
									Uri fileURI = Uri.fromFile(saveFile);
									in = getContentResolver().openInputStream(fileURI);
									out = getContentResolver().openOutputStream(uri);
									Common.copy(in, out);
									saved = true;
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						CDialog.hideLoading();
						if (saved) Toast.makeText(mThis,Common.getFileName(this,uri)+"  "+getResources().getString(R.string.saved),Toast.LENGTH_LONG ).show();
					}
				}
				break;

			}
		}
	}

	/**
	 * The touched view's id selects its per-view state. Every move rebuilds the matrix from
	 * savedMatrix, so transforms do not compound across events: a pinch from oldDist 100 to 150
	 * gives scale 1.5 relative to the gesture start. Returning true keeps the rest of the gesture
	 * coming to this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id= v.getId();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastAngle.put(id,0f);
				angle.put(id,0f);
				savedMatrix.get(id).set(matrix.get(id));
				start.get(id).set(event.getX(), event.getY());
				mode = DRAG;
				break;
			// Lifting one finger of a pinch ends the gesture rather than returning to DRAG, so
			// further moves do nothing until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				try {
					oldDist.put(id,spacing(event));
					Log.d(TAG, "oldDist=" + oldDist);
					// Zoom starts only when the fingers are more than 1 pixel apart.
					if (oldDist.get(id) > 1f) {
						savedMatrix.get(id).set(matrix.get(id));
						midPoint(mid.get(id), event);
						mode = ZOOM;
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				try {
					if (mode == DRAG) {
						matrix.get(id).set(savedMatrix.get(id));
						matrix.get(id).postTranslate(event.getX() - start.get(id).x, event.getY() - start.get(id).y);
					} else if (mode == ZOOM) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							matrix.get(id).set(savedMatrix.get(id));
							float scale = (newDist / oldDist.get(id));
							matrix.get(id).postScale(scale, scale, mid.get(id).x, mid.get(id).y);
							setRotate(event,id);
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				break;
		}

		// Applied after every event, including down and up, which leave the matrix unchanged.
		imageViewList.get(id).setImageMatrix(matrix.get(id));
		return true;
	}

	/**
	 * Measures the angle of the line from finger 0 to finger 1, with y negated because screen y
	 * grows downward. The sign of each small change is flipped and added to angle, and the whole
	 * total is applied around the pinch midpoint on the freshly reset and scaled matrix. For
	 * example, lastAngle 30 and reading 25 give delta -5, so angle rises by 5 and the image turns
	 * 5 degrees clockwise.
	 */
	private void setRotate(MotionEvent event, int id) {
		float x1 = event.getX(0);
		float y1 = event.getY(0);
		float x2 = event.getX(1);
		float y2 = event.getY(1);

		float thisAngle = (float) Math.toDegrees(Math.atan2(y1 - y2, x2 - x1)); //atan2->두 변에 대한 arc탄젠트를 계산 -π ~ π사이의 값을 리턴
		// A reading of exactly 0 degrees is also taken as no reading, so it simply becomes the new
		// reference.
		if (lastAngle.get(id) == 0) {
			lastAngle.put(id,thisAngle);
		}
		float deltaAngle = thisAngle - lastAngle.get(id);
		// A jump of more than 10 degrees, such as crossing from 179 to -179 (a delta of about
		// 358), moves the reference to this reading and keeps the total instead of spinning the
		// image.
		if (Math.abs(deltaAngle) > 10) {
			lastAngle.put(id,thisAngle); //각도차이가 10도 초과이면 회전하지 않음
			matrix.get(id).postRotate(angle.get(id), mid.get(id).x, mid.get(id).y);
		} else {

			angle.put(id,angle.get(id) + (deltaAngle * -1));
			lastAngle.put(id,thisAngle);
			Log.d("TAG", "thisAngle : " + thisAngle);
			Log.d("TAG", "deltaAngle : " + deltaAngle);
			Log.d("TAG", "lastAngle : " + lastAngle);
			Log.d("TAG", "angle : " + angle);


			matrix.get(id).postRotate(angle.get(id), mid.get(id).x, mid.get(id).y);
		}
	}

	/**
	 * Euclidean distance between the first two pointers; fingers at (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointers into the given point, reusing the caller's
	 * object.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Returns true without adding items, so the menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The create-document request, whose result onActivityResult copies saveFile into.
	 */
	final int WRITE_REQUEST_CODE=43;
	/**
	 * Set by saveScreen and read by the WRITE_REQUEST_CODE branch of onActivityResult, so it must
	 * be assigned before that result arrives.
	 */
	File saveFile;
	/**
	 * Shows the loading dialog; if saveScreen throws, the dialog is hidden here, since
	 * saveScreen's own hide would be skipped.
	 */
	public void saveImg()
	{
		CDialog.showLoading(this);
		//thread: the Timer ends after posting saveScreen to the UI thread
		Timer timer=new Timer();
		TimerTask timerTask=new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				runOnUiThread(() -> {
					try{
						saveScreen();
					}catch(Exception e){
						e.printStackTrace();
						CDialog.hideLoading();
					}
				});
			}
		};
		timer.schedule(timerTask,100);
	}

	/**
	 * Renders the frame to a cache PNG, keeps it in saveFile, and asks the system to create a
	 * document with the same name. The loading dialog is hidden right after the request starts;
	 * the copy happens later in onActivityResult.
	 */
	public void saveScreen() {


		LinearLayout container = linearLayoutFrame;

		container.setDrawingCacheEnabled(true);
		Bitmap screenBitmap =container.getDrawingCache();

		File fileCacheItem=new File(getCacheDir(),System.currentTimeMillis()+".png");

		FileOutputStream fo = null;
		try {

			fo = new FileOutputStream(fileCacheItem);
			screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
			fo.flush();
			fo.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		saveFile = fileCacheItem;
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TITLE, fileCacheItem.getName());
		startActivityForResult(intent, WRITE_REQUEST_CODE);
		CDialog.hideLoading();
	}

	/**
	 * The ad view is paused, resumed and destroyed in step with the activity lifecycle.
	 */
	@Override
	public void onPause() {
		AdAdmob.adPause(adView);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this activity in the inherited current field on every resume.
		current = this;
		AdAdmob.adResume(adView);
	}

	@Override
	public void onDestroy() {
		AdAdmob.adDestroy(adView);
		super.onDestroy();
	}
}
