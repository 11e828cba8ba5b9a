/*
 * Describes one span of time between two Joda DateTime values, together with leftPos and rightPos
 * integer positions stored alongside it. equals and hashCode cover all four fields with null-safe
 * handling of start and end, so two intervals match only when both instants and both positions are
 * the same. An interval with null start and null end is still valid and compares equal to another
 * interval with null ends and the same positions.
 */
package com.quatazo.securosmobile.mvp.models.presentation;

import org.joda.time.DateTime;

public class TimeInterval {

    private DateTime start;
    private DateTime end;
    private int leftPos;
    private int rightPos;

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public void setLeftPos(int leftPos) {
        this.leftPos = leftPos;
    }

    public int getRightPos() {
        return rightPos;
    }

    public void setRightPos(int rightPos) {
        this.rightPos = rightPos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeInterval that = (TimeInterval) o;

        if (getLeftPos() != that.getLeftPos()) return false;
        if (getRightPos() != that.getRightPos()) return false;
        // Two null starts are equal; otherwise Joda DateTime equality applies, which also compares
        // chronology, so the same instant in different time zones does not match.
        if (getStart() != null ? !getStart().equals(that.getStart()) : that.getStart() != null)
            return false;
        return getEnd() != null ? getEnd().equals(that.getEnd()) : that.getEnd() == null;

    }

    @Override
    public int hashCode() {
        // A null start or end contributes 0 to the hash, matching equals, which treats two nulls
        // as equal.
        int result = getStart() != null ? getStart().hashCode() : 0;
        result = 31 * result + (getEnd() != null ? getEnd().hashCode() : 0);
        result = 31 * result + getLeftPos();
        result = 31 * result + getRightPos();
        return result;
    }
}
