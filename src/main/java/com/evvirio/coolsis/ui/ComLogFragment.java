/*
 * Shows a paginated table of communication-log entries fetched through CoolsisService, with this
 * fragment as the response observer. loadData asks for the first page and loadNextPage for the
 * next one; handleResponse sets the empty message and the more-data flag, then renderTable rebinds
 * existing rows or inflates new ones and adds a tappable pagination row at the end. Tapping an
 * entry toggles its description between one line and full length, and the state is kept per log id
 * in expandedRows, so it survives re-rendering and reloads. Views are looked up in
 * onActivityCreated, which must run before any response arrives.
 */
package com.evvirio.coolsis.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.CourseSectionGrade;
import com.evvirio.coolsis.model.DiscCommunicationLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ComLogFragment extends DataServiceObserverFragment {
    private TableLayout tblComLog;
    private TextView lblComLogEmptyMessage;
    /**
     * Keyed by communication log id; a missing key means collapsed. It is never cleared, so state
     * persists across reloads.
     */
    private Map<Integer, Boolean> expandedRows = new HashMap<Integer, Boolean>();
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_log_view_fragment, container, false);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tblComLog = (TableLayout) getActivity().findViewById(
                R.id.com_log_tableview);

        studentNameHeader = (TextView) getActivity().findViewById(R.id.com_log_lbl_header_student_name);
        
        // The progress bar belongs to TabbedSectionActivity's single instance and also serves as
        // the busy flag checked by the pagination row.
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        
        lblComLogEmptyMessage = (TextView) getActivity().findViewById(R.id.lbl_com_log_empty_message);
        
        if (!CoolsisApplication.isTablet) {
            initHeaderSection();
        }
        
        loadData();
      
    }
    
    public void loadData() {
        CoolsisService cs = cs();
        startGear();
        // Always requests from row 0, so a response to this call is treated as a reset rather than
        // an append.
        cs.getDiscCommunicationLog(this, new Range(0, Configuration.PAGINATION_PAGE_SIZE), true);
    }

    /**
     * Render table where datas in list are inflated using the view defined as
     * rowId.
     * 
     * @param table
     *            view to contain data.
     * @param data
     *            that need to be rendered.
     * @param rowId
     *            for child table view.
     */
    @SuppressWarnings("rawtypes")
    private void renderTable(TableLayout table, List data, int rowId,
            Class rowClass, boolean append) {
        int position;

        // When appending, the last child is the pagination row; it is removed first so new rows
        // follow the existing data rows. Example: 20 rows plus pagination makes 21 children, and
        // after removal new rows start at position 20.
        if (append) {
            table.removeViewAt(table.getChildCount() - 1);
            position = table.getChildCount();
        } else {
            // If the table holds more rows than the new data, everything is cleared so no stale
            // rows remain; otherwise the leading rows are reused and rebound in place.
            if (table.getChildCount() > data.size()) {
                table.removeAllViews();
            }
            position = 0;
        }

        for (Object item : data) {
            View row = table.getChildAt(position);
            // Existing views are rebound with updateRow; only missing positions inflate a new row,
            // which also gets the expand click handler.
            if (row != null) {
                updateRow(row, item, rowClass, position);
            } else {
                
                row = makeRow(item, rowId, rowClass, position);
                table.addView(row);
            }
            position++;
        }
        if (hasMoreData(table)) {
            try {
                View paginationRow = View.inflate(getActivity(),
                        R.layout.pagination_row, null);
                paginationRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while a page is loading is ignored, so the page is not appended twice.
                        if (progressBar.getVisibility() == View.VISIBLE)
                            return;
                        loadNextPage();
                    }
                });
                table.addView(paginationRow);
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private View makeRow(Object item, int rowId, Class rowClass, int position) {
        View row = View.inflate(getActivity(), rowId, null);
        updateRow(row, item, rowClass, position);
        row.setOnClickListener(clickHandler);
        return row;
    }

    /**
     * Every item is cast to DiscCommunicationLog; rowClass is not consulted.
     */
    @SuppressWarnings("rawtypes")
    private void updateRow(View row, Object item, Class rowClass, int position) {
        updateRow(row, (DiscCommunicationLog) item, position);
    }

    public void updateRow(View v, DiscCommunicationLog discCommunicationLog, int position) {
        TextView tDate = (TextView) v.findViewById(R.id.com_log_lbl_date);
        TextView tPerson = (TextView) v.findViewById(R.id.com_log_lbl_person);
        TextView tStaff = (TextView) v.findViewById(R.id.com_log_lbl_staff);
        TextView tType = (TextView) v.findViewById(R.id.com_log_logo);
        TextView tDescription = (TextView) v.findViewById(R.id.com_log_explanation);
        TextView tLongDescription = (TextView) v.findViewById(R.id.com_log_explanation2);
        ImageView imgImage = (ImageView) v.findViewById(R.id.com_log_image);
        Resources res = getResources();
        
        int imageResourceId;
        
        // Each known type code selects its own icon; any other code, including a new one, falls
        // back to the generic icon.
        switch (discCommunicationLog.getTypeCode()) {
        case "EML":
            imageResourceId = R.drawable.eml;
            break;
        case "INP":
            imageResourceId = R.drawable.inp;
            break;
        case "OTH":
            imageResourceId = R.drawable.oth;
            break;
        case "PHC":
            imageResourceId = R.drawable.phc;
            break;
        case "VOM":
            imageResourceId = R.drawable.vom;
            break;
        case "WRT":
            imageResourceId = R.drawable.wrt;
            break;
        default:
            imageResourceId = R.drawable.generic;
            break;
        }
        
        imgImage.setImageDrawable(res.getDrawable(imageResourceId));
        
        tDate.setText(Util.dateStringOf(discCommunicationLog.getDate()));
        tPerson.setText(discCommunicationLog.getWhom());
        tStaff.setText(discCommunicationLog.getStaffMember());
        
        tType.setText(discCommunicationLog.getTypeCode());
        // A null description shows as empty text; otherwise it is rendered as HTML.
        tDescription.setText(discCommunicationLog.getDescription() == null ? "" : Html.fromHtml(discCommunicationLog.getDescription()));
        // Line count follows the stored expansion state, so a reused row shows its entry's state,
        // not the previous occupant's.
        tDescription.setMaxLines(isExpanded(discCommunicationLog) ? Integer.MAX_VALUE : 1);
        
        // The tag is what clickHandler reads to find the entry behind the row.
        v.setTag(discCommunicationLog);
    }

    @SuppressWarnings("rawtypes")
    public void handleResponse(Response response) {
        super.handleResponse(response);
        CoolsisService cs = CoolsisService.getInstance();
        CoolsisResponse cr = response.getCoolsisResponse();
        List data = (List) cr.getData();
        // A response starting at row 0 replaces the table; any other start row appends to it.
        boolean reset = cr.getStartRow() == 0;  
        boolean append = !reset;   
        if ("DiscCommunicationLog".equals(cr.getDataSourceName())) {
            if (cr.getTotalRow() == 0) {
                showComLogEmptyMessage();
                // With no rows at all there is nothing to scroll, so reset is cleared; append was
                // computed earlier and is unaffected.
                reset = false;
            }
            else {
                hideComLogEmptyMessage();
            }
            
            // When appending, the child count still includes the pagination row, hence the minus
            // one. Example: 21 children and a page of 20 give maxRow 40; a total of 45 keeps the
            // pagination row, a total of 40 drops it.
            int maxRow = append ? tblComLog.getChildCount() + data.size() - 1
                    : data.size();
            setHasMoreData(tblComLog, cr.getTotalRow() > maxRow);
            renderTable(tblComLog, data, R.layout.com_log_row,
                    CourseSectionGrade.class, append);
            // The table's direct parent must be a ScrollView for this cast to hold.
            if (reset) {
                ((ScrollView) tblComLog.getParent()).scrollTo(0, 0);
            }
        } 
        // The gear is stopped for every response, including ones from other data sources.
        stopGear();
    }

    public void loadNextPage() {
        // The pagination row is excluded from the count, so 21 children give start row 20.
        int startRow = tblComLog.getChildCount() - 1;
        Range range = new Range(startRow, Configuration.PAGINATION_PAGE_SIZE);
        startGear();
        cs().getDiscCommunicationLog(this, range, true);
    }

    private void hideComLogEmptyMessage() {
        lblComLogEmptyMessage.setVisibility(View.GONE);
    }

    private void showComLogEmptyMessage() {
    	lblComLogEmptyMessage.setText("There are no communication log data.");
    	lblComLogEmptyMessage.setVisibility(View.VISIBLE);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
    
    private View.OnClickListener clickHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Toggling changes the line count on this view directly and records the new state, so
            // re-rendering later keeps it.
            final TextView comLogExplanation = (TextView) (view.findViewById(R.id.com_log_explanation));
            DiscCommunicationLog discCommunicationLog = (DiscCommunicationLog) view.getTag();
            
            final boolean isExpanded = isExpanded(discCommunicationLog);
            
            if (isExpanded) {
                comLogExplanation.setMaxLines(1);
                setCollapsed(discCommunicationLog);
            }
            else {
                comLogExplanation.setMaxLines(Integer.MAX_VALUE);
                setExpanded(discCommunicationLog);
            }
        }
    };
    
    /**
     * A null entry, meaning the row was never toggled, counts as collapsed.
     */
    private boolean isExpanded(DiscCommunicationLog discCommunicationLog) {
        Boolean isExpanded = expandedRows.get(discCommunicationLog.getCommunicationLogId());
        return ((isExpanded != null) && isExpanded);
    }
    
    private void setExpanded(DiscCommunicationLog discCommunicationLog) {
        expandedRows.put(discCommunicationLog.getCommunicationLogId(), true);
    }
    
    private void setCollapsed(DiscCommunicationLog discCommunicationLog) {
        expandedRows.put(discCommunicationLog.getCommunicationLogId(), false);
    }
}
