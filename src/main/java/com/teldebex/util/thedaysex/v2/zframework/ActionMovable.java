package com.teldebex.util.thedaysex.v2.zframework;

public interface ActionMovable {

	public void moveInit();
	/**
	 * diffX and diffY are measured from the touch-down point, not from the previous move.
	 */
	public void move(float diffX, float diffY);
	// 사용자가 손을 떼었을때 호출된다. velocityXY 는 터치가 끝났을때의 속도값이다. 보통의 경우 이 값을 이용하면 된다.
	public void moveComplete(float velocityX, float velocityY);
	
}
