/*
 * Picks days in the shared static dates set that have neither neighbour in the set, and paints
 * them with the single-day background. Together with the start, middle and end checks, this puts
 * each day of the set under exactly one decorator.
 */
package com.quatazo.securosmobile.ui.views.calendardecorators;

import android.support.v4.content.ContextCompat;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.joda.time.DateTime;

public class SingleDateDecorator extends ParentDecorator
{
    @Override
    public boolean shouldDecorate(CalendarDay day)
    {
        DateTime calendarDate = new DateTime(day.getDate());
        CalendarDay calendarDayAfter = CalendarDay.from(calendarDate.plusDays(1).toDate());
        CalendarDay calendarDayBefore = CalendarDay.from(calendarDate.minusDays(1).toDate());
        // For dates {3,5}, both days pass because 4 is absent.
        return !dates.contains(calendarDayAfter) && !dates.contains(calendarDayBefore) && dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view)
    {
        view.setBackgroundDrawable(ContextCompat.getDrawable(SecureOsClientApp.get(), R.drawable.calendar_day_with_records_single_selector));
    }
}
