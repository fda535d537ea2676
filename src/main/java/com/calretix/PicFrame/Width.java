/*
 * Settings dialog whose three seek bars edit the frame of the editor held in FrameEditor.current.
 * onCreate measures that editor's layouts into Common's static fields, sizes the bars from them
 * and shows the current values. Each bar change then writes to Common and reshapes the editor
 * right away. The editor must exist and have been laid out before this screen opens, since its
 * widths and heights are read here. Cancel only closes the screen, so changes already made stay in
 * place.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Settings screen whose seek bars change the frame of the editor that opened it while they move.
 */
public class Width extends Activity  {

	/**
	 * Set in onCreate; nothing in this class clears it.
	 */
	public static Width mThis;
    ImageButton ImageButtonCancel;
    
    SeekBar seekBarFrame;
    SeekBar seekBarWidth;
    SeekBar seekBarHeight;
    TextView textViewFrame;
    TextView textViewWidth;
    TextView textViewHeight;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cont_width);
		mThis = this;
		textViewFrame = (TextView)findViewById(R.id.textViewFrame);
		textViewWidth = (TextView)findViewById(R.id.textViewWidth);
		textViewHeight = (TextView)findViewById(R.id.textViewHeight);
		seekBarFrame = (SeekBar)findViewById(R.id.seekBarFrame);
		seekBarWidth = (SeekBar)findViewById(R.id.seekBarWidth);
		seekBarHeight = (SeekBar)findViewById(R.id.seekBarHeight);
		
		// -1 marks the maximum as unset, so it is measured only once and then reused on every
		// later opening.
		if(Common.maxW == -1) Common.maxW = FrameEditor.current.linearLayoutTop.getWidth();
		if(Common.maxH == -1) Common.maxH = FrameEditor.current.linearLayoutTop.getHeight();//전체높이기준
		
		// Thickness ranges from 0 to 25 and is passed directly as padding.
		seekBarFrame.setMax(25);
		seekBarWidth.setMax(Common.maxW);
		seekBarHeight.setMax(Common.maxH);
		
		// The frame size is measured again on every opening, overwriting earlier Common values.
		Common.FrameWidth = FrameEditor.current.linearLayoutFrame.getWidth();
		Common.FrameHeight = FrameEditor.current.linearLayoutFrame.getHeight();
		
		// -1 means unset, and the default is 10.
		if(Common.FrameThickness == -1){
			Common.FrameThickness = 10;
		}
		
		// The progress is set before the listeners are attached, so these initial values fire no
		// callback. A value above the bar's maximum is shown clamped, but Common keeps the
		// measured value.
		seekBarFrame.setProgress(Common.FrameThickness);
		seekBarWidth.setProgress(Common.FrameWidth);
		seekBarHeight.setProgress(Common.FrameHeight);
		
		textViewFrame.setText(getResources().getString(R.string.FrameThickness)+ " : " + Common.FrameThickness );
		textViewWidth.setText(getResources().getString(R.string.FrameWidth)+ " : " + Common.FrameWidth );
		textViewHeight.setText(getResources().getString(R.string.FrameHeight)+ " : " + Common.FrameHeight );
		
		
        ImageButtonCancel = (ImageButton)findViewById(R.id.ImageButtonCancel);
        ImageButtonCancel.setOnClickListener((v) -> {
            act_ImageButtonCancel();
        });
        
        
        seekBarFrame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				textViewFrame.setText(getResources().getString(R.string.FrameThickness)+ " : " + progress );
				Common.FrameThickness = progress;
				// fromUser is ignored, so any progress change reaches the editor.
				FrameEditor.current.setLayoutPadding(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
        });

        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				textViewWidth.setText(getResources().getString(R.string.FrameWidth)+ " : " + progress );
				// Both frame layouts receive the same width, e.g. progress 400 makes both 400
				// pixels wide.
				Common.FrameWidth = progress;
				{
					ViewGroup.LayoutParams param;
					param = FrameEditor.current.linearLayoutFrame.getLayoutParams();
					param.width = progress;
					FrameEditor.current.linearLayoutFrame.setLayoutParams(param);
					
					param = FrameEditor.current.linearLayoutFrameB.getLayoutParams();
					param.width = progress;
					FrameEditor.current.linearLayoutFrameB.setLayoutParams(param);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
        });
        
        seekBarHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				textViewHeight.setText(getResources().getString(R.string.FrameHeight)+ " : " + progress );
				// As with width, both frame layouts get the same height, keeping them equal.
				Common.FrameHeight = progress;
				{
					ViewGroup.LayoutParams param;
					param = FrameEditor.current.linearLayoutFrame.getLayoutParams();
					param.height = progress;
					FrameEditor.current.linearLayoutFrame.setLayoutParams(param);
					
					param = FrameEditor.current.linearLayoutFrameB.getLayoutParams();
					param.height = progress;
					FrameEditor.current.linearLayoutFrameB.setLayoutParams(param);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
        });
	}


    private void act_ImageButtonCancel() {
    	// Nothing is restored on cancel; values already pushed to Common and the editor remain.
    	finish();
    }

  
     
}
