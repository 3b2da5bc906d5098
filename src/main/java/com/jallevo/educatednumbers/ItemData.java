/*
 * Holds the data for one displayed item as mutable fields. Apart from field defaults, the text
 * prefix and list indexing, its accessors only read and write those fields. Seven ArrayLists hold
 * per-position choices, values, icons, answer texts and hints. Their indexed setters and getters
 * treat each list separately, so a position filled in one list says nothing about the others.
 * Several alias methods reach an existing field under a second name: choice, answer-text, title,
 * batch and icon each have one. Text is stored with a two-character prefix that setRawText adds
 * and getText strips.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

public class ItemData {
    /**
     * note, detail, code and the String fields from name to heading have no initializer and start
     * null, so their getters can return null. The String fields from text onward start as empty
     * strings.
     */
    private String note;
    private String detail;
    private String code;
    /**
     * The int fields have no initializer and start at 0 until their setters run.
     */
    private int hue;
    private int shade;
    private int tint;
    private int score;
    private int count;
    private int total;
    private int level;
    private int rank;
    private int depth;
    private int group;
    private int mark;
    private int batch;
    private int pos;
    private int mode;
    private int cluster;
    private int ordinal;
    private String name;
    private int step;
    private String caption;
    private int phase;
    private int stage;
    private int penalty;
    private int bonus;
    private int delay;
    private String category;
    private int timeout;
    private int spin;
    private int offset;
    private int index;
    private int radius;
    private int startPage;
    private int sequence;
    private String tag;
    private String subtitle;
    private String link;
    private String footer;
    private String description;
    private String heading;
    /**
     * background and icon start null, so getBackground and getIcon return null until set.
     */
    private Drawable background = null;
    /**
     * Either empty or prefixed: setRawText is its only writer and always prepends two characters,
     * so the length is 0 or at least 2, which getText's substring(2) relies on.
     */
    private String text = "";
    private String subtext = "";
    private String label = "";
    /**
     * The four visibility fields default to View.GONE, so an item keeps these parts hidden until a
     * setter changes them.
     */
    private int visibility = View.GONE;
    private String title = "";
    private int iconVisibility = View.GONE;
    private String question = "";
    private String answer = "";
    private int subVisibility = View.GONE;
    private String explanation = "";
    private String hintText = "";
    private int textVisibility = View.GONE;
    private String option1 = "";
    private String option2 = "";
    private String option3 = "";
    private String option4 = "";
    /**
     * All transform and alpha floats start at 0, including scaleX, scaleY and alpha, rather than a
     * view's default of 1 for scale and alpha.
     */
    private float translationX = 0;
    private float translationY = 0;
    private float scaleX = 0;
    private float scaleY = 0;
    private float pivotX = 0;
    private float pivotY = 0;
    private float rotation = 0;
    private float elevation = 0;
    private float alpha = 0;
    private boolean checked = false;
    private Drawable icon = null;
    /**
     * Each list starts empty and belongs to this item. getChoices and getAnswerTexts hand out
     * these same list objects, so changes made through them show up here.
     */
    private ArrayList<String> choice = new ArrayList<>();
    private ArrayList<Integer> choiceValue = new ArrayList<>();
    private ArrayList<Drawable> choiceIcon = new ArrayList<>();
    private ArrayList<String> answerTexts = new ArrayList<>();
    private ArrayList<String> hint = new ArrayList<>();
    private ArrayList<Integer> hintId = new ArrayList<>();
    private ArrayList<Drawable> hintIcon = new ArrayList<>();

    // The indexed setters replace an existing entry or otherwise append.
    void setChoiceValueAt(int index, int value) {
        // Past the end, the value is appended at size(), not at index. Example: on an empty list
        // setChoiceValueAt(3, 7) stores 7 at position 0, so getChoiceValueAt(3) still returns null
        // and getChoiceValueAt(0) returns 7. A negative index passes the check, and ArrayList.set
        // throws. The other indexed setters behave the same way.
        if (index < choiceValue.size()) {
            choiceValue.set(index, value);
        } else {
            choiceValue.add(Integer.valueOf(value));
        }
    }

    void setChoiceIconAt(int index, Drawable icon) {
        if (index < choiceIcon.size()) {
            choiceIcon.set(index, icon);
        } else {
            choiceIcon.add(icon);
        }
    }

    void setHintAt(int index, String s) {
        if (index < hint.size()) {
            hint.set(index, s);
        } else {
            hint.add(s);
        }
    }

    void setAnswerTextAt(int index, String answerText) {
        if (index < answerTexts.size()) {
            answerTexts.set(index, answerText);
        } else {
            answerTexts.add(answerText);
        }
    }

    void setHintIconAt(int index, Drawable icon) {
        if (index < hintIcon.size()) {
            hintIcon.set(index, icon);
        } else {
            hintIcon.add(icon);
        }
    }

    void setHintIdAt(int index, int id) {
        if (index < hintId.size()) {
            hintId.set(index, id);
        } else {
            hintId.add(Integer.valueOf(id));
        }
    }

    void setChoiceAt(int index, String choiceStr) {
        if (index < choice.size()) {
            choice.set(index, choiceStr);
        } else {
            choice.add(choiceStr);
        }
    }

    /**
     * Returns null for any index at or past the end instead of throwing, but a negative index
     * still reaches ArrayList.get and throws. The other indexed getters follow the same rule.
     */
    public String getChoiceAt(int index) {
        return index < choice.size() ? choice.get(index) : null;
    }

    // The archive screen's names: a column's numbers and extra numbers.
    public String getColumnValue(int index) {
        return getChoiceAt(index);
    }

    /**
     * Reads the answer-text list, so it returns null past the end of that list even where the
     * choice list has an entry.
     */
    public String getExtraValue(int index) {
        return getAnswerTextAt(index);
    }

    ArrayList<String> getChoices() {
        return choice;
    }

    /**
     * Returns a boxed Integer so that a missing position can be null. Unboxing the result straight
     * into an int throws for a missing position. getHintIdAt works the same way.
     */
    Integer getChoiceValueAt(int index) {
        return index < choiceValue.size() ? choiceValue.get(index) : null;
    }

    Drawable getChoiceIconAt(int index) {
        return index < choiceIcon.size() ? choiceIcon.get(index) : null;
    }

    public String getAnswerTextAt(int index) {
        return index < answerTexts.size() ? answerTexts.get(index) : null;
    }

    ArrayList<String> getAnswerTexts() {
        return answerTexts;
    }

    String getHintAt(int index) {
        return index < hint.size() ? hint.get(index) : null;
    }

    Integer getHintIdAt(int index) {
        return index < hintId.size() ? hintId.get(index) : null;
    }

    Drawable getHintIconAt(int index) {
        return index < hintIcon.size() ? hintIcon.get(index) : null;
    }

    /**
     * Example: after setRawText("abc") the stored text is " ,abc"; getRawText returns that and
     * getText returns "abc". With the initial empty text, getText returns "" without calling
     * substring.
     */
    public String getText() {
        // The stored text carries a two-character prefix; this returns the text without it.
        return text.length() > 0 ? text.substring(2) : "";
    }

    String getRawText() {
        return text;
    }

    /**
     * Prefixes a space and a comma. Passing null stores " ,null" by string concatenation, so
     * getText then returns the four letters null.
     */
    void setRawText(String s) {
        this.text = " ," + s;
    }

    String getSubtext() {
        return subtext;
    }

    void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    // Only the summary items of the archive carry a title.
    public String getRangeLabel() {
        return getTitle();
    }

    void setTitle(String title) {
        this.title = title;
    }

    String getQuestion() {
        return question;
    }

    void setQuestion(String question) {
        this.question = question;
    }

    String getAnswer() {
        return answer;
    }

    void setAnswer(String answer) {
        this.answer = answer;
    }

    String getExplanation() {
        return explanation;
    }

    void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    String getHintText() {
        return hintText;
    }

    void setHintText(String hintText) {
        this.hintText = hintText;
    }

    String getOption1() {
        return option1;
    }

    void setOption1(String option1) {
        this.option1 = option1;
    }

    String getOption2() {
        return option2;
    }

    void setOption2(String option2) {
        this.option2 = option2;
    }

    String getOption3() {
        return option3;
    }

    void setOption3(String option3) {
        this.option3 = option3;
    }

    String getOption4() {
        return option4;
    }

    void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getCaption() {
        return caption;
    }

    void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCategory() {
        return category;
    }

    void setCategory(String category) {
        this.category = category;
    }

    String getNote() {
        return note;
    }

    void setNote(String note) {
        this.note = note;
    }

    String getTag() {
        return tag;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    String getFooter() {
        return footer;
    }

    void setFooter(String footer) {
        this.footer = footer;
    }

    String getDetail() {
        return detail;
    }

    void setDetail(String detail) {
        this.detail = detail;
    }

    String getSubtitle() {
        return subtitle;
    }

    void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    String getCode() {
        return code;
    }

    void setCode(String code) {
        this.code = code;
    }

    String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }

    String getHeading() {
        return heading;
    }

    void setHeading(String heading) {
        this.heading = heading;
    }

    int getVisibility() {
        return visibility;
    }

    void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    int getIconVisibility() {
        return iconVisibility;
    }

    void setIconVisibility(int iconVisibility) {
        this.iconVisibility = iconVisibility;
    }

    int getSubVisibility() {
        return subVisibility;
    }

    void setSubVisibility(int subVisibility) {
        this.subVisibility = subVisibility;
    }

    int getTextVisibility() {
        return textVisibility;
    }

    void setTextVisibility(int textVisibility) {
        this.textVisibility = textVisibility;
    }

    int getHue() {
        return hue;
    }

    void setHue(int hue) {
        this.hue = hue;
    }

    int getShade() {
        return shade;
    }

    void setShade(int shade) {
        this.shade = shade;
    }

    int getTint() {
        return tint;
    }

    void setTint(int tint) {
        this.tint = tint;
    }

    int getScore() {
        return score;
    }

    void setScore(int score) {
        this.score = score;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    int getTotal() {
        return total;
    }

    void setTotal(int total) {
        this.total = total;
    }

    int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    int getRank() {
        return rank;
    }

    void setRank(int rank) {
        this.rank = rank;
    }

    int getDepth() {
        return depth;
    }

    void setDepth(int depth) {
        this.depth = depth;
    }

    int getGroup() {
        return group;
    }

    void setGroup(int group) {
        this.group = group;
    }

    int getMark() {
        return mark;
    }

    void setMark(int mark) {
        this.mark = mark;
    }

    // The card adapter's name for the visibility of the third note.
    int getNoteThreeVisibility() {
        // Backed by the batch field, so setBatch changes this visibility. batch starts at 0, which
        // equals View.VISIBLE, unlike the visibility fields that start at GONE.
        return getBatch();
    }

    int getBatch() {
        return batch;
    }

    void setBatch(int batch) {
        this.batch = batch;
    }

    int getPos() {
        return pos;
    }

    void setPos(int pos) {
        this.pos = pos;
    }

    int getMode() {
        return mode;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    int getCluster() {
        return cluster;
    }

    void setCluster(int cluster) {
        this.cluster = cluster;
    }

    int getOrdinal() {
        return ordinal;
    }

    void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    int getStep() {
        return step;
    }

    void setStep(int step) {
        this.step = step;
    }

    int getPhase() {
        return phase;
    }

    void setPhase(int phase) {
        this.phase = phase;
    }

    int getStage() {
        return stage;
    }

    void setStage(int stage) {
        this.stage = stage;
    }

    int getPenalty() {
        return penalty;
    }

    void setPenalty(int penalty) {
        this.penalty = penalty;
    }

    int getBonus() {
        return bonus;
    }

    void setBonus(int bonus) {
        this.bonus = bonus;
    }

    int getDelay() {
        return delay;
    }

    void setDelay(int delay) {
        this.delay = delay;
    }

    int getTimeout() {
        return timeout;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    int getSpin() {
        return spin;
    }

    void setSpin(int spin) {
        this.spin = spin;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    int getRadius() {
        return radius;
    }

    void setRadius(int radius) {
        this.radius = radius;
    }

    int getStartPage() {
        return startPage;
    }

    void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    int getSequence() {
        return sequence;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    float getTranslationX() {
        return translationX;
    }

    void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    float getTranslationY() {
        return translationY;
    }

    void setTranslationY(float translationY) {
        this.translationY = translationY;
    }

    float getScaleX() {
        return scaleX;
    }

    void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    float getScaleY() {
        return scaleY;
    }

    void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    float getPivotX() {
        return pivotX;
    }

    void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    float getPivotY() {
        return pivotY;
    }

    void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    float getRotation() {
        return rotation;
    }

    void setRotation(float rotation) {
        this.rotation = rotation;
    }

    float getElevation() {
        return elevation;
    }

    void setElevation(float elevation) {
        this.elevation = elevation;
    }

    float getAlpha() {
        return alpha;
    }

    void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    Drawable getBackground() {
        return background;
    }

    void setBackground(Drawable background) {
        this.background = background;
    }

    Drawable getIcon() {
        return icon;
    }

    // The archive's selection highlight, which the card adapter shows from the icon.
    void setCardBackground(Drawable background) {
        // Writes the icon field, replacing anything set through setIcon; the background field is
        // left unchanged.
        setIcon(background);
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
    }

}
