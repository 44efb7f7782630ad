/*
 * Draws the lower edge under the button pane: a fill in the list colour with rounded bottom
 * corners and square top corners. The shape is rendered once into a cached bitmap and redrawn from
 * it. It is rebuilt only when the view's width changes, so a change in height alone keeps the old
 * bitmap.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.bottom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.libs.HFillParentView;

public class BottomView extends HFillParentView {

	private Bitmap mBmp = null;

	public BottomView(Context context, int minHeight) {
		super(context, minHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		makeBitmap();
		if (mBmp != null) {
			canvas.drawBitmap(mBmp, 0, 0, null);
		}
	}

	private void makeBitmap() {
		// Nothing is drawn until layout has given the view a width.
		if (getWidth() > 0) {
			if ((mBmp == null) || (mBmp.getWidth() != getWidth())) {
				mBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

				Canvas c = new Canvas(mBmp);

				// 그리는 영역
				RectF area = new RectF(0, 0, mBmp.getWidth(), mBmp.getHeight());

				{
					Path pathLine = new Path();

					float edge = 7.f;
					// The rounded rectangle rounds all four corners. Adding a plain rectangle over
					// everything but the bottom 7 pixels squares off the top corners, so only the
					// bottom ones stay round.
					pathLine.addRoundRect(area, edge, edge, Path.Direction.CCW);
					pathLine.addRect(0, 0, area.width(), area.height() - edge, Path.Direction.CCW);

					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setColor(getContext().getResources().getColor(R.color.dday_widget_list_color));
					c.drawPath(pathLine, paint);
				}
			}
		}
	}

}
