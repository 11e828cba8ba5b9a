/*
 * Picks the day that closes a run of consecutive days in the shared static dates set: the day and
 * its previous day are present, its next day is not. It paints that day with the end-of-range
 * background.
 */
package com.quatazo.securosmobile.ui.views.calendardecorators;

import android.support.v4.content.ContextCompat;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.joda.time.DateTime;

public class EndRangeDecorator extends ParentDecorator
{
    @Override
    public boolean shouldDecorate(CalendarDay day)
    {
        DateTime calendarDate = new DateTime(day.getDate());
        CalendarDay calendarDayAfter = CalendarDay.from(calendarDate.plusDays(1).toDate());
        CalendarDay calendarDayBefore = CalendarDay.from(calendarDate.minusDays(1).toDate());
        // For dates {3,4,5}, only 5 passes: 5 and 4 are present and 6 is absent.
        return dates.contains(day) && !dates.contains(calendarDayAfter) && dates.contains(calendarDayBefore);
    }

    @Override
    public void decorate(DayViewFacade view)
    {
        view.setBackgroundDrawable(ContextCompat.getDrawable(SecureOsClientApp.get(), R.drawable.calendar_day_with_records_end_selector));
    }
}
