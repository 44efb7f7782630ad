/*
 * Single shared player for short sound effects, backed by one SoundPool of up to four simultaneous
 * streams. getInstance runs the loading step on every call, but each resource is loaded only once.
 * The named methods play one sound at full volume, once, at normal rate, when playback is enabled.
 */
package com.teldebex.util.thedaysex.v2.zframework.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.teldebex.util.thedaysex.R;

public class SoundFXManager 
{
    private static final int _STREAM_COUNT = 4;
    private static final float SOUND_VOLUMN = 1f;
    /**
     * Created when the class is initialised; getInstance never makes another.
     */
    private static SoundFXManager _Instance = new SoundFXManager();

    public static SoundFXManager getInstance(Context context) {
        _Instance.Prepare(context);
        return _Instance;
    }

    private SoundPool _SoundPool = new SoundPool(_STREAM_COUNT, AudioManager.STREAM_MUSIC, 0);

    /**
     * Each id holds -1 until Prepare stores the id that SoundPool.load returns, and that check is
     * what stops a second load.
     */
    private int mClick = -1;
    private int mPang = -1;
    private int mDRRK = -1;
    private int mItemBomb = -1;
    private int mItemApply = -1;

    private boolean mIsEnable = true;

    private SoundFXManager() {    
    }

    private void Prepare(Context context) {
        if (mClick < 0) {
            mClick = _SoundPool.load(context, R.raw.touch, 1);
        }
        if (mPang < 0) {
            mPang = _SoundPool.load(context, R.raw.pang, 1);
        }
        if (mDRRK < 0) {
            mDRRK = _SoundPool.load(context, R.raw.drrk, 1);
        }
        if (mItemBomb < 0) {
            mItemBomb = _SoundPool.load(context, R.raw.item_bomb, 1);
        }
        if (mItemApply < 0) {
            mItemApply = _SoundPool.load(context, R.raw.item_sound, 1);
        }
    }


    public void click() {
        play(mClick, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1F);
    }
    
    public void pang() {
        play(mPang, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1F);
    }
    
    public void drrk() {
        play(mDRRK, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1F);
    }
    
    public void itemBomb() {
        play(mItemBomb, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1F);
    }

    public void itemApply() {
        play(mItemApply, SOUND_VOLUMN, SOUND_VOLUMN, 0, 0, 1F);
    }

    
    /**
     * Loop 0 plays the sound once and rate 1 keeps its normal speed.
     */
    private void play(int sound, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        if (mIsEnable) {
            _SoundPool.play(sound, leftVolume, rightVolume, priority, loop, rate);
        }
    }

    public void setOption(boolean isEnable) {

    }
}
