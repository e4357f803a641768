/*
 * Lazily created singleton that checks a feedback name and message, then opens a chooser for a
 * mailto SENDTO intent addressed to the app's EMAIL_ADDRESS constant. Failed checks and a missing
 * mail client are reported with toasts, and no exception reaches the caller.
 */
package com.lorvevel.app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvevel.app.R;
import com.lorvevel.app.Lorvevel;

public class EmailComposer {

	private static EmailComposer emailComposer;

	public static EmailComposer getInstance() {
		if (emailComposer == null) emailComposer = new EmailComposer();
		return emailComposer;
	}

	private EmailComposer() {
	}

	public void composeEmail(Context context, CharSequence name, CharSequence message) {

		if (checkValidation(context, name, message)) {

			Intent intent = new Intent(Intent.ACTION_SENDTO);
			// The bare mailto URI limits the chooser to email apps, and EXTRA_EMAIL supplies the
			// recipient.
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Lorvevel.EMAIL_ADDRESS.toString()});
			intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + name);
			intent.putExtra(Intent.EXTRA_TEXT, message);

			try {
				context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_mail_title)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, context.getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private boolean checkValidation(Context context, CharSequence name, CharSequence message) {

		// TextUtils.isEmpty treats both null and zero length as empty; the name is checked first,
		// so only the first problem gets a toast.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(context, context.getString(R.string.name_not_entered), Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(message)) {
			Toast.makeText(context, context.getString(R.string.message_not_entered), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

}
