/*
 * Breaks text into lines that fit a pixel width for a given Paint, splitting first at newlines and
 * then character by character, and records the widest width actually needed.
 */
package com.teldebex.util.thedaysex.v2.zframework.libs;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class WrappingString {

    public final float mMaxWidth;
    
    public String[] mLines;

    public WrappingString(String origText, float wrapWidth, Paint pPaint) {

        String[] source = origText.split("\n");

        List<String> buf = new ArrayList<String>();

        StringBuffer sb = new StringBuffer();

        float maxWidth = 0;

        for (int j = 0; j < source.length; j++) {
            float lineWidth = pPaint.measureText(source[j]);

            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }

            // Characters are added one at a time; when the next one would push the measured width
            // past wrapWidth, the buffer becomes a line and a new one starts.
            for (int i = 0; i < source[j].length();) {

                String ch = source[j].substring(i, i + 1);

                if (pPaint.measureText(sb.toString() + ch) > wrapWidth) {
                    buf.add(sb.toString());
                    sb.setLength(0);
                }

                sb.append(ch);

                i++;
            }

            buf.add(sb.toString().trim());
            sb.setLength(0);
        }

        mLines = new String[buf.size()];
        buf.toArray(mLines);

        // The widest source line is capped at wrapWidth, e.g. 250 with wrapWidth 100 gives 100.
        if (maxWidth > wrapWidth) {
            mMaxWidth = wrapWidth;
        } else {
            mMaxWidth = maxWidth;
        }
    }
}
