// Stand-in for Facebook's AppEventsLogger (the code only holds one).
package com.facebook.appevents;

public class AppEventsLogger {
}
