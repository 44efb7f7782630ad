package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.teldebex.util.thedaysex.libs.SizedListActivity;
import com.teldebex.util.thedaysex.v2.zframework.libs.SVG2PathMaker;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1Data;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.anim.PropAnim;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.dir.DDayDirComp;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.ColorPalette;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.split.PropViewSplit;

/**
 * 위젯 속성 변경을 위한 페이지
 * 
 */
public class PropViewAtProperty extends PropViewAtAbstract {

	/**
	 * Alpha, out of 255, of the components when the palette is fully shown.
	 */
	private static final int		PICKERS_ALPAH_WHEN_PALETTE_SHOWED	= 50;

	public static final int			COMP_BTN_SIZE						= SizedListActivity.TO_INT_SIZE(60);

	protected static final Path		BTN_PATH_CHECK						= SVG2PathMaker.makePath("M -1.5958005,20.965935 C 4.0148027,28.57326 9.6254058,36.180584 15.236009,43.787909 17.179236,42.628732 19.216098,41.572269 21.100718,40.348803 27.868545,30.773574 34.636372,21.198345 41.404199,11.623116 38.740449,8.0113803 36.076699,4.3996447 33.412949,0.787909 28.08087,11.285975 22.74879,21.784041 17.416711,32.282107 14.106529,26.332156 10.796348,20.382204 7.4861661,14.432253 4.4588439,16.610147 1.4315217,18.788041 -1.5958005,20.965935 z");

	protected static final Path		BTN_PATH_BOLD						= SVG2PathMaker.makePath("m 189.35826,431.22937 c 4.69592,0.0239 9.39341,-0.0548 14.08808,0.0542 2.39336,0.0229 4.98054,0.57383 6.62235,2.45801 2.33747,2.36432 2.49923,6.44887 0.35008,8.98658 -0.48945,0.86146 -2.05309,1.57884 -2.34343,1.96782 2.71285,0.73482 4.98301,3.09574 5.21785,5.95789 0.45647,3.79613 -1.99041,7.93994 -5.84729,8.77132 -2.6271,0.5372 -5.33392,0.34725 -8.00008,0.43441 -3.3625,0.006 -6.72504,9.1e-4 -10.08756,0.003 0,-9.54427 0,-19.08854 0,-28.63281 z m 5.78125,4.76563 c 0,2.20703 0,4.41406 0,6.62109 2.7826,-0.0395 5.57743,0.11142 8.34945,-0.15217 1.57121,-0.19006 2.9273,-1.58223 2.82243,-3.20725 0.10746,-1.51815 -1.04701,-2.93279 -2.55998,-3.10988 -2.85668,-0.25771 -5.74337,-0.11653 -8.6119,-0.15179 z m 0,11.38671 c 0,2.55208 0,5.10417 0,7.65625 3.02339,-0.0366 6.05418,0.0993 9.07074,-0.13458 1.73175,-0.13829 3.22097,-1.65883 3.15265,-3.42739 0.185,-1.8133 -1.15609,-3.56879 -2.96875,-3.8235 -3.05913,-0.43921 -6.17277,-0.21547 -9.25464,-0.27078 z");

	protected static final Path		BTN_PATH_ITALIC						= SVG2PathMaker.makePath("m 194.52568,383.88825 c 1.22978,0.0335 2.72401,-0.0395 3.30583,0.89375 0.38207,0.93488 -0.44292,2.19762 -0.81036,3.30368 -2.71362,6.83061 -5.40845,13.66172 -8.13295,20.49201 -0.52075,1.23253 -2.05307,1.87693 -3.17247,1.96043 -0.66076,0.32446 -1.82489,-0.35469 -1.99621,0.60131 -0.35488,0.52213 -0.0561,0.57615 0.41279,0.50846 3.39515,0 6.7903,0 10.18545,0 0.027,-0.32619 0.6934,-1.10766 0.11419,-1.00191 -1.22689,-0.0598 -2.80276,-0.0526 -3.12691,-1.20546 -0.11584,-0.86317 0.5367,-1.87511 0.84296,-2.8115 2.71409,-6.83178 5.40934,-13.66397 8.13432,-20.49548 0.3902,-1.03217 1.54912,-1.90272 2.6115,-2.04215 0.81569,-0.43046 2.10175,0.20485 2.55353,-0.51035 0.15391,-0.378 0.46779,-0.87099 -0.15538,-0.69278 -3.45659,0 -6.91318,0 -10.36977,0 -0.13217,0.33333 -0.26436,0.66666 -0.39653,0.99999 z");

	// 전체 Bitmap
	private Bitmap					mBMP								= null;

	// Palette 표시시 컴포넌트들을 흐리게 하기 위한 Alpha PAINT
	private Paint					mCompsAlphaPaint					= new Paint(Paint.ANTI_ALIAS_FLAG);

	// 팔레트를 보여줬을때의 모든 컴포넌트의 Y 좌표 변경값
	private float					mCanvasDY4ShowPalette				= 0f;

	// 위젯의 Rect
	public RectF					mWidgetRect							= new RectF();

	// touch가 눌러진 상태의 Comp
	private PropViewComp			mCurrentTouchComp					= null;

	// 백그라운드 그리기용 PAINT
	private Paint					pBGPaper							= new Paint(Paint.ANTI_ALIAS_FLAG);

	private PropAnim				mAnim								= new PropAnim(this);

	public ColorPalette				mPalette;

	private DDayDirComp				mDDayDir;

	private PropViewCompCheckBox	cRingCheck,
	// 레이어드 종이
									cLayeredPaper,
	// YY.MM.DD 체크박스
									cYMDCheck,
	// 볼드 버튼
									cDayNameBold,
	// 이태릭 버튼
									cDayNameItalic;

	private PropViewCompColorPicker cBGPaper,
	// DayName 텍스트
									cDayName,
	// 우측 디데이
									cDDay,
	// YY.MM.DD 텍스트
									cYMD,
	// 디데이 종이 (우측)
									cDDayPaper;

	private PropViewComp[]			mComps;

	/**
	 * PropViewAtProperty의 생성자
	 * 
	 * @param view
	 *            속성 페이지가 그려질 PropView
	 */
	public PropViewAtProperty(PropView view) {
		super(view);

		// 팔레트 설정
		mPalette = new ColorPalette(this, view.getContext());

		// ******************** 컴포넌트 설정
		// 사이즈 설정
		int size = COMP_BTN_SIZE;

		// 속성 정보
		TDWidget2x1Data widgetData = mPropView.getWidgetData();

		mDDayDir = new DDayDirComp(this, COMP_BTN_SIZE, widgetData.mDDayDir);

		// 공통 Bitmap
		PropViewCompBmps commonBmps = new PropViewCompBmps(size, size);

		// 외곽선 컴포넌트
		cRingCheck = new PropViewCompCheckBox(this, commonBmps, size, size, widgetData.mShowRing, BTN_PATH_CHECK, true);

		// 배경지 컬러 컴포넌트
		cBGPaper = new PropViewCompColorPicker(this, commonBmps, size, size, widgetData.mColorPaper);

		// 레이어드 페이퍼 컴포넌트
		cLayeredPaper = new PropViewCompCheckBox(this, commonBmps, size, size, widgetData.mShowLayeredPaper, BTN_PATH_CHECK, true);

		// DayName 컬러 컴포넌트
		cDayName = new PropViewCompColorPicker(this, commonBmps, size, size, widgetData.mColorDayName);

		// 볼드 버튼
		cDayNameBold = new PropViewCompCheckBox(this, commonBmps, size, size, widgetData.mDayNameBold, BTN_PATH_BOLD, false);
		cDayNameBold.setHasLine(false);

		// 이태릭
		cDayNameItalic = new PropViewCompCheckBox(this, commonBmps, size, size, widgetData.mDayNameItalic, BTN_PATH_ITALIC, false);
		cDayNameItalic.setHasLine(false);

		// DDay(right side) 컬러 컴포넌트
		cDDay = new PropViewCompColorPicker(this, commonBmps, size, size, widgetData.mColorDDay);

		// Value 컬러 컴포넌트
		cYMD = new PropViewCompColorPicker(this, commonBmps, size, size, widgetData.mColorYMD);
		cYMD.setHasLine(false);

		// Value 보이기 컴포넌트
		cYMDCheck = new PropViewCompCheckBox(this, commonBmps, size, size, widgetData.mShowYMD, BTN_PATH_CHECK, true);

		// DDay 종이(right side) 컬러 컴포넌트
		cDDayPaper = new PropViewCompColorPicker(this, commonBmps, size, size, widgetData.mColorDDayPaper);

		// Array order matters. makeBitmap draws later entries over earlier ones, and findComp
		// returns the first entry that contains the point.
		mComps = new PropViewComp[]{ cRingCheck, cBGPaper, cLayeredPaper, cDayName, cDDay, cYMD, cYMDCheck, cDDayPaper,
				cDayNameBold, cDayNameItalic };

		// A 1x1 placeholder lets makeBitmap, draw and getViewHeight call getWidth/getHeight before
		// layout. makeBitmap swaps it for a view-sized bitmap.
		mBMP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Back is consumed only to close an open palette; otherwise it is left to the caller.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPalette.isActive()) {
				mPalette.hidePalette();
				return true;
			}
		}
		return false;
	}

	/**
	 * Palette 가 나타날때 모든 컴포넌트의 그려지는 Y좌표의 변경값 설정
	 * 
	 * @param dy
	 */
	public void setCanvasDY4ShowPalette(float dy) {
		mCanvasDY4ShowPalette = dy;
	}

	/**
	 * Palette 가 나타날때 현재 모든 컴포넌트의 그려지는 Y좌표의 변경값을 얻기
	 * 
	 * @return dy값
	 */
	public float getCanvasDY4ShowPalette() {
		return mCanvasDY4ShowPalette;
	}

	/**
	 * Palette 의 높이
	 */
	public float getPaletteHeight() {
		return mPalette.getAreaHeight();
	}

	/**
	 * 속성 변경 페이지 활성화.
	 */
	public void enable() {
		// Positions are computed from the current data before the branch animation starts.
		changeProperty();
		mAnim.showBranches();
	}

	/**
	 * 속성 변경 페이지 비활성화.
	 */
	public void disable() {
		// With the palette open, this only closes the palette, and the page stays up until disable
		// is called again.
		if (mPalette.isActive()) {
			mPalette.hidePalette();
		} else {
			mAnim.hideBranches();
		}
	}

	/**
	 * 속성 변경 페이지 비활성화 후 콜백.
	 */
	public void disableEndCallBack() {
		mPropView.getUIPropManager().mManager.animListShow();
	}

	/**
	 * 팔레트 보여주기 애니메이션 적용
	 * 
	 * @param rate
	 *            0=팔레트 숨김, 1=팔레트 보이고 컴포넌트들은 흐리게
	 */
	public void showPaletteRate(float rate) {
		mPropView.mSplit.setShowRate(1 - rate);
		mPalette.setAlpha((int) (255 * rate));
		// Maps rate 0..1 onto alpha 255..50. At rate 0 it is 255 (opaque), at rate 1 it is 50, and
		// at 0.5 it is 205*0.5+50 = 152 after the int cast.
		mCompsAlphaPaint.setAlpha((int) ((255 - PICKERS_ALPAH_WHEN_PALETTE_SHOWED) * (1 - rate) + PICKERS_ALPAH_WHEN_PALETTE_SHOWED));
		mPropView.invalidate();
	}

	/**
	 * 컴포넌트가 제자리로 돌아가는 애니메이션 적용
	 * 
	 * @param rate
	 *            0~1
	 */
	public void setCompsPositionRate(float rate) {
		mDDayDir.setPositionRate(rate);
		for (int i = 0; i < mComps.length; i++) {
			mComps[i].setPositionRate(rate);
		}
		makeBitmap();
		mPropView.invalidate();
	}

	/**
	 * 컴포넌트가 발생함을 보여주는 [선] 에 대한 애니메이션 적용
	 * 
	 * @param rate
	 *            0~1
	 */
	public void setCompsBranchesRate(float rate) {
		for (int i = 0; i < mComps.length; i++) {
			mComps[i].setBranchRate(rate);
		}
		makeBitmap();
		mPropView.invalidate();
	}

	/**
	 * 속성들을 변경 시킨다.
	 */
	public void changeProperty() {

		TDWidget2x1Data widgetData = mPropView.getWidgetData();

		// The ring color is always reset to the default here; no component edits it.
		widgetData.setValues(mDDayDir.getDir(), cBGPaper.getARGBColor(), TDWidget2x1Data.DEFAULT_COLOR_RING, cDayName.getARGBColor(),
				cYMD.getARGBColor(), cDDayPaper.getARGBColor(), cDDay.getARGBColor(), cRingCheck.isChecked(),
				cLayeredPaper.isChecked(), cYMDCheck.isChecked(), cDayNameBold.isChecked(), cDayNameItalic.isChecked());

		int width = mPropView.getWidth();
		int height = mPropView.getHeight();

		// This must run before the setPositions calls below, because they place components
		// relative to mWidgetRect.
		setWidgetRect(widgetData.getBGBitmap(), width, height);

		PointF tmpPoint = new PointF();

		// 고리 CheckBox 설정
		cRingCheck.setPositionsV(widgetData.positionRing, -1.5f);

		// Layered Paper CheckBox 설정
		cLayeredPaper.setPositionsH(widgetData.positionLayeredPaper, 0.5f);

		// BGPaper Picker 설정
		cBGPaper.setPositionsH(widgetData.positionBGPaper, -0.5f);

		// DDay Picker 설정
		if (widgetData.isVertical()) {
			cDDay.setPositionsV(widgetData.positionDDay, -0.2f);
		} else {
			cDDay.setPositionsV(widgetData.positionDDay, -1.5f);
		}

		// 듀얼 아래 Picker 설정
		cDDayPaper.setPositionsV(widgetData.positionDDayPaper, -0.2f);

		// 듀얼 상단 Picker 설정
		cDayName.setPositionsV(widgetData.positionDayName, 2);

		// tmpPoint is reset from positionDayName each time. Bold goes one DayName width plus 10 to
		// the right of DayName, and Italic one Bold width plus 10 to the left.
		tmpPoint.set(widgetData.positionDayName);
		tmpPoint.x += cDayName.width() + 10;
		cDayNameBold.setPositionsV(tmpPoint, 2);

		tmpPoint.set(widgetData.positionDayName);
		tmpPoint.x -= cDayNameBold.width() + 10;
		cDayNameItalic.setPositionsV(tmpPoint, 2);

		// YY.MM.DD CheckBox 설정
		cYMDCheck.setPositionsV(widgetData.positionYMD, 0.5f);

		// The YMD color picker sits to the right of the YMD check box, one check box width plus 10
		// away.
		tmpPoint.set(widgetData.positionYMD);
		tmpPoint.x += cYMDCheck.width() + 10;
		cYMD.setPositionsV(tmpPoint, 0.5f);

		// 바꾼 속성을 적용
		makeBitmap();
	}

	/**
	 * 위젯의 Rect 설정.
	 * 
	 * @param bmp
	 * @param w
	 * @param h
	 */
	private void setWidgetRect(Bitmap bmp, int w, int h) {
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		mWidgetRect.set(0, 0, bmpW, bmpH);
		// Centers the widget horizontally and puts it at 2/5 of the free vertical space, using
		// integer division. With w=1080, bmpW=800, h=1000 and bmpH=400 this gives left=140 and
		// top=240.
		mWidgetRect.offset((w - bmpW) / 2, (h - bmpH) * 2 / 5);
	}

	/**
	 * CheckBox류들을 모두 하나의 비트맵으로 처리시키기 위해 하나의 비트맵으로 만들어주는 메소드
	 */
	public void makeBitmap() {
		// The bitmap is rebuilt only when the view size changes. While the view has no positive
		// size, the old bitmap, at first 1x1, is kept and drawn into.
		if (mBMP.getWidth() != mPropView.getWidth() || mBMP.getHeight() != mPropView.getHeight()) {
			// 사이즈 재 설정을 해야할 때
			if (mPropView.getWidth() > 0 && mPropView.getHeight() > 0) {
				// The new bitmap is created before the old one is recycled, so mBMP never points
				// at a recycled bitmap.
				Bitmap tmp = Bitmap.createBitmap(mPropView.getWidth(), mPropView.getHeight(), Bitmap.Config.ARGB_8888);
				mBMP.recycle();
				mBMP = tmp;
			}
		}

		mBMP.eraseColor(Color.TRANSPARENT);
		Canvas c = new Canvas(mBMP);
		for (int i = 0; i < mComps.length; i++) {
			mComps[i].draw(c);
		}
	}

	/**
	 * point가 특정 comp위에 있는지 얻기함.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private PropViewComp findComp(float x, float y) {
		for (int i = 0; i < mComps.length; i++) {
			if (mComps[i].contains(x, y)) {
				return mComps[i];
			}
		}
		return null;
	}

	/**
	 * 특정 comp에 터치가 눌러졌는지를 확인함
	 * 
	 * @param comp
	 * @return
	 */
	public boolean isTouchComp(PropViewComp comp) {
		return mCurrentTouchComp == comp;
	}

	@Override
	public void onTouch(View v, MotionEvent e) {
		// Masking removes the pointer index bits, so multi-touch actions compare as their base
		// action.
		int action = e.getAction() & MotionEvent.ACTION_MASK;
		float x = e.getX();
		float y = e.getY();

		// Touch priority: an open palette takes every event, then the direction control, and only
		// then the components.
		if (mPalette.isActive()) {
			// The palette is drawn shifted by mCanvasDY4ShowPalette, so the touch y is moved back
			// into palette coordinates.
			float py = y - mCanvasDY4ShowPalette;
			mPalette.onTouch(action, x, py);
		} else if (mDDayDir.isIn(x, y)) {
			mDDayDir.onTouch(action, x, y);
		} else {
			// 팔레트 띄우지 않은 상태
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mCurrentTouchComp = findComp(x, y);
				if (mCurrentTouchComp != null) {
					mCurrentTouchComp.down();
				}
				// Rebuilding on DOWN both saves the current values and redraws the pressed
				// component with its down bitmap.
				changeProperty();
				mPropView.invalidate();
				break;

			case MotionEvent.ACTION_UP:
				// The pressed component is cleared before changeProperty, whose makeBitmap then
				// draws it in the up state.
				mCurrentTouchComp = null;
				changeProperty();
				mPropView.invalidate();
				// The palette opens for the picker under the finger on release, even if the press
				// began on another component.
				PropViewComp comp = findComp(x, y);
				if (comp instanceof PropViewCompColorPicker) {
					showPalette(comp);
				}
				break;
			}
		}
	}

	public void showPalette(PropViewComp comp) {
		// comp must be a PropViewCompColorPicker, or the cast throws ClassCastException.
		PropViewCompColorPicker picker = (PropViewCompColorPicker) comp;
		mAnim.showPalette(picker);
	}

	public void hidePalette(PropViewComp comp) {
		PropViewCompColorPicker picker = (PropViewCompColorPicker) comp;
		mAnim.hidePalette(picker);
	}

	public void hidePaletteAnimCallBack() {
		mPalette.hide();
	}

	/**
	 * This stays 1 until makeBitmap has seen a laid-out view.
	 */
	public int getViewHeight() {
		return mBMP.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		if (mBMP != null) {
			int w = mBMP.getWidth();
			int h = mBMP.getHeight();

			// 속성 정보
			TDWidget2x1Data widgetData = mPropView.getWidgetData();
			pBGPaper.setAlpha(Color.alpha(widgetData.mColorPaper));

			// RECT 설정
			setWidgetRect(widgetData.getBGBitmap(), w, h);

			// Drawn before the palette translate, so the direction control does not move with the
			// palette.
			mDDayDir.draw(canvas, mCompsAlphaPaint);

			// 팔레트를 보여줄때의 Y이동값
			canvas.translate(0, mCanvasDY4ShowPalette);

			// 위젯 그리기
			widgetData.drawAt(canvas, mWidgetRect.left, mWidgetRect.top);

			// The component bitmap is drawn with the alpha paint, so all components fade together
			// while the palette shows.
			canvas.drawBitmap(mBMP, 0, 0, mCompsAlphaPaint);

			// 팔레트 그리기
			mPalette.draw(canvas);

			// Undoes the palette translate so the caller's canvas is left unshifted.
			canvas.translate(0, -mCanvasDY4ShowPalette);

		}
	}
}
