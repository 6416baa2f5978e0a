/*
 * Draws one day cell of a material-calendarview month grid as attendance bitmaps. A fully
 * transparent span hides the library's own day number, and a state-list drawable supplies the
 * replacement: custom day text, a filled circle when the cell is checked or pressed, an optional
 * two-character shift name and a status dot. Callers set the day, the month status DTO, the
 * day-status response and the current date before the calendar runs decorate, because decorate
 * renders both bitmaps at once from whatever fields hold then. The rule type picks the layout. For
 * PAIBAN the number is raised and the shift name sits under it, while other types and a null type
 * center the number. The sizes, offsets and the "today" Calendar are static, so every instance
 * shares them.
 */
package com.taltevo.android.oa.punch.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class PunchRecordDecorator implements DayViewDecorator {
    private static final String TAG = PunchRecordDecorator.class.getSimpleName();

    /**
     * The single day this decorator applies to. shouldDecorate matches only this day, and it also
     * supplies the year, month and day used for the date comparisons and for mDay.
     */
    private CalendarDay mCalendarDay;

    /**
     * Bitmap size in pixels. Because it is static, setWidth or setHeight on any instance resizes
     * the cells of every instance whose drawables are generated afterwards.
     */
    private static int mWidth = StaticUtils.dpToPixel(51);
    private static int mHeight = StaticUtils.dpToPixel(50);

    /**
     * Vertical layout offsets in pixels, measured from the top of the bitmap. Only top, textTop,
     * textBottom and the radii feed into the drawing code.
     */
    private static float top = 0;
    private static float left = StaticUtils.dpToPixel(8);
    private static float right = StaticUtils.dpToPixel(8);
    private static float bottom = StaticUtils.dpToPixel(12);
    private static float textTop =  StaticUtils.dpToPixel(4);
    private static float textBottom = 0;
    /**
     * dpToPixel yields an integral value, so /2 is integer division. An odd diameter such as 111
     * px gives a radius of 55.
     */
    private static float radius = StaticUtils.dpToPixel(37)/2;


    /**
     * The status dot sits pointTop pixels below the circle, with the same integer halving as
     * radius.
     */
    private static float pointRadius = StaticUtils.dpToPixel(7)/2;
    private static float pointTop = StaticUtils.dpToPixel(4);


    private Context context;

    /**
     * Holds "today" for all instances. It starts at the class-load time and moves only through
     * setCurrentPunchDate, so every today, past or future check compares against this shared value
     * and not the clock at draw time.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Day-of-month text. decorate sets it before building the drawables, and all three text
     * helpers read it.
     */
    private String mDay;


    /**
     * Copied from the DTO by setMonthDayStatusDTO. mTimeRuleName can later be overwritten while
     * PAIBAN drawables are generated.
     */
    private Long mPunchDate;
    private String mTimeRuleName;
    private Long mTimeRuleId;
    private ExceptionStatus mExceptionStatus;
    private PunchRuleType mPunchRuleType;
    /**
     * Supplies the punch type and punch date that decide whether a status dot is drawn.
     */
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;



    /**
     * context is used for resources and strings while drawing. With a null calendarDay,
     * shouldDecorate returns false, and decorate needs it to be non-null.
     */
    public PunchRecordDecorator(Context context, CalendarDay calendarDay) {
        this.context = context;
        mCalendarDay = calendarDay;
    }

    /**
     * Writes the static field, so the change applies to all instances, not only this one.
     */
    public void setWidth(int width){
        this.mWidth = width;
    }

    public void setHeight(int height){
        this.mHeight = height;
    }

    /**
     * Equality with the stored day means exactly one cell is decorated per instance.
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return (null != mCalendarDay) && mCalendarDay.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Alpha 0 makes the library's own label invisible, so only the number painted into the
        // bitmaps shows.
        view.addSpan(new ForegroundColorSpan(0x00000000));

        // For example, day 5 becomes "5". This must be set before generateSelector, whose draw
        // helpers measure and paint it.
        mDay = "" + mCalendarDay.getDay();
        // Both bitmaps are built here from the current fields. Later setter calls have no visible
        // effect until decorate runs again.
        view.setSelectionDrawable(generateSelector());
    }

    //画日期
    private void drawDay(Canvas canvas, int color) {
        TextPaint textPainter = new TextPaint();
        textPainter.setAntiAlias(true);
        // 14sp is converted to pixels and truncated to an int, so fontSize/3 below is integer
        // division as well.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        textPainter.setTextSize(fontSize);
        textPainter.setColor(color);
        float strWidth = textPainter.measureText(mDay);
        // Centers the text horizontally. For example, mWidth 153 and a text width of 20 give x =
        // 66.5.
        float x = (mWidth - strWidth) / 2.0f;
        // The baseline sits a third of the font size above the circle's center (offset by
        // textTop), which leaves the lower half of the circle for the shift name.
        canvas.drawText(mDay, x, top + radius - fontSize/3 + textTop, textPainter);
    }


    //画日期居中
    private void drawCenterDay(Canvas canvas, int color) {
        TextPaint textPainter = new TextPaint();
        textPainter.setAntiAlias(true);
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        textPainter.setTextSize(fontSize);
        textPainter.setColor(color);
        float strWidth = textPainter.measureText(mDay);
        float x = (mWidth - strWidth) / 2.0f;
        // Placing the baseline a third of the font size below the center puts the glyph body
        // roughly in the middle of the circle.
        canvas.drawText(mDay, x, top + radius + fontSize/3, textPainter);
    }

    //画被选 圆
    private void drawSelectedCircle(Canvas canvas){
        Paint circlePainter = new Paint();
        circlePainter.setAntiAlias(true);
        circlePainter.setColor(context.getResources().getColor(R.color.sdk_color_114));
        // The circle touches the bitmap top, has a diameter of 2*radius and is centered
        // horizontally. mWidth/2 is integer division.
        canvas.drawCircle(mWidth/2, top + radius, radius, circlePainter);
    }

    //打卡状态圆点
    private void drawPoint(Canvas canvas, int color, int alpha){
        Paint circlePainter = new Paint();
        circlePainter.setAntiAlias(true);
        circlePainter.setColor(color);
        // A negative alpha keeps the color's own alpha. The callers pass 179 of 255, about 70%
        // opacity, for the NORMAL dot.
        if(alpha>=0) {
            circlePainter.setAlpha(alpha);
        }
        // The dot's center is pointTop plus one dot radius below the circle's bottom edge, so the
        // dot lies fully outside the circle.
        canvas.drawCircle(mWidth/2, top + radius + radius + pointTop + pointRadius, pointRadius, circlePainter);
    }
    private void drawPoint(Canvas canvas, int color){
        drawPoint(canvas, color, -1);
    }

    //排班名字
    private void drawName(Canvas canvas, int color){
        // Nothing is drawn when Utils.isNullString reports the name as null or empty.
        if (Utils.isNullString(mTimeRuleName))
            return;

        String textName;
        // Only the first two characters fit under the number. For example, "Morning" is drawn as
        // "Mo".
        if (mTimeRuleName.length() <= 2)
            textName = mTimeRuleName;
        else
            textName = mTimeRuleName.substring(0, 2);

        TextPaint textPainter = new TextPaint();
        textPainter.setAntiAlias(true);
        // The name uses a smaller 8sp font than the 14sp day number.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics());
        textPainter.setTextSize(fontSize);
        textPainter.setColor(color);
        float strWidth = textPainter.measureText(textName);
        float x = (mWidth - strWidth) / 2.0f;
        // The baseline sits two thirds of the font size above the circle's bottom. With fontSize
        // 24 that is 24/3*2 = 16 px.
        canvas.drawText(textName, x, top + radius*2 - textBottom - fontSize/3*2, textPainter);
    }


    /**
     * A null DTO clears all five copied fields, so a day that lost its status draws as a plain
     * date. The rule type stays null when the DTO carries no rule code.
     */
    public void setMonthDayStatusDTO(MonthDayStatusDTO monthDayStatusDTO){
        this.mMonthDayStatusDTO = monthDayStatusDTO;
        if(mMonthDayStatusDTO != null){
            mPunchDate = mMonthDayStatusDTO.getPunchDate();
            mTimeRuleName = mMonthDayStatusDTO.getTimeRuleName();
            mTimeRuleId = mMonthDayStatusDTO.getTimeRuleId();
            mExceptionStatus = ExceptionStatus.fromCode(mMonthDayStatusDTO.getExceptionStatus());
            mPunchRuleType = mMonthDayStatusDTO.getRuleType() != null ? PunchRuleType.fromCode(mMonthDayStatusDTO.getRuleType()) : null;
        }else{
            mPunchDate = null;
            mTimeRuleName = null;
            mTimeRuleId = null;
            mExceptionStatus = null;
            mPunchRuleType = null;
        }
    }

    /**
     * Its punch date and punch type are read only when the drawables are generated, so this must
     * be called before decorate.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse getPunchDayStatusResponse){
        this.mGetPunchDayStatusResponse = getPunchDayStatusResponse;
    }

    /**
     * Changes which day shouldDecorate matches. The bitmaps still need a new decorate call.
     */
    public void setCalendarDay(CalendarDay calendarDay){
        this.mCalendarDay = calendarDay;
    }

    private MonthDayStatusDTO mMonthDayStatusDTO;

    private Drawable generateSelector() {
        StateListDrawable selector = new StateListDrawable();
        // 设置退出动画时长
        selector.setExitFadeDuration(0);

        Drawable selectedDrawable = generateSelectedDrawable();
        Drawable normalDrawable = generateNormalDrawable();

        // StateListDrawable uses the first entry whose states match. The empty state set matches
        // everything, so it must stay last, or the selected bitmap would never show.
        selector.addState(new int[] {android.R.attr.state_checked }, selectedDrawable);
        selector.addState(new int[] {android.R.attr.state_pressed }, selectedDrawable);
        selector.addState(new int[] {}, normalDrawable);

        return selector;
    }

    private Drawable generateSelectedDrawable() {
        // The new bitmap starts fully transparent, so undrawn areas let the calendar background
        // show through.
        Bitmap dateBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dateBitmap);
        drawSelectedCircle(canvas);
        // Without a rule type there is no dot and no name, only white centered text on the circle.
        if(mPunchRuleType == null){
            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
        }else{
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The deprecated Date(int,int,int) constructor reads the year as an offset from 1900.
            // All three dates here are built the same way, so the offset cancels and only their
            // order at local midnight is compared.
            Date currentDate = new Date(currentYear, currentMonth, currentDay);
            Date calendarday = new Date(mCalendarDay.getYear(), mCalendarDay.getMonth(), mCalendarDay.getDay());
            Date punchDate = null;
            // The response's millisecond punch date is cut down to local midnight of its day, so
            // it compares by whole days with currentDate.
            if(mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchDate() != null){
                punchDate = new Date(mGetPunchDayStatusResponse.getPunchDate());
                Calendar dateTime = Calendar.getInstance();
                dateTime.setTime(punchDate);
                punchDate = new Date(dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
            }
            switch (mPunchRuleType){
                case PAIBAN:
                    // This overwrites mTimeRuleName, which then persists and is what
                    // getPunchRuleName returns. A null id shows the "none" text, id 0 shows the
                    // rest text, and positive ids keep the DTO name.
                    if(mTimeRuleId == null){
                        mTimeRuleName = context.getString(R.string.none);
                    }else if (mTimeRuleId == 0L){
                        mTimeRuleName = context.getString(R.string.oa_punch_rest);
                    }
                    drawDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    drawName(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    // Any punch type other than null or FINISH suppresses the dot entirely. Only a
                    // missing response, a missing type or FINISH reaches the checks below.
                    if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() == PunchType.FINISH.getCode()){
                        // Today or future days skip the dot unless the response says FINISH. For
                        // example, with today the 10th and no response, the 12th gets no dot,
                        // while the 8th falls through to the status check. The skip also needs the
                        // punch date to be on or before today.
                        if(currentDate.getTime() <= calendarday.getTime() && (punchDate == null || punchDate.getTime() <= currentDate.getTime())){
                            if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() !=  PunchType.FINISH.getCode()){
                                // This break sits outside the inner switch, so it leaves the whole
                                // PAIBAN case and no dot is painted.
                                break;
                            }
                        }
                        // A dot needs a positive shift id and a known status. NORMAL gets color
                        // 114 at 179 alpha, EXCEPTION gets color 071, and other statuses get no
                        // dot.
                        if (mTimeRuleId != null && mTimeRuleId > 0L) {
                            if (mExceptionStatus != null) {
                                switch (mExceptionStatus) {
                                    case NORMAL:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                        break;
                                    case EXCEPTION:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case GUDING:
                    // GUDING centers the number and draws no shift name, but uses the same dot
                    // rules as PAIBAN.
                    drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() == PunchType.FINISH.getCode()){
                        if(currentDate.getTime() <= calendarday.getTime() && (punchDate == null || punchDate.getTime() <= currentDate.getTime())){
                            if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() !=  PunchType.FINISH.getCode()){
                                break;
                            }
                        }
                        if (mTimeRuleId != null && mTimeRuleId > 0L) {
                            if (mExceptionStatus != null) {
                                switch (mExceptionStatus) {
                                    case NORMAL:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                        break;
                                    case EXCEPTION:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                        break;
                                }
                            }
                        }
                    }
                    break;
                // Other rule types never get a dot.
                default:
                    drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_white));
                    break;
            }
        }
        Drawable drawable = new BitmapDrawable(dateBitmap);
        return drawable;
    }

    private Drawable generateNormalDrawable() {
        // The normal state draws no circle. Today's text uses color 114, the same color as the
        // selected circle.
        Bitmap dateBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dateBitmap);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        Date currentDate = new Date(currentYear, currentMonth, currentDay);
        Date calendarday = new Date(mCalendarDay.getYear(), mCalendarDay.getMonth(), mCalendarDay.getDay());
        Date punchDate = null;
        if(mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchDate() != null){
            punchDate = new Date(mGetPunchDayStatusResponse.getPunchDate());
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTime(punchDate);
            punchDate = new Date(dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
        }
        if(mPunchRuleType == null){
            // Today is detected by comparing the shared calendar's year, month and day field by
            // field with the decorated day.
            if(currentYear == mCalendarDay.getYear() && currentMonth == mCalendarDay.getMonth() && currentDay == mCalendarDay.getDay()){
                drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
            }else{
                drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
            }
        }else{
            switch (mPunchRuleType){
                case PAIBAN:
                    // This repeats the substitution already done for the selected bitmap, which
                    // generateSelector builds first, so the result is the same.
                    if(mTimeRuleId == null){
                        mTimeRuleName = context.getString(R.string.none);
                    }else if (mTimeRuleId == 0L){
                        mTimeRuleName = context.getString(R.string.oa_punch_rest);
                    }
                    if(currentYear == mCalendarDay.getYear() && currentMonth == mCalendarDay.getMonth() && currentDay == mCalendarDay.getDay()){
                        drawDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                        drawName(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    }else{
                        // Rest days (id 0) use color 106. Positive ids and a null id, which shows
                        // as "none", use dark gray for the number and light gray for the name.
                        if(mTimeRuleId != null && mTimeRuleId == 0L){
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_106));
                        }else {
                            drawDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                            drawName(canvas, context.getResources().getColor(R.color.sdk_color_gray_light));
                        }
                    }
                    // Same dot rules as the selected bitmap, so the dot shows in both states.
                    if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() == PunchType.FINISH.getCode()){
                        if(currentDate.getTime() <= calendarday.getTime() && (punchDate == null || punchDate.getTime() <= currentDate.getTime())){
                            if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() !=  PunchType.FINISH.getCode()){
                                break;
                            }
                        }
                        if (mTimeRuleId != null && mTimeRuleId > 0L) {
                            if (mExceptionStatus != null) {
                                switch (mExceptionStatus) {
                                    case NORMAL:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                        break;
                                    case EXCEPTION:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case GUDING:
                    if(currentYear == mCalendarDay.getYear() && currentMonth == mCalendarDay.getMonth() && currentDay == mCalendarDay.getDay()){
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    }else{
                        // A GUDING day with a null or zero id uses color 106, and a real shift id
                        // uses dark gray.
                        if(mTimeRuleId != null && mTimeRuleId != 0L) {
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                        }else{
                            drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_106));
                        }
                    }
                    // Dot rules match the PAIBAN case. The break below again leaves the whole
                    // GUDING case.
                    if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() == PunchType.FINISH.getCode()){
                        if(currentDate.getTime() <= calendarday.getTime() && (punchDate == null || punchDate.getTime() <= currentDate.getTime())){
                            if(mGetPunchDayStatusResponse == null || mGetPunchDayStatusResponse.getPunchType() == null || mGetPunchDayStatusResponse.getPunchType() !=  PunchType.FINISH.getCode()){
                                break;
                            }
                        }
                        if (mTimeRuleId != null && mTimeRuleId > 0L) {
                            if (mExceptionStatus != null) {
                                switch (mExceptionStatus) {
                                    case NORMAL:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_114), 179);
                                        break;
                                    case EXCEPTION:
                                        drawPoint(canvas, context.getResources().getColor(R.color.sdk_color_071));
                                        break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    // Other rule types only tint the number: color 114 for today and dark gray
                    // otherwise.
                    if(currentYear == mCalendarDay.getYear() && currentMonth == mCalendarDay.getMonth() && currentDay == mCalendarDay.getDay()){
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_114));
                    }else {
                        Calendar today = Calendar.getInstance();
                        today.setTime(mCalendarDay.getDate());
                        drawCenterDay(canvas, context.getResources().getColor(R.color.sdk_color_gray_dark));
                    }
                    break;
            }
        }
        Drawable drawable = new BitmapDrawable(dateBitmap);
        return drawable;
    }

    public PunchRuleType getPunchRuleType() {
        return mPunchRuleType;
    }

    /**
     * After a drawable has been generated for a PAIBAN day, this returns the substituted "none" or
     * rest text instead of the DTO name.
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

    /**
     * Moves the shared "today" for every instance. Null or non-positive values are ignored, and
     * only drawables generated afterwards see the change.
     */
    public void setCurrentPunchDate(Long time) {
        if (time != null && time > 0L) {
            calendar.setTimeInMillis(time);
        }
    }

    /**
     * Lists all per-instance state, including the response and the DTO, and omits the static
     * layout fields.
     */
    @Override
    public String toString() {
        return "PunchRecordDecorator{" +
                "context=" + context +
                ", mCalendarDay=" + mCalendarDay +
                ", mMonthDayStatusDTO=" + mMonthDayStatusDTO +
                ", mDay='" + mDay + '\'' +
                ", mPunchDate=" + mPunchDate +
                ", mTimeRuleName='" + mTimeRuleName + '\'' +
                ", mTimeRuleId=" + mTimeRuleId +
                ", mExceptionStatus=" + mExceptionStatus +
                ", mPunchRuleType=" + mPunchRuleType +
                ", mGetPunchDayStatusResponse=" + mGetPunchDayStatusResponse +
                '}';
    }
}
