/*
 * Fills the tablet rows of a list of disciplinary incidents and lets a tap on a row switch between
 * its short and long description. makeRow inflates a row, passes it through the untyped updateRow
 * overload, which casts to DiscIncident, and attaches the shared click handler. updateRow writes
 * the dates, action, points, description and detail labels, and turns the status and rollover
 * codes into text through Configuration.codeSet. It tags the row, the reported-by and concluded-by
 * labels and the calendar button with the incident. One colour, chosen from the points and
 * isPositive, is applied to all the coloured views.
 */
package com.evvirio.coolsis.ui.tablet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.DiscIncident;
import com.evvirio.coolsis.ui.BehavioursFragment;

import timber.log.Timber;

public class BehavioursFragmentT extends BehavioursFragment {
	/**
	 * One listener is shared by all rows; it finds both notes views inside the tapped row, so it
	 * keeps no per-row state.
	 */
	private View.OnClickListener clickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggle between the short and the long notes text
			TextView notes = (TextView) v.findViewById(R.id.behaviourrow_notes);
			TextView notes_long = (TextView) v.findViewById(R.id.behaviourrow_notes_long);
			// Only VISIBLE and GONE are handled, so an INVISIBLE short view is left as it is. The
			// two views are kept opposite, so each tap swaps which one shows.
			int visibility = notes.getVisibility();
			switch(visibility){
				case View.VISIBLE:
					notes.setVisibility(View.GONE);
					notes_long.setVisibility(View.VISIBLE);
					break;
				case View.GONE:
					notes.setVisibility(View.VISIBLE);
					notes_long.setVisibility(View.GONE);
					break;
			}
		}
	};

	@Override
	protected void updateRow(View row, DiscIncident item, int position) {
		Timber.d("Behaviour update row BehaviourFragment");
		item.getConsequence();
		TextView tvDate = (TextView) row.findViewById(R.id.behaviourrow_date);
		TextView tvAction = (TextView) row.findViewById(R.id.behaviourrow_action);
		TextView tvPoints = (TextView) row.findViewById(R.id.behaviourrow_points);
		TextView tvNotes = (TextView) row.findViewById(R.id.behaviourrow_notes);
		TextView tvNotesLong = (TextView) row.findViewById(R.id.behaviourrow_notes_long);

		tvDate.setText(Util.dateStringOf(item.getIncidentDate()));
		tvAction.setText(item.getAction());
		// Points may be null, and plain concatenation would then show the text "null", so null
		// becomes an empty field while 0 still shows as "0".
		tvPoints.setText(item.getPoints() != null ? "" + item.getPoints() : "");
		tvNotes.setText(item.getDescription());
		// Both views hold the same text; the click handler only decides which of them is visible.
		tvNotesLong.setText(item.getDescription());

		TextView lblReportedDate = (TextView) row.findViewById(R.id.behaviour_lbl_reporteddate);
		TextView lblReportedBy = (TextView) row.findViewById(R.id.behaviour_lbl_reportedby);
		TextView lblIncidentDate = (TextView) row.findViewById(R.id.behaviour_lbl_incidentdate);
		TextView lblConcludedBy = (TextView) row.findViewById(R.id.behaviour_lbl_concludedby);
		TextView lblStatus = (TextView) row.findViewById(R.id.behaviour_lbl_status);
		TextView lblRollover = (TextView) row.findViewById(R.id.behaviour_lbl_rollover);
		TextView lblResult = (TextView) row.findViewById(R.id.behaviour_result_label);
		TextView lblConsequene = (TextView) row.findViewById(R.id.behaviour_lbl_consequence);
		lblConsequene.setText(item.getConsequence());
		ImageButton add2Cal = (ImageButton) row.findViewById(R.id.behaviour_detail_addToCal);

		Timber.d("update row BehaviourFragmentT " + item.getReportedDate() + " " + item.getReportedDate());
		// The reported date shows the date and the clock time, while the incident date below shows
		// only the date.
		lblReportedDate.setText(":  " + Util.dateStringOf(item.getReportedDate()) + " " + Util.clockStringOf(item.getReportedDate()));
		lblReportedBy.setText(":  " + item.getReportedBy());
		// The incident is stored as the tag so code that holds only this view can get the record
		// back.
		lblReportedBy.setTag(item);
		lblIncidentDate.setText(":  " + Util.dateStringOf(item.getIncidentDate()));
		lblConcludedBy.setText(":  " + item.getConcludedBy());
		lblConcludedBy.setTag(item);
		// Status and rollover are stored as codes and shown as the text found for them in the
		// named code sets.
		lblStatus.setText(":   " + Configuration.codeSet("DiscIncidentStatus", item.getStatus()));
		lblRollover.setText(":   " + Configuration.codeSet("DiscIncidentRolloverStatus", item.getRolloverStatusCode()));
		add2Cal.setTag(item);
		int textColor;
		// No points or zero points gives black; otherwise positive incidents get the green from
		// resources and negative ones red. For example, points 3 with isPositive false gives red.
		if(item.points == null || item.points == 0){
			textColor = Color.BLACK;
		}else
			if(item.isPositive){
			    textColor = getResources().getColor(R.color.text_green);
		    }else{
			    textColor = Color.RED;
		    }
		tvAction.setTextColor(textColor);
		tvDate.setTextColor(textColor);
		tvPoints.setTextColor(textColor);
		lblScore.setTextColor(textColor);
		lblConsequene.setTextColor(textColor);
		lblResult.setTextColor(textColor);
		// The caption depends only on isPositive, so a zero-point positive incident reads "Reward
		// : " in black.
		if(item.isPositive){
			lblResult.setText("Reward : ");
		}else{
			lblResult.setText("Consequence : ");
		}
		row.setTag(item);
	}

	@Override
	protected void updateRow(View row, Object item, Class itemClass, int position) {
		// The generic overload used by the list code assumes every item here is a DiscIncident;
		// any other type throws ClassCastException.
		updateRow(row, (DiscIncident) item, position);
	}

	@Override
	protected View makeRow(Object item, int rowLayout, Class itemClass, int viewType) {
		Timber.d("Behaviour make row BehaviourFragmentT");
		// The row is inflated with no parent, so layout parameters of the row's root are not
		// applied here.
		View row = View.inflate(getActivity(), rowLayout, null);
		updateRow(row, item, itemClass, viewType);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// The shared notes toggle is the listener that stays attached to the row.
		row.setOnClickListener(clickHandler);
		return row;
	}
}
