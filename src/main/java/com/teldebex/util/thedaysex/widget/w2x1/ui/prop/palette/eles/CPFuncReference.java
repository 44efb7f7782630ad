/*
 * Fixed grid of the 216 colours whose channels are multiples of 51, painted once in the
 * constructor. Touching a cell reads its pixel and applies it. setPicker does nothing because the
 * grid never changes.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.ColorPalette;

public class CPFuncReference extends CPFuncAbstract {
	public static final int CELL_W_COUNT = 18;
	public static final int CELL_H_COUNT = 12;
	
	public CPFuncReference(ColorPalette palette, int eachCellWidth) {
		super(palette, 
				CELL_W_COUNT*eachCellWidth, 
				CELL_H_COUNT*eachCellWidth);
		
		// A step of 51 gives six levels per channel, from 0 to 255. Red picks a 6x6 block: the
		// first three levels use the upper six rows and the last three the lower. Within a block,
		// blue picks the row and green the column, so red 0, blue 0, green 102 lands in column 2,
		// row 0.
		int len = 255/5;
		int[][] colors = new int[CELL_W_COUNT][CELL_H_COUNT]; 

		// 6x6x6 web-safe cube laid out as two rows of three 6x6 blocks
		for(int i=0,r=0;i<6;i++,r+=len){
			for(int j=0,b=0,x;j<6;j++, b+=len){
				if(i < 3){
					x = j;
				}else{
					x = j+6;
				}
				for(int k=0,g=0;k<6;k++, g+=len){
					colors[i%3*6+k][x] = Color.rgb(r,g,b);
				}
			}
		}

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		final Canvas c = new Canvas(mBmp);
		// One pixel smaller than the cell pitch, leaving a gap between cells.
		Rect r = new Rect(0, 0, eachCellWidth-1, eachCellWidth-1);
		
		for(int i=0;i<CELL_H_COUNT;i++){
			for(int j=0;j<CELL_W_COUNT;j++){
				p.setColor(colors[j][i]);
				c.drawRect(r, p);
				r.offset(eachCellWidth, 0);
			}
			r.offsetTo(0, r.top+eachCellWidth);
		}
	}

	@Override
	public void setPicker(PropViewCompColorPicker picker) {}
	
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
		if (offX < 0 || offY < 0 || offX >= mBmp.getWidth() || offY >= mBmp.getHeight()) {
			return;
		}
		
		int color = mBmp.getPixel(offX, offY);
		// Passes true for applyWithoutAlpha, unlike the shade strip.
		applyColor(color, true);
	}
}
