/*
 * Body view for the contact dialog; getData() returns the current sender name and message text.
 */
package com.lorvevel.app.dialogs.view;

import android.view.View;
import android.widget.TextView;

import com.lorvevel.app.R;

public class EmailView extends DialogBodyViewBase {

    private TextView name;
    private TextView message;

    public EmailView(View rootView, Object data) {
        super(rootView, data);
        name = rootView.findViewById(R.id.sender_name);
        message = rootView.findViewById(R.id.message_body);
    }

    @Override
    public Object getData() {
        // Rebuilt on every call, so the result reflects the fields at that moment. Index 0 is the
        // name and index 1 is the message.
        data = new CharSequence[]{name.getText(), message.getText()};
        return super.getData();
    }
}
