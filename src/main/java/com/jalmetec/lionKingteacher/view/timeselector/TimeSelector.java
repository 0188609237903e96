/*
 * Dialog with date and time pickers bounded by start and end parsed from FORMAT strings. show
 * builds the dialog on its first call and reuses it afterwards, so the pickers keep their last
 * values. The confirm button clamps the chosen moment into range, closes the dialog and passes the
 * result to the ResultHandler.
 */
package com.jalmetec.lionKingteacher.view.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.view.timeselector.Utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期和时间的对话框，可选范围为 start 到 end（格式 yyyy-MM-dd HH:mm），确定后把所选时间交给 ResultHandler
 */
public class TimeSelector {
    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(Date time);
    }

    private Context context;
    private ResultHandler handler;
    private Date start;
    private Date end;
    private Dialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // DateUtil.parse gives null for text it cannot parse, which leaves that bound open; show
        // and the confirm handler skip null bounds.
        this.start = DateUtil.parse(startDate, FORMAT);
        this.end = DateUtil.parse(endDate, FORMAT);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_time_selector);
            datePicker = (DatePicker) dialog.findViewById(R.id.time_selector_date);
            timePicker = (TimePicker) dialog.findViewById(R.id.time_selector_time);
            timePicker.setIs24HourView(true);
            if (start != null) {
                // Only the date picker is limited; the time picker has no bound, so the confirm
                // handler clamps the full moment.
                datePicker.setMinDate(start.getTime());
            }
            if (end != null) {
                datePicker.setMaxDate(end.getTime());
            }
            dialog.findViewById(R.id.time_selector_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.time_selector_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar c = Calendar.getInstance();
                    // Calendar months are 0-based like DatePicker.getMonth, so the value passes
                    // straight through; seconds and milliseconds are zeroed to keep minute
                    // precision.
                    c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    c.set(Calendar.MILLISECOND, 0);
                    // Example: if start is 09:30 on the first allowed day and the user picks 08:00
                    // that day, the result becomes 09:30; a moment past end becomes end.
                    if (start != null && c.getTime().before(start)) {
                        c.setTime(start);
                    }
                    if (end != null && c.getTime().after(end)) {
                        c.setTime(end);
                    }
                    dialog.dismiss();
                    // The handler is called after the dialog closes, with no null check.
                    handler.handle(c.getTime());
                }
            });
        }
        dialog.show();
    }
}
