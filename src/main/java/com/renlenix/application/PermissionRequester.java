/*
 * Wraps the PermissionX library so a caller can request Android runtime permissions with one call
 * and get the outcome through a PermissionListener subclass. Each public request method picks a
 * fixed permission set and hands it to one of three request paths: single, list or location group.
 * Each path's result callback turns the library's granted and denied lists into
 * onPermissionGranted, onPermissionDenied or onFineLocationDenied. Every listener subclass here
 * answers a denial with a dialog that leads to the app's system settings page (the contacts-only
 * one just once), and a rationale hook can show a learn-more dialog that opens a localized
 * location page. Both dialogs share the static currentDialog, so only one of them is shown at a
 * time.
 */
package com.renlenix.application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.ShowTermsActivity;
import com.renlenix.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {

    /**
     * Default-preferences key that records whether the contacts-only denial dialog may still be
     * shown. An absent value reads as true, and the value becomes false after the first showing;
     * changing the key text would reset that flag on existing installs.
     */
    private static final String DENIED_CONTACT_PERMISSION_KEY = "DENIED_CONTACT_PERMISION";

    /**
     * The context must be an AppCompatActivity, because requestSinglePermission casts it.
     */
    public static void requestWriteStorage(final Activity context, final StoragePermissionListener listener) {

        requestSinglePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, listener);
    }

    public static void requestWriteContacts(final Activity context, final OnlyContactsPermissionListener listener) {

        requestSinglePermission(context, Manifest.permission.WRITE_CONTACTS, listener);
    }

    public static void requestReadContacts(final Activity context, final OnlyContactsPermissionListener listener) {

        requestSinglePermission(context, Manifest.permission.READ_CONTACTS, listener);
    }

    public static void requestMicAndCamera(final Activity context, final VideoCallPermissionListener listener){

        requestPermissions(context, toPermissionList(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA), listener);
    }

    public static void requestContactsAndStorage(final Activity context, final ContactsPermissionListener listener){

        requestPermissions(context, toPermissionList(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
    }

    public static void requestCallPermission(final Activity context, final CallPermissionListener listener){

        requestPermissions(context, toPermissionList(
                Manifest.permission.RECORD_AUDIO), listener);
    }

    /**
     * Goes through the location path so that granting only coarse location is reported as
     * onFineLocationDenied instead of a plain denial.
     */
    public static void requestLocationPermissions(final Activity context, final LocationPermissionListener listener){

        requestLocationGroup(context, toPermissionList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), listener);
    }

    public static void requestMicAndStorage(final Activity context, final MicPermissionListener listener){

        requestPermissions(context, toPermissionList(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
    }

    public static void requestCameraAndStorage(final Activity context, final CameraPermissionListener listener){

        requestPermissions(context, toPermissionList(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
    }

    public static void requestCameraMicAndStorage(final Activity context, final CameraPermissionListener listener){

        requestPermissions(context, toPermissionList(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), listener);
    }

    /**
     * Registers PermissionX's explain-reason hook so that, when the library decides a rationale is
     * due, the learn-more dialog is shown. The scope and the denied list are ignored, and the
     * message format receives the app name four times.
     */
    @NonNull
    private static PermissionBuilder buildRationaleDialog(Activity context,
                                          PermissionListener listener,
                                          PermissionBuilder builder) {

        return builder.onExplainRequestReason((scope, deniedList) -> showLearnMoreDialog(
                    context,
                    context.getString(R.string.dlg_previous_location_premission,
                            context.getString(R.string.app_name),
                            context.getString(R.string.app_name),
                            context.getString(R.string.app_name),
                            context.getString(R.string.app_name)),
                    listener
            )
        );
    }

    /**
     * Only a LocationPermissionListener gets the rationale hook on this path. Success needs
     * allGranted and the first granted entry to equal the requested name; every other result calls
     * onPermissionDenied, and a null listener makes the result silent.
     */
    private static void requestSinglePermission(final Activity context, final String permissionName, final PermissionListener listener) {
        PermissionBuilder rb = PermissionX.init((AppCompatActivity)context)
                .permissions(permissionName);

        if(listener instanceof LocationPermissionListener){
            rb = buildRationaleDialog(context, listener, rb);
        }

        rb.request((allGranted, grantedList, deniedList) -> {
                            if(listener != null && allGranted && grantedList.size()>0 && grantedList.get(0).equals(permissionName)) {
                                listener.onPermissionGranted();
                            } else if (listener != null){
                                listener.onPermissionDenied(context);
                            }
                        });
    }

    /**
     * onPermissionGranted fires only when allGranted is true and grantedList equals
     * permissionNames as a List, which compares element by element in order. Example: asking for
     * [RECORD_AUDIO, CAMERA] with both granted in that order calls onPermissionGranted, while any
     * denial calls onPermissionDenied with the same activity.
     */
    public static void requestPermissions(final Activity context, final List<String> permissionNames, final PermissionListener listener) {

        PermissionX.init((FragmentActivity) context).permissions(permissionNames)
                .request((allGranted, grantedList, deniedList) -> {
                    if(listener != null && allGranted && grantedList.equals(permissionNames)) {
                        listener.onPermissionGranted();
                    } else if (listener != null){
                        listener.onPermissionDenied(context);
                    }
                });
    }

    public static void requestLocationGroup(final Activity context, final List<String> permissionNames, final PermissionListener listener) {

        PermissionX.init((FragmentActivity) context).permissions(permissionNames)
                .request((allGranted, grantedList, deniedList) -> {

                    // Coarse location counts as granted only when it appears in grantedList.
                    boolean coarseLocationGranted = (!grantedList.isEmpty()) ? grantedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) : false;
                    // An empty denied list is treated as fine location denied, so only a non-empty
                    // list without FINE clears this flag.
                    boolean fineLocationDenied = (!deniedList.isEmpty()) ? deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) : true;

                    if(listener != null && allGranted && grantedList.equals(permissionNames)) {
                        listener.onPermissionGranted();
                    } else if (listener != null && fineLocationDenied && coarseLocationGranted) {
                        listener.onFineLocationDenied(context);
                    } else if (listener != null){
                        listener.onPermissionDenied(context);
                    }
                });
    }

    /**
     * Copies the arguments into a mutable ArrayList, because Arrays.asList alone is fixed-size.
     * The argument order is the order later compared against PermissionX's granted list.
     */
    public static List<String> toPermissionList(String... permissions) {
        return new ArrayList<String>(Arrays.asList(permissions));
    }

    /**
     * Holds the last dialog built by either show method and is kept after dismissal, so the guards
     * check isShowing and not just null.
     */
    public static AlertDialog currentDialog = null;

    /**
     * Shows a non-cancelable dialog whose positive button opens this app's system details settings
     * page. It does nothing if a tracked dialog is already showing or the activity is null or
     * finishing, so repeated denials produce one dialog. The listener must not be null, since
     * Cancel calls onCancel on it directly.
     */
    public static void showSettingsDialog(Activity context, String message, final PermissionListener listener) {

        if(currentDialog != null && currentDialog.isShowing()){
            return;
        }

        if(context == null || context.isFinishing()){
            return;
        }

        final Activity activity = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2);
        builder.setTitle(R.string.attention);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.activate_now, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Targets this package through a package: URI. A failure to start the settings
                    // screen is printed, and the button still closes the dialog as AlertDialog
                    // buttons do by default.
                    Intent goSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    goSettings.setData(uri);
                    activity.startActivity(goSettings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton(R.string.btn_cancel, (dialog,which) -> { dialog.dismiss(); listener.onCancel(); });

        // Back presses and outside touches do not close the dialog, so the outcome comes only from
        // its two buttons.
        builder.setCancelable(false);

        currentDialog = builder.create();

        currentDialog.show();
    }

    /**
     * Works like showSettingsDialog but is themed through a ContextThemeWrapper and offers a
     * learn-more page. Both buttons end by calling listener.onCancel, so the listener must not be
     * null.
     */
    public static void showLearnMoreDialog(final Activity activity, String message, final PermissionListener listener) {

        if(currentDialog != null && currentDialog.isShowing()){
            return;
        }

        if(activity == null || activity.isFinishing()){
            return;
        }

        Context context = new ContextThemeWrapper(activity, R.style.AlertDialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.attention);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.learn_more, (dialog,which) -> {

            Intent intent = new Intent(activity, ShowTermsActivity.class);
            // Passes the location HTML read from assets, which is null if reading failed, and asks
            // ShowTermsActivity to hide its buttons.
            intent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_URL", loadLocationHtml(activity));
            intent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS",true);
            activity.startActivity(intent);
            dialog.dismiss();
            listener.onCancel();
        });

        builder.setNegativeButton(R.string.btn_cancel, (dialog,which) -> { dialog.dismiss(); listener.onCancel(); });

        builder.setCancelable(false);

        currentDialog = builder.create();

        currentDialog.show();
    }

    public static AlertDialog getCurrentDialog(){
        return PermissionRequester.currentDialog;
    }

    /**
     * Base callback in which subclasses decide what a denial shows. onCancel and
     * onFineLocationDenied do nothing by default, so a caller's listener only has to implement the
     * abstract methods left open.
     */
    public abstract static class PermissionListener{

        public void onCancel(){}

        public abstract void onPermissionGranted();

        public abstract void onPermissionDenied(Activity context);

        public void onFineLocationDenied(Activity context){}
    }

    /**
     * Shows the settings dialog for both a full denial and a coarse-only grant, each with its own
     * message. Passing this routes the Cancel button back to the caller's onCancel.
     */
    public abstract static class LocationPermissionListener extends PermissionListener {

       @Override
       public void onPermissionDenied(Activity context){

           PermissionRequester.showSettingsDialog(context,
                   context.getString(R.string.location_permission, context.getString(R.string.app_name)),
                   this);
       }

        @Override
        public void onFineLocationDenied(Activity context){
            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.location_permission_fine_denied,
                            context.getString(R.string.app_name)),
                    this);
        }
    }

    public abstract static class ContactsPermissionListener extends PermissionListener {

        @Override
        public void onPermissionDenied(Activity context){

            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.send_contacts_permission,
                            context.getString(R.string.app_name)),
                    this);
        }
    }

    /**
     * Shows the settings dialog only on the first denial recorded in default preferences. Example:
     * the first denial reads true (absent), writes false and shows the dialog; every later denial
     * reads false and shows nothing. The flag is written before the dialog call, so it is spent
     * even when the dialog is skipped because another one is showing or the activity is finishing.
     */
    public abstract static class OnlyContactsPermissionListener extends PermissionListener{

        @Override
        public void onPermissionDenied(Activity context){

            if(PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).getBoolean(DENIED_CONTACT_PERMISSION_KEY, true)){

                PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext())
                        .edit()
                        .putBoolean(DENIED_CONTACT_PERMISSION_KEY, false)
                        .apply();

                PermissionRequester.showSettingsDialog(context,
                        context.getString(R.string.only_contacts_permission_rejected, context.getString(R.string.app_name)), this);
            }
        }
    }

    public abstract static class StoragePermissionListener extends PermissionListener{

        @Override
        public void onPermissionDenied(Activity context){

            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.storage_permission, context.getString(R.string.app_name)),
                    this);
        }
    }

    /**
     * Picks the Spanish asset when the current language code uppercases to ES and the English one
     * for every other language. When the asset cannot be read, it prints the error and returns
     * null.
     */
    public static String loadLocationHtml(final Context context){

        String locationHtml = null;
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage().toUpperCase();

        try {
            if (currentLanguage.equals("ES")) {
                locationHtml = FileUtils.readStream(context.getAssets().open("Location_ES.html"));
            } else {
                locationHtml = FileUtils.readStream(context.getAssets().open("Location_EN.html"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationHtml;
    }

    public abstract static class MicPermissionListener extends PermissionListener{

        @Override
        public void onPermissionDenied(Activity context){

            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.mic_permission, context.getString(R.string.app_name)),
                    this);
        }
    }

    public abstract static class VideoCallPermissionListener extends PermissionListener{

        @Override
        public void onPermissionDenied(Activity context){

            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.video_call_permission, context.getString(R.string.app_name)),
                    this);
        }
    }

    public abstract static class CallPermissionListener extends PermissionListener{

        @Override
        public void onPermissionDenied(Activity context){

            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.call_permission, context.getString(R.string.app_name)),
                    this);
        }
    }

    /**
     * Used by both camera requests, so the same message appears whether or not the microphone was
     * part of the request.
     */
    public abstract static class CameraPermissionListener extends PermissionListener{

        @Override
        public void onPermissionDenied(Activity context){

            PermissionRequester.showSettingsDialog(context,
                    context.getString(R.string.camera_permission, context.getString(R.string.app_name)),
                    this);
        }
    }
}
