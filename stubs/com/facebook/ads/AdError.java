// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: a plain error of a failed load; the stand-in never fails.
package com.facebook.ads;

public class AdError {
}
