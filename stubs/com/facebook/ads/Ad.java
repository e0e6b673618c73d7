// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: a plain ad that the listener callbacks hand back.
package com.facebook.ads;

public interface Ad {
}
