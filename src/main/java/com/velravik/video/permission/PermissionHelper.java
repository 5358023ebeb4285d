/*
 * Offers three ways to report a refused permission: a short toast naming it, a long snackbar, or a
 * dialog. The snackbar and the dialog both send the user to this app's details page in system
 * settings through openAppSettings.
 */
package com.velravik.video.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.momentum.video.R;

/**
 * Tells the user that a permission was refused and offers the app's system settings page.
 */
public class PermissionHelper {

    public void showToastOnDenied(Context context, String permissionName) {
        // The permission_denied string is formatted with the name passed in.
        Toast.makeText(context, context.getString(R.string.permission_denied, permissionName), Toast.LENGTH_SHORT).show();
    }

    public void showSnackBarOnDenied(final Context context) {
        // Finding the content view needs an Activity window; any other context shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // The activity's content root gives the snackbar a view to attach to.
        View root = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        Snackbar.make(root, R.string.permission_denied_tips, Snackbar.LENGTH_LONG)
                .setAction(R.string.permission_to_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings(context);
                    }
                }).show();
    }

    public void showDialogOnDenied(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.permission_denied_tips)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.permission_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                }).show();
    }

    private void openAppSettings(Context context) {
        // The package URI names this app, so settings opens its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
