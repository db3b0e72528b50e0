// Stand-in for JVerification's cn.jiguang.verifysdk.api.PrivacyBean (an agreement named on the
// one-tap login page). Only the members the app calls are present.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {

    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
