/*
 * Pairs a solar YYYYMMDD date with its lunar YYYYMMDD date and a leap-month flag.
 */
package com.teldebex.util.thedaysex.data.lunar;

public class ALunarDate {

    public int solarYMD;
    public int lunarYMD;
    public boolean isLeapMonth;

    public ALunarDate(int solar, int lunar, boolean isLeap) {
        solarYMD = solar;
        lunarYMD = lunar;
        isLeapMonth = isLeap;
    }
    
    /**
     * Takes characters 4 to 6 and 6 onward of the eight-digit lunar value, so 20240815 yields
     * "08.15".
     */
    public String toLunarString() {
        String lunar = lunarYMD + "";
        String ret = lunar.substring(4/*MM*/, 6/*MM*/) + ".";
        ret += lunar.substring(6/*DD*/);
        
        return ret;
    }

}
