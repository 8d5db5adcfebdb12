// Stand-in for the Facebook Audience Network ad service: no ads are fetched or shown.
package com.facebook.ads;

public class AdError {
}
