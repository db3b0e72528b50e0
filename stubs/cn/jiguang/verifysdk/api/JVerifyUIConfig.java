// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIConfig (look of the one-tap login
// page). The stand-in never opens that page; the config only keeps the settings it is built with,
// by setter name. Only the builder members the app calls are present.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {

    private final Map<String, Object> settings;
    private final List<View> customViews;

    private JVerifyUIConfig(Builder builder) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public static class Builder {

        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean value) {
            return put("setStatusBarColorWithNav", value);
        }

        public Builder setStatusBarDarkMode(boolean value) {
            return put("setStatusBarDarkMode", value);
        }

        public Builder setNavColor(int value) {
            return put("setNavColor", value);
        }

        public Builder setNavText(String value) {
            return put("setNavText", value);
        }

        public Builder setNavTextColor(int value) {
            return put("setNavTextColor", value);
        }

        public Builder setNavReturnImgPath(String value) {
            return put("setNavReturnImgPath", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return put("setNavReturnBtnWidth", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return put("setNavReturnBtnHeight", value);
        }

        public Builder setNavReturnBtnOffsetX(int value) {
            return put("setNavReturnBtnOffsetX", value);
        }

        public Builder setNavReturnBtnOffsetY(int value) {
            return put("setNavReturnBtnOffsetY", value);
        }

        public Builder setLogoWidth(int value) {
            return put("setLogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("setLogoHeight", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("setLogoHidden", value);
        }

        public Builder setNumberColor(int value) {
            return put("setNumberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("setNumberSize", value);
        }

        public Builder setNumberTextBold(boolean value) {
            return put("setNumberTextBold", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("setNumFieldOffsetY", value);
        }

        public Builder setSloganTextSize(int value) {
            return put("setSloganTextSize", value);
        }

        public Builder setLogBtnText(String value) {
            return put("setLogBtnText", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("setLogBtnTextColor", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("setLogBtnTextSize", value);
        }

        public Builder setLogBtnImgPath(String value) {
            return put("setLogBtnImgPath", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("setLogBtnOffsetY", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("setUncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("setCheckedImgPath", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("setSloganTextColor", value);
        }

        public Builder setLogoOffsetY(int value) {
            return put("setLogoOffsetY", value);
        }

        public Builder setLogoImgPath(String value) {
            return put("setLogoImgPath", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("setSloganOffsetY", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("setLogBtnHeight", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("setLogBtnWidth", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("setPrivacyState", value);
        }

        public Builder setNavTransparent(boolean value) {
            return put("setNavTransparent", value);
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> value) {
            return put("setPrivacyNameAndUrlBeanList", value);
        }

        public Builder setPrivacyTopOffsetY(int value) {
            return put("setPrivacyTopOffsetY", value);
        }

        public Builder setPrivacyMarginL(int value) {
            return put("setPrivacyMarginL", value);
        }

        public Builder setPrivacyMarginR(int value) {
            return put("setPrivacyMarginR", value);
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            return put("setPrivacyWithBookTitleMark", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return put("setPrivacyTextSize", value);
        }

        public Builder setPrivacyCheckboxSize(int value) {
            return put("setPrivacyCheckboxSize", value);
        }

        public Builder setIsPrivacyViewDarkMode(boolean value) {
            return put("setIsPrivacyViewDarkMode", value);
        }

        public Builder setPrivacyNavColor(int value) {
            return put("setPrivacyNavColor", value);
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean value) {
            return put("setPrivacyStatusBarColorWithNav", value);
        }

        public Builder setPrivacyStatusBarDarkMode(boolean value) {
            return put("setPrivacyStatusBarDarkMode", value);
        }

        public Builder setPrivacyStatusBarTransparent(boolean value) {
            return put("setPrivacyStatusBarTransparent", value);
        }

        public Builder setPrivacyNavReturnBtn(View value) {
            return put("setPrivacyNavReturnBtn", value);
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            return put("setPrivacyNavTitleTextColor", value);
        }

        public Builder enablePrivacyCheckDialog(boolean value) {
            return put("enablePrivacyCheckDialog", value);
        }

        public Builder setPrivacyCheckDialogTitleTextSize(int value) {
            return put("setPrivacyCheckDialogTitleTextSize", value);
        }

        public Builder setPrivacyCheckDialogContentTextSize(int value) {
            return put("setPrivacyCheckDialogContentTextSize", value);
        }

        public Builder setPrivacyCheckDialoglogBtnTextColor(int value) {
            return put("setPrivacyCheckDialoglogBtnTextColor", value);
        }

        public Builder setPrivacyCheckDialogLogBtnImgPath(String value) {
            return put("setPrivacyCheckDialogLogBtnImgPath", value);
        }

        public Builder setPrivacyCheckDialogLogBtnHeight(int value) {
            return put("setPrivacyCheckDialogLogBtnHeight", value);
        }

        public Builder setPrivacyCheckDialogLogBtnWidth(int value) {
            return put("setPrivacyCheckDialogLogBtnWidth", value);
        }

        public Builder setPrivacyCheckDialogContentTextGravity(int value) {
            return put("setPrivacyCheckDialogContentTextGravity", value);
        }

        public Builder setPrivacyCheckDialogContentTextPaddingL(int value) {
            return put("setPrivacyCheckDialogContentTextPaddingL", value);
        }

        public Builder setPrivacyCheckDialogContentTextPaddingR(int value) {
            return put("setPrivacyCheckDialogContentTextPaddingR", value);
        }

        public Builder setprivacyCheckDialogGravity(int value) {
            return put("setprivacyCheckDialogGravity", value);
        }

        public Builder setPrivacyCheckDialogLogBtnMarginR(int value) {
            return put("setPrivacyCheckDialogLogBtnMarginR", value);
        }

        public Builder setPrivacyCheckDialogContentTextPaddingB(int value) {
            return put("setPrivacyCheckDialogContentTextPaddingB", value);
        }

        public Builder setPrivacyOffsetY(int value) {
            return put("setPrivacyOffsetY", value);
        }

        public Builder setPrivacyText(String before, String after) {
            return put("setPrivacyText", new String[]{before, after});
        }

        public Builder setAppPrivacyColor(int baseColor, int nameColor) {
            return put("setAppPrivacyColor", new int[]{baseColor, nameColor});
        }

        /**
         * The callback is dropped and the view joins the same list as login-page views, whereas
         * JVerification places it on the privacy check dialog and calls the callback when it is
         * clicked.
         */
        public Builder addCustomViewToCheckDialog(View view, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        /**
         * The finishFlag and the callback are dropped here; in JVerification the callback runs
         * when the view is clicked on the login page, and a true finishFlag closes the page on
         * that click.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
