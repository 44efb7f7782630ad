/*
 * A label above a button that shows the selected ringtone's name. Clicking the button opens the
 * ringtone selector, passing the button's width and its absolute vertical center, and the chosen
 * entry is stored through setRingtonData. A null entry is replaced by a mute entry whose URI is
 * null.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm;

import android.graphics.Canvas;
import android.net.Uri;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.alarm.rington.TDRingtonData;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDInputAlarmFormRingtone extends ZFWView {
    /**
     * This stays null until setRingtonData is first called, and the button text stays empty until
     * then.
     */
    private TDRingtonData mRingtoneData = null;
    private ZResText mTag;
    private ZResButtonText mRingTone;

    /**
     * A new mute entry is built on each call, with its name taken from a string resource and a
     * null URI.
     */
    public static TDRingtonData GetMuteRingtonData(ZFW z) {
        return new TDRingtonData(z.getString(R.string.alarm_tag_alarm_ringtone_mute), null);
    }

    public TDInputAlarmFormRingtone(final ZFW z) {
        super(z);

        mTag = new ZResText(z, z.getString(R.string.alarm_tag_alarm_ringtone), (int)TDSizes.getInstance().BUTTON_HEIGHT/3, 0xFFFFFFFF, false);
        addView(mTag);
        mRingTone = new ZResButtonText(z, (int)TDSizes.getInstance().BUTTON_HEIGHT, "");
        mRingTone.setBGColors(0xFFFFFFFF, 0xFFBE4A5B);
        mRingTone.setTextColors(0xFFBE4A5B, 0xFFFFFFFF);
        // The button sits below the tag, separated by a quarter of the tag's height.
        mRingTone.offsetTo(0, mTag.getBottom()+mTag.getHeight()/4f);
        addView(mRingTone);
        mRingTone.addClickable(new ZActionClick() {
            @Override
            public void click() {
                TDNav.ShowRingtonSelector(mZ, mRingTone.getWidth(), COMPUTE_ABS_BOUNDs(mRingTone).centerY(), new ZDataHandler<TDRingtonData>() {
                    @Override
                    public void act(TDRingtonData tdRingtonData) {
                        setRingtonData(tdRingtonData);
                    }
                });
            }
        });
    }

    public void setRingtonData(TDRingtonData ringtonData) {
        // After any call the stored entry is non-null, because null becomes the mute entry.
        mRingtoneData = (ringtonData==null) ? GetMuteRingtonData(mZ) : ringtonData;
        mRingTone.changeText(mRingtoneData.mRingtonName);
    }

    public Uri getRingtoneUri() {
        // Both the unset state and the mute entry yield a null URI.
        if (mRingtoneData == null)
            return null;

        return mRingtoneData.mRingtonUri;
    }

    /**
     * The form calls this with the time control's width before it lays out its children.
     */
    public void setWidthLimit(int width) {
        mRingTone.setWidth(width);
        mRingTone.wrapWidth(width);
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
    }
}
