import com.ibm.icu.util.DangiCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.io.PrintWriter;
import java.util.GregorianCalendar;

/**
 * Writes the lunar table that LunarDB.createTable reads (assets/lunarData1950_2050.txt):
 * one line a day from 1950-01-01 to 2050-12-31, "solarYMD lunarYMD" and the leap flag (0 = leap month).
 * The build runs it: java -cp icu4j.jar tools/LunarTable.java OUT
 */
public class LunarTable {
    public static void main(String[] args) throws Exception {
        TimeZone seoul = TimeZone.getTimeZone("Asia/Seoul");
        DangiCalendar lunar = new DangiCalendar(seoul, ULocale.KOREA);
        GregorianCalendar solar = new GregorianCalendar(java.util.TimeZone.getTimeZone("Asia/Seoul"));
        solar.clear();
        solar.set(1950, 0, 1, 12, 0);
        try (PrintWriter out = new PrintWriter(args[0], "US-ASCII")) {
            while (solar.get(GregorianCalendar.YEAR) <= 2050) {
                int y = solar.get(GregorianCalendar.YEAR);
                int m = solar.get(GregorianCalendar.MONTH) + 1;
                lunar.setTimeInMillis(solar.getTimeInMillis());
                int lm = lunar.get(DangiCalendar.MONTH) + 1;
                int ly = (lm >= 11 && m <= 2) ? y - 1 : y;
                out.printf("%04d%02d%02d %04d%02d%02d%d\n", y, m, solar.get(GregorianCalendar.DAY_OF_MONTH),
                        ly, lm, lunar.get(DangiCalendar.DAY_OF_MONTH), lunar.get(DangiCalendar.IS_LEAP_MONTH) == 1 ? 0 : 1);
                solar.add(GregorianCalendar.DATE, 1);
            }
        }
    }
}
