/*
 * Gathers the views of one quiz screen from an already inflated root view into public arrays, and
 * loads string resources that go with them. The constructor is the only entry point. It calls one
 * builder per group, and each builder returns the findViewById results in a fixed order. How long
 * each array is depends on the settings: quizLevel.stepCount, quizLevel.isExpanded,
 * quizLevel.baseSize, quizLevel.cellCount, layout.rowCount and layout.totalCount. When
 * quizLevel.useCache is set, the constructor also connects each answer view to a hint view through
 * a TextWatcher, so the hint shows a label picked by the number the user types.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for view references. Inside this class, only the constructor assigns the public fields.
 * Callers index these arrays by position, so the order of IDs in each builder is part of the
 * contract.
 */
public class NumberScreenViews {
    /**
     * Fifty strings from loadStrings. Callers reach each one by its fixed index, 0 to 49.
     */
    public String[] messages;
    /**
     * 30, 35 or 50 views from titleViewsFor. The main-grid arrays all share this sizing rule.
     */
    public TextView[] titleViews;
    public TextView[] secondaryViews;
    public TextView[] tertiaryViews;
    /**
     * Filled by labelViewsFor, so it holds 5 or 10 views depending on layout.rowCount. It is an
     * empty array when the constructor skips the per-row views.
     */
    public TextView[] answerViews;
    public TextView[] valueViews;
    /**
     * Has five entries whenever it is filled, because optionTextViewsFor ignores its count
     * argument. It is empty on the skip path.
     */
    public TextView[] hintViews;
    public LinearLayout[] mainLayouts;
    public LinearLayout[] optionLayouts;
    /**
     * Filled by tertiaryTextViewsFor, with the same 30, 35 or 50 sizing as the other main-grid
     * arrays.
     */
    public TextView[] questionViews;
    /**
     * Five or six copies of one string from buildLabelStrings, or empty on the skip path.
     */
    public String[] labelStrings;
    /**
     * Five or ten frames from frameViewsFor. The first five are the same views for either size.
     */
    public FrameLayout[] frameViews;
    /**
     * Holds 14 frames, or 22 when layout.totalCount exceeds 30. It is assigned only when the level
     * is not expanded, and stays null otherwise.
     */
    public FrameLayout[] frameGroup;
    /**
     * Filled by answerViewsFor, which gives 5 or 10 views, or empty on the skip path.
     */
    public TextView[] labelViews;
    public TextView[] quaternaryViews;
    /**
     * Holds four or ten layouts, chosen by rowLayoutsFor's flag, or empty on the skip path.
     */
    public LinearLayout[] rowLayouts;
    /**
     * Holds two layouts from pairLayoutsFor. It is assigned only on the per-row path, so it stays
     * null when the constructor takes the skip path.
     */
    public LinearLayout[] pairLayouts;
    public TextView[] extraViewsA;
    public TextView[] extraViewsB;
    public TextView[] extraViewsC;
    /**
     * Filled by mainTextViewsFor, with 30, 35 or 50 entries.
     */
    public TextView[] mainTextViews;

    /**
     * Fills every field in one pass. It dereferences config.quizLevel and config.layout, so
     * neither may be null. Root must already contain the views behind the IDs, and a view of
     * another type at one of those IDs fails the cast. The main-grid arrays are built first and
     * the same way for every level. Only the per-row group, the watcher wiring and frameGroup
     * depend on the level's flags.
     */
    public NumberScreenViews(AppSettings config, Context resources, View root) {
        titleViews = titleViewsFor(root, config);
        mainLayouts = mainLayoutsFor(root, config);
        questionViews = tertiaryTextViewsFor(root, config);
        mainTextViews = mainTextViewsFor(root, config);
        secondaryViews = secondaryTextViewsFor(root, config);
        tertiaryViews = quinaryTextViewsFor(root, config);
        quaternaryViews = quaternaryTextViewsFor(root, config);
        optionLayouts = optionLayoutsFor(root, config);
        messages = loadStrings(resources);
        LotteryConfig.QuizLevel level = config.quizLevel;
        // The per-row views are skipped only when the level is not expanded and stepCount is
        // exactly 7. For example, isExpanded false with stepCount 7 takes the else branch.
        // isExpanded false with stepCount 6, or isExpanded true with stepCount 7, builds them.
        if (level.isExpanded || level.stepCount != 7) {
            // Every builder in this group takes layout.rowCount. Those that use it return ten
            // views when it exceeds 5 and five otherwise, so rowCount 6 gives ten and rowCount 5
            // gives five. The result of labelViewsFor goes to answerViews, and the result of
            // answerViewsFor goes to labelViews.
            answerViews = labelViewsFor(root, config.layout.rowCount);
            hintViews = optionTextViewsFor(root, config.layout.rowCount);
            frameViews = frameViewsFor(root, config.layout.rowCount);
            labelViews = answerViewsFor(root, config.layout.rowCount);
            valueViews = secondaryViewsFor(root, config.layout.rowCount);
            extraViewsA = tertiaryViewsFor(root, config.layout.rowCount);
            extraViewsB = valueViewsFor(root, config.layout.rowCount);
            extraViewsC = hintViewsAlt(root, config.layout.rowCount);
            labelStrings = buildLabelStrings(resources, config.layout.rowCount);
            pairLayouts = pairLayoutsFor(root);
            // The flag picks the short list of four layouts when baseSize is not a multiple of 5
            // or cellCount is above 1. Otherwise it picks ten. For example, baseSize 6 gives 6 % 5
            // = 1 and so four layouts, while baseSize 10 with cellCount 1 gives ten.
            rowLayouts = rowLayoutsFor(root, config.quizLevel.baseSize % 5 != 0 || config.quizLevel.cellCount > 1);
            // Watchers are attached only for useCache levels. Without it, hint views keep whatever
            // text they already have.
            if (config.quizLevel.useCache) {
                // The label array and the special string are loaded once, outside the loop. Every
                // watcher captures the same two references, so they must stay effectively final.
                String[] labels = resources.getResources().getStringArray(ResourceIds.stringArrayLabels);
                String resourceStr = resources.getResources().getString(StringIds.resourceLowerC2);
                // Each hint shows the label matching the number typed into its answer view
                for (int i = 0; i < hintViews.length; i++) {
                    // These are copied into final locals so that each anonymous watcher binds to
                    // its own pair at index i. The loop counter cannot be captured by the inner
                    // class. The loop runs to hintViews.length, which is five, so when answerViews
                    // has ten entries only the first five get a watcher.
                    final TextView hintView = hintViews[i];
                    final TextView answerView = answerViews[i];
                    // The listener is registered on the same object held in answerView. The
                    // callback reads its text again instead of using the CharSequence passed in.
                    answerViews[i].addTextChangedListener(new TextWatcher() {
                        // Required by TextWatcher and left empty. All work happens in
                        // onTextChanged.
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }

                        // Also required by the interface and left empty, because the old text is
                        // not needed.
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        // Runs after the characters have been replaced in the view. This is why
                        // reading answerView.getText() here already gives the new value.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The whole current text is read, not just the changed range. The hint
                            // therefore always reflects the full entry.
                            String answerText = answerView.getText().toString();
                            // An exact match with the special resource string is copied to the
                            // hint unchanged, and no number is parsed.
                            if (answerText.equals(resourceStr)) {
                                hintView.setText(resourceStr);
                            } else {
                                // The typed number is treated as 1-based. For example, "3" shows
                                // labels[2]. Any other text must be an integer from 1 to
                                // labels.length. Otherwise Integer.valueOf throws
                                // NumberFormatException (including for empty text), or the index
                                // falls outside labels.
                                hintView.setText(labels[Integer.valueOf(answerText).intValue() - 1]);
                            }
                        }
                    });
                }
            }
        } else {
            // Zero-length arrays instead of null, so loops over these fields run no times on this
            // path. pairLayouts is not assigned here.
            answerViews = new TextView[0];
            hintViews = new TextView[0];
            frameViews = new FrameLayout[0];
            labelViews = new TextView[0];
            valueViews = new TextView[0];
            extraViewsA = new TextView[0];
            extraViewsB = new TextView[0];
            extraViewsC = new TextView[0];
            labelStrings = new String[0];
            rowLayouts = new LinearLayout[0];
        }
        // frameGroup depends only on isExpanded, not on stepCount. Expanded levels leave it null.
        if (!config.quizLevel.isExpanded) {
            // These are the fourteen base frames, in the order callers index them.
            frameGroup = new FrameLayout[]{(FrameLayout) root.findViewById(ViewIds.X1), (FrameLayout) root.findViewById(ViewIds.Y1), (FrameLayout) root.findViewById(ViewIds.Z1), (FrameLayout) root.findViewById(ViewIds.a2), (FrameLayout) root.findViewById(ViewIds.b2), (FrameLayout) root.findViewById(ViewIds.c2), (FrameLayout) root.findViewById(ViewIds.o2), (FrameLayout) root.findViewById(ViewIds.p2), (FrameLayout) root.findViewById(ViewIds.q2), (FrameLayout) root.findViewById(ViewIds.r2), (FrameLayout) root.findViewById(ViewIds.s2), (FrameLayout) root.findViewById(ViewIds.t2), (FrameLayout) root.findViewById(ViewIds.g2), (FrameLayout) root.findViewById(ViewIds.x2)};
            if (config.layout.totalCount > 30) {
                // Eight more frames are appended when totalCount exceeds 30, giving 22. The
                // threshold matches the one the main-grid builders use.
                frameGroup = ListUtils.concatArrays(frameGroup, new FrameLayout[]{(FrameLayout) root.findViewById(ViewIds.d2), (FrameLayout) root.findViewById(ViewIds.e2), (FrameLayout) root.findViewById(ViewIds.f2), (FrameLayout) root.findViewById(ViewIds.W1), (FrameLayout) root.findViewById(ViewIds.u2), (FrameLayout) root.findViewById(ViewIds.v2), (FrameLayout) root.findViewById(ViewIds.w2), (FrameLayout) root.findViewById(ViewIds.n2)});
            }
        }
    }

    /**
     * Returns four layouts when the flag is true and ten when it is false. The two lists share no
     * IDs, so index 0 refers to a different view in each case.
     */
    private LinearLayout[] rowLayoutsFor(View root, boolean useShortList) {
        return useShortList ? new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.eh), (LinearLayout) root.findViewById(ViewIds.gh), (LinearLayout) root.findViewById(ViewIds.ih), (LinearLayout) root.findViewById(ViewIds.kh)} : new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.N1), (LinearLayout) root.findViewById(ViewIds.O1), (LinearLayout) root.findViewById(ViewIds.P1), (LinearLayout) root.findViewById(ViewIds.Q1), (LinearLayout) root.findViewById(ViewIds.R1), (LinearLayout) root.findViewById(ViewIds.S1), (LinearLayout) root.findViewById(ViewIds.T1), (LinearLayout) root.findViewById(ViewIds.U1), (LinearLayout) root.findViewById(ViewIds.V1), (LinearLayout) root.findViewById(ViewIds.M1)};
    }

    /**
     * Always returns the same two layouts, with no dependence on settings.
     */
    private static LinearLayout[] pairLayoutsFor(View root) {
        return new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.l2), (LinearLayout) root.findViewById(ViewIds.m2)};
    }

    /**
     * The count argument is not read, so the result always holds these five views, whatever
     * rowCount is.
     */
    private TextView[] optionTextViewsFor(View root, int layout) {
        return new TextView[]{(TextView) root.findViewById(ViewIds.aW), (TextView) root.findViewById(ViewIds.bW), (TextView) root.findViewById(ViewIds.cW), (TextView) root.findViewById(ViewIds.dW), (TextView) root.findViewById(ViewIds.eW)};
    }

    /**
     * Holds ten frames when the count exceeds 5 and five otherwise. The five-entry case equals the
     * first half of the ten-entry case, so indices 0 to 4 mean the same views in both sizes.
     */
    private FrameLayout[] frameViewsFor(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new FrameLayout[]{(FrameLayout) root.findViewById(ViewIds.RX), (FrameLayout) root.findViewById(ViewIds.CX), (FrameLayout) root.findViewById(ViewIds.EX), (FrameLayout) root.findViewById(ViewIds.GX), (FrameLayout) root.findViewById(ViewIds.IX)}, new FrameLayout[]{(FrameLayout) root.findViewById(ViewIds.KX), (FrameLayout) root.findViewById(ViewIds.MX), (FrameLayout) root.findViewById(ViewIds.OX), (FrameLayout) root.findViewById(ViewIds.QX), (FrameLayout) root.findViewById(ViewIds.AX)}) : new FrameLayout[]{(FrameLayout) root.findViewById(ViewIds.RX), (FrameLayout) root.findViewById(ViewIds.CX), (FrameLayout) root.findViewById(ViewIds.EX), (FrameLayout) root.findViewById(ViewIds.GX), (FrameLayout) root.findViewById(ViewIds.IX)};
    }

    /**
     * Same five-or-ten rule and shared prefix as frameViewsFor. The constructor stores the result
     * in valueViews.
     */
    private TextView[] secondaryViewsFor(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new TextView[]{(TextView) root.findViewById(ViewIds.pW), (TextView) root.findViewById(ViewIds.rW), (TextView) root.findViewById(ViewIds.sW), (TextView) root.findViewById(ViewIds.tW), (TextView) root.findViewById(ViewIds.uW)}, new TextView[]{(TextView) root.findViewById(ViewIds.vW), (TextView) root.findViewById(ViewIds.wW), (TextView) root.findViewById(ViewIds.xW), (TextView) root.findViewById(ViewIds.yW), (TextView) root.findViewById(ViewIds.qW)}) : new TextView[]{(TextView) root.findViewById(ViewIds.pW), (TextView) root.findViewById(ViewIds.rW), (TextView) root.findViewById(ViewIds.sW), (TextView) root.findViewById(ViewIds.tW), (TextView) root.findViewById(ViewIds.uW)};
    }

    /**
     * Same five-or-ten rule. The result goes to extraViewsA.
     */
    private TextView[] tertiaryViewsFor(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new TextView[]{(TextView) root.findViewById(ViewIds.q20), (TextView) root.findViewById(ViewIds.s20), (TextView) root.findViewById(ViewIds.t20), (TextView) root.findViewById(ViewIds.u20), (TextView) root.findViewById(ViewIds.v20)}, new TextView[]{(TextView) root.findViewById(ViewIds.w20), (TextView) root.findViewById(ViewIds.x20), (TextView) root.findViewById(ViewIds.y20), (TextView) root.findViewById(ViewIds.z20), (TextView) root.findViewById(ViewIds.r20)}) : new TextView[]{(TextView) root.findViewById(ViewIds.q20), (TextView) root.findViewById(ViewIds.s20), (TextView) root.findViewById(ViewIds.t20), (TextView) root.findViewById(ViewIds.u20), (TextView) root.findViewById(ViewIds.v20)};
    }

    /**
     * Static and package-visible, unlike the other per-row builders, so other classes in the
     * package can call it without an instance. The constructor stores its result in labelViews.
     */
    static TextView[] answerViewsFor(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new TextView[]{(TextView) root.findViewById(ViewIds.i0), (TextView) root.findViewById(ViewIds.k0), (TextView) root.findViewById(ViewIds.l0), (TextView) root.findViewById(ViewIds.m0), (TextView) root.findViewById(ViewIds.n0)}, new TextView[]{(TextView) root.findViewById(ViewIds.o0), (TextView) root.findViewById(ViewIds.p0), (TextView) root.findViewById(ViewIds.q0), (TextView) root.findViewById(ViewIds.r0), (TextView) root.findViewById(ViewIds.j0)}) : new TextView[]{(TextView) root.findViewById(ViewIds.i0), (TextView) root.findViewById(ViewIds.k0), (TextView) root.findViewById(ViewIds.l0), (TextView) root.findViewById(ViewIds.m0), (TextView) root.findViewById(ViewIds.n0)};
    }

    /**
     * Same five-or-ten rule. The result goes to extraViewsC.
     */
    private TextView[] hintViewsAlt(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new TextView[]{(TextView) root.findViewById(ViewIds.Y00), (TextView) root.findViewById(ViewIds.a10), (TextView) root.findViewById(ViewIds.b10), (TextView) root.findViewById(ViewIds.c10), (TextView) root.findViewById(ViewIds.d10)}, new TextView[]{(TextView) root.findViewById(ViewIds.e10), (TextView) root.findViewById(ViewIds.f10), (TextView) root.findViewById(ViewIds.g10), (TextView) root.findViewById(ViewIds.h10), (TextView) root.findViewById(ViewIds.Z00)}) : new TextView[]{(TextView) root.findViewById(ViewIds.Y00), (TextView) root.findViewById(ViewIds.a10), (TextView) root.findViewById(ViewIds.b10), (TextView) root.findViewById(ViewIds.c10), (TextView) root.findViewById(ViewIds.d10)};
    }

    /**
     * Same five-or-ten rule. The result goes to extraViewsB.
     */
    private TextView[] valueViewsFor(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new TextView[]{(TextView) root.findViewById(ViewIds.QZ), (TextView) root.findViewById(ViewIds.SZ), (TextView) root.findViewById(ViewIds.TZ), (TextView) root.findViewById(ViewIds.UZ), (TextView) root.findViewById(ViewIds.VZ)}, new TextView[]{(TextView) root.findViewById(ViewIds.WZ), (TextView) root.findViewById(ViewIds.XZ), (TextView) root.findViewById(ViewIds.YZ), (TextView) root.findViewById(ViewIds.ZZ), (TextView) root.findViewById(ViewIds.RZ)}) : new TextView[]{(TextView) root.findViewById(ViewIds.QZ), (TextView) root.findViewById(ViewIds.SZ), (TextView) root.findViewById(ViewIds.TZ), (TextView) root.findViewById(ViewIds.UZ), (TextView) root.findViewById(ViewIds.VZ)};
    }

    /**
     * Same five-or-ten rule. The result goes to answerViews, and the hint watchers listen on those
     * views.
     */
    private TextView[] labelViewsFor(View root, int layout) {
        return layout > 5 ? ListUtils.concatArrays(new TextView[]{(TextView) root.findViewById(ViewIds.yX), (TextView) root.findViewById(ViewIds.BX), (TextView) root.findViewById(ViewIds.DX), (TextView) root.findViewById(ViewIds.FX), (TextView) root.findViewById(ViewIds.HX)}, new TextView[]{(TextView) root.findViewById(ViewIds.JX), (TextView) root.findViewById(ViewIds.LX), (TextView) root.findViewById(ViewIds.NX), (TextView) root.findViewById(ViewIds.PX), (TextView) root.findViewById(ViewIds.zX)}) : new TextView[]{(TextView) root.findViewById(ViewIds.yX), (TextView) root.findViewById(ViewIds.BX), (TextView) root.findViewById(ViewIds.DX), (TextView) root.findViewById(ViewIds.FX), (TextView) root.findViewById(ViewIds.HX)};
    }

    /**
     * Builds 30 base layouts, then appends five, twenty or none. For example, stepCount 7 gives 35
     * whatever totalCount is, stepCount 6 with totalCount 40 gives 50, and stepCount 6 with
     * totalCount 30 gives 30.
     */
    private LinearLayout[] mainLayoutsFor(View root, AppSettings config) {
        LinearLayout[] tmp = new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.pY), (LinearLayout) root.findViewById(ViewIds.LY), (LinearLayout) root.findViewById(ViewIds.hZ), (LinearLayout) root.findViewById(ViewIds.DZ), (LinearLayout) root.findViewById(ViewIds.HZ), (LinearLayout) root.findViewById(ViewIds.JZ), (LinearLayout) root.findViewById(ViewIds.LZ), (LinearLayout) root.findViewById(ViewIds.NZ), (LinearLayout) root.findViewById(ViewIds.PZ), (LinearLayout) root.findViewById(ViewIds.WX), (LinearLayout) root.findViewById(ViewIds.YX), (LinearLayout) root.findViewById(ViewIds.aY), (LinearLayout) root.findViewById(ViewIds.cY), (LinearLayout) root.findViewById(ViewIds.eY), (LinearLayout) root.findViewById(ViewIds.gY), (LinearLayout) root.findViewById(ViewIds.iY), (LinearLayout) root.findViewById(ViewIds.kY), (LinearLayout) root.findViewById(ViewIds.mY), (LinearLayout) root.findViewById(ViewIds.oY), (LinearLayout) root.findViewById(ViewIds.sY), (LinearLayout) root.findViewById(ViewIds.uY), (LinearLayout) root.findViewById(ViewIds.wY), (LinearLayout) root.findViewById(ViewIds.yY), (LinearLayout) root.findViewById(ViewIds.AY), (LinearLayout) root.findViewById(ViewIds.CY), (LinearLayout) root.findViewById(ViewIds.EY), (LinearLayout) root.findViewById(ViewIds.GY), (LinearLayout) root.findViewById(ViewIds.IY), (LinearLayout) root.findViewById(ViewIds.KY), (LinearLayout) root.findViewById(ViewIds.OY)};
        // stepCount 7 is tested first, so it wins over a totalCount above 30.
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.QY), (LinearLayout) root.findViewById(ViewIds.SY), (LinearLayout) root.findViewById(ViewIds.UY), (LinearLayout) root.findViewById(ViewIds.WY), (LinearLayout) root.findViewById(ViewIds.YY)});
        } else if (config.layout.totalCount > 30) {
            return ListUtils.concatArrays(tmp, new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.QY), (LinearLayout) root.findViewById(ViewIds.SY), (LinearLayout) root.findViewById(ViewIds.UY), (LinearLayout) root.findViewById(ViewIds.WY), (LinearLayout) root.findViewById(ViewIds.YY), (LinearLayout) root.findViewById(ViewIds.aZ), (LinearLayout) root.findViewById(ViewIds.cZ), (LinearLayout) root.findViewById(ViewIds.eZ), (LinearLayout) root.findViewById(ViewIds.gZ), (LinearLayout) root.findViewById(ViewIds.kZ), (LinearLayout) root.findViewById(ViewIds.mZ), (LinearLayout) root.findViewById(ViewIds.oZ), (LinearLayout) root.findViewById(ViewIds.qZ), (LinearLayout) root.findViewById(ViewIds.sZ), (LinearLayout) root.findViewById(ViewIds.uZ), (LinearLayout) root.findViewById(ViewIds.wZ), (LinearLayout) root.findViewById(ViewIds.yZ), (LinearLayout) root.findViewById(ViewIds.AZ), (LinearLayout) root.findViewById(ViewIds.CZ), (LinearLayout) root.findViewById(ViewIds.GZ)});
        } else {
            // With totalCount of 30 or less and stepCount not 7, only the 30 base layouts are
            // used.
            return tmp;
        }
    }

    /**
     * Follows the same 30, 35 or 50 rule as mainLayoutsFor. Here the tests are written as
     * stepCount 7 first, then totalCount <= 30, which selects the same cases.
     */
    private TextView[] mainTextViewsFor(View root, AppSettings config) {
        TextView[] tmp = new TextView[]{(TextView) root.findViewById(ViewIds.zW), (TextView) root.findViewById(ViewIds.KW), (TextView) root.findViewById(ViewIds.VW), (TextView) root.findViewById(ViewIds.gX), (TextView) root.findViewById(ViewIds.rX), (TextView) root.findViewById(ViewIds.tX), (TextView) root.findViewById(ViewIds.uX), (TextView) root.findViewById(ViewIds.vX), (TextView) root.findViewById(ViewIds.wX), (TextView) root.findViewById(ViewIds.AW), (TextView) root.findViewById(ViewIds.BW), (TextView) root.findViewById(ViewIds.CW), (TextView) root.findViewById(ViewIds.DW), (TextView) root.findViewById(ViewIds.EW), (TextView) root.findViewById(ViewIds.FW), (TextView) root.findViewById(ViewIds.GW), (TextView) root.findViewById(ViewIds.HW), (TextView) root.findViewById(ViewIds.IW), (TextView) root.findViewById(ViewIds.JW), (TextView) root.findViewById(ViewIds.LW), (TextView) root.findViewById(ViewIds.MW), (TextView) root.findViewById(ViewIds.NW), (TextView) root.findViewById(ViewIds.OW), (TextView) root.findViewById(ViewIds.PW), (TextView) root.findViewById(ViewIds.QW), (TextView) root.findViewById(ViewIds.RW), (TextView) root.findViewById(ViewIds.SW), (TextView) root.findViewById(ViewIds.TW), (TextView) root.findViewById(ViewIds.UW), (TextView) root.findViewById(ViewIds.WW)};
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.XW), (TextView) root.findViewById(ViewIds.YW), (TextView) root.findViewById(ViewIds.ZW), (TextView) root.findViewById(ViewIds.aX), (TextView) root.findViewById(ViewIds.bX)});
        } else if (config.layout.totalCount <= 30) {
            return tmp;
        } else {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.XW), (TextView) root.findViewById(ViewIds.YW), (TextView) root.findViewById(ViewIds.ZW), (TextView) root.findViewById(ViewIds.aX), (TextView) root.findViewById(ViewIds.bX), (TextView) root.findViewById(ViewIds.cX), (TextView) root.findViewById(ViewIds.dX), (TextView) root.findViewById(ViewIds.eX), (TextView) root.findViewById(ViewIds.fX), (TextView) root.findViewById(ViewIds.hX), (TextView) root.findViewById(ViewIds.iX), (TextView) root.findViewById(ViewIds.jX), (TextView) root.findViewById(ViewIds.kX), (TextView) root.findViewById(ViewIds.lX), (TextView) root.findViewById(ViewIds.mX), (TextView) root.findViewById(ViewIds.nX), (TextView) root.findViewById(ViewIds.oX), (TextView) root.findViewById(ViewIds.pX), (TextView) root.findViewById(ViewIds.qX), (TextView) root.findViewById(ViewIds.sX)});
        }
    }

    /**
     * Same 30, 35 or 50 sizing and test order as mainTextViewsFor. The extended lists again share
     * their first five IDs.
     */
    private TextView[] secondaryTextViewsFor(View root, AppSettings config) {
        TextView[] tmp = new TextView[]{(TextView) root.findViewById(ViewIds.A20), (TextView) root.findViewById(ViewIds.L20), (TextView) root.findViewById(ViewIds.W20), (TextView) root.findViewById(ViewIds.h30), (TextView) root.findViewById(ViewIds.s30), (TextView) root.findViewById(ViewIds.u30), (TextView) root.findViewById(ViewIds.v30), (TextView) root.findViewById(ViewIds.w30), (TextView) root.findViewById(ViewIds.x30), (TextView) root.findViewById(ViewIds.B20), (TextView) root.findViewById(ViewIds.C20), (TextView) root.findViewById(ViewIds.D20), (TextView) root.findViewById(ViewIds.E20), (TextView) root.findViewById(ViewIds.F20), (TextView) root.findViewById(ViewIds.G20), (TextView) root.findViewById(ViewIds.H20), (TextView) root.findViewById(ViewIds.I20), (TextView) root.findViewById(ViewIds.J20), (TextView) root.findViewById(ViewIds.K20), (TextView) root.findViewById(ViewIds.M20), (TextView) root.findViewById(ViewIds.N20), (TextView) root.findViewById(ViewIds.O20), (TextView) root.findViewById(ViewIds.P20), (TextView) root.findViewById(ViewIds.Q20), (TextView) root.findViewById(ViewIds.R20), (TextView) root.findViewById(ViewIds.S20), (TextView) root.findViewById(ViewIds.T20), (TextView) root.findViewById(ViewIds.U20), (TextView) root.findViewById(ViewIds.V20), (TextView) root.findViewById(ViewIds.X20)};
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.Y20), (TextView) root.findViewById(ViewIds.Z20), (TextView) root.findViewById(ViewIds.a30), (TextView) root.findViewById(ViewIds.b30), (TextView) root.findViewById(ViewIds.c30)});
        } else if (config.layout.totalCount <= 30) {
            return tmp;
        } else {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.Y20), (TextView) root.findViewById(ViewIds.Z20), (TextView) root.findViewById(ViewIds.a30), (TextView) root.findViewById(ViewIds.b30), (TextView) root.findViewById(ViewIds.c30), (TextView) root.findViewById(ViewIds.d30), (TextView) root.findViewById(ViewIds.e30), (TextView) root.findViewById(ViewIds.f30), (TextView) root.findViewById(ViewIds.g30), (TextView) root.findViewById(ViewIds.i30), (TextView) root.findViewById(ViewIds.j30), (TextView) root.findViewById(ViewIds.k30), (TextView) root.findViewById(ViewIds.l30), (TextView) root.findViewById(ViewIds.m30), (TextView) root.findViewById(ViewIds.n30), (TextView) root.findViewById(ViewIds.o30), (TextView) root.findViewById(ViewIds.p30), (TextView) root.findViewById(ViewIds.q30), (TextView) root.findViewById(ViewIds.r30), (TextView) root.findViewById(ViewIds.t30)});
        }
    }

    /**
     * Returns four layouts, or nine when baseSize is a multiple of 5. This uses the same modulus
     * test as the rowLayoutsFor flag in the constructor, but without the cellCount check.
     */
    private static LinearLayout[] optionLayoutsFor(View root, AppSettings config) {
        LinearLayout[] tmp = new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.JM), (LinearLayout) root.findViewById(ViewIds.xk), (LinearLayout) root.findViewById(ViewIds.yk), (LinearLayout) root.findViewById(ViewIds.zk)};
        // For example, baseSize 6 leaves a remainder of 1 and returns the four base layouts, while
        // baseSize 10 falls through to the nine-entry list.
        if (config.quizLevel.baseSize % 5 != 0) {
            return tmp;
        }
        // Five layouts are appended after the base four, so existing indices 0 to 3 keep their
        // meaning.
        return ListUtils.concatArrays(tmp, new LinearLayout[]{(LinearLayout) root.findViewById(ViewIds.Ak), (LinearLayout) root.findViewById(ViewIds.Bk), (LinearLayout) root.findViewById(ViewIds.Ck), (LinearLayout) root.findViewById(ViewIds.Dk), (LinearLayout) root.findViewById(ViewIds.wk)});
    }

    /**
     * Public and static, so other code can load the same fifty strings with only a Context. Each
     * call performs fifty resource lookups. The slot order set here is what every reader of
     * messages indexes by.
     */
    public static String[] loadStrings(Context resources) {
        // The array is sized to exactly fifty, and the assignments below fill indices 0 to 49 with
        // no gaps.
        String[] newArray = new String[50];
        newArray[0] = resources.getResources().getString(StringIds.resourceLowerG);
        newArray[1] = resources.getResources().getString(StringIds.resourceLowerR);
        newArray[2] = resources.getResources().getString(StringIds.resourceUpperC);
        newArray[3] = resources.getResources().getString(StringIds.resourceUpperN);
        newArray[4] = resources.getResources().getString(StringIds.resourceUpperY);
        newArray[5] = resources.getResources().getString(StringIds.resourceLowerA0);
        newArray[6] = resources.getResources().getString(StringIds.resourceLowerB0);
        newArray[7] = resources.getResources().getString(StringIds.resourceLowerC0);
        newArray[8] = resources.getResources().getString(StringIds.resourceLowerD0);
        newArray[9] = resources.getResources().getString(StringIds.resourceLowerH);
        newArray[10] = resources.getResources().getString(StringIds.resourceLowerI);
        newArray[11] = resources.getResources().getString(StringIds.resourceLowerJ);
        newArray[12] = resources.getResources().getString(StringIds.resourceLowerK);
        newArray[13] = resources.getResources().getString(StringIds.resourceLowerL);
        newArray[14] = resources.getResources().getString(StringIds.resourceLowerM);
        newArray[15] = resources.getResources().getString(StringIds.resourceLowerN);
        newArray[16] = resources.getResources().getString(StringIds.resourceLowerO);
        newArray[17] = resources.getResources().getString(StringIds.resourceLowerP);
        newArray[18] = resources.getResources().getString(StringIds.resourceLowerQ);
        newArray[19] = resources.getResources().getString(StringIds.resourceLowerS);
        newArray[20] = resources.getResources().getString(StringIds.resourceLowerT);
        newArray[21] = resources.getResources().getString(StringIds.resourceLowerU);
        newArray[22] = resources.getResources().getString(StringIds.resourceLowerV);
        newArray[23] = resources.getResources().getString(StringIds.resourceLowerW);
        newArray[24] = resources.getResources().getString(StringIds.resourceLowerX);
        newArray[25] = resources.getResources().getString(StringIds.resourceLowerY);
        newArray[26] = resources.getResources().getString(StringIds.resourceLowerZ);
        newArray[27] = resources.getResources().getString(StringIds.resourceUpperA);
        newArray[28] = resources.getResources().getString(StringIds.resourceUpperB);
        newArray[29] = resources.getResources().getString(StringIds.resourceUpperD);
        newArray[30] = resources.getResources().getString(StringIds.resourceUpperE);
        newArray[31] = resources.getResources().getString(StringIds.resourceUpperF);
        newArray[32] = resources.getResources().getString(StringIds.resourceUpperG);
        newArray[33] = resources.getResources().getString(StringIds.resourceUpperH);
        newArray[34] = resources.getResources().getString(StringIds.resourceUpperI);
        newArray[35] = resources.getResources().getString(StringIds.resourceUpperJ);
        newArray[36] = resources.getResources().getString(StringIds.resourceUpperK);
        newArray[37] = resources.getResources().getString(StringIds.resourceUpperL);
        newArray[38] = resources.getResources().getString(StringIds.resourceUpperM);
        newArray[39] = resources.getResources().getString(StringIds.resourceUpperO);
        newArray[40] = resources.getResources().getString(StringIds.resourceUpperP);
        newArray[41] = resources.getResources().getString(StringIds.resourceUpperQ);
        newArray[42] = resources.getResources().getString(StringIds.resourceUpperR);
        newArray[43] = resources.getResources().getString(StringIds.resourceUpperS);
        newArray[44] = resources.getResources().getString(StringIds.resourceUpperT);
        newArray[45] = resources.getResources().getString(StringIds.resourceUpperU);
        newArray[46] = resources.getResources().getString(StringIds.resourceUpperV);
        newArray[47] = resources.getResources().getString(StringIds.resourceUpperW);
        newArray[48] = resources.getResources().getString(StringIds.resourceUpperX);
        newArray[49] = resources.getResources().getString(StringIds.resourceUpperZ);
        return newArray;
    }

    /**
     * Its result is stored in questionViews. It uses the same 30, 35 or 50 sizing, and the
     * stepCount 7 extension is the first five of the larger one.
     */
    private TextView[] tertiaryTextViewsFor(View root, AppSettings config) {
        TextView[] tmp = new TextView[]{(TextView) root.findViewById(ViewIds.u), (TextView) root.findViewById(ViewIds.F), (TextView) root.findViewById(ViewIds.Q), (TextView) root.findViewById(ViewIds.b0), (TextView) root.findViewById(ViewIds.d0), (TextView) root.findViewById(ViewIds.e0), (TextView) root.findViewById(ViewIds.f0), (TextView) root.findViewById(ViewIds.g0), (TextView) root.findViewById(ViewIds.h0), (TextView) root.findViewById(ViewIds.k), (TextView) root.findViewById(ViewIds.l), (TextView) root.findViewById(ViewIds.m), (TextView) root.findViewById(ViewIds.n), (TextView) root.findViewById(ViewIds.o), (TextView) root.findViewById(ViewIds.p), (TextView) root.findViewById(ViewIds.q), (TextView) root.findViewById(ViewIds.r), (TextView) root.findViewById(ViewIds.s), (TextView) root.findViewById(ViewIds.t), (TextView) root.findViewById(ViewIds.v), (TextView) root.findViewById(ViewIds.w), (TextView) root.findViewById(ViewIds.x), (TextView) root.findViewById(ViewIds.y), (TextView) root.findViewById(ViewIds.z), (TextView) root.findViewById(ViewIds.A), (TextView) root.findViewById(ViewIds.B), (TextView) root.findViewById(ViewIds.C), (TextView) root.findViewById(ViewIds.D), (TextView) root.findViewById(ViewIds.E), (TextView) root.findViewById(ViewIds.G)};
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.H), (TextView) root.findViewById(ViewIds.I), (TextView) root.findViewById(ViewIds.J), (TextView) root.findViewById(ViewIds.K), (TextView) root.findViewById(ViewIds.L)});
        } else if (config.layout.totalCount <= 30) {
            return tmp;
        } else {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.H), (TextView) root.findViewById(ViewIds.I), (TextView) root.findViewById(ViewIds.J), (TextView) root.findViewById(ViewIds.K), (TextView) root.findViewById(ViewIds.L), (TextView) root.findViewById(ViewIds.M), (TextView) root.findViewById(ViewIds.N), (TextView) root.findViewById(ViewIds.O), (TextView) root.findViewById(ViewIds.P), (TextView) root.findViewById(ViewIds.R), (TextView) root.findViewById(ViewIds.S), (TextView) root.findViewById(ViewIds.T), (TextView) root.findViewById(ViewIds.U), (TextView) root.findViewById(ViewIds.V), (TextView) root.findViewById(ViewIds.W), (TextView) root.findViewById(ViewIds.X), (TextView) root.findViewById(ViewIds.Y), (TextView) root.findViewById(ViewIds.Z), (TextView) root.findViewById(ViewIds.a0), (TextView) root.findViewById(ViewIds.c0)});
        }
    }

    /**
     * Its result is stored in quaternaryViews, sized by the same rule as the other main-grid
     * builders.
     */
    private TextView[] quaternaryTextViewsFor(View root, AppSettings config) {
        TextView[] tmp = new TextView[]{(TextView) root.findViewById(ViewIds.i10), (TextView) root.findViewById(ViewIds.t10), (TextView) root.findViewById(ViewIds.E10), (TextView) root.findViewById(ViewIds.P10), (TextView) root.findViewById(ViewIds.a20), (TextView) root.findViewById(ViewIds.c20), (TextView) root.findViewById(ViewIds.d20), (TextView) root.findViewById(ViewIds.e20), (TextView) root.findViewById(ViewIds.f20), (TextView) root.findViewById(ViewIds.j10), (TextView) root.findViewById(ViewIds.k10), (TextView) root.findViewById(ViewIds.l10), (TextView) root.findViewById(ViewIds.m10), (TextView) root.findViewById(ViewIds.n10), (TextView) root.findViewById(ViewIds.o10), (TextView) root.findViewById(ViewIds.p10), (TextView) root.findViewById(ViewIds.q10), (TextView) root.findViewById(ViewIds.r10), (TextView) root.findViewById(ViewIds.s10), (TextView) root.findViewById(ViewIds.u10), (TextView) root.findViewById(ViewIds.v10), (TextView) root.findViewById(ViewIds.w10), (TextView) root.findViewById(ViewIds.x10), (TextView) root.findViewById(ViewIds.y10), (TextView) root.findViewById(ViewIds.z10), (TextView) root.findViewById(ViewIds.A10), (TextView) root.findViewById(ViewIds.B10), (TextView) root.findViewById(ViewIds.C10), (TextView) root.findViewById(ViewIds.D10), (TextView) root.findViewById(ViewIds.F10)};
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.G10), (TextView) root.findViewById(ViewIds.H10), (TextView) root.findViewById(ViewIds.I10), (TextView) root.findViewById(ViewIds.J10), (TextView) root.findViewById(ViewIds.K10)});
        } else if (config.layout.totalCount <= 30) {
            return tmp;
        } else {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.G10), (TextView) root.findViewById(ViewIds.H10), (TextView) root.findViewById(ViewIds.I10), (TextView) root.findViewById(ViewIds.J10), (TextView) root.findViewById(ViewIds.K10), (TextView) root.findViewById(ViewIds.L10), (TextView) root.findViewById(ViewIds.M10), (TextView) root.findViewById(ViewIds.N10), (TextView) root.findViewById(ViewIds.O10), (TextView) root.findViewById(ViewIds.Q10), (TextView) root.findViewById(ViewIds.R10), (TextView) root.findViewById(ViewIds.S10), (TextView) root.findViewById(ViewIds.T10), (TextView) root.findViewById(ViewIds.U10), (TextView) root.findViewById(ViewIds.V10), (TextView) root.findViewById(ViewIds.W10), (TextView) root.findViewById(ViewIds.X10), (TextView) root.findViewById(ViewIds.Y10), (TextView) root.findViewById(ViewIds.Z10), (TextView) root.findViewById(ViewIds.b20)});
        }
    }

    /**
     * Its result is stored in tertiaryViews, with 30, 35 or 50 entries under the same tests.
     */
    private TextView[] quinaryTextViewsFor(View root, AppSettings config) {
        TextView[] tmp = new TextView[]{(TextView) root.findViewById(ViewIds.a00), (TextView) root.findViewById(ViewIds.l00), (TextView) root.findViewById(ViewIds.w00), (TextView) root.findViewById(ViewIds.H00), (TextView) root.findViewById(ViewIds.S00), (TextView) root.findViewById(ViewIds.U00), (TextView) root.findViewById(ViewIds.V00), (TextView) root.findViewById(ViewIds.W00), (TextView) root.findViewById(ViewIds.X00), (TextView) root.findViewById(ViewIds.b00), (TextView) root.findViewById(ViewIds.c00), (TextView) root.findViewById(ViewIds.d00), (TextView) root.findViewById(ViewIds.e00), (TextView) root.findViewById(ViewIds.f00), (TextView) root.findViewById(ViewIds.g00), (TextView) root.findViewById(ViewIds.h00), (TextView) root.findViewById(ViewIds.i00), (TextView) root.findViewById(ViewIds.j00), (TextView) root.findViewById(ViewIds.k00), (TextView) root.findViewById(ViewIds.m00), (TextView) root.findViewById(ViewIds.n00), (TextView) root.findViewById(ViewIds.o00), (TextView) root.findViewById(ViewIds.p00), (TextView) root.findViewById(ViewIds.q00), (TextView) root.findViewById(ViewIds.r00), (TextView) root.findViewById(ViewIds.s00), (TextView) root.findViewById(ViewIds.t00), (TextView) root.findViewById(ViewIds.u00), (TextView) root.findViewById(ViewIds.v00), (TextView) root.findViewById(ViewIds.x00)};
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.y00), (TextView) root.findViewById(ViewIds.z00), (TextView) root.findViewById(ViewIds.A00), (TextView) root.findViewById(ViewIds.B00), (TextView) root.findViewById(ViewIds.C00)});
        } else if (config.layout.totalCount <= 30) {
            return tmp;
        } else {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.y00), (TextView) root.findViewById(ViewIds.z00), (TextView) root.findViewById(ViewIds.A00), (TextView) root.findViewById(ViewIds.B00), (TextView) root.findViewById(ViewIds.C00), (TextView) root.findViewById(ViewIds.D00), (TextView) root.findViewById(ViewIds.E00), (TextView) root.findViewById(ViewIds.F00), (TextView) root.findViewById(ViewIds.G00), (TextView) root.findViewById(ViewIds.I00), (TextView) root.findViewById(ViewIds.J00), (TextView) root.findViewById(ViewIds.K00), (TextView) root.findViewById(ViewIds.L00), (TextView) root.findViewById(ViewIds.M00), (TextView) root.findViewById(ViewIds.N00), (TextView) root.findViewById(ViewIds.O00), (TextView) root.findViewById(ViewIds.P00), (TextView) root.findViewById(ViewIds.Q00), (TextView) root.findViewById(ViewIds.R00), (TextView) root.findViewById(ViewIds.T00)});
        }
    }

    /**
     * Its result is stored in titleViews. It is sized like the others, so index i here matches
     * index i in the other main-grid arrays.
     */
    private TextView[] titleViewsFor(View root, AppSettings config) {
        TextView[] tmp = new TextView[]{(TextView) root.findViewById(ViewIds.UX), (TextView) root.findViewById(ViewIds.qY), (TextView) root.findViewById(ViewIds.MY), (TextView) root.findViewById(ViewIds.iZ), (TextView) root.findViewById(ViewIds.EZ), (TextView) root.findViewById(ViewIds.IZ), (TextView) root.findViewById(ViewIds.KZ), (TextView) root.findViewById(ViewIds.MZ), (TextView) root.findViewById(ViewIds.OZ), (TextView) root.findViewById(ViewIds.VX), (TextView) root.findViewById(ViewIds.XX), (TextView) root.findViewById(ViewIds.ZX), (TextView) root.findViewById(ViewIds.bY), (TextView) root.findViewById(ViewIds.dY), (TextView) root.findViewById(ViewIds.fY), (TextView) root.findViewById(ViewIds.hY), (TextView) root.findViewById(ViewIds.jY), (TextView) root.findViewById(ViewIds.lY), (TextView) root.findViewById(ViewIds.nY), (TextView) root.findViewById(ViewIds.rY), (TextView) root.findViewById(ViewIds.tY), (TextView) root.findViewById(ViewIds.vY), (TextView) root.findViewById(ViewIds.xY), (TextView) root.findViewById(ViewIds.zY), (TextView) root.findViewById(ViewIds.BY), (TextView) root.findViewById(ViewIds.DY), (TextView) root.findViewById(ViewIds.FY), (TextView) root.findViewById(ViewIds.HY), (TextView) root.findViewById(ViewIds.JY), (TextView) root.findViewById(ViewIds.NY)};
        if (config.quizLevel.stepCount == 7) {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.PY), (TextView) root.findViewById(ViewIds.RY), (TextView) root.findViewById(ViewIds.TY), (TextView) root.findViewById(ViewIds.VY), (TextView) root.findViewById(ViewIds.XY)});
        } else if (config.layout.totalCount <= 30) {
            return tmp;
        } else {
            return ListUtils.concatArrays(tmp, new TextView[]{(TextView) root.findViewById(ViewIds.PY), (TextView) root.findViewById(ViewIds.RY), (TextView) root.findViewById(ViewIds.TY), (TextView) root.findViewById(ViewIds.VY), (TextView) root.findViewById(ViewIds.XY), (TextView) root.findViewById(ViewIds.ZY), (TextView) root.findViewById(ViewIds.bZ), (TextView) root.findViewById(ViewIds.dZ), (TextView) root.findViewById(ViewIds.fZ), (TextView) root.findViewById(ViewIds.jZ), (TextView) root.findViewById(ViewIds.lZ), (TextView) root.findViewById(ViewIds.nZ), (TextView) root.findViewById(ViewIds.pZ), (TextView) root.findViewById(ViewIds.rZ), (TextView) root.findViewById(ViewIds.tZ), (TextView) root.findViewById(ViewIds.vZ), (TextView) root.findViewById(ViewIds.xZ), (TextView) root.findViewById(ViewIds.zZ), (TextView) root.findViewById(ViewIds.BZ), (TextView) root.findViewById(ViewIds.FZ)});
        }
    }

    /**
     * Produces identical label strings, one per slot. The single resource text is adjusted once
     * and then repeated.
     */
    private String[] buildLabelStrings(Context resources, int layout) {
        // The length is measured on the raw resource text. Replacing newlines with spaces later
        // does not change it, because one character is swapped for one.
        int charCount = resources.getResources().getString(StringIds.resourceLowerQ0).length();
        String textContent = resources.getResources().getString(StringIds.resourceLowerQ0);
        // Text longer than seven characters has its line breaks turned into spaces, while shorter
        // text keeps them. For example, a ten-character value with one newline becomes a single
        // line.
        if (charCount > 7) {
            textContent = textContent.replace("\n", " ");
        }
        // A count above 5 yields six copies, and five or less yields five copies.
        if (layout > 5) {
            return new String[]{textContent, textContent, textContent, textContent, textContent, textContent};
        } else {
            return new String[]{textContent, textContent, textContent, textContent, textContent};
        }
    }
}
