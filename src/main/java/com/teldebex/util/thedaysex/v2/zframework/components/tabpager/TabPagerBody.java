/*
 * A paged host sized by its owner that calls setWrapBounds(true) at construction; its paging comes
 * from its superclass.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.tabpager;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;

public class TabPagerBody extends ZPagerHostSliderable {

	public TabPagerBody(ZFW z, String KEY, int Width, int Height) {
		super(z, KEY, Width, Height);
		
		setWrapBounds(true);
		
	}

}
