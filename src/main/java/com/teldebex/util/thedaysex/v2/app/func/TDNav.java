/*
 * Static entry points that let view code open dialogs, the input form and an inline text editor
 * without depending on the host class. Each show or hide method checks whether the given ZFW is a
 * V2RunActivity and forwards the call to it; for any other ZFW it does nothing. Results come back
 * later through the ZDataHandler or ZActionClick passed in. ShowSingleLineEditor is the one method
 * that works on any ZFW: it configures and opens that ZFW's shared mEditor directly.
 */
package com.teldebex.util.thedaysex.v2.app.func;

import android.graphics.RectF;

import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.input.alarm.rington.TDRingtonData;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWEditor;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDNav {

    /**
     * The yes and no actions are passed unchanged to the activity's dialog.
     */
    public static void ShowAlertDialog(ZFW zFW, String title, ZActionClick yesAction, ZActionClick noAction) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).showAlertDialog(title, yesAction, noAction);
        }
    }

    public static void HideRecoveryDialog(ZFW zFW) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).hideRecoveryDialog();
        }
    }

    public static void ShowRecoveryDialog(ZFW zFW) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).showRecoveryDialog();
        }
    }

    /**
     * Builds a fresh entry for the given LoopType with TDInputData.MakeNewData and opens the form
     * on it.
     */
    public static void OpenInputForm(ZFW zFW, TDInputData.LoopType loopType) {

        if(zFW instanceof V2RunActivity) {

            TDInputData inputData = TDInputData.MakeNewData(loopType);

            ((V2RunActivity)zFW).showInputForm(inputData);
        }
    }

    /**
     * Opens an existing day for editing by wrapping it in TDInputData. Holiday days are skipped,
     * so nothing opens for them, and a null dayInfo would throw before the type check is reached.
     */
    public static void OpenInputForm(ZFW zFW, DayInfo dayInfo) {

        if( ! dayInfo.isHoliday() && zFW instanceof V2RunActivity) {

            TDInputData inputData = new TDInputData(dayInfo);

            ((V2RunActivity) zFW).showInputForm(inputData);
        }
    }

    public static void CloseInputForm(ZFW zFW) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).hideInputForm();
        }
    }

    /**
     * The start value, the choices, the anchor view and the rect are forwarded unchanged, and the
     * picked number comes back through handler.
     */
    public static void ShowNumberSelector(ZFW zFW, int startNumber, int[] numbers, ZFWView zfwView, RectF rect, final ZDataHandler<Integer> handler) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).showNumberSelectDialog(startNumber, numbers, zfwView, rect, handler);
        }
    }

    public static void HideNumberSelector(ZFW zFW) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).hideNumberSelectDialog();
        }
    }

    /**
     * listWidth and centerY are forwarded unchanged, and the chosen ringtone comes back as
     * TDRingtonData through handler.
     */
    public static void ShowRingtonSelector(ZFW zFW, int listWidth, float centerY, ZDataHandler<TDRingtonData> handler) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).showRingtonSelectDialog(listWidth, centerY, handler);
        }
    }

    public static void HideRingtonSelector(ZFW zFW) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).hideRingtonSelectDialog();
        }
    }

    /**
     * The picked year is delivered to handler as an Integer.
     */
    public static void ShowYearSelector(ZFW zFW, int startNumber, ZFWView zfwView, final ZDataHandler<Integer> handler) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).showYearSelectorDialog(startNumber, zfwView, handler);
        }
    }

    public static void HideYearSelector(ZFW zFW) {
        if(zFW instanceof V2RunActivity) {
            ((V2RunActivity)zFW).hideYearSelectorDialog();
        }
    }

    /**
     * Sizes the editor from rect: the font is 40 percent of the rect height, and the editor is
     * inset 5 pixels on each side. For example, a 100 by 50 rect gives a 20-pixel font and a 90 by
     * 40 editor. The editor is shared through zfw, so these settings stay in place until the next
     * caller changes them.
     */
    public static void ShowSingleLineEditor(final ZFW zfw, RectF rect, String text, String hint, final ZDataHandler<String> handler) {

        zfw.mEditor.setBGColor(TDColors.getInstance().DEFAULT_BG_COLOR);

        float textSize = rect.height() * 0.4f;

        zfw.mEditor.setTextSize(textSize);
        zfw.mEditor.setHint(hint);
        zfw.mEditor.setHintTextColor(TDColors.getInstance().INPUT_TEXT_HINT_COLOR);
        zfw.mEditor.setTextColor(TDColors.getInstance().INPUT_TEXT_COLOR);
        zfw.mEditor.setTouchOutSideAutoApplyAction(true);
        zfw.mEditor.setSingleLineAlign();

        // Each float is truncated to an int before the inset is applied, so a left edge of 12.7
        // becomes 12 and then 17.
        zfw.mEditor.show(
                text, true,
                (int) (rect.left) + 5,
                (int) (rect.top) + 5,
                (int) (rect.width()) - 10,
                (int) (rect.height()) - 10,
                new ZFWEditor.ZFWEditorActionHandler() {
                    @Override
                    public boolean action() {
                        // The text is trimmed before it reaches the handler, so leading and
                        // trailing spaces are never delivered.
                        handler.act(zfw.mEditor.getText().trim());
                        return true;
                    }
                }
        );
    }
}
