// Stand-in for ShareSDK's OnekeyShareTheme (the look of the one-key share panel; see OnekeyShare).
package com.elnevik.xqc.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
