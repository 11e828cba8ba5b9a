/*
 * Picks days inside a run of consecutive days in the shared static dates set, where the day and
 * both its neighbours are present, and paints them with the middle-range background.
 */
package com.quatazo.securosmobile.ui.views.calendardecorators;

import android.support.v4.content.ContextCompat;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.joda.time.DateTime;

/**
 * Constructing this or any sibling decorator replaces the shared set with an empty one, so build
 * the decorators before loading dates with addDates.
 */
public class MiddleRangeDecorator extends ParentDecorator
{
    @Override
    public boolean shouldDecorate(CalendarDay day)
    {
        DateTime calendarDate = new DateTime(day.getDate());
        CalendarDay calendarDayAfter = CalendarDay.from(calendarDate.plusDays(1).toDate());
        CalendarDay calendarDayBefore = CalendarDay.from(calendarDate.minusDays(1).toDate());
        return dates.contains(day) && dates.contains(calendarDayAfter)  && dates.contains(calendarDayBefore);
    }

    @Override
    public void decorate(DayViewFacade view)
    {
        view.setBackgroundDrawable(ContextCompat.getDrawable(SecureOsClientApp.get(), R.drawable.calendar_day_with_records_middle_selector));
    }
}
