package com.velravik.video.settings.repeat.model;

import android.content.Context;

import com.momentum.video.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Text of a timer's repeat days.
 */
public class RepeatBean {

    /**
     * @param weekdays one bit a day, bit 0 Monday to bit 6 Sunday; none means once
     */
    public static String getRepeatString(Context context, int weekdays) {
        // Bits above 6 are dropped, so 0x80 on its own counts as once.
        weekdays &= 0x7F;
        // Whole-week patterns get fixed strings: 0x7F is all seven bits, 0x1F is bits 0 to 4
        // (Monday to Friday), and 0x60 is bits 5 and 6 (Saturday and Sunday).
        if (weekdays == 0) {
            return context.getString(R.string.repeat_once);
        } else if (weekdays == 0x7F) {
            return context.getString(R.string.repeat_every_day);
        } else if (weekdays == 0x1F) {
            return context.getString(R.string.repeat_weekdays);
        } else if (weekdays == 0x60) {
            return context.getString(R.string.repeat_weekend);
        }
        // Short weekday names for the configured locale, indexed by the Calendar day constants.
        String[] names = new DateFormatSymbols(context.getResources().getConfiguration().locale).getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        for (int bit = 0; bit < 7; bit++) {
            if ((weekdays & (1 << bit)) != 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Bit b maps to Calendar.MONDAY + b, except bit 6, which maps to SUNDAY. For
                // example, 0x05 gives Monday then Wednesday, separated by a space.
                sb.append(names[bit == 6 ? Calendar.SUNDAY : Calendar.MONDAY + bit]);
            }
        }
        return sb.toString();
    }
}
