/*
 * Declares the base for tablet assignment fragments that observe data service responses and can
 * hide events not on a chosen date.
 */
package com.evvirio.coolsis.ui.tablet;

import com.evvirio.coolsis.ui.DataServiceObserverFragment;

import java.util.Date;

public abstract class AssigmentParent extends DataServiceObserverFragment {

    public abstract void hideUnselectedDayEvents(Date selectedDate);
}
