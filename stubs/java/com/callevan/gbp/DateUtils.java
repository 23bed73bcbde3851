// Stand-in for the maker's com.callevan.gbp utility library: age from a birth date.
package com.callevan.gbp;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** Whole years from birthday to today; one less while this year's birthday is still ahead. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
