/*
 * Draws a horizontally scrollable one-day timeline of camera footage and alarms under a fixed
 * centre selector, and turns the scroll offset into a selected time of day. The scroll offset is
 * the shared state. One exact pixels-per-minute factor maps minutes to offsets and back. Drags and
 * flings move the offset, and a 100 ms polling task reports the time to the listener once it stops
 * changing. Event-bus messages start and pause playback, which moves the selector every minute,
 * ticks a separate clock every second and shows or hides each camera's no-record placeholder.
 * Interval pixel positions are computed only through setData, so data must arrive that way before
 * it can be drawn.
 */
package com.quatazo.securosmobile.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Constants;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.events.DateSelectedEvent;
import com.quatazo.securosmobile.mvp.events.HideNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.events.PauseEvent;
import com.quatazo.securosmobile.mvp.events.PlayArchiveEvent;
import com.quatazo.securosmobile.mvp.events.PlayEvent;
import com.quatazo.securosmobile.mvp.events.ShowNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.models.presentation.ArchiveData;
import com.quatazo.securosmobile.mvp.models.presentation.TimeInterval;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class ArchiveSeeker extends View {
    private int width;
    private int height;
    /**
     * Starts at the first millisecond of today. getSelectedTime later overwrites its time of day
     * from the scroll offset and keeps the date.
     */
    private DateTime selectedDate = new DateTime().millisOfDay().withMinimumValue();
    private OnTimeSelectedListener timeSelectedListener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private Paint mainPaint;
    private Paint videoPaint;
    private int descriptionLinesColor;
    private int descriptionTextColor;
    private int backgroundColor;
    private int seekerColor;
    private int alarmColor;
    private int smallLineHeight;
    private int bigLineHeight;
    private int widthScreen;
    private int widthColumn;
    private RectF rect;
    /**
     * Rows are drawn top to bottom in list order. setData replaces this reference with the
     * caller's list.
     */
    private ArrayList<ArchiveData> archiveData;
    private BitmapShader noVideoShader;
    /**
     * Exact scale used for every minute-to-pixel and pixel-to-minute conversion in the view.
     */
    private BigDecimal howManyPixelsInMinute;
    private Bitmap topSelectorArrow;
    private Bitmap bottomSelectorArrow;
    /**
     * Scroll offset saved by the last settle check, which scrollerTask compares against.
     */
    private int initialPosition;
    /**
     * Cleared by setData so that initData computes pixel positions once for each new data set.
     */
    private boolean intervalsCalculated;
    private Runnable scrollerTask;
    private Handler playHandler;
    private Handler currentTimeHandler;
    private Runnable playTask;
    private Runnable tickCurrentTimeTask;
    /**
     * Playback clock that is reset on selection, seek and setData and advanced by the one-second
     * tick. The record checks use this clock, not the selector position.
     */
    private DateTime currentTime;

    public ArchiveSeeker(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        scroller = new Scroller(context);
        init(useTransparentBackground(context));
    }

    public ArchiveSeeker(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
        scroller = new Scroller(context);
        init(useTransparentBackground(context));
    }

    /**
     * Only landscape on a non-tablet device gets a transparent background. Portrait and tablets
     * use the archive background colour.
     */
    private boolean useTransparentBackground(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet();
    }

    private void init(boolean useTransparentBackground) {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        videoPaint = new Paint();
        videoPaint.setAntiAlias(true);
        rect = new RectF();
        descriptionLinesColor = ContextCompat.getColor(getContext(), R.color.archive_seeker_description_lines);
        descriptionTextColor = ContextCompat.getColor(getContext(), R.color.archive_seeker_description_text);
        if (useTransparentBackground)
            backgroundColor = ContextCompat.getColor(getContext(), R.color.transparent);
        else
            backgroundColor = ContextCompat.getColor(getContext(), R.color.archive_seeker_background);
        seekerColor = ContextCompat.getColor(getContext(), R.color.archive_seeker_selector);
        alarmColor = ContextCompat.getColor(getContext(), R.color.archive_seeker_alarm_color);
        if (archiveData == null)
            archiveData = new ArrayList<>();
        topSelectorArrow = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.archive_selector_top_arrow);
        bottomSelectorArrow = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.archive_selector_bottom_arrow);
        Bitmap noVideoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.line_novideo);
        noVideoShader = new BitmapShader(noVideoBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Reports the selected time once scrolling has stopped
        scrollerTask = () -> {
            // The offset is compared with the one saved 100 ms earlier. Only an unchanged offset
            // counts as settled; otherwise the new offset is saved and the check runs again.
            int newPosition = getScrollX();
            if (initialPosition - newPosition == 0) {
                // Synchronises the playback clock with the settled selection so that later record
                // checks use this minute.
                currentTime = new DateTime(getSelectedTime().getMillis());
                if (timeSelectedListener != null) {
                    timeSelectedListener.onTimeSelected(getSelectedTime());
                }
            } else {
                initialPosition = getScrollX();
                postDelayed(scrollerTask, 100);
            }
        };
        playHandler = new Handler();
        currentTimeHandler = new Handler();
        // Advances the seeker every minute during playback
        playTask = () -> {
            // Moves speed minutes on from the minute under the selector, rounded to the nearest
            // pixel, so a fractional pixels-per-minute value such as 1.8 does not drift.
            setScrollX(BigDecimal.valueOf(getScrollX()).divide(howManyPixelsInMinute, 0, RoundingMode.HALF_UP)
                    .add(BigDecimal.valueOf(Prefs.getSelectedSpeed())).multiply(howManyPixelsInMinute)
                    .setScale(0, RoundingMode.HALF_UP).intValue());
            // The next step is queued before the events are posted, so steps stay a minute apart
            // whatever the handlers do.
            playHandler.postDelayed(playTask, DateTimeConstants.MILLIS_PER_MINUTE);
            SecureOsClientApp.get().getBus().post(new DateSelectedEvent(getSelectedDate()));
            HashSet<Integer> camerasWithRecords = getCameraIdsWithRecordsInSelectedTime();
            // If no camera has footage at the clock's time, every placeholder is shown and
            // startPlay searches forward for the next recorded start. startPlay removes the step
            // queued just above and queues a new one.
            if (camerasWithRecords.size() == 0) {
                for (ArchiveData archive : archiveData)
                    SecureOsClientApp.get().getBus().post(new ShowNoRecordPlaceholderEvent(archive.getCameraId()));
                startPlay(new PlayEvent());
            } else {
                for (ArchiveData archive : archiveData) {
                    if (camerasWithRecords.contains(archive.getCameraId()))
                        SecureOsClientApp.get().getBus().post(new HideNoRecordPlaceholderEvent(archive.getCameraId()));
                    else
                        SecureOsClientApp.get().getBus().post(new ShowNoRecordPlaceholderEvent(archive.getCameraId()));
                }
            }
        };
        // Advances the clock one second at a time, independently of the minute-based playTask.
        tickCurrentTimeTask = () -> {
            currentTime = currentTime.plusSeconds(1);
            currentTimeHandler.postDelayed(tickCurrentTimeTask, DateTimeConstants.MILLIS_PER_SECOND);
        };
        // One screen holds 60 columns of ten minutes, and 144 columns cover 1440 minutes. The
        // extra screen width adds half a screen at each end, so offset 0 puts midnight under the
        // centre selector. For example, a 1080 px display gives 18 px columns and a total width of
        // 18 * 144 + 1080 = 3672 px.
        widthScreen = getContext().getResources().getDisplayMetrics().widthPixels;
        widthColumn = widthScreen / 60;
        width = widthColumn * 144 + widthScreen;
        // Pixels per minute is derived from the already truncated column width. For example, 18 /
        // 10 = 1.8 px per minute, so every time-to-pixel conversion stays consistent with the
        // drawn ticks. The division is exact, as a float would make 1.8 * 10 fall short of 18.
        howManyPixelsInMinute = BigDecimal.valueOf(widthColumn).divide(BigDecimal.TEN);
        // Portrait uses a sixth of the screen width and other orientations a sixth of the display
        // height. At 180 px, the small ticks are 180 / 14 = 12 px and the hour ticks 180 / 5 = 36
        // px.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            height = widthScreen / 6;
        else
            height = getContext().getResources().getDisplayMetrics().heightPixels / 6;
        smallLineHeight = height / 14;
        bigLineHeight = height / 5;
    }

    private HashSet<Integer> getCameraIdsWithRecordsInSelectedTime() {
        HashSet<Integer> ids = new HashSet<>();
        for (ArchiveData archive : this.archiveData) {
            for (TimeInterval timeInterval : archive.getWorkList()) {
                // The start is inclusive and the end exclusive, so a time exactly on an
                // interval's start has a record.
                if (!currentTime.isBefore(timeInterval.getStart()) && currentTime.isBefore(timeInterval.getEnd()))
                    ids.add(archive.getCameraId());
            }
        }
        return ids;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports the full-day width and height computed in init, whatever the parent's
        // measure specs allow.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is what lets startPlay and stopPlay receive PlayEvent and PauseEvent.
        SecureOsClientApp.get().getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        SecureOsClientApp.get().getBus().unregister(this);
        // The playback tasks would otherwise keep running and posting events for a view that is gone.
        stopPlay(null);
        super.onDetachedFromWindow();
    }

    public void setData(ArrayList<ArchiveData> data, DateTime selectedDate) {
        archiveData = data;
        this.selectedDate = selectedDate;
        intervalsCalculated = false;
        // Moves to the date's minute of day. For example, 08:20 is minute 500, and 500 * 1.8 = 900
        // px.
        setScrollX(howManyPixelsInMinute.multiply(BigDecimal.valueOf(selectedDate.getMinuteOfDay())).intValue());
        // A selection later than now jumps to the end of the day instead.
        if (getSelectedTime().isAfterNow())
            scrollTo(getMaxScroll(), 0);
        currentTime = new DateTime(selectedDate.getMillis());
        initData();
        invalidate();
        // The resulting time reaches the listener only after the polling task sees the offset hold
        // still.
        startScrollerTask();
    }

    /**
     * Changes neither the selector position nor the computed interval positions.
     */
    public void setSelectedDate(DateTime selectedDate) {
        this.selectedDate = selectedDate;
        currentTime = new DateTime(selectedDate.getMillis());
    }

    private void initData() {
        // Runs once per data set. An empty list leaves the flag false, so the first non-empty call
        // computes positions.
        if (archiveData.size() > 0 && !intervalsCalculated) {
            for (ArchiveData archive : this.archiveData) {
                if (archive.getWorkList() != null) {
                    for (TimeInterval workInterval : archive.getWorkList()) {
                        // Only the minute of day counts, and half a screen is added as padding.
                        // With 1.8 px per minute and a 1080 px screen, a start of 08:20 lands at
                        // 540 + 900 = 1440.
                        int leftPos = (int) (widthScreen / 2 + howManyPixelsInMinute.multiply(BigDecimal.valueOf(workInterval.getStart().getMinuteOfDay())).floatValue());
                        int rightPos = (int) (widthScreen / 2 + howManyPixelsInMinute.multiply(BigDecimal.valueOf(workInterval.getEnd().getMinuteOfDay())).floatValue());
                        // An interval narrower than 2 px gets its left edge moved out by one
                        // pixel. Any wider interval gets its left edge moved in by one pixel.
                        if (rightPos - leftPos < 2)
                            leftPos--;
                        else
                            leftPos++;
                        workInterval.setLeftPos(leftPos);
                        workInterval.setRightPos(rightPos);
                    }
                }
                if (archive.getAlarmList() != null) {
                    for (TimeInterval alarmInterval : archive.getAlarmList()) {
                        // Alarm markers are given a fixed 2 px width, and only when their start
                        // lies inside a work interval of the same camera.
                        if (isThereCameraWithRecord(alarmInterval.getStart(), archive.getCameraId())) {
                            int leftPos = (int) (widthScreen / 2 + howManyPixelsInMinute.multiply(BigDecimal.valueOf(alarmInterval.getStart().getMinuteOfDay())).floatValue());
                            int rightPos = leftPos + 2;
                            alarmInterval.setLeftPos(leftPos);
                            alarmInterval.setRightPos(rightPos);
                        }
                    }
                }
            }
            intervalsCalculated = true;
            invalidate();
        }
    }

    private boolean isThereCameraWithRecord(DateTime time, int cameraId) {
        for (ArchiveData archive : archiveData) {
            if (archive.getCameraId() == cameraId) {
                for (TimeInterval timeInterval : archive.getWorkList()) {
                    // Both bounds are strict here, unlike getCameraIdsWithRecordsInSelectedTime.
                    // An alarm exactly on a work interval's start or end therefore does not count.
                    if (timeInterval.getStart().isBefore(time) && timeInterval.getEnd().isAfter(time))
                        return true;
                }
            }
        }
        return false;
    }

    public DateTime getSelectedDate() {
        return selectedDate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mainPaint.setColor(backgroundColor);
        // Everything is drawn in full-canvas coordinates, and the view's scroll offset shifts what
        // is visible.
        canvas.drawRect(0, 0, width, height, mainPaint);
        // Draws 145 ticks ten minutes apart. Every sixth tick is an hour, drawn tall with an HH:00
        // label; i / 6 runs from 00 to 24.
        for (int i = 0; i <= 144; i++) {
            float startX = widthScreen / 2 + widthColumn * i;
            float stopX = startX;
            float startY = 0;
            float stopY;
            if (i == 0 || i % 6 == 0) {
                stopY = startY + bigLineHeight;
                String time = String.format(Locale.getDefault(), "%02d:00", i / 6);
                mainPaint.setColor(descriptionTextColor);
                mainPaint.setTextAlign(Paint.Align.CENTER);
                mainPaint.setTextSize(height / 8);
                canvas.drawText(time, startX, stopY + bigLineHeight, mainPaint);
            } else
                stopY = startY + smallLineHeight;
            mainPaint.setColor(descriptionLinesColor);
            mainPaint.setStrokeWidth(1);
            canvas.drawLine(startX, startY, stopX, stopY, mainPaint);
        }
        int spaceForLine = 0;
        // The rows share the space between the selector box, which ends at bigLineHeight * 2 + 2 dp,
        // and the bottom arrow.
        if (archiveData.size() > 0)
            spaceForLine = (int) (height - bottomSelectorArrow.getHeight() - (bigLineHeight * 2 + dipToPixels(2)) - dipToPixels(2)) / archiveData.size();
        for (int i = 0; i < archiveData.size(); i++) {
            int leftPos = widthScreen / 2;
            // Rows start at 2.5 bigLineHeight. Each row box is at most half of its slot and at
            // most a tenth of the view height.
            int topPos = (int) (bigLineHeight * 2.5f + spaceForLine * i);
            int rightPos = width - widthScreen / 2;
            int bottomPos = Math.min(spaceForLine/2 + topPos, height/10 + topPos);
            rect.set(leftPos, topPos, rightPos, bottomPos);
            // The row is first filled with the tiled no-video pattern. Work intervals are painted
            // over it in the text colour, then alarms in the alarm colour.
            videoPaint.setShader(noVideoShader);
            canvas.drawRect(rect, videoPaint);
            mainPaint.setColor(descriptionTextColor);
            if (archiveData.get(i).getWorkList() != null) {
                for (TimeInterval workInterval : archiveData.get(i).getWorkList()) {
                    rect.set(workInterval.getLeftPos(), topPos, workInterval.getRightPos(), bottomPos);
                    canvas.drawRect(rect, mainPaint);
                }
            }
            mainPaint.setColor(alarmColor);
            if (archiveData.get(i).getAlarmList() != null) {
                for (TimeInterval alarmInterval : archiveData.get(i).getAlarmList()) {
                    rect.set(alarmInterval.getLeftPos(), topPos, alarmInterval.getRightPos(), bottomPos);
                    canvas.drawRect(rect, mainPaint);
                }
            }
        }
        // The selector sits at the visible centre, expressed in canvas coordinates.
        int centerXOfScreen = getScrollX() + widthScreen / 2;
        mainPaint.setColor(seekerColor);
        mainPaint.setStrokeWidth(1);
        canvas.drawLine(centerXOfScreen, 0, centerXOfScreen, height, mainPaint);
        canvas.drawBitmap(topSelectorArrow, centerXOfScreen - topSelectorArrow.getWidth() / 2, 0, mainPaint);
        canvas.drawBitmap(bottomSelectorArrow, centerXOfScreen - bottomSelectorArrow.getWidth() / 2, height - bottomSelectorArrow.getHeight(), mainPaint);
        mainPaint.setColor(descriptionTextColor);
        // The label box is 2 * height / 1.6 wide, centred on the selector, and ends 2 dp below the
        // hour-tick area.
        rect.set(centerXOfScreen - height / 1.6f, bigLineHeight*2 - height/5, centerXOfScreen + height / 1.6f, bigLineHeight*2 + dipToPixels(2));
        canvas.drawRoundRect(rect, 2f, 2f, mainPaint);
        mainPaint.setColor(seekerColor);
        int xTextPos = centerXOfScreen;
        float yTextPos = rect.centerY() + rect.height() / 4f;
        mainPaint.setTextSize(height / 7);
        // Uses the same rounding as getSelectedTime, so the label matches the reported time. For
        // example, 901 / 1.8 = 500.56 rounds to 501, which shows as 08:21.
        BigDecimal minutesFromMidnight = BigDecimal.valueOf(getScrollX()).divide(howManyPixelsInMinute, 0, RoundingMode.HALF_UP);
        int mins = minutesFromMidnight.intValueExact();
        String hhmm = String.format(Locale.getDefault(), "%02d:%02d", mins / 60, mins % 60);
        String date = selectedDate.toString("dd.MM.yyyy");
        date += " " + hhmm;
        canvas.drawText(date, xTextPos, yTextPos, mainPaint);
    }

    private float dipToPixels(float dipValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * If no camera has footage at the clock's time, the view jumps to the next recorded start that
     * day, asks for archive playback there and restarts the tick. If nothing starts later, it does
     * not jump, but the minute step is still queued.
     */
    @Subscribe
    public void startPlay(PlayEvent playEvent) {
        playHandler.removeCallbacks(playTask);
        HashSet<Integer> ids = getCameraIdsWithRecordsInSelectedTime();
        if (ids.size() == 0) {
            DateTime nearestTime = getNearestPlayableTime();
            if (nearestTime != Constants.DATE_NOT_SELECTED) {
                setScrollX(howManyPixelsInMinute.multiply(BigDecimal.valueOf(nearestTime.getMinuteOfDay())).intValue());
                SecureOsClientApp.get().getBus().post(new PlayArchiveEvent(nearestTime));
                currentTime = new DateTime(nearestTime.getMillis());
                currentTimeHandler.removeCallbacks(tickCurrentTimeTask);
                currentTimeHandler.postDelayed(tickCurrentTimeTask, DateTimeConstants.MILLIS_PER_SECOND);
            }
        } else {
            // Playing from a time with footage: the clock ticks from here.
            currentTimeHandler.removeCallbacks(tickCurrentTimeTask);
            currentTimeHandler.postDelayed(tickCurrentTimeTask, DateTimeConstants.MILLIS_PER_SECOND);
        }
        playHandler.postDelayed(playTask, DateTimeConstants.MILLIS_PER_MINUTE);
    }

    private DateTime getNearestPlayableTime() {
        if(currentTime == null)
            return Constants.DATE_NOT_SELECTED;
        // The search is limited to the end of the clock's day.
        DateTime nearestTime = currentTime.millisOfDay().withMaximumValue();
        TimeInterval selectedInterval = null;
        for (ArchiveData archive : archiveData) {
            for (TimeInterval timeInterval : archive.getWorkList()) {
                // The start must be strictly after the clock, so an interval starting exactly at
                // currentTime is not chosen. Among the rest, the earliest start wins.
                if (timeInterval.getStart().isAfter(currentTime) && timeInterval.getStart().isBefore(nearestTime)) {
                    nearestTime = timeInterval.getStart();
                    selectedInterval = timeInterval;
                }
            }
        }
        // Returns the DATE_NOT_SELECTED constant itself when nothing starts later, and startPlay
        // checks for it by reference.
        return selectedInterval != null ? selectedInterval.getStart() : Constants.DATE_NOT_SELECTED;
    }

    @Subscribe
    public void stopPlay(PauseEvent pauseEvent) {
        // Reached from PauseEvent and from onDetachedFromWindow with a null event, which the
        // method never reads.
        playHandler.removeCallbacks(playTask);
        currentTimeHandler.removeCallbacks(tickCurrentTimeTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops any running fling, so the finger takes over at the current offset.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // Drags and flings go through the gesture detector. An unhandled single-finger lift clamps
        // the offset and starts the settle polling. Returning true keeps the rest of each gesture
        // coming to this view.
        if (!handled && event.getPointerCount() == 1 && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            int newScrollX = Math.min(Math.max(getScrollX(), 0), width - widthScreen);
            if (newScrollX != getScrollX()) {
                setScrollX(newScrollX);
            }
            startScrollerTask();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame applies the scroller's position and asks for another
        // frame.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int x = scroller.getCurrX();
            scrollTo(x, 0);
            if (oldX != getScrollX()) {
                // Passing through onScrollChanged clamps the offset to the day's range.
                onScrollChanged(getScrollX(), 0, oldX, 0);
            }
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the offset between 0 and getMaxScroll(), that is, from midnight to the next
        // midnight.
        int clampedX = Math.min(Math.max(l, 0), getMaxScroll());
        setScrollX(clampedX);
        super.onScrollChanged(clampedX, t, oldl, oldt);
    }

    private int getMaxScroll() {
        return width - widthScreen;
    }

    private DateTime getSelectedTime() {
        if (howManyPixelsInMinute != null) {
            BigDecimal minutesFromMidnight = BigDecimal.valueOf(getScrollX()).divide(howManyPixelsInMinute, 0, RoundingMode.HALF_UP);
            int mins = minutesFromMidnight.intValueExact();
            // Clamping to 1 ms through the day's last millisecond keeps the date fixed. At maximum
            // scroll, minute 1440 becomes 23:59:59.999 rather than the next day, and minute 0
            // becomes 00:00:00.001.
            int millisOfDay = Math.min(Math.max(mins * DateTimeConstants.MILLIS_PER_MINUTE, 1), DateTimeConstants.MILLIS_PER_DAY - 1);
            selectedDate = selectedDate.withMillisOfDay(millisOfDay);
        }
        return selectedDate;
    }

    public void selectTime(DateTime selectedTime) {
        if (howManyPixelsInMinute != null) {
            // Truncates to whole minutes; for example, 08:20:45 is minute 500, which gives 900 px.
            // Only the offset changes, and the listener is not called here.
            int scroll = howManyPixelsInMinute.multiply(BigDecimal.valueOf(selectedTime.getMillisOfDay() / 1000 / 60)).intValue();
            setScrollX(scroll);
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return width - widthScreen;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.timeSelectedListener = listener;
    }

    private void startScrollerTask() {
        // The saved offset is the baseline for the first comparison, which runs 100 ms later.
        initialPosition = getScrollX();
        postDelayed(scrollerTask, 100);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(DateTime selectedTime);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous position minus the current one, so dragging left moves
            // toward later times.
            scrollBy((int) distanceX, 0);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings start only from inside the range. Returning false otherwise lets
            // onTouchEvent's lift handling clamp the offset and start polling.
            boolean scrollBeyondImage = (getScrollX() < 0 || getScrollX() > width - widthScreen);
            if (!scrollBeyondImage) {
                // Velocities are negated because the offset grows opposite to the finger's motion.
                // The vertical range is zero, so the fling moves only horizontally.
                scroller.fling(getScrollX(), getScrollY(), -(int) (velocityX), -(int) (velocityY), 0, width - widthScreen, 0, 0);
                startScrollerTask();
                return true;
            }
            return false;
        }
    }
}
