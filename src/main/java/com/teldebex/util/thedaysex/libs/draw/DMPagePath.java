package com.teldebex.util.thedaysex.libs.draw;

import android.graphics.Path;

/**
 * Path Extended with a fill color and an optional icon path
 */
public class DMPagePath extends Path
{
    /**
     * Fill color used by DMPathes when drawing this path.
     */
    public int mColor = 0;
    public Path mIconPath = null;
    public DMPagePath(int _color){
        super();
        mColor = _color;
    }

    @Override
    public void offset(float dx, float dy) {
        super.offset(dx,dy);

        if (mIconPath != null) {
            mIconPath.offset(dx, dy);
        }
    }

    public void setIconPath(Path path){
        mIconPath = path;
    }
}
