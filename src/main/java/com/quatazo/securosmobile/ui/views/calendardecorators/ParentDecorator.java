package com.quatazo.securosmobile.ui.views.calendardecorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.ArrayList;
import java.util.HashSet;

import org.joda.time.DateTime;

public abstract class ParentDecorator implements DayViewDecorator
{
    /**
     * Shared by every subclass; each constructor replaces it with a new empty set, so dates must
     * be added after all decorators are created.
     */
    public static HashSet<CalendarDay> dates = null;

    private static CalendarDay selectedDate = null;
    private static boolean needToAddDate = false;

    public ParentDecorator()
    {
        dates = new HashSet<>();
    }

    public static void addDates(ArrayList<DateTime> uploadedDates)
    {
        // Replaces the whole set; duplicates in the list collapse into one day.
        dates.clear();
        for(DateTime date : uploadedDates)
        {
            CalendarDay calendarDay = CalendarDay.from(date.toDate());
            dates.add(calendarDay);
        }
        // A selection still active stays out of the new set, and is put back later only if the
        // new list holds it.
        needToAddDate = dates.remove(selectedDate);
    }

    // The selected day is taken out of the decorated set; the previously selected one is put back if it was there
    public static void setSelectedDate(CalendarDay updatedDate)
    {
        if (selectedDate == null)
        {
            selectedDate = updatedDate;
        }
        else
        {
            // Restore the old selection only if it had been in the set, so selecting an empty day
            // never adds it.
            if(needToAddDate)
                dates.add(selectedDate);

            selectedDate = updatedDate;
        }
        // Must be read before the removal below, or the flag would always be false.
        needToAddDate = dates.contains(updatedDate);

        dates.remove(updatedDate);
    }

    public static void removeSelectedDate()
    {
        // Puts a removed selected day back so it is decorated again.
        if(needToAddDate)
            dates.add(selectedDate);

        needToAddDate = false;
        selectedDate = null;
    }
}
