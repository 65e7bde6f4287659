/*
 * Holds the labels and message for an SSL certificate warning as public string fields. They are
 * filled once from the language of the first Context passed to getInstance. Each label is picked
 * by the useEnglish flag through a ternary, choosing between two fixed texts. The instance is
 * cached in a static field, so later calls return the same object and ignore their context
 * argument. The texts therefore do not follow a locale change made after the first call.
 */
package com.youdao.sdk.other;

import android.content.Context;

/**
 * ssl校验警告文字
 */
public class SslWarningText {
    /**
     * 警告标题
     */
    public String title;
    /**
     * 警告提示
     */
    public String message;
    /**
     * 校验
     */
    public String checkLabel;
    /**
     * 取消
     */
    public String cancelLabel;
    /**
     * 继续
     */
    public String continueLabel;
    /**
     * 证书详情
     */
    public String certDetailLabel;
    /**
     * 确认
     */
    public String confirmLabel;
    /**
     * 颁发至
     */
    public String issuedToLabel;
    /**
     * 颁发来自
     */
    public String issuedFromLabel;
    /**
     * 有效日期
     */
    public String validDateLabel;
    /**
     * 证书指纹
     */
    public String fingerprintLabel;
    /**
     * 其它
     */
    public String otherLabel;

    /**
     * 中文语言标记
     */
    private boolean useEnglish = true;

    private static SslWarningText instance;

    private SslWarningText(Context context) {
        // Reads the language from the Context's current configuration, so the first caller's
        // context decides the flag for the whole process.
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        if (!lang.endsWith("")) {
            useEnglish = false;
        }

        title = useEnglish ? "" : "Security Warning";
        message = useEnglish ? "当前网站证书非法或来自不可信任的授权中心，是否信任并继续访问？" : "The current site certificate is illegal or issued from an untrusted authorization center. Trusted it and continued?";
        checkLabel = useEnglish ? "" : "check";
        cancelLabel = useEnglish ? "" : "cancel";
        continueLabel = useEnglish ? "" : "continue";
        certDetailLabel = useEnglish ? "" : "Cert detail";
        confirmLabel = useEnglish ? "" : "confirm";
        issuedToLabel = useEnglish ? "" : "IssuedTo: ";
        issuedFromLabel = useEnglish ? "" : "\nIssuedFrom: ";
        validDateLabel = useEnglish ? "" : "\nValid date: ";
        fingerprintLabel = useEnglish ? "" : "\nCert fingerprint: ";
        otherLabel = useEnglish ? "" : "\nOther: ";
    }

    /**
     * synchronized makes concurrent first calls build a single instance. Fields are public and
     * mutable, so a change by one caller is seen by all.
     */
    public static synchronized SslWarningText getInstance(Context context) {
        if (instance == null) {
            instance = new SslWarningText(context);
        }
        return instance;
    }
}
