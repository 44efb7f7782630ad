/*
 * Reveals the color palette for one picker, moving the picker and the whole property view so the
 * widget, a 10px gap and the palette fit together. start picks a case from where the picker's last
 * drawn inner rect sits against mWidgetRect. It then fixes a target offset for the picker and one
 * for the canvas. animThread moves both from 0 toward those targets in steps of 0.2 while raising
 * showPaletteRate, rebuilding the view bitmap and showing the palette each step.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.anim;

import android.graphics.RectF;

import com.teldebex.util.thedaysex.widget.w2x1.ui.anim.TDAnimAbstract;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;

public class PropAnimShowPalette extends TDAnimAbstract  {
	protected PropViewAtProperty mAtProp;
	private static final int BETWEEN_WIDGET_AND_PICKER = 10;
	private float mAnimRate = 0;
	private float mRefPickerGoDY = 0, mRefPickerDY = 0;
	private float mBaseUIGoDY = 0, mBaseUIDY = 0;
	private PropViewCompColorPicker mPicker;
	
	public PropAnimShowPalette(PropViewAtProperty atProp) {		
		mAtProp = atProp;
	}
	
	@Override
	protected void start(Object obj){
		
		if (obj instanceof PropViewCompColorPicker) {
			mPicker = (PropViewCompColorPicker) obj;
			mRefPickerDY = 0;
			mRefPickerGoDY = 0; 
			
			mBaseUIDY = 0;
			mBaseUIGoDY = 0;
			
			// Decision of Direction
			RectF rect = mAtProp.mWidgetRect;
			float paletteHeight = mAtProp.mPalette.getTotalHeight();
			// Vertical space the block needs: the widget height, plus the gap, plus the palette
			// height.
			float totalHeight = rect.height() + BETWEEN_WIDGET_AND_PICKER + paletteHeight;

			boolean downward = true;
			
			// Screen y grows downward, so this means the picker lies wholly above the widget.
			if (mPicker.getInnerRectBottom() < rect.top) { // upper
				downward = false;
			}	
			
			if (mPicker.getInnerRectTop() > rect.bottom) { // lower
				// Moves the picker up so its inner top sits 10px under the widget. Example: a
				// widget bottom of 200 and an inner top of 350 give -140, so the top lands at 210.
				mRefPickerGoDY = rect.bottom - mPicker.getInnerRectTop() + BETWEEN_WIDGET_AND_PICKER;
				// The view height minus the y where the stacked block would end. Example: 800 -
				// (100 + 500) = 200.
				mBaseUIGoDY = mAtProp.getViewHeight() - (rect.top + totalHeight); 
				
			} else if (downward == false) { // upper
				// Moves the picker down so its inner bottom sits 10px above the widget. Example: a
				// widget top of 100 and an inner bottom of 40 give 50.
				mRefPickerGoDY = rect.top - mPicker.getInnerRectBottom() - BETWEEN_WIDGET_AND_PICKER; 
				mBaseUIGoDY = totalHeight - rect.bottom;
				
			} else {
				// picker and widget overlap: subtract the shared height
				float overlapBottom = (mPicker.getInnerRectBottom() < rect.bottom) ? 
						(mPicker.getInnerRectBottom()) : rect.bottom;
				
				float overlapTop = (mPicker.getInnerRectTop() > rect.top) ? 
						(mPicker.getInnerRectTop()) : rect.top;				

				// The picker stays put, and the shared span is not counted twice. Example: a
				// widget spanning 100 to 200 and a picker spanning 150 to 250 overlap by 50, so
				// the total is cut by 50.
				float adjustHeight = totalHeight - (overlapBottom - overlapTop);			
				mBaseUIGoDY = mAtProp.getViewHeight() - (rect.top + adjustHeight);
			}	

			mAnimRate = 0;
			mAtProp.showPaletteRate(mAnimRate);
			super.start(obj);
		}
	}

	@Override
	protected void animThread() {
		// Clamped at 1, which is the exact value isAnimEnd tests for.
		mAnimRate += 0.2f;
		if (mAnimRate > 1) {
			mAnimRate = 1;
		} 
		
		mAtProp.showPaletteRate(mAnimRate);
		
		// UI
		float uiDelta = mBaseUIGoDY - mBaseUIDY;
		// Both start values are 0, so this is the target times the rate. Example: a target of 200
		// gives 40, 80, and so on.
		float nowUIDY = mBaseUIDY + (uiDelta * mAnimRate);
		
		// Picker
		float pickerDelta = mRefPickerGoDY - mRefPickerDY;
		float nowPickerDY = mRefPickerDY + (pickerDelta * mAnimRate);
		
		mAtProp.setCanvasDY4ShowPalette(nowUIDY);
		mPicker.setDY(nowPickerDY);
		
		mAtProp.makeBitmap();		

		mAtProp.mPalette.show(mPicker);	
	}
	
	@Override
	protected boolean isAnimEnd() {
		return mAnimRate == 1;
	}
	
	@Override
	protected void afterAnimEnded() {
		// 작업 없음
	}
	
}
