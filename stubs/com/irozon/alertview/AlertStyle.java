// Stand-in for the AlertView library (com.irozon.alertview), which no registry serves: the way an
// alert is shown; the app uses the dialog form.
package com.irozon.alertview;

public enum AlertStyle {
    DIALOG
}
