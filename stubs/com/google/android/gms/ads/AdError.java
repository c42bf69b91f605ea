// Stand-in for Google Mobile Ads' AdError: why an ad failed; nothing here reads the details, so it carries none.
package com.google.android.gms.ads;

public class AdError {
}
