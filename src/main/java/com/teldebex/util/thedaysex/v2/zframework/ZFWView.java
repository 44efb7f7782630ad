/*
 * Base node of a view tree drawn by hand onto an Android Canvas. Parent and child links live in
 * two static Hashtables shared by all views. addView and the offset and size setters call
 * COMPUTE_SIZE, which grows the bounds of ancestors that are not fixed so they cover their
 * children. Each mRect is in its parent's coordinates, and children are also shifted by the
 * parent's child translate. draw paints the background, onRenderingUnder, visible children and
 * onRenderingOver; touch, keydown and FindClickableView try the last child first, since it is
 * painted on top.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class ZFWView extends ZFWViewBase {
	
	
	

	
	private static final Paint pBG = new Paint();
	public final ZFW mZ;
	
	
	private RectF mRect;
	
	// if true, 자식이 추가되거나 움직여도 크기를 재조정하지 않는다.
	private boolean mIsSizeFixed = false;	
	
	
	// clip when canvas
	private boolean mIsWrapped = false;
	
	
	private ArrayList<ZActionClick> mClickActions;
	private Integer mBackgroundColor = null;
	/**
	 * When false, draw, touch and FindClickableView skip this view and its subtree; keydown still
	 * reaches it.
	 */
	private boolean mIsActive = true;
	
	/**
	 * Force listeners run whenever the touch is inside this view, even after a child handled it.
	 * Ordinary listeners run only if no child did.
	 */
	private ArrayList<ZFWViewTouchListener> mForceTouchListeners;
	private ArrayList<ZFWViewTouchListener> mTouchListeners;
	
	
	
	
	
	////////////////////////////////////////////////////////////
	// for animation	Start
	////////////////////////////////////////////////////////////
	private ArrayList<ZFWAnimator> mAnims;
	protected void addAnimator(ZFWAnimator a) { mAnims.add(a); }
	////////////////////////////////////////////////////////////
	// for animation	End
	////////////////////////////////////////////////////////////
	
	
	
	
	////////////////////////////////////////////////////////////
	// for children	Start
	////////////////////////////////////////////////////////////
	private static Hashtable<ZFWView, ZFWView> mHashParentByView = new Hashtable<ZFWView, ZFWView>();
	/**
	 * List order is draw order: index 0 is painted first, and the last index is painted on top and
	 * tried first for input.
	 */
	private static Hashtable<ZFWView, ArrayList<ZFWView>> mHashChildrenByParent = new Hashtable<ZFWView, ArrayList<ZFWView>>();

	/**
	 * For a view without a list, creates an empty list, stores it and returns it. Changing the
	 * returned list changes the tree. A null view gets a fresh list that is not stored.
	 */
	public static ArrayList<ZFWView> GET_CHILDREN(ZFWView v) {
		if (v == null)
			return new ArrayList<ZFWView>();
		
		if (mHashChildrenByParent.containsKey(v) == false)
			mHashChildrenByParent.put(v, new ArrayList<ZFWView>());
		
		return mHashChildrenByParent.get(v);
	}
	private static ZFWView GET_PARENT(ZFWView v) {
		if (v == null)
			return null;
		
		return mHashParentByView.containsKey(v) ? mHashParentByView.get(v) : null;
	}
	/**
	 * Only grows the parent: each edge moves outward to enclose a child, then the same check runs
	 * for the grandparent. E.g. a parent spanning 10..110 with a child at -5..120 locally becomes
	 * 5..130. A fixed-size view returns early, so its ancestors are not grown either.
	 */
	private static void COMPUTE_SIZE(ZFWView viewParent) {
		if (viewParent == null)
			return;
		
		if (viewParent.mIsSizeFixed)
			return;
		
		ArrayList<ZFWView> children = GET_CHILDREN(viewParent);
		
		
		
		final int M = children.size();
		// 자식의 좌표는 부모 기준이므로 부모의 위치만큼 옮겨서 비교한다.
		final float pX = viewParent.mRect.left;
		final float pY = viewParent.mRect.top;
		
		for (int i=0; i<M; i++) {
			ZFWView child = children.get(i);
			
			if (pX + child.mRect.left < viewParent.mRect.left)
				viewParent.mRect.left = pX + child.mRect.left;
			
			if (pX + child.mRect.right > viewParent.mRect.right)
				viewParent.mRect.right = pX + child.mRect.right;
			
			if (pY + child.mRect.top < viewParent.mRect.top)
				viewParent.mRect.top = pY + child.mRect.top;
			
			if (pY + child.mRect.bottom > viewParent.mRect.bottom)
				viewParent.mRect.bottom = pY + child.mRect.bottom;
			
		}
		
		ZFWView gParent = GET_PARENT(viewParent);
		if (gParent != null)
			COMPUTE_SIZE(gParent);
		
		
		
	}
	/**
	 * Removes the child from its old parent's list first, so a view sits in one list only. The old
	 * parent's bounds are not shrunk.
	 */
	private static void ADD_VIEW(ZFWView viewParent, ZFWView viewChild) {
		
		
		ZFWView pOfChild = GET_PARENT(viewChild);
		if (pOfChild != null)
			GET_CHILDREN(pOfChild).remove(viewChild);
		
		
		
		
		mHashParentByView.put(viewChild, viewParent);
		
		ArrayList<ZFWView> childList = GET_CHILDREN(viewParent);
		childList.remove(viewChild); // 중복 추가 방지, 맨 뒤로 이동
		childList.add(viewChild);
		
		// 크기 계산.
		COMPUTE_SIZE(viewParent);
		
		
	}
	/**
	 * Depth first: every child is recycled before this view's onRecycle runs. The loop goes from
	 * the last index down because each recursive call removes that child from this list, which
	 * would shift indices in a forward loop.
	 */
	private static void RECYCLE(ZFWView v) {
		
		
		// 자식들 모두 삭제.
		ArrayList<ZFWView> children = GET_CHILDREN(v);
		if (children != null) {
			final int M = children.size();
			for (int i=M-1; i>=0; i--) {
				RECYCLE(children.get(i));
			}
			
		}
		
		
		v.onRecycle();
		
		
		
		
		// stop all Animators
		for (ZFWAnimator za : v.mAnims)
			za.forceStop();
		
		
		
		
		
		ZFWView parent = GET_PARENT(v);
		if (parent != null) {
			GET_CHILDREN(parent).remove(v);
		}
		
		
		// Drops the list GET_CHILDREN made above and the parent link, so the static tables keep no
		// entry for this view.
		mHashChildrenByParent.remove(v);
		mHashParentByView.remove(v);
		ZFW.RemoveObservers(v);
		
		
	}
	////////////////////////////////////////////////////////////
	// for children	End
	////////////////////////////////////////////////////////////
	
	
	public void addObserver(String actionType, SRObserver obs) {
		ZFW.AddObserver(this, actionType, obs); 
	}
	
	
	public ZFWView(ZFW zfw) {
		mClickActions = new ArrayList<ZActionClick>();
		mZ = zfw;
		mRect = new RectF();
		
		mForceTouchListeners = new ArrayList<ZFWViewTouchListener>();
		mTouchListeners = new ArrayList<ZFWViewTouchListener>();
		
		mAnims = new ArrayList<ZFWAnimator>();
	}
	
	
	public ZFWView(ZFW zfw, int w, int h, boolean isSizeFixed, boolean isWrapped) {
		this(zfw);
		
		mIsSizeFixed = isSizeFixed;
		mIsWrapped = isWrapped;
		
		
		mRect.right = mRect.left + w;
		mRect.bottom = mRect.top + h;
	}
	
	
	public void addClickable(ZActionClick events) {
		mClickActions.add(events);
	}
	
	protected void clickActionDown() { for (ZActionClick en : mClickActions) en.down(); }
	protected void clickActionCancel() { for (ZActionClick en : mClickActions) en.cancel(); }
	protected void clickActionClick() { for (ZActionClick en : mClickActions) en.click(); }
	
	/**
	 * 자식 View 추가.
	 * @param v
	 */
	public final void addView(ZFWView v) {
		if (v == this) {
			return;
		}
		
		ZFWView.ADD_VIEW(this, v);
		
		
		mZ.applyUIChanged();
	}
	
	public void clearChildren() {
		ArrayList<ZFWView> chds = GET_CHILDREN(this); 
		// Walks backwards for the same reason as RECYCLE. This view itself stays in the tree.
		if (chds != null) {
			for (int i=chds.size()-1; i>=0; i--)
				ZFWView.RECYCLE(chds.get(i));
		}
	}
	
	
	
	public final void recycle() {
		ZFWView.RECYCLE(this);
	}
	
	
	/**
	 * Transparent : 0x00000000;
	 * @param c
	 */
	public void setBackgroundColor(int c) {
		mBackgroundColor = c;
	}
	
	public boolean isActive() {
		return mIsActive;
	}
	public void setActive(boolean bool) {
		mIsActive = bool;
	}
	
	/**
	 * Translates back at the end instead of using save and restore, so the next sibling again
	 * starts at the parent's origin. When wrapping is on, restore removes the width-by-height
	 * clip.
	 */
	public final void draw(Canvas c) {
		if (mIsActive == false)
			return;
		
		c.translate(mRect.left, mRect.top);
		
		if (mIsWrapped) {
			c.save();
			c.clipRect(0, 0, mRect.width(), mRect.height());
			drawCore(c);
			c.restore();
		} else {
			drawCore(c);
		}
			
		c.translate(-mRect.left, -mRect.top);
		
		
	}
	
	
	
	
	////////////////////////////////////////////////////////////
	// for sub views that is outsised of me. Start
	////////////////////////////////////////////////////////////
	// 자식들 translate
	private float mChildTranslateX = 0;
	private float mChildTranslateY = 0;
	public void setChildTranslateX(float x) { mChildTranslateX = x; }
	public float getChildTranslateX() { return mChildTranslateX; }
	public void setChildTranslateY(float y) { mChildTranslateY = y; }
	public float getChildTranslateY() { return mChildTranslateY; }
	////////////////////////////////////////////////////////////
	// for sub views that is outsised of me. End
	////////////////////////////////////////////////////////////
	
	
	/* 이 View에 속한 자식들를 렌더한다. */
	private void drawCore(Canvas c) {
		if (mBackgroundColor != null) {
			pBG.setColor(mBackgroundColor);
			c.drawRect(0, 0, mRect.width(), mRect.height(), pBG);
		}
		
		onRenderingUnder(c);
		
		
		ArrayList<ZFWView> chds = GET_CHILDREN(this);
		
		c.translate(mChildTranslateX, mChildTranslateY);
		
		if (chds.size() > 0) {
			for (ZFWView v : chds) {
				// A child is drawn only if its shifted bounds overlap 0..width and 0..height. E.g.
				// with width 100 and child translate x of -50, a child at 120..160 maps to 70..110
				// and is drawn, but one starting at 160 maps to 110 and is skipped.
				if ((0 < v.getRight() + mChildTranslateX && v.getX() + mChildTranslateX < this.getWidth() 
						&& 0 < v.getBottom() + mChildTranslateY && v.getY() + mChildTranslateY < this.getHeight()))
					v.draw(c);
			}
		}
		
		
		c.translate(-mChildTranslateX, -mChildTranslateY);
		
		onRenderingOver(c);
	}
	
	
	protected abstract void onRenderingUnder(Canvas c);
	protected void onRenderingOver(Canvas c) {}
	protected abstract void onRecycle();
	
	
	
	public void addTouchListener(ZFWViewTouchListener l) { addTouchListener(l, false); }
	public void addTouchListener(ZFWViewTouchListener l, boolean isForce) {
		if (isForce)
			mForceTouchListeners.add(l);
		else
			mTouchListeners.add(l);
	}
	public void removeTouchListener(ZFWViewTouchListener l) {
		mTouchListeners.remove(l);
	}
	
	/**
	 * x and y are in the parent's coordinates. They are made local here, and for children they are
	 * also shifted back by the child translate. The loop stops at the first child that reports
	 * handled. Listener results are ignored: if any listener runs, the event counts as handled.
	 */
	protected final boolean touch(MotionEvent event, int action, float x, float y) {
		if (mIsActive == false)
			return false;
		
		boolean isHandled = false;

		if (contains(x, y)) {
			final float cX = x - mRect.left;
			final float cY = y - mRect.top;
			
			ArrayList<ZFWView> chds = GET_CHILDREN(this);
			for (int i=chds.size()-1; isHandled == false && i>=0; i--) {
				isHandled = chds.get(i).touch(event, action, cX - mChildTranslateX, cY - mChildTranslateY) ? true : isHandled;
			}
			
			if (isHandled == false && mTouchListeners.size() > 0) {
				for (ZFWViewTouchListener l : mTouchListeners) l.onTouch(this, event, action, cX, cY);
				isHandled = true;
			}
			
			if (mForceTouchListeners.size() > 0) {
				for (ZFWViewTouchListener l : mForceTouchListeners) l.onTouch(this, event, action, cX, cY);
				isHandled = true;
			}
			
		}
		
		return isHandled;
	}
	
	
	
	
	/**
	 * Unlike touch, there is no bounds or active check. Each child subtree gets the key, last
	 * first, before this view's own onKeyDown.
	 */
	protected final boolean keydown(int keyCode, KeyEvent event) {
		
		boolean isHandled = false;
		ArrayList<ZFWView> chds = GET_CHILDREN(this);
		for (int i=chds.size()-1; isHandled == false && i>=0; i--) {
			isHandled = chds.get(i).keydown(keyCode, event) ? true : isHandled;
		}

		if (isHandled == false)
			isHandled = onKeyDown(keyCode, event);
		
		return isHandled;
		
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
	
	
	
	
	public final void offset(float x, float y) {
		mRect.offset(x, y);
		ZFWView.COMPUTE_SIZE(GET_PARENT(this));
		
		mZ.applyUIChanged();
	}
	
	/**
	 * Skips COMPUTE_SIZE, so the parent keeps its bounds even if this view now lies outside them.
	 */
	public final void offsetToWithoutComputeSize(float x, float y) {
		mRect.offsetTo(x, y);
		mZ.applyUIChanged();
	}
	
	
	
	public final void offsetTo(float x, float y) {
		mRect.offsetTo(x, y);
		ZFWView.COMPUTE_SIZE(GET_PARENT(this));
		
		mZ.applyUIChanged();
	}

	
	
	
	/**
	 * bitmap 캡쳐
	 */
	public Bitmap capture() {
		// Paints only onRenderingUnder, with no background, children or onRenderingOver, into an
		// RGB_565 bitmap without alpha. Sizes are truncated to int, and a zero width or height
		// makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap((int)mRect.width(), (int)mRect.height(), Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		onRenderingUnder(c);
		return b;
	}
	
	
	////////////////////////////////////////////////////////////
	// get/set only Start
	////////////////////////////////////////////////////////////
	public final boolean contains(float x, float y) { return mRect.contains(x, y); }
	public final int getWidth() { return (int)mRect.width(); }
	public final int getHeight() { return (int)mRect.height(); }
	public final float getBottom() { return mRect.bottom; }
	public final float getRight() { return mRect.right; }
	public final float getX() { return mRect.left; }
	public final float getY() { return mRect.top; }
	public final float getCenterX() { return mRect.centerX(); }
	public final float getCenterY() { return mRect.centerY(); }
	
	
	/**
	 * Does not touch the parent's bounds, while setWidth and setHeight do. None of the three calls
	 * applyUIChanged.
	 */
	public final void setWidthCalm(float w) {
		mRect.right = mRect.left + w;
	}
	public final void setWidth(float w) {
		mRect.right = mRect.left + w;
		ZFWView.COMPUTE_SIZE(GET_PARENT(this));
	}
	public final void setHeight(float h) {
		mRect.bottom = mRect.top + h;
		ZFWView.COMPUTE_SIZE(GET_PARENT(this));
	}
	////////////////////////////////////////////////////////////
	// get/set only End
	////////////////////////////////////////////////////////////
	
	

	
	public static ZFWView FindClickableView(ZFWView view, float x, float y) {
		// Returns the deepest, last-added view under the point that has click actions. A view is
		// itself returned only when none of its children matches. Coordinates are converted at
		// each level as in touch.
		if (view.isActive() && view.contains(x, y)) {
			final float cX = x - view.getX();
			final float cY = y - view.getY();
			
			ArrayList<ZFWView> chds = GET_CHILDREN(view);
			for (int i=chds.size()-1; i>=0; i--) {
				ZFWView r = FindClickableView(chds.get(i), cX - view.mChildTranslateX, cY - view.mChildTranslateY);
				if (r != null) {
					return r;
				}
			}
			if (view.mClickActions.size() > 0)
				return view;
		}
		
		return null;
	}
	
	
	
	
	/**
	 * 전체 Relative의 절대좌표를 구한다.
	 */
	public static RectF COMPUTE_ABS_BOUNDs(ZFWView view) {
		// Adds each ancestor's position and child translate, root included. E.g. a view at 5,5
		// inside a parent at 10,20 with child translate 0,-30 ends at 15,-5.
		RectF rt = new RectF(view.mRect);
		
		ZFWView parent = GET_PARENT(view);
		while (parent != null) {
			rt.offset(parent.getX() + parent.getChildTranslateX(), parent.getY() + parent.getChildTranslateY());
			parent = GET_PARENT(parent);
		}
		
		return rt;
	}

	
	
	
}
