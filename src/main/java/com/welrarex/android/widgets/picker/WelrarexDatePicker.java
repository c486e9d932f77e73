/*
 * Restyles the spinner date picker through framework internals using reflection. The constructor
 * finds the month, day and year NumberPickers through the internal id class and replaces their
 * selection divider drawable and divider height. It then reads two custom XML attributes that can
 * hide the day column or show months as two-digit numbers. Most lookups catch and print their own
 * exception and leave the field or view null, and later steps check for null, so a missing id or
 * field mostly leaves the stock look in place.
 */
package com.welrarex.android.widgets.picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.welrarex.android.R;

import java.lang.reflect.Field;

public class WelrarexDatePicker extends DatePicker {

    /**
     * Divider thickness in density-independent pixels, converted to pixels below.
     */
    private final float MY_DIVIDER_HEIGHT = 1.0f;


    public WelrarexDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        Class<?> datePickerCls = null;
        try {
            // Its static fields month, day and year hold the ids of the three pickers inside
            // DatePicker's layout. If the class is absent, the three picker lookups below are
            // skipped by their null checks.
            datePickerCls = Class.forName("com.android.internal.R$id");
        }
        catch (ClassNotFoundException e){
            e.printStackTrace();
        }

        Field monthId = null;
        try {
            if (datePickerCls != null) monthId = datePickerCls.getField("month");
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        NumberPicker monthPicker = null;
        try {
            // getInt(null) reads the static id value. findViewById returns null when the inflated
            // layout has no view with that id, which leaves monthPicker null.
            if (monthId != null) monthPicker = (NumberPicker) this.findViewById(monthId.getInt(null));
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalAccessException e){
            e.printStackTrace();
        }

        Field dayId = null;
        NumberPicker dayPicker = null;

        try {
            if (datePickerCls != null) dayId = datePickerCls.getField("day");
        }
        catch (NoSuchFieldException e){
            e.printStackTrace();
        }

        try {
            if (dayId != null) dayPicker = (NumberPicker) this.findViewById(dayId.getInt(null));
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalAccessException e){
            e.printStackTrace();
        }


        Field yearId = null;
        NumberPicker yearPicker = null;
        try {
            if (datePickerCls != null) yearId = datePickerCls.getField("year");
        }
        catch (NoSuchFieldException e){
            e.printStackTrace();
        }

        try {
            if (yearId != null) yearPicker = (NumberPicker) this.findViewById(yearId.getInt(null));
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalAccessException e){
            e.printStackTrace();
        }


        Class<?> numberPickerCls = null;
        try {
            numberPickerCls = Class.forName("android.widget.NumberPicker");
        }
        catch (ClassNotFoundException e){
            e.printStackTrace();
        }


        Field divider = null;
        Field dividerHeight = null;

        try {
            divider = numberPickerCls.getDeclaredField("mSelectionDivider");
        }
        catch (NoSuchFieldException e){
            e.printStackTrace();
        }

        try {
            dividerHeight  = numberPickerCls.getDeclaredField("mSelectionDividerHeight");
        }
        catch (NoSuchFieldException e){
            e.printStackTrace();
        }

        try {
            // The divider is applied to all three pickers or to none, so a partial lookup never
            // styles only some of the columns.
            if (divider != null && monthPicker != null && dayPicker != null && yearPicker != null) {
                divider.setAccessible(true);
                divider.set(monthPicker, getResources().getDrawable(R.drawable.divider_basic));
                divider.set(dayPicker, getResources().getDrawable(R.drawable.divider_basic));
                divider.set(yearPicker, getResources().getDrawable(R.drawable.divider_basic));
            }

            // applyDimension multiplies by the display density, and the cast truncates. At density
            // 2.0 the 1dp divider becomes 2px; at 1.5 it becomes 1px.
            int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MY_DIVIDER_HEIGHT, getResources().getDisplayMetrics());

            if (dividerHeight != null && monthPicker != null && dayPicker != null && yearPicker != null) {
                dividerHeight.setAccessible(true);
                dividerHeight.setInt(monthPicker, heightInPx);
                dividerHeight.setInt(dayPicker, heightInPx);
                dividerHeight.setInt(yearPicker, heightInPx);
            }

            // Both attributes default to false. The TypedArray is recycled right after they are
            // read and must not be touched after that.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyDatePicker, 0, 0);
            if (a != null) {
                boolean hideDay = a.getBoolean(R.styleable.MyDatePicker_hideDay, false);
                boolean displayNumericMonths = a.getBoolean(R.styleable.MyDatePicker_displayNumericMonths, false);

                a.recycle();

                // This depends on the day picker lookup having succeeded; otherwise the attribute
                // has no effect.
                if (hideDay && dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }

                if (displayNumericMonths) {
                    displayNumericMonths();
                }
            }
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch( Resources.NotFoundException e){
            e.printStackTrace();
        }
        catch (IllegalAccessException e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces month names with two-digit strings by reaching into DatePicker's private delegate.
     * It changes both the month spinner's displayed values and the delegate's mShortMonths array,
     * so text later built from that array also shows numbers. Any reflective failure is caught by
     * the broad catch and printed, and the names stay unchanged.
     */
    private void displayNumericMonths() {
        try {
            Field delegateField = DatePicker.class.getDeclaredField("mDelegate");
            delegateField.setAccessible(true);
            Object mDelegate = delegateField.get(this);
            Field[] fields = mDelegate.getClass().getDeclaredFields();

            String[] nums = new String[12];
            nums[0] = "01"; nums[1]  = "02"; nums[2]  = "03"; nums[3]  = "04"; nums[4]  = "05"; nums[5]  = "06";
            nums[6] = "07"; nums[7]  = "08"; nums[8]  = "09"; nums[9]  = "10"; nums[10] = "11"; nums[11] = "12";

            // Fields are matched by name while scanning the delegate's declared fields; a name
            // that does not exist on a platform simply never matches.
            for (Field field : fields) {
                field.setAccessible(true);
                if (TextUtils.equals(field.getName(), "mMonthSpinner")) {
                    ((NumberPicker)field.get(delegateField.get(this))).setDisplayedValues(nums);
                }

                if (TextUtils.equals(field.getName(), "mShortMonths")) {
                    field.set(delegateField.get(this), nums);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
