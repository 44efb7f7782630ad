package com.teldebex.util.thedaysex.libs.pathfont;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.v2.app.comps.TDDaycons;

/**
 * 글자를 벡터 Path 로 만드는 폰트.
 * 만들어진 Path 의 bounds 는 (0, 0) 에서 시작하므로, 부르는 쪽은 bounds 만큼 옮겨서 그린다.
 */
public class BText {

	private static final float BASE_TEXT_SIZE = 100f;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// BASE_TEXT_SIZE 로 만든 숫자의 높이, scale 1 의 글자 높이
	private float mBaseHeight;

	public static BText makeBText() {
		return new BText();
	}

	private BText() {
		mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mPaint.setTextSize(BASE_TEXT_SIZE);

		RectF bounds = new RectF();
		makePath("0", 1, 1).computeBounds(bounds, true);
		mBaseHeight = bounds.height();
	}

	/**
	 * 글자가 size 높이로 서는 scale
	 */
	public float computeScale(float size) {
		return size / mBaseHeight;
	}

	public Path makePath(String text, float scaleX, float scaleY) {
		Path path = new Path();
		mPaint.getTextPath(text, 0, text.length(), 0, 0, path);
		return place(path, scaleX, scaleY);
	}

	/**
	 * 양력(해), 음력(달) 아이콘, scale 1 에서 숫자와 같은 높이
	 */
	public Path makeSolarLunarIcon(float scaleX, float scaleY, boolean lunar) {
		Path path = lunar ? TDDaycons.LunarPath() : TDDaycons.SolarPath();
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		float unit = mBaseHeight / bounds.height();
		return place(path, scaleX * unit, scaleY * unit);
	}

	private Path place(Path path, float scaleX, float scaleY) {
		Matrix m = new Matrix();
		m.setScale(scaleX, scaleY);
		path.transform(m);

		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		path.offset(-bounds.left, -bounds.top);
		return path;
	}
}
