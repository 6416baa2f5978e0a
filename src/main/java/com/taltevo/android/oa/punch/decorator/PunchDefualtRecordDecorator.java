/*
 * Builds the per-day cell drawable for a punch (attendance) calendar, as a DayViewDecorator that
 * hides the calendar's own day text and paints its own. A caller fills in the day's
 * MonthDayStatusDTO and the punch-day response through setters, then the calendar calls
 * shouldDecorate and decorate, which builds a StateListDrawable from a selected bitmap and a
 * normal bitmap. Each bitmap draws the day number, and for PAIBAN rules a two-character rule name,
 * colored by whether the day is today and by the rule id. A status dot is added only for days that
 * the date checks treat as settled. All size fields and the "today" calendar are static, so they
 * are shared by every instance.
 */
package com.taltevo.android.oa.punch.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.techpark.punch.ExceptionStatus;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchRuleType;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.Date;

/**
 * Set a background and text color for a particular day
 */
public class PunchDefualtRecordDecorator implements DayViewDecorator {

    private static final String TAG = PunchDefualtRecordDecorator.class.getSimpleName();

    /**
     * Used for resources, colors and strings in every draw call; decorate needs it, so it must not
     * be null.
     */
    private Context context;

    private CalendarDay mCalendarDay;
    private String mDay;
    /**
     * These sizes are static, so every decorator shares them, and setWidth or setHeight on any
     * instance resizes the bitmaps of all later decorators. Each one is converted from dp to
     * pixels once, when the class loads.
     */
    private static int mHeight = StaticUtils.dpToPixel(50);
    private static int mWidth = StaticUtils.dpToPixel(51);
    private static float top = 0;
    private static float left = StaticUtils.dpToPixel(8);
    private static float right = StaticUtils.dpToPixel(8);
    private static float bottom = StaticUtils.dpToPixel(12);
    private static float textTop = StaticUtils.dpToPixel(4);
    private static float textBottom = 0;
    /**
     * Radius of the selection circle; the circle's center sits at top + radius, and the day text,
     * name and dot are all placed relative to it.
     */
    private static float radius = StaticUtils.dpToPixel(37) / 2;
    private static float pointRadius = StaticUtils.dpToPixel(7) / 2;
    private static float pointTop = StaticUtils.dpToPixel(4);

    /**
     * Taken once when the class loads and never reset here, so "today" in every comparison below
     * is the date at class load, not the date at draw time.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * The fields from mPunchDate to mPunchRuleType are copied out of this DTO by
     * setMonthDayStatusDTO and read by both drawable builders.
     */
    private MonthDayStatusDTO mMonthDayStatusDTO;
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;
    private Long mPunchDate;
    private String mTimeRuleName;
    private Long mTimeRuleId;
    private ExceptionStatus mExceptionStatus;
    private PunchRuleType mPunchRuleType;

    /**
     * Create a decorator
     *
     * @param context  context to use for getting resources
     * @param date the date to decorate
     */
    public PunchDefualtRecordDecorator(Context context, CalendarDay date) {
        this.context = context;
        this.mCalendarDay = date;
    }

    /**
     * Writes the shared static width, which sets the bitmap width and the horizontal centering of
     * every element for all instances.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Writes the shared static height, which sets the bitmap height for all instances; vertical
     * placement uses the top, radius and point fields, not this value.
     */
    public void setHeight(int height) {
        mHeight = height;
    }


    /**
     * Should this decorator be used for this day
     *
     * @param day day to possibly decorate
     * @return true if this decorator should decorate the given day
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Compares only the day of the month, so a decorator for the 5th matches the 5th of any
        // month or year shown.
        return mCalendarDay != null && day != null && mCalendarDay.getDay() == day.getDay();
    }

    /**
     * Set decoration options onto the facade controlling a view
     *
     * @param view the facade that represents what is shown for a day in a calendar
     */
    @Override
    public void decorate(DayViewFacade view) {
        // A transparent span hides the view's own number, since the selection drawable paints the
        // number itself.
        view.addSpan(new ForegroundColorSpan(Color.TRANSPARENT));
        // mDay must be set before generateSelector, because every text draw method measures and
        // draws it; this also requires mCalendarDay to be non-null.
        mDay = "" + mCalendarDay.getDay();
        view.setSelectionDrawable(generateSelector());
    }

    /**
     * Draws the day number above the circle's center, leaving room for the rule name that drawName
     * puts lower in the circle.
     */
    private void drawDay(Canvas canvas, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // 14sp converted to pixels and truncated to an int, so later divisions such as textsize /
        // 3 are integer divisions.
        int textsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textsize);
        textPaint.setColor(color);

        float length = textPaint.measureText(mDay);

        // Centers horizontally: with a width of 150 px and text 30 px wide, the text starts at x =
        // 60.
        float left = (mWidth - length) / 2;
        // The baseline is raised by a third of the text size and lowered by textTop; for example,
        // with radius 55 px, a text size of 42 and textTop 12 px, it lands at 0 + 55 - 14 + 12 =
        // 53.
        canvas.drawText(mDay, left, top + radius - textsize / 3 + textTop, textPaint);
    }


    /**
     * Used when no rule name is drawn; the number is centered vertically in the circle instead.
     */
    private void drawCenterDay(Canvas canvas, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        int textsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textsize);
        textPaint.setColor(color);

        float length = textPaint.measureText(mDay);


        float left = (mWidth - length) / 2;
        // Putting the baseline a third of the text size below the circle's center makes the glyphs
        // look roughly centered on it.
        canvas.drawText(mDay, left, top + radius + textsize / 3, textPaint);
    }

    /**
     * Fills the whole selection circle in sdk_color_114; generateSelectedDrawable draws it first
     * so that the text and dot paint over it.
     */
    private void drawSelectedCircle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.sdk_color_114));

        canvas.drawCircle(mWidth / 2, top + radius, radius, paint);
    }

    /**
     * Draws an opaque dot; the value -1 skips the alpha override in the overload below.
     */
    private void drawPoint(Canvas canvas, int color) {
        drawPoint(canvas, color, -1);
    }
    private void drawPoint(Canvas canvas, int color, int alpha) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Only alpha values from 0 to 255 are applied; a negative value keeps the color's own
        // alpha.
        if (alpha >= 0) {
            paint.setAlpha(alpha);
        }
        // The dot sits below the circle: its center is pointTop + pointRadius below the circle's
        // bottom edge at top + 2 * radius.
        canvas.drawCircle(mWidth / 2, top + radius + radius + pointTop + pointRadius, pointRadius, paint);
    }

    /**
     * Draws the rule name in 8sp text near the bottom inside the circle, and does nothing when
     * Utils.isNullString reports that there is no name.
     */
    private void drawName(Canvas canvas, int color) {
          if (Utils.isNullString(mTimeRuleName)) {
              return ;
          }

        String text;
        // Keeps at most the first two characters, so a name of four characters shows only its
        // first two.
        if (mTimeRuleName.length() <= 2) {
            text = mTimeRuleName;
        } else {
            text = mTimeRuleName.substring(0, 2);
        }

          TextPaint textPaint = new TextPaint();
          textPaint.setAntiAlias(true);

          int textsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics());
          textPaint.setTextSize(textsize);
        textPaint.setColor(color);

        float length = textPaint.measureText(text);

        float left = (mWidth - length) / 2;
        // The baseline sits two thirds of the text size above the circle's bottom; with radius 55,
        // textBottom 0 and a text size of 24, it is at 110 - 0 - 16 = 94.
        canvas.drawText(text, left, top + radius * 2 - textBottom - (textsize / 3) * 2, textPaint);
    }

    /**
     * 设置单元格的MonthDayStatusDTO
     * @param monthDayStatusDTO
     */
    public void setMonthDayStatusDTO(MonthDayStatusDTO monthDayStatusDTO) {
        // Passing null clears every derived field, so a reused decorator falls back to the plain
        // drawing without a rule.
        mMonthDayStatusDTO = monthDayStatusDTO;
        if (mMonthDayStatusDTO != null) {
            mPunchDate = mMonthDayStatusDTO.getPunchDate();
            mTimeRuleName = mMonthDayStatusDTO.getTimeRuleName();
            mTimeRuleId = mMonthDayStatusDTO.getTimeRuleId();
            mExceptionStatus = ExceptionStatus.fromCode(mMonthDayStatusDTO.getExceptionStatus());
            // A null rule type stays null rather than being passed to fromCode, and both builders
            // then take the path without a rule.
            mPunchRuleType = mMonthDayStatusDTO.getRuleType() != null ? PunchRuleType.fromCode(mMonthDayStatusDTO.getRuleType()) : null;
        } else {
            mPunchDate = null;
            mTimeRuleName = null;
            mTimeRuleId = null;
            mExceptionStatus = null;
            mPunchRuleType = null;
        }
    }

    /**
     * This response supplies the clocking date and punch type that decide whether a status dot is
     * drawn.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse getPunchDayStatusResponse) {
        mGetPunchDayStatusResponse = getPunchDayStatusResponse;
    }

    /**
     * Changes the day that shouldDecorate matches and that decorate draws; call it before the
     * calendar re-decorates.
     */
    public void setCalendarDay (CalendarDay calendarDay) {
        mCalendarDay = calendarDay;
    }


    /**
     * Both bitmaps are built from the current fields each time, so the setters must run before
     * decorate for their values to show.
     */
    private Drawable generateSelector() {
        // 选中日期时显示圆形背景
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A zero exit fade makes the switch between the selected and normal images instant.
        stateListDrawable.setExitFadeDuration(0);

        // Expose the selected state

        Drawable dayViewSelected = generateSelectedDrawable();
        Drawable dayViewNormal = generateNormalDrawable();
        // The states are tried in order, so checked or pressed shows the selected image, and the
        // empty state set, added last, catches every other state.
        stateListDrawable.addState(new int[]{ android.R.attr.state_checked }, dayViewSelected);
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, dayViewSelected);
        stateListDrawable.addState(new int[] {}, dayViewNormal);
        return stateListDrawable;
    }

    /**
     * Same steps as generateNormalDrawable, but over the filled circle and with all text in white.
     */
    private Drawable generateSelectedDrawable() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        drawSelectedCircle(canvas);

        if (mPunchRuleType !=  null) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            // The deprecated Date(int, int, int) constructor treats its first argument as an
            // offset from 1900; the three dates here are all built the same way, so comparing them
            // by getTime is still consistent.
            Date calendarDate = new Date(year, month, day);

            Date selectedCalendarDate = new Date(mCalendarDay.getYear(), mCalendarDay.getMonth(), mCalendarDay.getDay());;
            // Stays null when there is no response or no punch date, and the dot checks treat null
            // as not being after today.
            Date clockingDate = null;
            if (mGetPunchDayStatusResponse != null) {
                if (mGetPunchDayStatusResponse.getPunchDate() != null) {
                    Date dateSdf = new Date(mGetPunchDayStatusResponse.getPunchDate());
                    Calendar clockingCalendar = Calendar.getInstance();
                    clockingCalendar.setTime(dateSdf);
                    year = clockingCalendar.get(Calendar.YEAR);
                    month = clockingCalendar.get(Calendar.MONTH);
                    day = clockingCalendar.get(Calendar.DATE);
                    clockingDate = new Date(year, month, day);
                }
            }

            switch (mPunchRuleType) {
                case PAIBAN:
                    // For PAIBAN, the shared mTimeRuleName is overwritten: a null id becomes the
                    // "none" string and id 0 becomes the rest string, so getPunchRuleName returns
                    // this text afterwards.
                    if (mTimeRuleId == null) {
                        mTimeRuleName = context.getString(R.string.none);
                    } else if (mTimeRuleId == 0) {
                        mTimeRuleName = context.getString(R.string.oa_punch_rest);
                    }
                    drawDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    drawName(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    // The early return (no dot) needs the cell to be today or later, and the
                    // clocking date to be missing or not after today; for example, tomorrow's cell
                    // with no response returns here, while yesterday's cell continues to the dot
                    // check.
                    if ((calendarDate.getTime() <= selectedCalendarDate.getTime()) && (clockingDate == null || clockingDate.getTime() <= calendarDate.getTime())) {
                        // Even when the date test holds, a response whose punch type equals
                        // PunchType.FINISH's code skips the return, so the dot is drawn.
                        if (mGetPunchDayStatusResponse == null || (mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() != PunchType.FINISH.getCode())) {
                            return new BitmapDrawable(bitmap);
                        }
                    }
                    // A dot needs a positive rule id and a known status: NORMAL draws
                    // sdk_color_114 at alpha 179 of 255 (about 70%), EXCEPTION draws sdk_color_071
                    // at full opacity, and any other status draws no dot.
                    if (mTimeRuleId != null && mTimeRuleId > 0 && mExceptionStatus != null) {
                        switch (mExceptionStatus) {
                            case NORMAL:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                break;
                            case EXCEPTION:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case GUDING:
                    drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    if ((calendarDate.getTime() <= selectedCalendarDate.getTime()) && (clockingDate == null || clockingDate.getTime() <= calendarDate.getTime())) {
                        if (mGetPunchDayStatusResponse == null || (mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() != PunchType.FINISH.getCode())) {
                            return new BitmapDrawable(bitmap);
                        }
                    }
                    if (mTimeRuleId != null && mTimeRuleId > 0 && mExceptionStatus != null) {
                        switch (mExceptionStatus) {
                            case NORMAL:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                break;
                            case EXCEPTION:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Rule types other than PAIBAN and GUDING get only the centered number, with no
                // dot.
                default:
                    drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    break;
            }
        } else {
            // Without a rule type, only the centered white number over the circle is drawn.
            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * Draws the unselected image: the text color shows whether the cell is today or a rest day,
     * followed by the same date-gated status dot as the selected image.
     */
    private Drawable generateNormalDrawable() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        Date calendarDate = new Date(year, month, day);

        Date selectedCalendarDate = new Date(mCalendarDay.getYear(), mCalendarDay.getMonth(), mCalendarDay.getDay());
        Date clockingDate = null;
        if (mGetPunchDayStatusResponse != null) {
            if (mGetPunchDayStatusResponse.getPunchDate() != null) {
                Date dateSdf = new Date(mGetPunchDayStatusResponse.getPunchDate());
                Calendar clockingCalendar = Calendar.getInstance();
                clockingCalendar.setTime(dateSdf);
                year = clockingCalendar.get(Calendar.YEAR);
                month = clockingCalendar.get(Calendar.MONTH);
                day = clockingCalendar.get(Calendar.DATE);
                clockingDate = new Date(year, month, day);
            }
        }


        // A null rule type skips all rule handling and draws only the centered number in the today
        // color or the plain color.
        if (mPunchRuleType != null) {
            switch (mPunchRuleType) {
                case PAIBAN:
                    if (mTimeRuleId == null) {
                        mTimeRuleName = context.getString(R.string.none);
                    } else if (mTimeRuleId == 0) {
                        mTimeRuleName = context.getString(R.string.oa_punch_rest);
                    }
                    // Today's cell, matched field by field against the static calendar, uses
                    // sdk_color_114 for both the number and the name.
                    if (calendar.get(Calendar.YEAR) == mCalendarDay.getYear() && calendar.get(Calendar.MONTH) == mCalendarDay.getMonth() && calendar.get(Calendar.DATE) == mCalendarDay.getDay()) {
                        drawDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                        drawName(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    } else {
                        // Only id 0, the rest day, uses sdk_color_106; any other id, including
                        // null, gets a dark number and a light name.
                        if (mTimeRuleId != null && mTimeRuleId == 0) {
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_106));
                        } else {
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_gray_light));
                        }
                    }
                    if ((calendarDate.getTime() <= selectedCalendarDate.getTime()) && (clockingDate == null || clockingDate.getTime() <= calendarDate.getTime())) {
                        if (mGetPunchDayStatusResponse == null || (mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() != PunchType.FINISH.getCode())) {
                            return new BitmapDrawable(bitmap);
                        }
                    }
                    if (mTimeRuleId != null && mTimeRuleId > 0 && mExceptionStatus != null) {
                        switch (mExceptionStatus) {
                            case NORMAL:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                break;
                            case EXCEPTION:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case GUDING:
                    if (calendar.get(Calendar.YEAR) == mCalendarDay.getYear() && calendar.get(Calendar.MONTH) == mCalendarDay.getMonth() && calendar.get(Calendar.DATE) == mCalendarDay.getDay()) {
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    } else {
                        // Unlike PAIBAN, GUDING uses sdk_color_106 for a null id as well as for 0.
                        if (mTimeRuleId == null || mTimeRuleId == 0) {
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
                        } else {
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));

                        }
                    }

                    if ((calendarDate.getTime() <= selectedCalendarDate.getTime()) && (clockingDate == null || clockingDate.getTime() <= calendarDate.getTime())) {
                        if (mGetPunchDayStatusResponse == null || (mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() != PunchType.FINISH.getCode())) {
                            return new BitmapDrawable(bitmap);
                        }
                    }

                    if (mTimeRuleId != null && mTimeRuleId > 0 && mExceptionStatus != null) {
                        switch (mExceptionStatus) {
                            case NORMAL:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                break;
                            case EXCEPTION:
                                drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    // For other rule types, only today differs in color; the rest of the cells use
                    // the dark gray number.
                    if (calendar.get(Calendar.YEAR) == mCalendarDay.getYear() && calendar.get(Calendar.MONTH) == mCalendarDay.getMonth() && calendar.get(Calendar.DATE) == mCalendarDay.getDay()) {
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    } else {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(mCalendarDay.getDate());
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                    }
                    break;
            }
        } else {
            // This is the same today check as in the branches above, used when there is no rule
            // type.
            if (calendar.get(Calendar.YEAR) == mCalendarDay.getYear() && calendar.get(Calendar.MONTH) == mCalendarDay.getMonth() && calendar.get(Calendar.DATE) == mCalendarDay.getDay()) {
                drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
            } else {
                drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
            }
        }

        return new BitmapDrawable(bitmap);
    }

    public PunchRuleType getPunchRuleType() {
        return mPunchRuleType;
    }

    /**
     * Can differ from the DTO's name once a drawable has been built for a PAIBAN day, since the
     * builders replace it with the "none" or rest string.
     */
    public String getPunchRuleName() {
        return mTimeRuleName;
    }

    public Long getTimeRuleId() {
        return mTimeRuleId;
    }

    public ExceptionStatus getExceptionStatus() {
        return mExceptionStatus;
    }
}
