/*
 * Base for stepped animations: subclasses advance mRate in touch until isComplete.
 */
package com.teldebex.util.thedaysex.v2.zframework.anim;

public abstract class ResAnimAbstract {
	protected float mRate = 0f;
	
	public float getRate() {
		return mRate;
	}

	public abstract void touch();
	public abstract boolean isComplete();
	public abstract void animAfter();
}
