/*
 * Provides an AlertDialog for picking one date within [minDate, maxDate], using a calendar view
 * plus month and year spinners that move the calendar. The constructors store the range and
 * selection through setDateRange before any view exists. onCreate then inflates the layout,
 * applies those fields to the calendar and builds both spinners, and later setDateRange calls
 * rebuild the spinners. The calendar's day-change callback keeps selectedDate current, and OK
 * passes a copy of it to the listener.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import app.adapters.SpinnerAdapterWrapper;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;
import com.renlenix.views.CalendarView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

public class RangeDatePickerDialog extends AlertDialog {
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * GregorianCalendar months are zero-based, so this is 1 February 1970 in the default time
     * zone.
     */
    private static final Date DEFAULT_MIN_DATE = new GregorianCalendar(1970, 1, 1).getTime();

    private CalendarView calendarView;
    private Date selectedDate;
    private Date minDate;
    private Date maxDate;
    private OnDateSelectedListener dateSelectedListener;
    private AppCompatSpinner monthSpinner;
    // Ignores the first selection event the spinner fires after its adapter is set
    private boolean monthSpinnerInitializing;
    private AppCompatSpinner yearSpinner;
    // Ignores the first selection event the spinner fires after its adapter is set
    private boolean yearSpinnerInitializing;

    public RangeDatePickerDialog(Context context) {
        super(context);
        init(null, null,null);
    }

    public RangeDatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(null, null,null);
    }

    public RangeDatePickerDialog(Context context, Date minDate, Date maxDate, Date selectedDate) {
        super(context);
        init(minDate, maxDate, selectedDate);
    }

    public RangeDatePickerDialog(Context context, int themeResId, Date minDate, Date maxDate, Date selectedDate) {
        super(context, themeResId);
        init(minDate, maxDate, selectedDate);
    }

    private void init(Date minDate, Date maxDate, Date selectedDate) {
        // A null selection starts on the current moment.
        this.selectedDate = selectedDate == null ? new Date() : selectedDate;

        monthSpinnerInitializing = true;
        yearSpinnerInitializing = true;

        // Only minDate is checked here. When it is null, the range becomes DEFAULT_MIN_DATE to now
        // and any maxDate passed is dropped. A non-null minDate with a null maxDate goes on to
        // setDateRange, which throws.
        if (minDate == null) {
            minDate = DEFAULT_MIN_DATE;
            maxDate = new Date();
            // When the device clock is earlier than the default minimum, maxDate is moved one year
            // past the current time.
            if (maxDate.before(minDate)) {
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(maxDate);
                gc.add(GregorianCalendar.YEAR, 1);
                maxDate = gc.getTime();
            }
        }

        // Here calendarView is still null, so only the fields are set and selectedDate is clamped.
        setDateRange(minDate, maxDate);
    }

    private void setupMonthSpinner() {
        SpinnerAdapter monthAdapter;
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (months == null) {
            months = new String[0];
        }
        ArrayAdapter<String> aa = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, months);
        aa.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        monthAdapter = new SpinnerAdapterWrapper(aa);
        monthSpinner.setAdapter(monthAdapter);
        GregorianCalendar selected = new GregorianCalendar();
        selected.setTime(selectedDate);
        // The spinner position equals Calendar.MONTH, for example 0 for January. The selection
        // event this produces is consumed by monthSpinnerInitializing once the listener is
        // attached.
        monthSpinner.setSelection(selected.get(Calendar.MONTH));
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (monthSpinnerInitializing) {
                    monthSpinnerInitializing = false;
                    return;
                }
                // Only the month of the calendar's current date is replaced, and the day and year
                // are kept. The calendar is lenient, so 31 March with February chosen becomes 31
                // February, which rolls to 3 March in a non-leap year.
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(new Date(calendarView.getDate()));
                gc.set(GregorianCalendar.MONTH, position);

                // On any exception from setDate, the calendar goes to minDate when the target lies
                // before it and to maxDate otherwise. Inside the listener, minDate and maxDate are
                // the dialog's fields.
                try {
                    calendarView.setDate(gc.getTimeInMillis(), false, true);
                } catch (Exception e) {
                    if (gc.getTime().before(minDate)) {
                        calendarView.setDate(minDate.getTime(), false, true);
                    } else {
                        calendarView.setDate(maxDate.getTime(), false, true);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupYearSpinner() {
        SpinnerAdapter yearAdapter;
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(minDate);
        GregorianCalendar gc2 = new GregorianCalendar();
        gc2.setTime(maxDate);
        int startYear = gc.get(Calendar.YEAR);

        int maxYear = gc2.get(Calendar.YEAR);
        // The year list is inclusive on both ends. For a range from 1970 to 2024, yearCount is 55
        // and entry i holds 1970 + i.
        int yearCount = maxYear - startYear + 1;
        Integer years[] = new Integer[yearCount];

        for (int i = 0; i < years.length; i++) {
            years[i] = startYear + i;
        }

        ArrayAdapter<Integer> aa = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, years);
        aa.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        yearAdapter = new SpinnerAdapterWrapper(aa);
        yearSpinner.setAdapter(yearAdapter);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (yearSpinnerInitializing) {
                    yearSpinnerInitializing = false;
                    return;
                }

                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(new Date(calendarView.getDate()));
                Integer year = (Integer) parent.getAdapter().getItem(position);
                // Only the year changes, so 29 February moved to a non-leap year rolls to 1 March.
                gc.set(GregorianCalendar.YEAR, year.intValue());

                try {
                    calendarView.setDate(gc.getTimeInMillis(), false, true);
                } catch (Exception e) {
                    if (gc.getTime().before(minDate)) {
                        calendarView.setDate(minDate.getTime(), false, true);
                    } else {
                        calendarView.setDate(maxDate.getTime(), false, true);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts on the selected date's year.
        GregorianCalendar selected = new GregorianCalendar();
        selected.setTime(selectedDate);
        // The index is the offset from startYear, for example 2020 − 1970 = 30. It stays inside
        // the array only while selectedDate lies within the range, which setDateRange and
        // setSelectedDate enforce.
        yearSpinner.setSelection(selected.get(Calendar.YEAR) - startYear);
    }

    public void setSelectedDate(Date date) {
        // The date is clamped to the nearer end of the range, unlike setDateRange, which sends any
        // out-of-range selection to maxDate. When the dialog is not showing, only the field
        // changes, and onCreate applies it later.
        Objects.requireNonNull(date, "null date");
        selectedDate = date;

        if (date.after(maxDate)) {
            selectedDate = new Date(maxDate.getTime());
        } else if (selectedDate.before(minDate)) {
            selectedDate = new Date(minDate.getTime());
        }

        if (isShowing()) {
            calendarView.setDate(selectedDate.getTime());
        }
    }

    /**
     * Both ends must be non-null and min must not be after max; equal ends allow a single day. A
     * selection outside the new range jumps to maxDate, not to the nearer end. Calendar and
     * spinners are updated only once created, since they exist only after onCreate.
     */
    public void setDateRange(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null) {
            throw new NullPointerException("null minimum or maximum date");
        }

        if (minDate.after(maxDate)) {
            throw new RuntimeException("Minimum date must be before maximum date");
        }

        this.minDate = minDate;
        this.maxDate = maxDate;

        if (selectedDate.before(minDate) || selectedDate.after(this.maxDate)) {
            selectedDate = new Date(this.maxDate.getTime());
        }

        if (calendarView != null) {
            calendarView.setMinDate(minDate.getTime());
            calendarView.setMaxDate(maxDate.getTime());
            calendarView.setDate(selectedDate.getTime(), false, true);
            // The flags are reset before the spinners are rebuilt, so the first event from each
            // new adapter does not move the calendar again.
            monthSpinnerInitializing = true;
            yearSpinnerInitializing = true;
            setupYearSpinner();
            setupMonthSpinner();
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view and the OK button must be set before super.onCreate, because AlertDialog builds
        // its content from them during onCreate.
        View view = getLayoutInflater().inflate(R.layout.date_picker_dialog, null);
        setView(view);

        monthSpinner = view.findViewById(R.id.monthSpinner);
        yearSpinner = view.findViewById(R.id.yearSpinner);
        calendarView = view.findViewById(R.id.calendarView);

        calendarView.setMinDate(minDate.getTime());
        calendarView.setMaxDate(maxDate.getTime());
        calendarView.setDate(selectedDate.getTime(), false, true);
        // The calendar is half the screen height; a screen height of 1920 gives 960.
        calendarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ViewUtils.getScreenHeight() * .5)));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // The new date is built at local midnight, and GregorianCalendar reads the month
                // as zero-based.
                selectedDate = new GregorianCalendar(year, month, dayOfMonth).getTime();
            }
        });
        calendarView.setShownWeekCount(4);
        setupYearSpinner();
        setupMonthSpinner();

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dateSelectedListener != null) {
                    // The listener receives a copy, so changes it makes do not alter the dialog's
                    // stored selection.
                    dateSelectedListener.onDateSelected(new Date(selectedDate.getTime()));
                }
            }
        });

        super.onCreate(savedInstanceState);
    }
}
