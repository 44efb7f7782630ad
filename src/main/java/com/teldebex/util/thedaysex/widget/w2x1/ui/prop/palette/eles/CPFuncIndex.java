/*
 * Strip of 18 shades of the picker's current colour, darkening to black on one side of a reference
 * cell and lightening towards white on the other. The cells sit below a thin band, where the cell
 * whose shade equals the selected colour gets a marker. Nothing is drawn until setPicker or
 * selectColor calls makeBitmap. A touch reads the pixel under it and applies it with
 * applyWithoutAlpha false.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.ColorPalette;

public class CPFuncIndex extends CPFuncAbstract {
	private static final int SELECTED_GAP = 3;
	private static final int SELECTED_H = 5;
	private static final int CELL_COUNT = 18;
	private Paint p = new Paint();
	private int refColor = 0xffff0000;
	private int selColor = 0;
	private int[] BOX_COLORS = new int[CELL_COUNT];
	/**
	 * Runs after the super constructor, so it reads the bitmap height, which is twice the cell
	 * width.
	 */
	private int cellH = getFuncHeight();
	private int cellW = 0;
	
	public CPFuncIndex(ColorPalette palette, int eachCellWidth) {
		super(palette, CELL_COUNT*eachCellWidth, eachCellWidth*2);
		
		cellW = eachCellWidth;
	}
	
	private void makeBitmap() {
		mBmp.eraseColor(0x00000000);
		
		Canvas c = new Canvas(mBmp);
		
		final int red = Color.red(refColor);
		final int green = Color.green(refColor);
		final int blue = Color.blue(refColor);
		
		// Cells before the reference darken towards black, cells after it lighten towards white
		int color = -1;
		// The reference cell's position follows the average channel brightness. For pure red the
		// average is 85, giving 33 percent and index 5. Cells 0 to 4 then step up from black by 51
		// in red, and cells 6 to 17 add 255/13 = 19 per step to green and blue.
		int brightness = (red+green+blue)/3;
		int brightnessPercent = brightness*100/255;
		int refIndex = (int)(CELL_COUNT*brightnessPercent/100f);
		// Kept at least 1 so the darkening division by refIndex never divides by zero. At full
		// brightness refIndex is 18, and the lightening branch, which divides by lightSteps, is
		// never reached.
		if (refIndex < 1) {
			refIndex = 1;
		}
		final int lightSteps = CELL_COUNT - refIndex;
		
		Rect r = new Rect(0, 0, cellW, cellH);
		r.offset(0, SELECTED_GAP+SELECTED_H);
		
		for(int i=0;i<CELL_COUNT;i++){
			if (i < refIndex) {
				color = Color.rgb(red/refIndex*i, green/refIndex*i, blue/refIndex*i);
			}
			else if (i == refIndex) {
				color = Color.rgb(red, green, blue);
			}
			else {
				color = Color.rgb(red + (255-red)/lightSteps*(i-refIndex), 
						green + (255-green)/lightSteps*(i-refIndex), blue + (255-blue)/lightSteps*(i-refIndex));
			}
			
			BOX_COLORS[i] = color;
			
			p.setColor(color);
			// Matches by exact colour, so the marker appears only when selColor equals one of the
			// computed shades.
			if (selColor == color) {
				c.drawRect(r.left, 0, r.right, SELECTED_H, p);
			}
			c.drawRect(r, p);
			r.offset(cellW, 0);
		}
	}
	
	@Override
	public void setPicker(PropViewCompColorPicker picker) {
		refColor = picker.getRGBColor();
		selectColor(picker.getRGBColor());
	}

	public void selectColor(int color) {
		selColor = color;
		makeBitmap();
	}
	
	@Override
	public void touchDownLocal(float localLeft, float localTop) {
		getColorAndApply((int)localLeft, (int)localTop);
	}

	@Override
	public void touchMoveLocal(float localLeft, float localTop) {
		getColorAndApply((int)localLeft, (int)localTop);
	}

	@Override
	public void touchUpLocal(float localLeft, float localTop) {
		getColorAndApply((int)localLeft, (int)localTop);
	}
	
	private void getColorAndApply(int offX, int offY) {
		// Touches outside the bitmap are ignored, since getPixel rejects coordinates beyond its
		// bounds.
		if (offX < 0 || offY < 0 || offX >= mBmp.getWidth() || offY >= mBmp.getHeight()) {
			return;
		}
		
		int color = mBmp.getPixel(offX, offY);
		applyColor(color, false);
	}
}
