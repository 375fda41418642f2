/*
 * Binds a set of image buttons to a TabHost, so the button at child index i of the tabs_parent
 * container opens tab i. The constructor wires the listeners, then selects the remembered tab held
 * in the static mCurentTab, so a new instance reopens the last tab until resetTabPosition sets it
 * back to the first. onButtonClick and setCurrentTab keep currentPos, the selected state of the
 * buttons and the TabHost in step. Positions are child indices, so the button order in the
 * container has to match the tab order.
 */
package com.evvirio.coolsis.ui.tablet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisService;

public class ControlTabs {
  private Activity mActivity;
  private TabHost tab;
  /**
   * -1 means no button is selected yet; onButtonClick skips the deselect step in that case.
   */
  private int currentPos = -1;
  private ViewGroup parent;
  /**
   * Static, so every instance shares it and it lasts for the life of the process until
   * resetTabPosition runs.
   */
  public static int mCurentTab = 0;
  
  public ControlTabs(Activity activity, TabHost tab) {
    mActivity = activity;
    this.tab = tab;
    parent = (ViewGroup) activity.findViewById(R.id.tabs_parent);
    initListener();

    // Any value of 0 or below restores the first tab.
    if(mCurentTab > 0){
      setCurrentTab(mCurentTab);
    }else{
      setCurrentTab(0);
    }
  }

  public static void resetTabPosition(){
    mCurentTab = 0;
  }
  /**
   * Each listener passes the tapped view to onButtonClick, which finds the tab from the view's
   * position, not from its id.
   */
  public void initListener() {
    CoolsisService cs = CoolsisService.getInstance();
    ImageView button = (ImageView) mActivity.findViewById((R.id.attendance_btn));
    button.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.assignements_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.grades_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.behavior_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.schedule_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
    	  onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.courses_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        onButtonClick(view);

      }
    });
    button = (ImageView) mActivity.findViewById(R.id.log_in_history_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.info_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    button = (ImageView) mActivity.findViewById(R.id.comm_log);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onButtonClick(view);
      }
    });
    // At this point button still refers to the comm_log view, so that is the view removed.
    if (cs.getLoginMode() != CoolsisConstants.LOGIN_PARENT) {
      /*
       * the communication log tab is only kept for login mode 1
       */
      parent.removeView(button);
    }
  }

  public void onButtonClick(View v) {
    // The previous button is deselected first so only one stays highlighted; for example, tapping
    // the third button after the first clears index 0 and selects index 2.
    int pos = getViewPosition(v);
    if (currentPos > -1) {
      parent.getChildAt(currentPos).setSelected(false);
    }
    v.setSelected(true);
    currentPos = pos;
    tab.setCurrentTab(currentPos);

    // Saved statically so the next ControlTabs created reopens this tab.
    mCurentTab = currentPos;
  }

  /**
   * Unlike onButtonClick, this does not clear an earlier selection; the constructor calls it when
   * nothing is selected yet.
   */
  public void setCurrentTab(int pos) {
    currentPos = pos;
    parent.getChildAt(currentPos).setSelected(true);
    tab.setCurrentTab(currentPos);
  }

  public int getViewPosition(View v) {
    return parent.indexOfChild(v);
  }
}
