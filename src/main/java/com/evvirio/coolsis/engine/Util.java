/*
 * Static helpers used across the app: date formatting and parsing, alert and prompt dialogs,
 * stream and file reading and writing, XML element building and serialization, string encryption,
 * a first-login flag in shared preferences, and Firebase push-token registration. The static
 * initializer runs initCiphers once when the class is first used, so encrypt and decrypt find the
 * encryption field already set; if that setup throws, the failure is only logged and the field
 * stays null. Push registration runs checkPlayServices first, then registerInBackground, which
 * fetches the token off the main thread and sends it to the server through CoolsisService.
 */
package com.evvirio.coolsis.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.fcm.CoolsisFCMIntentService;
import com.evvirio.coolsis.ui.DataServiceObserverActivity;
import com.evvirio.coolsis.utils.ExtensionsKt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.spec.KeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import se.simbio.encryption.Encryption;

import timber.log.Timber;

public class Util {

    /**
     * Both are built in initCiphers from the same derived AES key; encrypt and decrypt use the
     * encryption field rather than these.
     */
    private static Cipher CIPHER;
    private static Cipher DECIPHER;

    /**
     * Request code handed to the Play Services error dialog, so the activity can recognise the
     * result when the user returns from resolving the problem.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String PROPERTY_APP_VERSION = "appVersion";

    // placeholder IV
    private static final byte[] iv = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Fixed values returned by the version getters; nothing in this class reads them from the
     * installed package.
     */
    private static String versionName = "4.7.0";
    private static int versionCode = 40700;
    /**
     * sharedKey and salt feed both the PBKDF2 key and Encryption.getDefault, so changing either
     * one means strings encrypted earlier no longer decrypt.
     */
    private static String sharedKey = "YOUR_SHARED_KEY";
    private static String salt = "YOUR_SALT";
    private static Encryption encryption;

    static {
        // Runs once, on first use of the class, before any encrypt or decrypt call.
        initCiphers();
    }

    /**
     * Derives a 256-bit AES key with PBKDF2-HMAC-SHA1 over sharedKey and salt (10 iterations) and
     * builds a CBC encrypt/decrypt pair plus the encryption helper. Any exception is only logged,
     * so fields assigned before the failing step keep their new values and the later ones keep
     * their old values.
     */
    public static void initCiphers() {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(sharedKey.toCharArray(), salt.getBytes(), 10, 256);
            SecretKey tmp = factory.generateSecret(spec);
            SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
            CIPHER = Cipher.getInstance("AES/CBC/PKCS5Padding");
            CIPHER.init(Cipher.ENCRYPT_MODE, secret);

            // Initialising CBC encryption without an IV makes the cipher generate one; passing
            // those parameters to DECIPHER gives it the same IV, so the two form a matching pair.
            AlgorithmParameters params = CIPHER.getParameters();
            DECIPHER = Cipher.getInstance("AES/CBC/PKCS5Padding");
            DECIPHER.init(Cipher.DECRYPT_MODE, secret, params);
            // This object, with its own key, salt and iv arguments, is what encrypt and decrypt
            // actually call.
            encryption = Encryption.getDefault(sharedKey, salt, iv);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Uses the default locale's medium time style, unlike getClockFormatter, which follows the
     * device's 12/24-hour setting.
     */
    private static DateFormat getTimeFormatter() {
        return DateFormat.getTimeInstance(SimpleDateFormat.MEDIUM);
    }

    private static DateFormat getClockFormatter() {
        return android.text.format.DateFormat.getTimeFormat(CoolsisApplication.getAppContext());
    }

    public static SimpleDateFormat getDateTimeFormatter() {
        // A new instance on every call, so callers never share SimpleDateFormat state between
        // threads. The AM/PM text follows the default locale, while parseDateString reads with
        // Locale.US, so round-trips work only where the two markers match.
        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
    }

    public static DateFormat getDateFormatter() {
        return android.text.format.DateFormat.getDateFormat(CoolsisApplication.getAppContext());
    }

    public static DateFormat getCoolDateFormatter() {
        return android.text.format.DateFormat.getLongDateFormat(CoolsisApplication.getAppContext());
    }

    public static String dateTimeStringOf(Date date) {
        // Unlike the other ...StringOf helpers, there is no null guard here, so date must not be
        // null.
        return getDateTimeFormatter().format(date);
    }

    public static String localDateTimeStringOf(Date date) {
        // Device date format, a space, then medium time. A null date gives " ", because both parts
        // return "".
        StringBuilder builder = new StringBuilder();
        builder.append(dateStringOf(date));
        builder.append(" ");
        builder.append(timeStringOf(date));
        return builder.toString();
    }

    public static Date parseDateString(String dateString) {
        // "hh" together with the AM/PM marker reads 12-hour times, so "02:05:09 PM" becomes
        // 14:05:09. Both null/empty input and unparseable input return null, so callers cannot
        // tell a missing value from a malformed one.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        try {
            if(dateString != null && !dateString.equals("")) {
                return formatter.parse(dateString);
            } else {
                return null;
            }
        } catch (ParseException e) {
            Timber.e("coolsis parse exception" + e.toString());
        } catch (Exception e) {
            Timber.e("coolsis other type of exception" + e.toString());
        }
        return null;
    }

    /**
     * True when both dates fall on the same calendar day in the default time zone; hours and
     * minutes are ignored.
     */
    public static boolean compareTwoDates(Date date1, Date date2) {

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);

        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean sameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean sameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return sameYear && sameMonth && sameDay;
    }


    /**
     * The null-safe formatters return "" for null so they can be concatenated directly; this one
     * uses the device's short date format.
     */
    public static String dateStringOf( Date date ) {
        if (date == null)
            return "";
        return getDateFormatter().format( date );
    }

    public static String coolDateStringOf( Date date ) {
        if (date == null)
            return "";
        // Uses the device's long date style.
        return getCoolDateFormatter().format( date );
    }

    public static String timeStringOf(Date date) {
        if (date == null)
            return "";
        return getTimeFormatter().format(date);
    }

    public static String clockStringOf(Date date) {
        if (date == null)
            return "";
        // Follows the user's 12/24-hour clock preference.
        return getClockFormatter().format(date);
    }

    public static String getDayOfMonthSuffix(int n) {
        // 11–13 are checked first because their last digit would otherwise pick "st", "nd" or
        // "rd": 12 gives "th", 22 gives "nd", 31 gives "st".
        if (n>=11 && n<=13) {
            return "th";
        }

        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    /**
     * Shows an HTML message with a single positive button; logs the message
     * instead when there is no activity.
     */
    public static void alertOK(Activity activity,
                               String message, int text) {
        // A null activity only logs the message. A non-null one goes to the four-argument
        // overload, which also skips activities that are finishing.
        if (activity != null)
            alertOK(activity, message, text, null);
        else
            Timber.e("Following error is silently ignored: " + message);
    }

    /**
     * Shows an HTML message with a single positive button, unless the activity is finishing.
     */
    public static void alertOK(Activity activity,
                               String message, int text, DialogInterface.OnClickListener onClickListener) {
        // Skips the dialog when the activity is going away, since its window may no longer be able
        // to host one.
        if (activity.isFinishing())
            return;

        // A no-op listener replaces null; the button still dismisses the dialog after the click.
        if (onClickListener == null)
            onClickListener = ((dialog, which)->{});

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // The message is parsed as HTML, so tags render, and plain text that contains '<' or '&'
        // may not appear as written.
        dialog.setMessage(Html.fromHtml(message));

        dialog.setPositiveButton(text, onClickListener);
        dialog.create();
        dialog.show();
    }

    /**
     * The int overloads take string resource ids. Unlike the String overloads, they check neither
     * for a null activity nor for a finishing one.
     */
    public static void alertOK(Activity activity, int message, int text) {
        alertOK(activity, message, text, null);
    }

    public static void alertOK(Activity activity, int message, int text, DialogInterface.OnClickListener onClickListener) {
        alertOK(activity, message, text, null, onClickListener);
    }

    public static void alertOK(Activity activity, int message, int text, Integer negativeText, DialogInterface.OnClickListener onClickListener) {
        if (onClickListener == null)
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }};

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton(text, onClickListener);
        // With a null listener the negative button only dismisses the dialog.
        if (negativeText != null)
            dialog.setNegativeButton(negativeText, null);
        dialog.create();
        dialog.show();
    }
    
    public static Date today() {
        // Sets midnight of the current day in the default time zone. MILLISECOND is not touched,
        // so the result keeps the current millisecond, and two calls can give unequal Dates.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.SECOND, 0);
        return today.getTime();
    }

    public static String cleanUrl(String url) {

        if(url.toLowerCase().endsWith("/"))
            url = url.substring(0, url.length() - 1);
        if (url.toLowerCase().endsWith("/ui"))
            url = url.substring(0, url.length() - 3);
            
        if (url.toLowerCase().startsWith("http://"))
            url = url.substring("http://".length());
        if (url.toLowerCase().startsWith("https://"))
            url = url.substring("https://".length());
        
        return url;
    }
    
    public static Element createElement(Document doc, String elementName, String nodeText) {
        // The value goes in as a text node, so reserved XML characters are escaped when serialized
        // rather than parsed as markup.
        Element container = doc.createElement(elementName);
        Node node = doc.createTextNode(nodeText);
        container.appendChild(node);
        return container;
    }
    
    public static String getPackageVersionName() {
        return versionName;
    }
    
    public static int getPackageVersionCode() {
        return versionCode;
    }
    
    public static String getPackageVersionNameWithBuild() {
        // Appends a fixed build suffix to the version name.
        return getPackageVersionName() + ".043";
    }
    
    public static String readStreamAsText(InputStream is) throws IOException {
        
        // Uses the platform default charset and leaves the stream open for the caller to close.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        String result = "";
        
        while ((line = br.readLine()) != null) {
            result += line + "\n";
        }
        // Each line gets "\n" appended, and trim then removes the last newline, but also leading
        // blank lines and the first line's indentation.
        result = result.trim();

        return result;
    }
    
    public static String readFile(File f) throws IOException {
        // The buffer is sized from the file length at call time; if the file shrinks before it is
        // read, readFully throws EOFException.
        byte[] bytes = new byte[(int)f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(bytes);
        }
        String content = new String(bytes, Charset.forName("UTF-8"));
        
        return content;
    }
    
    /**
     * An identity transform using the default TransformerFactory settings. It returns null when
     * the transform fails, so callers must check for null.
     */
    public static String serializeXml(Node node) {
        String result = null;
        try{
            DOMSource domSource = new DOMSource(node);
            
            StringWriter writer = new StringWriter();
            StreamResult sResult = new StreamResult(writer);
            
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(domSource, sResult);
            
            writer.flush();
            result = writer.toString();
        }catch(TransformerException ex){
            Timber.e(ex.toString());
        }
        return result;
    }
    
    public static boolean isDirectChild(Element parent, Element child) {
        boolean flag = false;
        // Compares by reference, so only the immediate parent matches, not a grandparent.
        if (child.getParentNode() == parent)
            flag = true;
        return flag;
    }
    
    public static void startProgressIndicator(ProgressBar pb) {
        // pb must be non-null here, unlike in stopProgressIndicator.
        if (pb.getVisibility() == View.GONE || pb.getVisibility() == View.INVISIBLE)
            pb.setVisibility(View.VISIBLE);
    }
    
    public static void stopProgressIndicator(ProgressBar pb) {
        if(pb != null) {
            try{
                pb.setVisibility(View.GONE);
            }
            catch (NullPointerException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * encryptOrNull can itself return null. Any exception that escapes it, such as a
     * NullPointerException when initCiphers failed and encryption is null, is rethrown unchecked,
     * whereas decrypt logs it and returns null.
     */
    public static String encrypt(String str) {
        try {
            return encryption.encryptOrNull(str);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public static String decrypt (String str) {
        try {
            return encryption.decryptOrNull(str);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
    
    public static long writeFile(File file, InputStream is) throws IOException {
        
        int n;
        // Copies in 1 KB chunks, replaces any existing file contents, returns the byte count, and
        // leaves the input stream open.
        byte[] buffer = new byte[1024];
        long size = 0;

        try (FileOutputStream fos = new FileOutputStream(file)) {
            while ((n = is.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
                size += n;
            }
        }
        
        return size;
    }  
    
    public static void writeFile(File file, String contents) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // UTF-8, the same encoding readFile uses, so writing a string and reading it back
            // round-trips.
            fileOutputStream.write(contents.getBytes(Charset.forName("UTF-8")));
        }
    }
    
    public static boolean isFirstTimeLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(CoolsisConstants.USER_SETTINGS, Context.MODE_PRIVATE);
        // A missing flag reads as false, so a fresh install counts as a first login until
        // markFirstTimeLogin runs.
        return !settings.getBoolean(CoolsisConstants.LOGGED_IN_BEFORE, false);
    }
    
    public static void markFirstTimeLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(CoolsisConstants.USER_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CoolsisConstants.LOGGED_IN_BEFORE, true);
        // commit writes synchronously, so a following isFirstTimeLogin sees true, but the calling
        // thread waits for the disk write.
        editor.commit();
    }

    /**
     * Builds the prompt layout in code and shows it in the dialog the caller supplies. "Allow"
     * runs only the caller's listener, which must dismiss the dialog itself; "Don't Allow" only
     * dismisses it.
     */
    public static void showGCMPromptDialog(Context context, final Dialog dialog, View.OnClickListener onClickListener) {
        dialog.setTitle(R.string.app_name);
        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(context);
        textView.setText(R.string.gcmPromptMessage);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(20, 0, 20, 20);
        dialogLayout.addView(textView);

        Button btn = new Button(context);
        btn.setText(R.string.Allow);
        btn.setOnClickListener(onClickListener);
        dialogLayout.addView(btn);

        Button btn2 = new Button(context);
        btn2.setText(R.string.DontAllow);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogLayout.addView(btn2);

        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    public static void showGCMAlert(String message, Context context) {
        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(100, 10, 100, 30);
        dialogLayout.addView(textView);

        Button btn = new Button(context);
        btn.setText(R.string.Ok);
        dialogLayout.addView(btn);

        // The dialog is created before the click listener is set, so the lambda can capture it.
        final AlertDialog dialog = (new AlertDialog.Builder(context))
                .setTitle(R.string.app_name).setView(dialogLayout).create();

        btn.setOnClickListener( v-> dialog.dismiss() );
        dialog.show();
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public static boolean checkPlayServices(Activity activity) {
        // Returns true only on SUCCESS. A recoverable error shows the resolution dialog and still
        // returns false, so callers must try again later.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

    public static void registerWithGCM(Activity activity) {
        if (Util.checkPlayServices(activity)) {
            Util.registerInBackground();
        } else {
            Timber.i("No valid Google Play Services APK found.");
        }
    }

    /**
     * Fetches the Firebase token in the background and sends it to the server.
     */
    public static void registerInBackground() {
        // Returns without doing anything before Configuration is initialized or when the user is
        // not in parent login mode.
        if (!Configuration.isInitialized())
            return;

        if(CoolsisService.getInstance().getLoginMode() == CoolsisConstants.LOGIN_PARENT) {
            // The token is sent to the server in doOnSuccess, which runs on the io scheduler
            // before the main-thread success callback. The Disposable is not kept, so the request
            // cannot be cancelled.
            ExtensionsKt.toMaybe(FirebaseInstanceId.getInstance().getInstanceId())
                    .map(InstanceIdResult::getToken)
                    .doOnSuccess(regid -> {
                        CoolsisService.getInstance().updateMobileMessagingInfo("AFA", regid, true,
                                CoolsisFCMIntentService.Companion.getCoolsisCallObserver());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            regid -> {
                                Timber.d("Success registering GCM token: " + regid);

                                // The observer is read again on the main thread and may be null,
                                // for example when no screen has registered one.
                                DataServiceObserverActivity currentObserver = CoolsisFCMIntentService.Companion.getCoolsisCallObserver();
                                if (currentObserver != null) {
                                    currentObserver.stopGearPbl();
                                }
                            },
                            ex -> Timber.e(ex, "Error registering GCM")
                    );
        }
    }

    public static boolean isEmpty(String message) {
        // A whitespace-only string counts as not empty.
        return message == null || message.length()==0;
    }

    public static Uri getEmailUri(String[] addresses, String subject, String body) {
        // addresses must hold at least one entry, or this throws. Addresses are joined with commas
        // without encoding, while subject and body are URI-encoded: {"a","b"} gives
        // "mailto:a,b?subject=…&body=…".
        String addressStr = "mailto:" + addresses[0];
        for (int i=1; i<addresses.length; i++)
            addressStr += "," + addresses[i];
        return Uri.parse(addressStr + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
    }

    public static String adaptNewUrl(String url) {
        // Returns the URL unchanged.
        return url;
    }
}
