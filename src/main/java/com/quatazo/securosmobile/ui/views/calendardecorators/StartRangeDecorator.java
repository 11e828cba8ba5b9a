/*
 * Picks the day that opens a run of consecutive days in the shared static dates set: present with
 * its next day but without its previous one. It paints that day with the start-range background.
 */
package com.quatazo.securosmobile.ui.views.calendardecorators;

import android.support.v4.content.ContextCompat;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.joda.time.DateTime;

public class StartRangeDecorator extends ParentDecorator
{
    @Override
    public boolean shouldDecorate(CalendarDay day)
    {
        DateTime calendarDate = new DateTime(day.getDate());
        // Joda adds calendar days, so month ends roll over; for example, 31 January gives 1
        // February as the next day.
        CalendarDay calendarDayAfter = CalendarDay.from(calendarDate.plusDays(1).toDate());
        CalendarDay calendarDayBefore = CalendarDay.from(calendarDate.minusDays(1).toDate());
        return dates.contains(day) && dates.contains(calendarDayAfter) && !dates.contains(calendarDayBefore);
    }

    @Override
    public void decorate(DayViewFacade view)
    {
        view.setBackgroundDrawable(ContextCompat.getDrawable(SecureOsClientApp.get(), R.drawable.calendar_day_with_records_start_selector));
    }
}
