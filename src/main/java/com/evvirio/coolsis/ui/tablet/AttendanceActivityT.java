/*
 * Tablet attendance screen that adds fields to the three kinds of attendance rows. Unverified
 * summaries get a period and an excuse, and tardies a period and a type, each on top of the
 * superclass row. Verified absences are filled here alone: times, reason, explanation and
 * verification details. Tapping a verified row shows or hides its reason explanation.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.Tardy;
import com.evvirio.coolsis.model.UnverifiedAttendanceSummary;
import com.evvirio.coolsis.model.VerifiedAttendance;
import com.evvirio.coolsis.ui.AttendanceActivity;

public class AttendanceActivityT extends AttendanceActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public void updateRow(View r, UnverifiedAttendanceSummary date, int pos) {
        super.updateRow(r, date, pos);

        TextView lblPeriod = (TextView) r.findViewById(R.id.attendancerow_lbl_unverifiedperiod);
        // The period number follows a "Period: " prefix, e.g. 3 gives "Period: 3".
        lblPeriod.setText("Period: "+date.getPeriodNo());

        TextView excuseTxt = (TextView) r.findViewById(R.id.attendancerow_lbl_excuse);
        excuseTxt.setText(date.description);

    }

    /**
     * One listener serves every verified row; each tap finds the explanation inside the tapped
     * row, so rows toggle independently.
     */
    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            TextView txtReasonExplanation = (TextView) v.findViewById(R.id.attendancerow_lbl_reasonexplanation);
            // Only VISIBLE and GONE are switched; an INVISIBLE explanation stays as it is.
            switch (txtReasonExplanation.getVisibility()){
                case View.VISIBLE : {
                    txtReasonExplanation.setVisibility(View.GONE); break;
                }
                case View.GONE : {
                    txtReasonExplanation.setVisibility(View.VISIBLE); break;
                }
            }
        }
    };

    @Override
    public void updateRow(View r, Tardy tardy, int pos) {
        super.updateRow(r, tardy, pos);
        TextView lblLatePeriod = (TextView) r.findViewById(R.id.attendancerow_lbl_lateperiod);
        lblLatePeriod.setText("Period: "+tardy.getPeriodNo());

        TextView txtType = (TextView) r.findViewById(R.id.attendancerow_lbl_course_type);
        txtType.setText(tardy.getType());
    }

    @Override
    public void updateRow(View r, VerifiedAttendance attendance, int pos) {
        // Unlike the other two overloads this one does not call super.updateRow, so every field on
        // the row is set here.
        TextView txtVerifiedWithDetails ;
        TextView txtVerificationType ;
        TextView txtVerifiedBy ;
        TextView txtVerifiedDate ;
        TextView txtDate ;
        TextView txtShortDate ;
        TextView txtReasonHeader ;
        TextView txtReasonExplanation ;




        txtVerifiedWithDetails = (TextView) r.findViewById(R.id.attendancerow_lbl_verifiedwith);
        txtReasonHeader = (TextView) r.findViewById(R.id.attendancerow_lbl_reasonheader);
        txtVerificationType = (TextView) r.findViewById(R.id.attendancerow_lbl_verificationtype);
        txtReasonExplanation = (TextView) r.findViewById(R.id.attendancerow_lbl_reasonexplanation);
        txtDate = (TextView) r.findViewById(R.id.attendancerow_lbl_date);
        txtShortDate = (TextView) r.findViewById(R.id.short_date);

        txtDate.setText(attendance.getTimeFromTimeRange());
        String shortDay = attendance.getDateFromTimeRange();
        // The date part is upper-cased for the short date label; a null date is passed to the
        // label unchanged.
        if (shortDay != null) shortDay = shortDay.toUpperCase();
        txtShortDate.setText(shortDay);

        // The reason code is turned into display text through the code set of the row's status (2 = unexcused).
        String reasonCodeSet = (attendance.getStatus() != null && attendance.getStatus().intValue() == CoolsisConstants.ABSENT) ? "UnexcusedAbsenceReason" : "ExcusedAbsenceReason";
        // codeSet turns the verified reason code into display text within the chosen code set.
        txtReasonHeader.setText(Configuration.codeSet(reasonCodeSet, attendance.getVerifiedReasonCode()));
        String explanation = attendance.getDescription()!=null?attendance.getDescription():"";
        txtReasonExplanation.setText(explanation);
        // Detail values follow a ": " prefix after their labels; string concatenation shows a null
        // value as "null".
        txtVerifiedWithDetails.setText(": "+attendance.getVerifiedWith());

        txtVerificationType.setText(": "+attendance.getVerifiedType());

        txtVerifiedBy = (TextView) r.findViewById(R.id.attendancerow_lbl_verifiedBy);
        txtVerifiedBy.setText(": "+attendance.getVerifiedStaffMember());

        txtVerifiedDate = (TextView) r.findViewById(R.id.attendancerow_lbl_verifiedDate);
        // The verified date is shown as its date and then its time, joined by a space.
        txtVerifiedDate.setText(": "+Util.dateStringOf(attendance.getVerifiedDate()) + " " + Util.timeStringOf(attendance.getVerifiedDate()));

        // Tapping the row toggles the explanation below the reason.
        r.setOnClickListener(clickHandler);
    }
}
