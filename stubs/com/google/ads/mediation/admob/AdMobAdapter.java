// Stand-in for the ads SDK, which is not served here: the app names this class only as the key of
// its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
