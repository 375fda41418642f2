/*
 * Shows a rating prompt based on a launch count kept in the "apprater" shared preferences.
 * app_launched increments the count and shows the dialog whenever the count is a multiple of five.
 * The dialog's three buttons open the store page, dismiss the dialog, or opt out. Opting out
 * commits dontshowagain through the editor that app_launched passes in. From then on app_launched
 * returns before counting.
 */
package com.evvirio.coolsis.engine;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;

/**
 * Displays the rate/review dialog every fifth launch.
 */
public class AppRater {
  private final static int DAYS_UNTIL_PROMPT = 3;
  private final static int LAUNCHES_UNTIL_PROMPT = 3;

  private static final String APP_PNAME = "com.evvirio.coolsis";

  public static void app_launched(Context mContext) {
    // Mode 0 is MODE_PRIVATE.
    SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
    if (prefs.getBoolean("dontshowagain", false)) {
      return;
    }

    SharedPreferences.Editor editor = prefs.edit();

    // Increment launch counter
    long launch_count = prefs.getLong("launch_count", 0) + 1;
    editor.putLong("launch_count", launch_count);

    //every 5 times the app is opened, show the rating dialog
    if (launch_count % 5 == 0) {
      // The editor is passed in so the No, Thanks button can commit the opt-out later with the
      // same editor.
      showRateDialog(mContext, editor);
    }

    // show() does not wait for the user, so the new count is committed right after the dialog
    // appears.
    editor.commit();
  }

  public static void gotoGooglePlay(Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Throws ActivityNotFoundException if no app handles market: URIs.
    intent.setData(Uri.parse("market://details?id=" + APP_PNAME));
    context.startActivity(intent);
  }

  public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
    String app_title = mContext.getResources().getString(R.string.app_name);

    final Dialog dialog = new Dialog(mContext, R.style.PauseDialog);
    dialog.setTitle("Love using " + app_title);

    LinearLayout ll = new LinearLayout(mContext);
    ll.setOrientation(LinearLayout.VERTICAL);

    TextView tv = new TextView(mContext);
    tv.setText("Please give us 5 stars, and leave a review! Thanks for your support!");
    tv.setGravity(Gravity.CENTER);
    tv.setPadding(20, 0, 20, 20);
    ll.addView(tv);

    Button b1 = new Button(mContext);
    b1.setText("Rate " + app_title);
    b1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Opens the store page for this package; the dialog closes whether or not a store app
          // responded.
          mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
        } catch (ActivityNotFoundException e) {
          // no app store on the device: the prompt just closes
        }
        dialog.dismiss();
      }
    });
    ll.addView(b1);

    Button b2 = new Button(mContext);
    b2.setText("Remind Me Later");
    b2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only dismisses; the counter keeps running, so the prompt returns five launches later.
        dialog.dismiss();
      }
    });
    ll.addView(b2);

    Button b3 = new Button(mContext);
    b3.setText("No, Thanks");
    b3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a null editor the opt-out is not saved and the prompt keeps appearing.
        if (editor != null) {
          editor.putBoolean("dontshowagain", true);
          editor.commit();
        }
        dialog.dismiss();
      }
    });
    ll.addView(b3);

    dialog.setContentView(ll);
    dialog.show();
  }
}
