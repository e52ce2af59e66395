/*
 * Carries one theme's data: ids and code, name and summaries, cover URL, timing, price, credit
 * hours, status codes and several certificate fields. Each getter and setter touches one field
 * only, with no validation or derived values, so callers get back exactly what was last set, and
 * fields never set stay 0, 0.0 or null. Nothing ties the fields to each other; for example,
 * startTime is never checked against stopTime.
 */
package com.pelnevo.ccfa.thematic.bean;

public class ThematicCenterBean {

    /**
     * Held as an int, unlike the long ids in the phase and study beans of this package, so values
     * outside the int range cannot be stored here.
     */
    private int themeId;
    private String summary;
    private String coverUrl;
    /**
     * status and applyStatus are independent int codes; the class defines no constants for them
     * and accepts any value.
     */
    private int status;
    /**
     * certificateName, certificateNote, certificateSx, certificatePath and certificateTemplateId
     * are separate fields; setting one never clears or updates the others.
     */
    private String certificateName;
    private int applyStatus;
    private long stopTime;
    private long publicTime;
    private long startTime;
    private String themeName;
    private String certificateNote;
    /**
     * A double, so sums such as 0.1 + 0.2 are not held exactly (they give 0.30000000000000004);
     * ThematicDetailBean.Data keeps its own price as a float instead.
     */
    private double price;
    private String certificateSx;
    private int creditHour;
    private String signUpSummary;
    private String certificatePath;
    private String themeCode;
    private int certificateTemplateId;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(long publicTime) {
        this.publicTime = publicTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public void setCertificatePath(String certificatePath) {
        this.certificatePath = certificatePath;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCertificateSx() {
        return certificateSx;
    }

    public void setCertificateSx(String certificateSx) {
        this.certificateSx = certificateSx;
    }

    public String getCertificateNote() {
        return certificateNote;
    }

    public void setCertificateNote(String certificateNote) {
        this.certificateNote = certificateNote;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getCreditHour() {
        return creditHour;
    }

    public void setCreditHour(int creditHour) {
        this.creditHour = creditHour;
    }

    public String getSignUpSummary() {
        return signUpSummary;
    }

    public void setSignUpSummary(String signUpSummary) {
        this.signUpSummary = signUpSummary;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public int getCertificateTemplateId() {
        return certificateTemplateId;
    }

    public void setCertificateTemplateId(int certificateTemplateId) {
        this.certificateTemplateId = certificateTemplateId;
    }
}
