/*
 * Shows the details of one discipline incident inside the activity that hosts this fragment.
 * setIncident must supply the incident before onActivityCreated, which looks up the labels through
 * the host activity and renders them from that incident. loadData can then ask the service for the
 * same incident by id, and handleResponse swaps in the returned record and renders again.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.DiscIncident;

import java.util.List;

public class BehaviourFragment extends DataServiceObserverFragment
{
	/**
	 * Set by setIncident and later replaced by the first record of a DiscIncidents reply; renderUI
	 * and loadData both read it, so it must be set before either runs.
	 */
	private DiscIncident incident;
	private TextView lblDetailedHeader;
	private TextView lblIncidentTitle;
	private TextView lblTeacher;
	private TextView lblReportedBy;
	private TextView lblReportedAt;
	private TextView lblIncidentAt;
	private TextView lblStatus;
	private TextView lblPoints;
	private TextView lblConsequence;
	private TextView lblNotes;
	private TextView lblResultLabel; 
	private LinearLayout lnrTopPart ;
	private LinearLayout lnrMiddlePart;
	private LinearLayout lnrBottomPart;
	private ImageButton btnAddToCal;
	
	public void setIncident(DiscIncident incident)
	{
		this.incident = incident;
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// The view is not attached here because the fragment manager adds it to the container
		// itself.
		return inflater.inflate(R.layout.behaviour_detail_view_fragment, container, false);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);

		// Views are found first, then the header is set up, then rendering runs, because renderUI
		// writes into the labels that initUIElements looks up.
		initUIElements();
		initHeaderSection();
		renderUI();
	}

	/**
	 * Initialize references to all the UI elements on this activity.
	 */
	private void initUIElements()
	{
		// Lookups go through the host activity rather than the fragment's own view, so for each id
		// the first matching view anywhere in the activity is used.
		studentNameHeader = (TextView) getActivity().findViewById(R.id.behaviour_detail_lbl_header_student_name);
		
		progressBar = TabbedSectionActivity.getInstance().getProgressBar();

		lblDetailedHeader = (TextView) getActivity().findViewById(R.id.behaviour_detail_lbl_header);
		lblIncidentTitle = (TextView) getActivity().findViewById(R.id.behaviour_detail_lbl_detailheader);
		lblTeacher = (TextView) getActivity().findViewById(R.id.behaviour_detail_lbl_detailteacher);
		lblReportedBy = (TextView) getActivity().findViewById(R.id.behaviour_lbl_reportedby);
		lblReportedAt = (TextView) getActivity().findViewById(R.id.behaviour_lbl_reporteddate);
		lblIncidentAt = (TextView) getActivity().findViewById(R.id.behaviour_lbl_incidentdate);
		lblStatus = (TextView) getActivity().findViewById(R.id.behaviour_lbl_status);
		lblPoints = (TextView) getActivity().findViewById(R.id.behaviour_lbl_points);
		lblConsequence = (TextView) getActivity().findViewById(R.id.behaviour_lbl_consequence);
		lblNotes = (TextView) getActivity().findViewById(R.id.behaviour_lbl_notes);
		lblResultLabel = (TextView) getActivity().findViewById(R.id.behaviour_result_label);
		
		lnrTopPart = (LinearLayout) getActivity().findViewById(R.id.behaviour_detail_toppart);
		lnrMiddlePart = (LinearLayout) getActivity().findViewById(R.id.behaviour_detail_middle_part);
		lnrBottomPart = (LinearLayout) getActivity().findViewById(R.id.behaviour_detail_bottom_part);
		btnAddToCal = (ImageButton) getActivity().findViewById(R.id.behaviour_detail_addToCal);
	}

	private void renderUI()
	{
		// The header joins the action with the points in parentheses when points are present; for
		// example, an action of Detention with 3 points reads Detention (3), and with no points
		// only the action shows.
		String reason = incident.getAction();
		if(incident.getPoints()!=null)
		{
			reason = reason + " ("+incident.getPoints() +")";
		}
		lblDetailedHeader.setText(reason);
		lblIncidentTitle.setText(reason);
		

		// The reported time shows both the date and the clock time, while the incident time shows
		// only the date.
		lblReportedAt.setText(Util.dateStringOf(incident.getReportedDate())+" "+Util.clockStringOf(incident.getReportedDate()));
		lblReportedBy.setText(incident.getReportedBy());
		// The incident is kept as a tag on the reporter label and the calendar button so their
		// click handlers can read it back.
		lblReportedBy.setTag(incident);
		lblIncidentAt.setText(Util.dateStringOf(incident.getIncidentDate()));
		lblStatus.setText(Configuration.codeSet("DiscIncidentStatus", incident.getStatus()));
		lblPoints.setText((incident.getPoints()!=null)?incident.getPoints()+"":"");
		lblConsequence.setText(incident.getConsequence());
		lblNotes.setText(incident.getDescription());
		// Positive incidents read as a Reward on normal row backgrounds; the others read as a
		// Consequence on coloured backgrounds.
		lblResultLabel.setText(incident.getIsPositive()?"Reward":"Consequence");
		
		btnAddToCal.setTag(incident);
		if(incident.isPositive){
			lnrTopPart.setBackgroundResource(R.drawable.normal_row_background);
			lnrBottomPart.setBackgroundResource(R.drawable.normal_row_background);
			lnrMiddlePart.setBackgroundResource(R.drawable.normal_row_background);
		}
		else{
			lnrTopPart.setBackgroundResource(R.drawable.colored_row_background);
			lnrMiddlePart.setBackgroundResource(R.drawable.colored_row_background);
			lnrBottomPart.setBackgroundResource(R.drawable.colored_row_background);
		}
	}
	
	
	@Override
	public void loadData()
	{
		startGear();
		// The reply is matched in handleResponse by its DiscIncidents data source name.
		cs().getDiscIncidentById(incident.getIncidentId(), this, true);
	}

	@Override
	public void handleResponse(Response response)
	{
		super.handleResponse(response);
		CoolsisResponse cr = response.getCoolsisResponse();
		if("DiscIncidents".equalsIgnoreCase(cr.getDataSourceName())){
			// Only the first record of a matching reply replaces the incident before the screen is
			// rendered again, and only such a reply stops the gear.
			incident = ((List<DiscIncident>) cr.getData()).get(0);
			renderUI();
			stopGear();
		}
	}

	@Override
	public void onStart()
	{

		super.onStart();
	}

	@Override
	public void onStop()
	{

		super.onStop();
	}

	

}
