/*
 * Shows a paged table of incidents and a line with points and status. loadData requests the status
 * and the first page, and every reply comes back through handleResponse, which tells the two apart
 * by call name or data source name. handleResponse renders incident pages into the table and then
 * calls stopGear. While more rows remain, the table's last child is a pagination row whose tap
 * calls loadNextPage, so both the next start row and the append arithmetic subtract one for that
 * row.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.DiscIncident;
import com.evvirio.coolsis.model.DiscStatus;

import java.util.List;

import timber.log.Timber;

public class BehavioursFragment extends DataServiceObserverFragment {
    private TableLayout tblBehaviours;
    private TextView lblBehavioursEmptyMessage;
    protected TextView lblScore;
    /**
     * One listener shared by every row; each row's tag, set in updateRow, holds its incident.
     */
    private BehaviourClickHandler behaviourClickHandler = new BehaviourClickHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.behaviours_view_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tblBehaviours = (TableLayout) getActivity().findViewById(R.id.behaviours_tableview);
        lblScore = (TextView) getActivity().findViewById(R.id.behaviours_lbl_score);

        // studentNameHeader and progressBar are inherited fields. The progress bar comes from
        // TabbedSectionActivity, and the pagination click guard reads its visibility.
        studentNameHeader = (TextView) getActivity().findViewById(R.id.behaviours_lbl_header_student_name);

        progressBar = TabbedSectionActivity.getInstance().getProgressBar();

        lblBehavioursEmptyMessage = (TextView) getActivity().findViewById(R.id.lbl_behaviours_empty_message);

        if (!CoolsisApplication.isTablet) {
            initHeaderSection();
        }

        loadData();
    }

    @Override
    public void loadData() {
        startGear();
        cs().getDisciplineStatus(this, true);
        cs().getDiscIncidents(this, new Range(0, Configuration.PAGINATION_PAGE_SIZE), true);
    }

    @SuppressWarnings("rawtypes")
    private void renderTable(TableLayout table, List data, int rowId,
            Class rowClass, boolean append) {
        int position;

        // Appending first drops the last child, which it assumes is the previous page's pagination
        // row. position then equals the number of incident rows shown, so new rows go after them.
        if (append) {
            table.removeViewAt(table.getChildCount() - 1);
            position = table.getChildCount();
        } else {
            // A fresh page reuses existing children in place and clears only when there are more
            // children than items. With 12 children and a page of 10 the table is rebuilt; with 3
            // children and a page of 10, 3 rows are updated and 7 are added.
            if (table.getChildCount() > data.size()) {
                table.removeAllViews();
            }
            position = 0;
        }

        for (Object item : data) {
            View row = table.getChildAt(position);
            if (row != null) {
                updateRow(row, item, rowClass, position);
            } else {
                table.addView(makeRow(item, rowId, rowClass, position));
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
    protected View makeRow(Object item, int rowId, Class rowClass, int position) {
        View row = View.inflate(getActivity(), rowId, null);
        updateRow(row, item, rowClass, position);
        row.setOnClickListener(behaviourClickHandler);
        return row;
    }

    @SuppressWarnings("rawtypes")
    protected void updateRow(View row, Object item, Class rowClass, int position) {
        // rowClass is not used; every item is cast to DiscIncident, so the list must hold only
        // incidents.
        updateRow(row, (DiscIncident) item, position);
    }

    protected void updateRow(View row, DiscIncident item, int position) {
        TextView tvDate = (TextView) row.findViewById(R.id.behaviourrow_date);
        TextView tvAction = (TextView) row.findViewById(R.id.behaviourrow_action);
        TextView tvPoints = (TextView) row.findViewById(R.id.behaviourrow_points);

        tvDate.setText(Util.dateStringOf(item.getIncidentDate()));
        tvAction.setText(item.getAction());
        tvPoints.setText(item.getPoints() != null ? "" + item.getPoints() : "");
        // Rewards get the normal background, all others the colored one, as in the detail.
        row.setBackgroundResource(Boolean.TRUE.equals(item.getIsPositive())
                ? R.drawable.normal_row_background : R.drawable.colored_row_background);

        row.setTag(item);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);
        CoolsisResponse cr = response.getCoolsisResponse();
        if ("GetDisciplineStatus".equals(cr.getCallName())) {
            DiscStatus status = (DiscStatus) cr.getData();
            // Nulls print as blank, so 12 points with no status text shows "Points: 12   Status:
            // ".
            lblScore.setText("Points: " + (status.getPoints() != null ? status.getPoints() : "")
                    + "   Status: " + (status.getDisciplineStatus() != null ? status.getDisciplineStatus() : ""));
        }
        else if ("DiscIncidents".equals(cr.getDataSourceName())) {
            List data = (List) cr.getData();
            // startRow 0 marks a first page, which replaces the table and scrolls to the top; any
            // other start row appends.
            boolean reset = cr.getStartRow() == 0;
            boolean append = !reset;
            if (cr.getTotalRow() == 0) {
                showBehavioursEmptyMessage();
                reset = false;
            }
            else {
                hideBehavioursEmptyMessage();
            }

            // Counts the rows shown after this render. When appending, the child count still
            // includes the pagination row that renderTable removes, hence the minus one. With 20
            // rows plus pagination and a page of 20, maxRow is 40, and a total of 45 keeps a
            // pagination row.
            int maxRow = append ? tblBehaviours.getChildCount() + data.size() - 1
                    : data.size();
            // Called before renderTable, whose hasMoreData check then decides whether a pagination
            // row is added.
            setHasMoreData(tblBehaviours, cr.getTotalRow() > maxRow);
            renderTable(tblBehaviours, data, R.layout.behaviours_row,
                    DiscIncident.class, append);
            if (reset) {
                ((ScrollView) tblBehaviours.getParent()).scrollTo(0, 0);
            }
        }
        stopGear();
    }

    public void loadNextPage() {
        // Leaves out the pagination row, so with 20 rows shown the next page starts at zero-based
        // row 20.
        int startRow = tblBehaviours.getChildCount() - 1;
        startGear();
        cs().getDiscIncidents(this, new Range(startRow, Configuration.PAGINATION_PAGE_SIZE), true);
    }

    private void hideBehavioursEmptyMessage() {
        lblBehavioursEmptyMessage.setVisibility(View.GONE);
    }

    private void showBehavioursEmptyMessage() {
        lblBehavioursEmptyMessage.setText("There are no behaviour incidents.");
        lblBehavioursEmptyMessage.setVisibility(View.VISIBLE);
    }
}
