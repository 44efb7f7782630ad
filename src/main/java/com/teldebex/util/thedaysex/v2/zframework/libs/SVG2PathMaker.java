/*
 * Turns a small subset of SVG path data into an Android Path, and rescales paths to a target size.
 * makePath splits the string into command letters and the coordinate text after each one. It hands
 * each pair to make_M, make_L or make_C, which parse the numbers with parsePoses and append moves,
 * lines or cubic curves; z or Z closes the current contour. wrapPath stands apart and can be
 * applied to the built path afterwards.
 */
package com.teldebex.util.thedaysex.v2.zframework.libs;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.StringTokenizer;

public class SVG2PathMaker {

    /**
     * Scales the path in place about the origin and returns its new bounds; the path is not
     * translated, so the bounds keep any offset. A zero target width or height keeps the aspect
     * ratio, e.g. bounds 50 by 20 with targetWidth 0 and targetHeight 40 give a uniform scale of
     * 2.
     */
    public static RectF wrapPath(Path targetPath, float targetWidth,
            float targetHeight) {
        RectF b = new RectF();
        targetPath.computeBounds(b, true);

        float scaleX = 1, scaleY = 1;

        if (targetWidth == 0) {
            scaleX = scaleY = targetHeight / b.height();
        } else if (targetHeight == 0) {
            scaleX = scaleY = targetWidth / b.width();
        } else {
            scaleX = targetWidth / b.width();
            scaleY = targetHeight / b.height();
        }

        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);

        targetPath.transform(m);
        targetPath.computeBounds(b, true);

        return b;
    }

    public static Path makePath(String path) {
        Path targetPath = new Path();

        // With returnDelims true each command letter comes back as its own token, so the token
        // after a letter holds that command's coordinates.
        StringTokenizer st = new StringTokenizer(path, "[m|M|c|C|l|L|z|Z]",
                true);

        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            // Tokens that start with none of the listed letters, such as loose whitespace, match
            // no case and are skipped.
            char first = token.charAt(0);

            switch (first) {
            case 'M':
                make_M(targetPath, st.nextToken(), false);
                break;

            case 'm':
                make_M(targetPath, st.nextToken(), true);
                break;

            case 'C':
                make_C(targetPath, st.nextToken(), false);
                break;

            case 'c':
                make_C(targetPath, st.nextToken(), true);
                break;

            case 'L':
                make_L(targetPath, st.nextToken(), false);
                break;

            case 'l':
                make_L(targetPath, st.nextToken(), true);
                break;

            case 'z':
            case 'Z':
                targetPath.close();
                break;
            }
        }

        return targetPath;

    }

    protected static float[] parsePoses(String pose) {
        // Numbers may be separated by any run of commas and spaces.
        String[] v = pose.trim().split("[,| ]+");
        float[] p = new float[v.length];

        for (int i = 0; i < v.length; i++) {
            p[i] = Float.parseFloat(v[i]);
        }

        return p;
    }

    protected static void make_M(Path targetPath, String pose, boolean relative) {
        float[] p = parsePoses(pose);

        for (int i = 0; i < p.length; i += 2) {
            if (relative) {
                targetPath.rMoveTo(p[i], p[i + 1]);
            } else {
                targetPath.moveTo(p[i], p[i + 1]);
            }
        }
    }

    protected static void make_L(Path targetPath, String pose, boolean relative) {
        float[] p = parsePoses(pose);

        for (int i = 0; i < p.length; i += 2) {
            if (relative) {
                targetPath.rLineTo(p[i], p[i + 1]);
            } else {
                targetPath.lineTo(p[i], p[i + 1]);
            }
        }
    }

    protected static void make_C(Path targetPath, String pose, boolean relative) {
        float[] p = parsePoses(pose);

        for (int i = 0; i < p.length; i += 6) {
            if (relative) {
                targetPath.rCubicTo(p[i + 0], p[i + 1], p[i + 2], p[i + 3],
                        p[i + 4], p[i + 5]);
            } else {
                targetPath.cubicTo(p[i + 0], p[i + 1], p[i + 2], p[i + 3],
                        p[i + 4], p[i + 5]);
            }
        }
    }
}
