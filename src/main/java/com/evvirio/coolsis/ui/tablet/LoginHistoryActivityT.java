/*
 * Tablet login history screen that loads the student's login history and, for non-student logins,
 * the parent's as well, one page at a time. The progress count is set to the number of requests
 * issued, so the base class can tell when all replies have arrived.
 */
package com.evvirio.coolsis.ui.tablet;

import android.view.View;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.ui.LoginHistoryActivity;

/**
 * Extends the mobile version of the Login history Activity with specialized data loading for the tablet.
 *
 */
public class LoginHistoryActivityT extends LoginHistoryActivity {

    @Override
    public void loadData() {
        CoolsisService cs = cs();
        Range r = new Range(0, Configuration.PAGINATION_PAGE_SIZE);

        startGear();
        if (cs.getLoginMode() == CoolsisConstants.LOGIN_STUDENT) {
            this.initProgressCount(1);
            cs.getStudentLoginHistory(this, r, true);
        } else {
            findViewById(R.id.header_parent).setVisibility(View.VISIBLE);
            findViewById(R.id.login_history_parent_scroller).setVisibility(View.VISIBLE);
            this.initProgressCount(2);
            cs.getStudentLoginHistory(this, r, true);
            cs.getParentLoginHistory(this, r, true);
        }
    }

    @Override
    public void loadNextPage(View v) {
        this.initProgressCount(1);
        CoolsisService cs = cs();

        startGear();
        // The tag on the tapped view names which column to extend.
        int section = (Integer) v.getTag();
        switch (section) {
            case ColumnTag.STUDENT_COLUMN: {
                // The offset is the table's row count minus one. With 21 rows present, the next
                // request starts at offset 20 and asks for one page size.
                Range r = new Range(tblStudentTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE);
                cs.getStudentLoginHistory(this, r, true);
                break;
            }
            case ColumnTag.PARENT_COLUMN: {
                Range r = new Range(tblParentTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE);
                cs.getParentLoginHistory(this, r, true);
                break;
            }
        }
    }


}
