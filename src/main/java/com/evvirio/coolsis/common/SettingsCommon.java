/*
 * Drives the quiet-time part of a settings screen for a host activity. initUIElements looks up the
 * views, wires the touch and time listeners, then calls renderUI. renderUI seeds default From and
 * To times of 22:00 and 08:00 and applies login-dependent visibility through loadData and
 * populateSettings. Touching the From or To field makes it the active field, highlights it and
 * shows the shared TimePicker at that field's time. Picker changes are written back to the active
 * field and to qtFromTime or qtToTime. Touching the main container hides the picker.
 * initUIElements must run first, because every view field is null until then.
 */
package com.evvirio.coolsis.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.model.CurrentParent;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Common Settings portion that is not UI specific, and used across UI designs.
 * */
public class SettingsCommon implements TimePicker.OnTimeChangedListener, View.OnTouchListener {

    private Activity mActivity;

    private CoolsisService coolsisService;

    // UI objects...
    private TextView lblHeader;
    private View settingsMainContainer;
    private LinearLayout viewNotifications;
    public LinearLayout viewQuietTimeSettings;
    private ToggleButton tglQuietTime;
    private LinearLayout viewQuietTimeInterval;
    private EditText ebFromQuietTime;
    private EditText ebToQuietTime;
    private ImageButton btnApplyQuiettimeSettings;
    private TimePicker timePicker;
    private TextView lblHeaderStudentName;
    private TextView txtNotificationsNote;

    public int toggleOnColor = Color.parseColor("#FF339900");
    public int toggleOffColor = Color.parseColor("#FF660000");
    /**
     * Highlight for the time field being edited; timePickerCloserClicked resets both fields to
     * white.
     */
    private int ebBgColor = Color.parseColor("#F2DFFDFF");

    /**
     * The field the picker writes into. It is null until the first touch, and while it is null
     * onTimeChanged ignores picker changes.
     */
    private EditText qtFromToActive;
    /**
     * Only hour and minute are read back; the date part is the day the value was created.
     */
    private Date qtFromTime;
    private Date qtToTime;
    /**
     * Raised while showTimePicker sets the picker programmatically, so the events this fires are
     * not written back into the active field.
     */
    private boolean timePickerEventsDisabled = false;

    public SettingsCommon(Activity activity) {

        mActivity = activity;
    }


    public void initUIElements() {

        lblHeader = mActivity.findViewById(R.id.j_settings_lbl_header);

        viewNotifications = mActivity.findViewById(R.id.view_notifications);
        viewQuietTimeSettings = mActivity.findViewById(R.id.view_quiet_time_settings);
        // Starts hidden; populateSettings only ever hides it again.
        viewQuietTimeSettings.setVisibility(View.GONE);

        tglQuietTime = mActivity.findViewById(R.id.tglQuietTime);

        // Quiet Time Interval...
        viewQuietTimeInterval = mActivity.findViewById(R.id.view_quiet_time_interval);
        ebFromQuietTime = mActivity.findViewById(R.id.ebFromQuietTime);
        ebToQuietTime = mActivity.findViewById(R.id.ebToQuietTime);
        btnApplyQuiettimeSettings = mActivity.findViewById(R.id.btn_apply_quiettime_settings);
        timePicker = mActivity.findViewById(R.id.timePicker);
        txtNotificationsNote = mActivity.findViewById(R.id.txtNotificationsNote);

        settingsMainContainer = mActivity.findViewById(R.id.settings_main_container);


        // This object is the listener, so picker changes reach onTimeChanged.
        timePicker.setOnTimeChangedListener(this);
        timePicker.setIs24HourView(true);

        // Any touch on the container falls through to onTouch below, which closes the picker.
        settingsMainContainer.setOnTouchListener(this);

        ebFromQuietTime.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent obj){
                // Only ACTION_DOWN activates the field. Returning false leaves the event
                // unconsumed, so the EditText still gets focus and the cursor.
                if(obj.getAction() == MotionEvent.ACTION_DOWN){
                    fromActivated(v);
                }

                return false;
            }
        });

        ebToQuietTime.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent obj){
                if(obj.getAction() == MotionEvent.ACTION_DOWN){
                    toActivated(v);
                }

                return false;
            }
        });

        // Initialize some objects / variables
        renderUI();

    }

    public void renderUI() {

        // The service is fetched on every render so populateSettings can read the current parent
        // and login mode.
        setCoolsisService(CoolsisService.getInstance());

        // This is for use of the TimePicker control (dialog)...
        Calendar currentTime = new GregorianCalendar();
        // Example: both defaults come from one calendar, so From is today 22:00 and To is today
        // 08:00. The minute was set to 0 once, and seconds keep their current value. timeString
        // shows them as "22:00" and "08:00".
        currentTime.set(Calendar.HOUR_OF_DAY, 22);
        currentTime.set(Calendar.MINUTE, 0);
        qtFromTime = currentTime.getTime();
        currentTime.set(Calendar.HOUR_OF_DAY, 8);
        qtToTime = currentTime.getTime();

        ebFromQuietTime.setText(timeString(qtFromTime));
        ebToQuietTime.setText(timeString(qtToTime));


        loadData();
    }

    public void applyQuietTimeSettings(View view) {

    }

    public void quietTimeSwitchChanged(View view) {

    }

    private void populateSettings() {

        CurrentParent cp = coolsisService.getCurrentParent();

        viewNotifications.setVisibility(View.GONE);
        // These two visibility changes apply to every user; the branch below can only hide
        // quiet-time settings further.
        txtNotificationsNote.setVisibility(View.VISIBLE);

        // login mode 1 is the parent login
        if (coolsisService.isParentMobileMessagingEnabled() && coolsisService.getLoginMode() == CoolsisConstants.LOGIN_PARENT) {


            boolean receivesMessages = cp.isReceivesMessages();
            boolean receivesMobileMessages = cp.isReceivesMobileMessages();

            // If either flag is off, quiet time stays hidden.
            if (!receivesMessages || !receivesMobileMessages) {
                viewQuietTimeSettings.setVisibility(View.GONE);
            }


        }
    }


    public void loadData() {

        populateSettings();
    }

    public void fromActivated(View ebFromTo) {

        // Closing first removes the highlight from the other field, so only the newly touched
        // field is highlighted.
        timePickerCloserClicked(null);
        qtFromToActive = (EditText)ebFromTo;
        ebFromTo.setBackgroundColor(ebBgColor);
        // Opens the picker at the stored From time; toActivated does the same with the To time.
        showTimePicker(qtFromTime);
    }

    public void toActivated(View ebFromTo) {

        timePickerCloserClicked(null);
        qtFromToActive = (EditText)ebFromTo;
        ebFromTo.setBackgroundColor(ebBgColor);
        showTimePicker(qtToTime);
    }




    public void showTimePicker(Date displayDate) {

        timePicker.setVisibility(View.VISIBLE);

        // With a null date the picker is shown at whatever time it already holds.
        if (displayDate != null) {

            Calendar cal = new GregorianCalendar();
            cal.setTime(displayDate);

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);


            // setCurrentHour and setCurrentMinute notify the time-changed listener; the flag makes
            // onTimeChanged return early for these calls.
            timePickerEventsDisabled = true;

            timePicker.setCurrentHour(new Integer(hour));
            timePicker.setCurrentMinute(new Integer(minutes));

            timePickerEventsDisabled = false;
        }

    }

    public void hideTimePicker() {
        timePicker.setVisibility(View.GONE);
    }

    /**
     * Called with null from fromActivated and toActivated, and with the touched view from onTouch;
     * the argument is not read.
     */
    public void timePickerCloserClicked(View view) {

        hideTimePicker();

        ebFromQuietTime.setBackgroundColor(Color.WHITE);
        ebToQuietTime.setBackgroundColor(Color.WHITE);
    }

    private String timeString(Date theDate) {

        // A null date gives an empty string rather than a formatted time.
        if (theDate == null) {
            return "";
        }

        Calendar cal = new GregorianCalendar();
        cal.setTime(theDate);

        return timeString(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    private String timeString(int hour, int minutes) {
        // Zero-pads both parts, e.g. hour 8, minute 5 gives "08:05".
        return String.format("%02d:%02d", hour, minutes);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

        if (timePickerEventsDisabled) {
            return;
        }

        if (qtFromToActive == null) {
            return;
        }

        // A fresh calendar keeps today's date, seconds and milliseconds, and replaces only the
        // hour and minute.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        Date time = cal.getTime();
        String timeText = timeString(hourOfDay, minute);

        qtFromToActive.setText(timeText);

        // What if the time entered is actually greater than the "To" time.
        // or less than the "From" time, for that matter, we'll just allow the change.

        if (Integer.parseInt((String)qtFromToActive.getTag()) == 1) {
            qtFromTime = time;
        } else {
            qtToTime = time;
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false so the touch still reaches any other handlers.
        timePickerCloserClicked(v);
        return false;
    }

    public void setCoolsisService(CoolsisService coolsisService) {
        this.coolsisService = coolsisService;
    }
}
