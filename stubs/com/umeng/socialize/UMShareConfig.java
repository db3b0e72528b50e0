// Stand-in for Umeng's com.umeng.socialize.UMShareConfig (share/sign-in options). Only the members
// the app calls are present.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** true = fetching the user's profile always goes through authorisation again. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
