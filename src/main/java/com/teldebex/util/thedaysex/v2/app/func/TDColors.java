/*
 * A shared palette of ARGB color ints for drawing code, reached through one lazily created
 * instance. Most values are instance fields, read as TDColors.getInstance().NAME, while the three
 * importance colors are static constants. Each value is packed as 0xAARRGGBB, so the top byte is
 * opacity: ff is opaque, and lower values are partly transparent. Fields built from the private
 * base colors follow them, so changing a base color changes every field derived from it.
 */
package com.teldebex.util.thedaysex.v2.app.func;

public class TDColors {

    private static TDColors me = null;

    public static final int IMPORTANCE_COLOR_WHITE   = 0xffeeeeee;
    public static final int IMPORTANCE_COLOR_ORANGE  = 0xfff2d066;
    public static final int IMPORTANCE_COLOR_RED     = 0xffe7a1a1;

    private final int cWhite       = 0xffffffff;
    private final int cRed         = 0xffbe4a5b;
    /**
     * The same red at lower opacity: 0x55 is about 33 percent and 0x99 is 60 percent.
     */
    private final int cRed55       = 0x55be4a5b;
    private final int cRed99       = 0x99be4a5b;
    private final int cBlack       = 0xff333333;

    // DAY COLORS
    public final int DAY_COLOR_SUN             = 0xffd36259;
    public final int DAY_COLOR_SAT             = 0xff3ba9b8;
    public final int DAY_COLOR_DEFAULT         = 0xff333333;
    public final int DAY_COLOR_TODAY           = 0xffbfd047;

    // BASIC ELELEMENTS
    public final int DEFAULT_FRAME_COLOR       = cRed;
    public final int DEFAULT_FRAME_TEXT_COLOR  = cWhite;

    public final int DEFAULT_TEXT_COLOR        = 0xff555555;
    public final int DEFAULT_BG_COLOR          = cWhite;
    /**
     * Black at alpha 0x33, about 20 percent, gives a faint line that tints whatever background it
     * is drawn over, unlike the opaque DEFAULT_LINE_COLOR below.
     */
    public final int DEFAULT_LINE_LIGHT_COLOR  = 0x33000000;
    public final int DEFAULT_LINE_COLOR        = 0xff555555;

    public final int INPUT_TEXT_COLOR          = cBlack;
    public final int INPUT_TEXT_HINT_COLOR     = 0xff999999;

    public final int SOLAR_ICON_COLOR          = cBlack;
    public final int LUNAR_ICON_COLOR          = cBlack;
    public final int MONTHLY_ICON_COLOR        = cBlack;

    public final int DAY_ICON_BG_STROKE_COLOR  = 0xff555555;
    public final int DAY_ICON_BG_HOLIDAY            = 0xffc6d8ba;
    /**
     * These repeat the static IMPORTANCE_COLOR values as literals instead of referring to them, so
     * editing one set leaves the other unchanged.
     */
    public final int DAY_ICON_BG_INPORTANCE_WHITE   = 0xffeeeeee;
    public final int DAY_ICON_BG_INPORTANCE_ORANGE  = 0xfff2d066;
    public final int DAY_ICON_BG_INPORTANCE_RED     = 0xffe7a1a1;

    public final int LIST_ROW_BG_NORMAL          = DEFAULT_BG_COLOR;
    public final int LIST_ROW_BG_TOUCHDOWN       = 0xffeeeeee;

    // BASIC ELELEMENTS
    public final int SHADOW_LINE               = 0x77000000;

    // BASIC ELELEMENTS
    public final int BUTTON_BG_DEFAULT         = DEFAULT_FRAME_COLOR;
    public final int BUTTON_BG_DOWN            = DEFAULT_FRAME_TEXT_COLOR;
    public final int BUTTON_BG_SELECTED        = DEFAULT_FRAME_TEXT_COLOR;

    public final int BUTTON_TEXT_DEFAULT       = DEFAULT_FRAME_TEXT_COLOR;
    public final int BUTTON_TEXT_DOWN          = DEFAULT_FRAME_COLOR;
    public final int BUTTON_TEXT_SELECTED      = DEFAULT_FRAME_COLOR;

    public final int DIALOG_BG                 = 0xffffffff;

    /**
     * Every call after the first returns the same object, and the private constructor means no
     * other code can make a second one.
     */
    public static TDColors getInstance() {
        if(me==null) me = new TDColors();
        return me;
    }
    
    private TDColors() {}
}
