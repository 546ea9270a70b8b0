// Stand-in for the Facebook Audience Network SDK, an ad service (its served builds fail JVM verification here).
package com.facebook.ads;

public interface Ad {
}
