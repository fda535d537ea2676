/*
 * Runs a photo-frame editor screen. It inflates the frame layout named by the "frameID" extra,
 * then finds the numbered photo slots in it and records their ids in parallel lists, so that index
 * i in every list refers to the same slot. A slot's plus button records the frame size, removes
 * all padding, stores the slot's image view id in gKey and opens an image picker. onActivityResult
 * restores the padding and size, decodes the picked image into that slot and turns on touch
 * gestures. onTouch keeps one Matrix per slot for one-finger drag and two-finger scale and rotate.
 * Save and share both snapshot the frame container to a PNG in the cache directory after a 100 ms
 * delay: share sends it through a FileProvider URI, and save copies it to a location chosen in a
 * create-document picker.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the touch listener for every slot image view, and tells the slots apart by the id
 * of the view that was touched.
 */
public class Cont extends FrameEditor implements View.OnTouchListener {

    private static final String TAG = "Touch";
    /**
     * Static reference to the most recently created instance, set in onCreate; click handlers and
     * intents use it as their Context.
     */
    public static Cont mThis;
    static MyDBHelper mDBHelper;

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Gesture state shared by all slots: DRAG after a first finger goes down, ZOOM after a second
     * finger lands more than 1 px away, NONE after any finger lifts.
     */
    int mode = NONE;

    /**
     * Per-slot gesture state keyed by ImageView id; onCreate fills an entry for every slot it
     * finds, so onTouch can call get(id) without a null check.
     */
    HashMap<Integer, Matrix> matrix = new HashMap<Integer, Matrix>();
    HashMap<Integer, Matrix> savedMatrix = new HashMap<Integer, Matrix>();
    HashMap<Integer, PointF> start = new HashMap<Integer, PointF>();
    HashMap<Integer, PointF> mid = new HashMap<Integer, PointF>();
    HashMap<Integer, Float> lastAngle = new HashMap<Integer, Float>();
    HashMap<Integer, Float> angle = new HashMap<Integer, Float>();
    HashMap<Integer, Float> oldDist = new HashMap<Integer, Float>();

    /**
     * View maps keyed by each view's own id, except linearLayoutM, which is keyed by the id of the
     * matching slot layout.
     */
    HashMap<Integer, ImageView> imageViewList = new HashMap<Integer, ImageView>();
    HashMap<Integer, LinearLayout> linearLayoutM = new HashMap<Integer, LinearLayout>();
    HashMap<Integer, ImageButton> imageButtonM = new HashMap<Integer, ImageButton>();
    HashMap<Integer, ImageButton> imageButtonP = new HashMap<Integer, ImageButton>();
    /**
     * Original paddings keyed by slot layout id, captured once by setFirstLayoutPadding so that
     * setLayoutPadding can sort each side against them.
     */
    HashMap<Integer, Integer> paddingTop = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> paddingLeft = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> paddingRight = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> paddingBottom = new HashMap<Integer, Integer>();

    /**
     * Slot ids in the order they were found; the same index in these lists and in zLayoutList is
     * one slot, and the button handlers rely on that to go from a pressed button to its image
     * view.
     */
    ArrayList<Integer> zImgViewList = new ArrayList<Integer>();
    ArrayList<Integer> zMLayoutList = new ArrayList<Integer>();
    ArrayList<Integer> zMImgBtnList = new ArrayList<Integer>();
    ArrayList<Integer> zPImgBtnList = new ArrayList<Integer>();

    LinearLayout linearLayoutFull;

    ImageView imageViewSave;
    ImageView imageViewShare;
    ImageView imageViewFrame;

    ImageView buttonAdd;
    ImageView buttonRemove;
    ImageView buttonBG;
    ImageView buttonWidth;

    private AdView adView;
    /**
     * Ad unit id passed to AdAdmob.loadBanner.
     */
    private String banner_id = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Id of the image view waiting for a picked image; a plus button sets it before the picker
     * starts, and onActivityResult reads it. It is 0 until the first press.
     */
    int gKey = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        this.setContentView(R.layout.cont_main);

        // Both fields are static, so after a second instance is created they point to it.
        mThis = this;
        mDBHelper = new MyDBHelper( this, MyDBHelper.dbNm, null, MyDBHelper.dbVer );


        adView = AdAdmob.loadBanner(this, banner_id);

        Intent intent = getIntent();
        String frameID = intent.getStringExtra("frameID");

        Resources res = getResources();

        linearLayoutTop = (LinearLayout) findViewById(R.id.frameTop);
        linearLayoutFrame = (LinearLayout) findViewById(R.id.frame);
        linearLayoutFrameB = (LinearLayout) findViewById(R.id.frameB);
        linearLayoutFull = (LinearLayout) findViewById(R.id.linearLayoutFull);

        LayoutInflater inflaterFrame = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without a frameID extra nothing is inflated into either frame container.
        if(frameID!=null && frameID.length()>0) {

            // getIdentifier returns 0 when no layout has that name; the second layout uses the
            // same name with "m" appended and is inflated into frameB.
            int	layoutMainId = res.getIdentifier(frameID, "layout", "com.calretix.PicFrame");
            inflaterFrame.inflate(layoutMainId, linearLayoutFrame);

            int	layoutFrameBId = res.getIdentifier(frameID+"m", "layout", "com.calretix.PicFrame");
            inflaterFrame.inflate(layoutFrameBId, linearLayoutFrameB);
        }

        buttonAdd = (ImageView) findViewById(R.id.buttonAdd);
        buttonAdd.setVisibility(View.GONE);

        buttonRemove = (ImageView) findViewById(R.id.buttonRemove);
        buttonRemove.setVisibility(View.GONE);

        buttonBG = (ImageView) findViewById(R.id.buttonBG);
        buttonBG.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act_buttonBG();
            }
        });



        buttonWidth = (ImageView) findViewById( R.id.buttonWidth );
        buttonWidth.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act_buttonWidth();
            }
        });


        imageViewSave = (ImageView) findViewById( R.id.imageViewSave );
        imageViewSave.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act_imageViewSave();
            }
        });
        imageViewShare = (ImageView) findViewById( R.id.imageViewShare );
        imageViewShare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act_imageViewShare();
            }
        });
        imageViewFrame = (ImageView) findViewById( R.id.imageViewFrame );
        imageViewFrame.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act_imageViewFrame();
            }
        });

        // 프레임별 이미지뷰
        int i = 0;
        // Looks up slots imageView0 to imageView19 and stops at the first missing image view, so
        // the numbering must be contiguous. A found image view also needs the four views with the
        // same number, because their ids and listeners are used without checks.
        while(i < 20) {
            int	imageViewId = res.getIdentifier("imageView"+i, "id", "com.calretix.PicFrame");
            int	linearLayoutId = res.getIdentifier("linearLayout"+i, "id", "com.calretix.PicFrame");
            int	linearLayoutMId = res.getIdentifier("linearLayoutM"+i, "id", "com.calretix.PicFrame");
            int	imageButtonMId = res.getIdentifier("imageButtonM"+i, "id", "com.calretix.PicFrame");
            int	imageButtonPId = res.getIdentifier("imageButtonP"+i, "id", "com.calretix.PicFrame");

            ImageView imageView = (ImageView)findViewById(imageViewId);
            LinearLayout layout = (LinearLayout)findViewById(linearLayoutId);
            LinearLayout layoutM = (LinearLayout)findViewById(linearLayoutMId);
            ImageButton buttonM = (ImageButton)findViewById(imageButtonMId);
            ImageButton buttonP = (ImageButton)findViewById(imageButtonPId);

            if( imageView==null ) {
                break;
            }
            // Finds this button's slot index by comparing ids, stores the frame's current size in
            // Common, stretches the frame to the top container's size with zero padding while the
            // picker is open, then requests an image with request code 1.
            buttonP.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    int targetId = arg0.getId();

                    for (int i = 0; i < zPImgBtnList.size(); i++) {
                        if( targetId == imageButtonP.get( zPImgBtnList.get(i) ).getId() ) {
                            if (Cont.mThis != null && Cont.mThis.linearLayoutFrame != null) {
                                Common.FrameWidth = Cont.mThis.linearLayoutFrame.getWidth();
                                Common.FrameHeight = Cont.mThis.linearLayoutFrame.getHeight();

                                ViewGroup.LayoutParams layoutParams = linearLayoutFrame.getLayoutParams();
                                layoutParams.width = linearLayoutTop.getWidth();
                                layoutParams.height = linearLayoutTop.getHeight();

                                linearLayoutFrame.setLayoutParams(layoutParams);
                                Cont.mThis.setLayoutPadding(0);

                                // The same index i selects this slot's image view, whose id
                                // onActivityResult will use as the target.
                                gKey = imageViewList.get( zImgViewList.get(i) ).getId();
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, 1);
                                break;
                            }
                        }
                    }

                }
            });
            // Clears the slot's image, swaps the minus button for the plus button and resets the
            // rotation. Only a rotation of 90, 270 or -90 swaps the layout size: a view measuring
            // 200 wide by 100 high gets params of width 100 and height 200.
            buttonM.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    int targetId = arg0.getId();
                    for (int i = 0; i < zMImgBtnList.size(); i++) {
                        if( targetId == imageButtonM.get( zMImgBtnList.get(i) ).getId() ) {
                            ImageView iv = imageViewList.get( zImgViewList.get(i) );
                            imageButtonM.get( zMImgBtnList.get(i) ).setVisibility( View.GONE );
                            imageButtonP.get( zPImgBtnList.get(i) ).setVisibility( View.VISIBLE );
                            iv.setImageDrawable(null);
                            iv.setScaleType(ImageView.ScaleType.CENTER);

                            ViewGroup.LayoutParams layoutParams = iv
                                    .getLayoutParams();

                            int height = iv.getHeight();
                            int width = iv.getWidth();
                            float rotat = iv.getRotation();
                            iv.setRotation(0);

                            if( rotat == 270 || rotat == 90 || rotat == -90  ) {
                                layoutParams.height = width;
                                layoutParams.width = height;
                                iv.setLayoutParams(layoutParams);
                            }

                            break;
                        }
                    }

                }
            });

            int idIV = imageView.getId();
            int idLL = layout.getId();
            int idLLM = layoutM.getId();
            int idBM = buttonM.getId();
            int idBP = buttonP.getId();


            // Starting gesture state for the slot; oldDist begins at 1 until a pinch measures a
            // real distance.
            matrix.put(idIV, new Matrix());
            savedMatrix.put(idIV, new Matrix());
            start.put(idIV, new PointF());
            mid.put(idIV, new PointF());
            lastAngle.put(idIV, 0f);
            angle.put(idIV, 0f);
            oldDist.put(idIV, 1f);

            imageViewList.put(idIV, imageView);
            linearLayout.put(idLL, layout);
            linearLayoutM.put(idLL, layoutM);
            imageButtonM.put(idBM, buttonM);
            imageButtonP.put(idBP, buttonP);

            // All five lists are appended in the same iteration, which keeps their indices
            // aligned.
            zImgViewList.add( idIV );
            zLayoutList.add(idLL);
            zMLayoutList.add(idLLM);
            zMImgBtnList.add(idBM);
            zPImgBtnList.add(idBP);

            i++;

        }

        // Runs after every slot is registered and before any plus button can change the paddings.
        setFirstLayoutPadding();
    }


    /**
     * Records all four paddings of each slot layout. From the first layout only, it sets
     * Common.FrameThickness to the right padding if left > right, otherwise to the bottom padding
     * if left > bottom, otherwise leaves it unchanged. Examples: left 10, right 5 gives 5; left 5,
     * right 10, bottom 3 gives 3; left 5, right 10, bottom 8 keeps the old value.
     */
    public void setFirstLayoutPadding() {
        for (int i = 0; i < zLayoutList.size(); i++) {
            int id = zLayoutList.get(i);
            int left = linearLayout.get(id).getPaddingLeft();
            int top = linearLayout.get(id).getPaddingTop();
            int right = linearLayout.get(id).getPaddingRight();
            int bottom = linearLayout.get(id).getPaddingBottom();
            if(i==0)	{	// 첫번째 레이아웃의 패딩으로 라인 굵기 값을 세팅
                if( left > right )	{
                    Common.FrameThickness = right;
                } else
                if( left > bottom )	{
                    Common.FrameThickness = bottom;
                }
            }

            paddingLeft.put(id, left);
            paddingTop.put(id, top);
            paddingRight.put(id, right);
            paddingBottom.put(id, bottom);
        }
    }


    /**
     * Rebuilds every slot's padding from its stored original. A side smaller than the first
     * layout's original left padding gets finalPadding, and any other side gets twice
     * finalPadding. Example: first left 4, a slot with originals (2, 4, 4, 2) and finalPadding 6
     * gets (6, 12, 12, 6). Passing 0 removes all padding. setFirstLayoutPadding must run first, or
     * unboxing a missing map value throws.
     */
    public void setLayoutPadding( int finalPadding ) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int id = 0;
        int firstLeft = 0;

        for (int i = 0; i < zLayoutList.size(); i++) {
            id = zLayoutList.get(i);
            left = paddingLeft.get(id);
            top = paddingTop.get(id);
            right = paddingRight.get(id);
            bottom = paddingBottom.get(id);

            if(i==0)	{	// 첫번째 PaddingLeft 값을 기준값으로 세팅
                firstLeft = left;
            }

            if (left < firstLeft) left = finalPadding;
            else {
                left = finalPadding*2;
            }

            if (top < firstLeft) top = finalPadding;
            else {
                top = finalPadding*2;
            }

            if (right < firstLeft) right = finalPadding;
            else {
                right = finalPadding*2;
            }

            if (bottom < firstLeft) bottom = finalPadding;
            else {
                bottom = finalPadding*2;
            }
            linearLayout.get(id).setPadding(left, top, right, bottom );
        }

    }


    private void act_imageViewFrame() {
        Intent intent = new Intent(mThis, Frames.class);
        startActivity(intent);
    }

    private void act_imageViewShare() {
        goShare();
    }
    private void act_imageViewSave() {
        saveImg();
    }

    private void act_buttonWidth() {
        Intent intent = new Intent(mThis, Width.class);
        startActivity(intent);
    }

    /**
     * Sets Common.ColorType to 0 before starting the Color activity.
     */
    private void act_buttonBG() {
        Common.ColorType = 0;
        Intent intent = new Intent(mThis, Color.class);
        startActivity(intent);
    }


    /**
     * Shows the loading dialog, then after 100 ms posts an empty message from the Timer thread to
     * handlerShare, which does the capture on the main looper. The task cancels its own Timer, so
     * the Timer's thread ends after this one run.
     */
    public void goShare() {

        CDialog.showLoading(mThis);
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            public void run() {
                timer.cancel();
                try {
                    handlerShare.sendMessage(handlerShare.obtainMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(tt, 100);

    }

    /**
     * Captures the frame container's drawing cache as a PNG named with the current milliseconds in
     * the cache directory, builds a FileProvider URI with the authority packageName + ".provider",
     * grants read and write on it to every app that resolves the send intent, then opens a
     * chooser. The PNG format is lossless, so the quality value 100 has no effect.
     */
    final Handler handlerShare = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            View v = linearLayoutFrame;
            v.setDrawingCacheEnabled(true);
            Bitmap viewBitmap = v.getDrawingCache();

            String fileName = System.currentTimeMillis()+".png";
            File file = new File(getCacheDir(), fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file.setReadable(true, false);

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = FileProvider.getUriForFile(mThis, getPackageName() + ".provider", file);
            final List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : resInfos) {
                final String packageName = info.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(intent, null));


            // The dialog is hidden once the chooser has been started, not when sharing finishes.
            CDialog.hideLoading();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        // Runs for every result, including cancels and the save request: it undoes a plus button's
        // layout change by restoring padding from Common.FrameThickness and the size from
        // Common.FrameWidth and FrameHeight.
        setLayoutPadding(Common.FrameThickness);
        ViewGroup.LayoutParams layoutParams = linearLayoutFrame.getLayoutParams();
        layoutParams.width = Common.FrameWidth;
        layoutParams.height = Common.FrameHeight;
        linearLayoutFrame.setLayoutParams(layoutParams);

        // A null intent, such as from a cancelled picker, skips all loading.
        if(intent!=null) {
            switch(requestCode) {
                case 1 :
                    Bitmap bitmap = null;
                    try {
                        Uri uri = intent.getData();
                        AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(uri, "r");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Starting sample size is 2 for up to four slots and 4 for more, and each
                        // OutOfMemoryError doubles it, up to 16 times the start. Example: a
                        // 4000x3000 image with a start of 2 decodes to 2000x1500, then to 1000x750
                        // on the first retry.
                        int startSS = zImgViewList.size() > 4 ? 4 : 2;
                        // 메모리가 부족하면 샘플 크기를 키워서 다시 읽는다
                        try {
                            options.inSampleSize = startSS;
                            bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
                        } catch ( OutOfMemoryError ex0 )   {
                            options.inSampleSize = startSS * 2;
                            try {
                                bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options );
                            } catch ( OutOfMemoryError ex1 )   {
                                options.inSampleSize = startSS * 4;
                                try {
                                    bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options );
                                } catch ( OutOfMemoryError ex2 )   {
                                    options.inSampleSize = startSS * 8;
                                    try {
                                        bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options );
                                    } catch ( OutOfMemoryError ex3 )   {
                                        options.inSampleSize = startSS * 16;
                                        bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options );
                                    }
                                }
                            }
                        }
                        fd.close();

                        // Common.modifyOrientation's result is used when it is non-null; otherwise
                        // the decoded bitmap is shown as it is.
                        final Bitmap captureR = Common.modifyOrientation(this, uri, bitmap);

                        if(captureR != null) {
                            imageViewList.get(gKey).setImageBitmap(captureR);
                        } else {
                            imageViewList.get(gKey).setImageBitmap(bitmap);
                        }

                        // MATRIX scale type lets the setImageMatrix calls in onTouch take effect;
                        // both matrices start from the view's current image matrix, so the first
                        // drag begins at the image's current position.
                        imageViewList.get(gKey).setScaleType(ImageView.ScaleType.MATRIX);

                        savedMatrix.get(gKey).set(imageViewList.get(gKey).getImageMatrix());
                        matrix.get(gKey).set(savedMatrix.get(gKey));
                        // A slot receives touch events only after it has been given an image.
                        imageViewList.get(gKey).setOnTouchListener(this);
                        // Finds the slot's index and shows its minus button in place of its plus
                        // button.
                        for (int i = 0; i < zImgViewList.size(); i++) {
                            if( gKey ==  zImgViewList.get(i) ) {
                                imageButtonM.get( zMImgBtnList.get(i) ).setVisibility(View.VISIBLE);
                                imageButtonP.get( zPImgBtnList.get(i) ).setVisibility(View.GONE);
                                break;
                            }
                        }




                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Copies saveFile, written by saveScreen, into the document the user created. On
                // API 29 and later it writes through a ParcelFileDescriptor opened with "w";
                // earlier versions stream from a file URI through the ContentResolver.
                case WRITE_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        if (intent != null) {
                            Uri uri = intent.getData();
                            boolean saved = false;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ContentResolver resolver = getContentResolver();
                                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w")) {
                                    if (pfd != null) {
                                        try (FileInputStream fis = new FileInputStream(saveFile);
                                             FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor())) {

                                            android.os.FileUtils.copy(fis, fos);
                                            saved = true;

                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Uri openuri = Uri.fromFile(saveFile);
                                    Common.copy(getContentResolver().openInputStream(openuri), getContentResolver().openOutputStream(uri));
                                    saved = true;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The loading dialog is hidden either way; the toast shows only when the
                            // copy above succeeded.
                            CDialog.hideLoading();
                            // The toast names the created document by its URI's file name.
                            if (saved) Toast.makeText(mThis, Common.getFileName(this, uri) + "  " + getResources().getString(R.string.saved), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

            }
        }
    }


    /**
     * Drag sets the slot matrix to the saved matrix plus the finger's offset from where it went
     * down. Zoom sets it to the saved matrix scaled by newDist / oldDist around the midpoint, then
     * rotated; a pinch that starts 100 px apart and reaches 150 px scales by 1.5. After either
     * finger lifts, the remaining finger does nothing until a new first touch.
     */
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        int id = v.getId();

        // ACTION_MASK removes the pointer-index bits, so a second finger's down and up match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Rotation tracking restarts with every new gesture.
                lastAngle.put(id,0f);
                angle.put(id, 0f);

                savedMatrix.get(id).set(matrix.get(id));
                start.get(id).set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    // spacing reads pointers 0 and 1; an IllegalArgumentException from reading
                    // them is printed and the event is otherwise ignored.
                    oldDist.put(id, spacing(event));

                    Log.d(TAG, "oldDist="+oldDist);
                    // Zoom starts only when the two fingers are more than 1 px apart, which keeps
                    // the later division from using a near-zero distance.
                    if (oldDist.get(id) > 1f) {
                        savedMatrix.get(id).set(matrix.get(id));
                        midPoint(mid.get(id), event);
                        mode = ZOOM;
                    }
                } catch(IllegalArgumentException iae)	{
                    iae.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                try	{
                    if (mode == DRAG) {
                        matrix.get(id).set(savedMatrix.get(id));
                        matrix.get(id).postTranslate(event.getX() - start.get(id).x, event.getY() - start.get(id).y);
                    } else if (mode == ZOOM) {
                        float newDist = spacing(event);

                        // While the fingers are 10 px apart or less, the matrix keeps its value
                        // from the previous event.
                        if (newDist > 10f) {
                            matrix.get(id).set(savedMatrix.get(id));
                            float scale = (newDist / oldDist.get(id));
                            matrix.get(id).postScale(scale, scale, mid.get(id).x, mid.get(id).y);

                            setRotate(event, id);
                        }

                    }
                } catch(IllegalArgumentException iae)	{
                    iae.printStackTrace();
                }
                break;
        }

        // The matrix is applied after every event, even when it did not change.
        imageViewList.get(id).setImageMatrix(matrix.get(id));

        // Returning true keeps the rest of the gesture coming to this listener.
        return true; // indicate event was handled
    }

    // 이미지 회전
    private void setRotate(MotionEvent event, int id)    {
        // 두개의 터치한 좌표를 구해서 아톤으로 그 각도를 구한다
        float xF = event.getX(0);
        float yF = event.getY(0);

        float xS = event.getX(1);
        float yS = event.getY(1);

        //두점 사이의 각도 구함
        double radians = Math.atan2(yF - yS, xS - xF);
        // The y difference is reversed because screen y grows downward, giving counterclockwise
        // degrees in -180 to 180. Example: a second finger directly right of the first gives 0,
        // and one directly above it gives 90.
        float thisAngle = (float) Math.toDegrees(radians);

        // A lastAngle of 0 means this is the gesture's first reading, since ACTION_DOWN resets it,
        // so the first delta is 0; a real reading of exactly 0 is also treated as unset.
        if ( lastAngle.get(id)== 0 ) {
            lastAngle.put(id, thisAngle);
        }

        // 전의 각도와 현제각도 사이를 구한다.
        float deltaAngle = thisAngle - lastAngle.get(id);

        // A jump of more than 10 degrees, such as crossing from 179 to -179, turns nothing: the
        // reference moves to this reading and the total so far stays.
        if (Math.abs(deltaAngle) > 10) {
            deltaAngle = 0;
        }

        // The total is negated because Matrix rotation is clockwise on screen while thisAngle is
        // counterclockwise: fingers turning 5 degrees counterclockwise add -5, and the image
        // follows the fingers.
        angle.put(id, angle.get(id) + ( -deltaAngle ));

        lastAngle.put(id, thisAngle);

        Log.d("TAG", "thisAngle : " + thisAngle);
        Log.d("TAG", "deltaAngle : " + deltaAngle);
        Log.d("TAG", "lastAngle : " + lastAngle);
        Log.d("TAG", "angle : " + angle);


        // The matrix was just reset to the saved matrix and rescaled, so the whole angle gathered
        // since the gesture began is applied here, not only this step's change.
        matrix.get(id).postRotate(angle.get(id), mid.get(id).x, mid.get(id).y);
    }


    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {

        // Distance between pointers 0 and 1; fingers at (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);

        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }
    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {

        // Writes the midpoint into the given point; (0,0) and (30,40) give (15,20).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the loading dialog, then runs saveScreen on the UI thread after 100 ms.
     */
    public void saveImg() {

        CDialog.showLoading(Cont.this);
        // saveScreen runs on the UI thread 100 ms later; the Timer ends once it has posted it. The
        // loading dialog is hidden here only when it throws; otherwise saveScreen hides it.
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            public void run() {
                timer.cancel();
                runOnUiThread(() -> {
                    try {
                        saveScreen();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CDialog.hideLoading();
                    }
                });
            }
        };
        timer.schedule(tt, 100);


    }


    File saveFile;

    /**
     * Captures the frame container to a PNG in the cache directory the same way as share, keeps it
     * in saveFile, and opens a create-document picker with the PNG's name as the suggested title.
     * onActivityResult then copies the file to the chosen place.
     */
    public void saveScreen() {
        final View v = linearLayoutFrame;

        v.setDrawingCacheEnabled(true);

        Bitmap captureView = v.getDrawingCache();
        String fileName = System.currentTimeMillis()+".png";
        File file = new File(getCacheDir(), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The WRITE_REQUEST_CODE branch reads this field; a later save replaces it.
        saveFile = file;

        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TITLE, file.getName());
        startActivityForResult(intent, WRITE_REQUEST_CODE);

        // The dialog is hidden once the picker starts; onActivityResult hides it again after the
        // copy.
        CDialog.hideLoading();

    }
    /**
     * The create-document request, whose result onActivityResult copies saveFile into.
     */
    final int WRITE_REQUEST_CODE = 43;

    /**
     * Pauses the banner before the superclass pause runs.
     */
    public void onPause() {
        AdAdmob.adPause( adView );
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Points the inherited current field at this instance each time the screen resumes.
        current = this;

        AdAdmob.adResume( adView);
    }


    /**
     * Destroys the banner before the superclass tears the activity down.
     */
    public void onDestroy() {
        AdAdmob.adDestroy( adView );
        super.onDestroy();
    }

}
