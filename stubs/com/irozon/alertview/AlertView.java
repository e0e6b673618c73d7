// Stand-in for the AlertView library (com.irozon.alertview), which no registry serves: an android
// dialog with the title, the message and one button per action; a button runs its action and
// closes the dialog.
package com.irozon.alertview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.irozon.alertview.objects.AlertAction;

import java.util.ArrayList;
import java.util.List;

public class AlertView {

    private final String title;
    private final String message;
    private final List<AlertAction> actions = new ArrayList<>();

    /**
     * The style is ignored, while the library itself shapes the alert by style.
     */
    public AlertView(String title, String message, AlertStyle style) {
        this.title = title;
        this.message = message;
    }

    public void addAction(AlertAction action) {
        actions.add(action);
    }

    public void show(Activity activity) {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(buttons)
                .create();
        for (AlertAction action : actions) {
            Button button = new Button(activity);
            button.setText(action.getTitle());
            if (action.getStyle() == AlertActionStyle.NEGATIVE) {
                button.setTextColor(Color.RED);
            }
            button.setOnClickListener(v -> {
                dialog.dismiss();
                action.getAction().invoke(action);
            });
            buttons.addView(button);
        }
        dialog.show();
    }
}
