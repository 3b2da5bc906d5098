/*
 * Stores the state of one question or list row as a flat set of private text, array and number
 * fields, each reached through a setter and usually a getter. The constructor sizes the option,
 * flag, label and offset arrays from AppSettings. setOptionsA, setOptionsB and setOffsets can
 * later swap in arrays of any length. The block near the end gives list-specific names to existing
 * setters and getters, so two names write the same field and the later call wins.
 */
package com.jallevo.educatednumbers;

import android.text.Spanned;

public class QuestionState {
    /**
     * optionsA and offsets get baseSize slots, optionsB and labels get lengthLimit, and flags gets
     * lengthLimit plus tier; every flag starts at 0 and every option and label slot starts at
     * null.
     */
    public QuestionState(AppSettings config) {
        optionsA = new AnswerSet.DrawRow[config.settings.baseSize];
        optionsB = new AnswerSet.DrawRow[config.settings.lengthLimit];
        flags = new int[config.settings.lengthLimit + config.settings.tier];
        for (int idx=0; idx<flags.length; idx++){flags[idx]=0;}
        this.labels = new String[config.settings.lengthLimit];
        this.offsets = new int[config.settings.baseSize];
    }

    /**
     * Starts empty while the other text fields start null, so getExtra is the only text getter
     * that returns non-null before any setter runs.
     */
    private String extra = "";
    private String prompt;
    private String hint;
    private String explanation;
    private String subtitle;
    private String summary;
    private String description;
    private String name;
    private String code;
    /**
     * Written slot by slot through setFlag; its length is fixed by the constructor.
     */
    private int[] flags;
    /**
     * Replaced outright by setOffsets or setColors, which discards the constructor's baseSize
     * array; the caller's array is then held by reference.
     */
    private int[] offsets;
    private AnswerSet.DrawRow[] optionsA;
    private AnswerSet.DrawRow[] optionsB;
    private AnswerSet.DrawRow[] choicesA;
    private AnswerSet.DrawRow[] choicesB;
    private Spanned spannedPrompt;
    private Spanned spannedAnswer;
    private String[] labels;
    /**
     * False until setEnabled(true).
     */
    private boolean enabled = false;

    void setPrompt(String value) {
        this.prompt = value;
    }

    String getPrompt() {
        return this.prompt;
    }

    void setHint(String value) {
        this.hint = value;
    }

    String getHint() {
        return this.hint;
    }

    void setExplanation(String value) {
        this.explanation = value;
    }

    String getExplanation() {
        return this.explanation;
    }

    void setSubtitle(String value) {
        this.subtitle = value;
    }

    String getSubtitle() {
        return this.subtitle;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getKey() {
        return this.key;
    }

    void setChoicesA(AnswerSet.DrawRow[] value) {
        this.choicesA = value;
    }

    AnswerSet.DrawRow[] getChoicesA() {
        return this.choicesA;
    }

    void setChoicesB(AnswerSet.DrawRow[] value) {
        this.choicesB = value;
    }

    AnswerSet.DrawRow[] getChoicesB() {
        return this.choicesB;
    }

    /**
     * Replaces the constructor-sized array without checking its length.
     */
    public void setOptionsA(AnswerSet.DrawRow[] value) {
        this.optionsA = value;
    }

    public AnswerSet.DrawRow[] getOptionsA() {
        return this.optionsA;
    }

    public void setOptionsB(AnswerSet.DrawRow[] value) {
        this.optionsB = value;
    }

    public AnswerSet.DrawRow[] getOptionsB() {
        return this.optionsB;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSummary(String value) {
        this.summary = value;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    void setSpannedAnswer(Spanned value) {
        this.spannedAnswer = value;
    }

    Spanned getSpannedAnswer() {
        return this.spannedAnswer;
    }

    void setSpannedPrompt(Spanned value) {
        this.spannedPrompt = value;
    }

    Spanned getSpannedPrompt() {
        return this.spannedPrompt;
    }

    void setExtra(String value) {
        this.extra = value;
    }

    String getExtra() {
        return this.extra;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    private String key;
    private int width;
    private int height;
    private int depth;
    private int top;
    private int bottom;

    void setWidth(int value) {
        this.width = value;
    }

    void setHeight(int value) {
        this.height = value;
    }

    void setDepth(int value) {
        this.depth = value;
    }

    void setTop(int value) {
        this.top = value;
    }

    void setBottom(int value) {
        this.bottom = value;
    }

    int[] getOffsets() {
        return this.offsets;
    }

    /**
     * index must be in 0 to lengthLimit + tier - 1, otherwise ArrayIndexOutOfBoundsException.
     */
    void setFlag(int index, int value) {
        this.flags[index] = value;
    }

    /**
     * index must be below lengthLimit. Writes into the labels array, not the label text field set
     * by setLabelText.
     */
    void setLabel(int index, String value) {
        this.labels[index] = value;
    }

    private int index = 0;
    /**
     * Starts at 8 until setLimit changes it; index starts at 0.
     */
    private int limit = 8;

    void setLimit(int value) {
        this.limit = value;
    }

    void setIndex(int value) {
        this.index = value;
    }

    /**
     * Shared with setRowColor, which writes this same field.
     */
    private int count;

    void setCount(int value) {
        this.count = value;
    }

    int getCount() {
        return this.count;
    }

    private AnswerSet.DrawRow[] choicesC;
    private AnswerSet.DrawRow[] choicesD;

    void setChoicesC(AnswerSet.DrawRow[] value) {
        this.choicesC = value;
    }

    AnswerSet.DrawRow[] getChoicesC() {
        return this.choicesC;
    }

    void setChoicesD(AnswerSet.DrawRow[] value) {
        this.choicesD = value;
    }

    AnswerSet.DrawRow[] getChoicesD() {
        return this.choicesD;
    }

    private String title;
    private String footer;
    private String feedback;
    private String solution;
    private String label;
    private String subject;
    private String topic;
    private String section;
    private String qualifier;

    String getTitle() {
        return this.title;
    }

    String getFooter() {
        return this.footer;
    }

    String getFeedback() {
        return this.feedback;
    }

    String getSolution() {
        return this.solution;
    }

    String getLabel() {
        return this.label;
    }

    String getSubject() {
        return this.subject;
    }

    String getTopic() {
        return this.topic;
    }

    String getSection() {
        return this.section;
    }

    String getQualifier() {
        return this.qualifier;
    }

    void setTitle(String value) {
        this.title = value;
    }

    void setFooter(String value) {
        this.footer = value;
    }

    void setFeedback(String value) {
        this.feedback = value;
    }

    void setSolution(String value) {
        this.solution = value;
    }

    void setLabelText(String value) {
        this.label = value;
    }

    void setSubject(String value) {
        this.subject = value;
    }

    void setTopic(String value) {
        this.topic = value;
    }

    void setSection(String value) {
        this.section = value;
    }

    void setQualifier(String value) {
        this.qualifier = value;
    }

    void setOffsets(int[] intArray) {
        this.offsets = intArray;
    }

    private String category;
    private String tag;
    private String note;

    String getCategory() {
        return this.category;
    }

    String getTag() {
        return this.tag;
    }

    String getNote() {
        return this.note;
    }

    void setCategory(String value) {
        this.category = value;
    }

    void setTag(String value) {
        this.tag = value;
    }

    void setNote(String value) {
        this.note = value;
    }

    private String tagline;
    private String caption;

    String getTagline() {
        return this.tagline;
    }

    String getCaption() {
        return this.caption;
    }

    void setTagline(String value) {
        this.tagline = value;
    }

    void setCaption(String value) {
        this.caption = value;
    }

    private String heading;
    private String unitLabel;
    private String mode;
    private String format;

    String getHeading() {
        return this.heading;
    }

    String getUnitLabel() {
        return this.unitLabel;
    }

    String getMode() {
        return this.mode;
    }

    String getFormat() {
        return this.format;
    }

    void setHeading(String value) {
        this.heading = value;
    }

    void setUnitLabel(String value) {
        this.unitLabel = value;
    }

    void setMode(String value) {
        this.mode = value;
    }

    void setFormat(String value) {
        this.format = value;
    }

    private String unitDesc;

    String getUnitDesc() {
        return this.unitDesc;
    }

    void setUnitDesc(String value) {
        this.unitDesc = value;
    }

    // The draw list (DrawListHelper) and its adapter (NumberAdapter) name the same fields after what they hold:
    // the main row's low count and totals, the additional rows' (A, then B) totals and counts, the row color.
    void setLowCount(String value) {
        // Stored as the solution text, so getSolution returns it and a later setSolution
        // overwrites it.
        setSolution(value);
    }

    void setColors(int[] value) {
        // Replaces offsets by reference, exactly as setOffsets does.
        setOffsets(value);
    }

    void setVisibility(int value) {
        // Writes index, the same field that setIndex writes.
        setIndex(value);
    }

    void setTotalSum(String value) {
        // Stored in subject; getSubject reads it back.
        setSubject(value);
    }

    void setRowColor(int value) {
        // Stored in count, so getCount returns the row color.
        setCount(value);
    }

    void setExtraSum(String value) {
        // Stored in qualifier; getQualifier reads it back.
        setQualifier(value);
    }

    void setZoneSumC(String value) {
        // Stored in topic; getTopic reads it back.
        setTopic(value);
    }

    void setZoneLowCount(String value) {
        // Stored in feedback; getFeedback reads it back.
        setFeedback(value);
    }

    void setChoiceSumA(String value) {
        // Stored in unitDesc; getModifier and getUnitDesc both read it back.
        setUnitDesc(value);
    }

    String getModifier() {
        // Returns the value set by setChoiceSumA or setUnitDesc, whichever ran last.
        return getUnitDesc();
    }

    void setChoiceDelaySum(String value) {
        // Stored in heading; getHeading reads it back.
        setHeading(value);
    }

    void setTotalChoiceSum(String value) {
        // Stored in section; getSection reads it back.
        setSection(value);
    }

    void setOddCountC(String value) {
        // Stored in footer; getFooter reads it back.
        setFooter(value);
    }

    void setCellLowCount(String value) {
        // Stored in label, the text field, not the labels array used by setLabel.
        setLabelText(value);
    }

    AnswerSet.DrawRow[] getFirstDetailOptions() {
        // Returns choicesA. getSecondDetailOptions returns choicesB, and getOptionsC and
        // getOptionsD return choicesC and choicesD, not the optionsA and optionsB arrays.
        return getChoicesA();
    }

    AnswerSet.DrawRow[] getOptionsC() {
        return getChoicesC();
    }

    AnswerSet.DrawRow[] getSecondDetailOptions() {
        return getChoicesB();
    }

    AnswerSet.DrawRow[] getOptionsD() {
        return getChoicesD();
    }
}
