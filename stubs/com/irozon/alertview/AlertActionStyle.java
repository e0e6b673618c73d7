// Stand-in for the AlertView library (com.irozon.alertview), which no registry serves: how an
// action's button looks.
package com.irozon.alertview;

public enum AlertActionStyle {
    DEFAULT, NEGATIVE
}
