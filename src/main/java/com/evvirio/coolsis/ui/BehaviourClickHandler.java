/*
 * Passes the incident held in a tapped view's tag to its hosting BehavioursActivity, which must be
 * the view's context.
 */
package com.evvirio.coolsis.ui;

import android.view.View;

import com.evvirio.coolsis.model.DiscIncident;

class BehaviourClickHandler implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		BehavioursActivity ca = (BehavioursActivity) v.getContext();
		ca.gotoIncident((DiscIncident) v.getTag());
	}
}
