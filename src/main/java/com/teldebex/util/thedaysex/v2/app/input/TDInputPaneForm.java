/*
 * Form for an entry's name, date and importance, bound to one TDInputData object given by
 * setModifyData. Its child controls write straight into that object: the text field's handler sets
 * dayName, the importance selector sets importance, and the date dialog callback sets the date and
 * calls setModifyData again to refresh the buttons. save and delete pass the same object to the
 * database through mZ.mTDB and close the form through TDNav.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.dayselector.TDDaySelectorMonth;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResInputText;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

/**
 * 옵션을 제외(알람 설정에서 사용하는 데이터) 입력 폼 UI.
 */
public class TDInputPaneForm extends ZFWView {

    private TDInputData mInputData;

    /* Ui */
    private TDInputPaneDaySelectButton mDaySelectButton;
    /**
     * Sits at the same spot as mDaySelectButton; setModifyData makes only one of the two active,
     * by repeat type.
     */
    private TDInputPaneMonthlyLoopDaySelectButton mDaySelectButton4MonthlyLoop;
    private ZResText mTagDaySelect, mTagImportance;
    private TDInputPaneImportanceSelector mImportanceSelector;
    private ZResInputText mInputDayName;

    public TDInputPaneForm(ZFW z, int paneWidth) {
        super(z, paneWidth, 1, false, false);
        setBackgroundColor(0xFFFFFFFF);

        int pad = (int) TDSizes.getInstance().PAD_DEFAULT;
        // Content width leaves pad on both sides.
        int wT = paneWidth - pad * 2;

        int tinyItemHeight = (int) TDSizes.getInstance().INPUT_TEXT_HEIGHT;
        int color = 0xFF999999;
        String str = z.getString(R.string.form_tag_date);
        // Tag text size is 30% of the item height.
        mTagDaySelect = new ZResText(z, str, (int)(tinyItemHeight * 0.3f), color, false);
        str = z.getString(R.string.form_tag_importance);
        mTagImportance = new ZResText(z, str, (int)(tinyItemHeight * 0.3f), color, false);
        addView(mTagDaySelect);
        addView(mTagImportance);

        mDaySelectButton = new TDInputPaneDaySelectButton(z, tinyItemHeight);
        addView(mDaySelectButton);

        mDaySelectButton4MonthlyLoop = new TDInputPaneMonthlyLoopDaySelectButton(z, tinyItemHeight);
        addView(mDaySelectButton4MonthlyLoop);

        mImportanceSelector = new TDInputPaneImportanceSelector(z, tinyItemHeight);
        addView(mImportanceSelector);

        // 날짜 선택.
        mDaySelectButton.addClickable(new ZActionClick() {
            @Override
            public void click() {
                // The date dialog opens only when the host is a V2RunActivity, since
                // showSelectDayUI casts mZ to it.
                if(mZ instanceof V2RunActivity) {
                    showSelectDayUI();
                }
            }
        });

        // 위치 셋팅.
        mTagDaySelect.offsetTo(pad, pad);
        mDaySelectButton.offsetTo(pad, mTagDaySelect.getBottom() + (pad/2.0f));
        mDaySelectButton4MonthlyLoop.offsetTo(pad, mTagDaySelect.getBottom() + (pad/2.0f));

        // The selector and its tag are right-aligned; the tag is shifted by the selector's padding
        // so it lines up with the first square and not with the selector's outer edge.
        mTagImportance.offsetTo(paneWidth-pad-mImportanceSelector.getWidth(), pad);
        mImportanceSelector.offsetTo(mTagImportance.getX(), mTagImportance.getBottom() + (pad/2.0f));
        mTagImportance.offset(mImportanceSelector.getPadding(), 0);

        // edittext. (day name)
        ZDataHandler<String> dataHandler = new ZDataHandler<String>() {
            @Override
            public void act(String s) {
                // Text changes that arrive before any data is set are dropped.
                if(mInputData != null) {
                    mInputData.dayName = s;
                }
            }
        };

        mInputDayName = new ZResInputText(z, wT, tinyItemHeight, 0xFFFFFFFF, dataHandler);
        mInputDayName.offsetTo(pad, mImportanceSelector.getBottom()+pad);
        addView(mInputDayName);

        // form's height ends at the edittext's bottom.
        setHeight(mInputDayName.getBottom());
    }

    @Override
    protected void onRenderingUnder(Canvas c) {
    }

    @Override
    protected void onRecycle() {
    }

    public void save() {
        // New entries (id zero or below) are added and stored ones are changed; the form closes in
        // every case, even with no data set.
        if(mInputData != null) {
            if (mInputData.isNewData()) {
                mZ.mTDB.addADay(mInputData);
            } else {
                mZ.mTDB.modifyADay(mInputData);
            }
        }

        // hide.
        TDNav.CloseInputForm(mZ);
    }

    public void delete() {
        // Only stored entries can be deleted, and deleting and closing wait for the user to
        // confirm in the alert.
        if(mInputData != null && !mInputData.isNewData()) {
            TDNav.ShowAlertDialog(mZ, mZ.getString(R.string.alert_message_delete),
                new ZActionClick() {
                    @Override
                    public void click() {
                        mZ.mTDB.deleteADay(mInputData);
                        TDNav.CloseInputForm(mZ);
                    }
                },
                null
            );
        }
    }

    private void showSelectDayUI() {
        ((V2RunActivity)mZ).showDaySelectDialog(
                mInputData,
                new TDDaySelectorMonth.DaySelectHandler() {
                    @Override
                    public void act(int monthDayDate, boolean isSolarDate) {
                        ((V2RunActivity)mZ).hideDaySelectDialog();

                        // Solar picks hand the yyyymmdd value straight to setSolarDate. Lunar
                        // picks look up an ALunarDate for the same value and pass its year part as
                        // the solar year. If that lookup gives null the date stays as it was, but
                        // the form is still refreshed.
                        if(isSolarDate) {
                            mInputData.dayType = DayInfo.DayType.DAY_TYPE_SOLAR;
                            mInputData.setSolarDate(monthDayDate);
                        } else {
                            // aLunarDate
                            ALunarDate aLunarDate = mZ.mTDB.getALunarDate(monthDayDate);
                            if(aLunarDate != null) {
                                mInputData.dayType = aLunarDate.isLeapMonth ? DayInfo.DayType.DAY_TYPE_LUNAR_LEAP : DayInfo.DayType.DAY_TYPE_LUNAR;
                                mInputData.setLunarDate(aLunarDate, monthDayDate / 10000);
                            }
                        }

                        // data setting.
                        setModifyData(mInputData);
                    }
                }
        );
    }

    /** getter **/
    public TDInputData getInputData() {
        return mInputData;
    }

    /**
     * 실제 수정 데이터 셋팅.
     * @param data
     */
    public void setModifyData(TDInputData data) {
        // The object itself is kept, so every later edit lands in the caller's data.
        mInputData = data;

        // day name.
        if(mInputData != null && mInputData.dayName != null) {
            mInputDayName.setText(mInputData.dayName);
        } else {
            mInputDayName.setText("");
        }
        mInputDayName.setHintText(mZ.getString(R.string.form_tag_dayname));

        // 반복일 경우 날짜 선택 버튼 변경.
        if(mInputData.inputType == TDInputData.LoopType.MonthlyLoop) {
            mDaySelectButton4MonthlyLoop.setDayInfo(mInputData);
            mDaySelectButton.setActive(false);
            mDaySelectButton4MonthlyLoop.setActive(true);
            mTagDaySelect.setActive(false);
        } else {
            mDaySelectButton.setDayInfo(mInputData);
            mDaySelectButton4MonthlyLoop.setActive(false);
            mDaySelectButton.setActive(true);
            mTagDaySelect.setActive(true);
        }

        // importance selector.
        mImportanceSelector.set(mInputData);
    }
}
