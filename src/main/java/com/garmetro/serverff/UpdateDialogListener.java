/*
 * Dialog click handler that, for any button, toasts the held URL and opens it with an ACTION_VIEW
 * intent started from the held MainActivity.
 */
package com.garmetro.serverff;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;

    UpdateDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The URL is appended with no separator, so a url of "x" shows "Update Successx".
        Toast.makeText(activity, "Update Success" + url, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
