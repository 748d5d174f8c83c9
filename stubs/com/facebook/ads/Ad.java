// Stand-in for the Audience Network SDK's Ad, the ad that listener callbacks name.
package com.facebook.ads;

public interface Ad {
}
