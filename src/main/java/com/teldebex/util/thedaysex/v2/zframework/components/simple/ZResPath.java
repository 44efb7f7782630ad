/*
 * Fits an arbitrary Path into a size limit. The constructor scales the path uniformly so that its
 * width (or its height, when limithorizontal is false) plus the padding on both sides equals
 * sizelimit. It then shifts the path so its bounds start at the padding and sizes the view around
 * it. The Path object passed in is transformed in place rather than copied, and each render draws
 * it with an anti-aliased paint whose color setColor changes.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.simple;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class ZResPath extends ZFWView {

	private Paint p;
	private Path mPath;
	
	public ZResPath(ZFW z, Path path, int sizelimit, int pad, boolean limithorizontal) {
		super(z);
		
		this.mPath = path;
		this.p = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		RectF rboard = new RectF();
		this.mPath.computeBounds(rboard, true);
		
		float scaleRate = 1f;
		if(limithorizontal) {
			// Example: sizelimit 100, pad 10 and a bounds width of 40 give a scale of 80 / 40 = 2.
			scaleRate = (float)(sizelimit-pad*2)/rboard.width();
		}else {
			scaleRate = (float)(sizelimit-pad*2)/rboard.height();
		}
		
		

		Matrix m = new Matrix();
		m.postScale(scaleRate, scaleRate);
		this.mPath.transform(m);
		
		// Scaling is about the origin, so left and top move too; the bounds are measured again so
		// the offset puts the top-left corner exactly at (pad, pad), e.g. a width of 80 becomes a
		// view width of 100.
		this.mPath.computeBounds(rboard, true);
		this.mPath.offset(-rboard.left+pad, -rboard.top+pad);
		setWidth((int)(rboard.width()+pad*2));
		setHeight((int)Math.ceil(rboard.height()+pad*2));
		
	}

	public void setColor(int col) {
		this.p.setColor(col);
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		canvas.drawPath(this.mPath, this.p);
	}

	@Override
	protected void onRecycle() {
	}
}
