/*
 * Turns one item id into either a re-sort of a single numbered tab or a switch to that tab, and
 * keeps each tab's sort state in a SelectionState that the caller owns and passes back. Each call
 * builds a fresh SelectionState that inherits only the four shared display fields. The branch for
 * the id fills in that tab's resort flag, clause and toggle, then hands the state to runUpdateTask
 * with the selector and result. The clause and toggle are also written into the caller's state,
 * which is how a repeat choice is recognised next time. Tab switches go through
 * ViewUtils.switchTab using the selector's context, and a failed switch is the only null return.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

/**
 * Instances carry only the context used for tab switching. applySortOrder is static and takes the
 * selector as an argument, reading its context and calling its isGroupEmpty in the show-tab
 * branches.
 */
public class NumberSelector {
    /**
     * Passed unchanged to ViewUtils.switchTab in every show-tab branch; the sort branches here
     * never read it.
     */
    Context context;

    // Applies the sort option or tab switch chosen by id. Returns the current state, or null
    // when a tab could not be shown.
    public static SelectionState applySortOrder(int id, SelectionState r, NumberSelector selector, SelectionResult result) {
        // A new state is built on every call. Besides the four fields copied below, this method
        // itself sets fields of only the one tab being handled, so in the sort branches the update
        // task sees a resort flag raised by this method for that tab and no other.
        SelectionState newResult = new SelectionState();
        // carry over the display state of the current selection
        newResult.retainedDisplay = r.retainedDisplay;
        newResult.retainedOrder = r.retainedOrder;
        newResult.retainedSelection = r.retainedSelection;
        // groupView is copied too, yet isGroupEmpty and switchTab below read it from r; both hold
        // the same value at this point.
        newResult.groupView = r.groupView;
        // Branches are tested in order and each compares against one constant, so if two ItemIds
        // constants shared a value the earlier branch would win. An id that matches none skips
        // every update and returns r as it came in.
        if (id == ItemIds.tab0SortBySum) {
            // Raises the resort flag only on newResult. r never receives it, so between calls r
            // carries just each tab's clause and toggle.
            newResult.tab0Resort = true;
            newResult.tab0OrderBy = "order by statSum";
            // the toggle is set for a newly chosen clause and flips when the same clause is chosen again
            newResult.tab0OrderToggle = !((r.tab0OrderBy.equals(newResult.tab0OrderBy)) && (r.tab0OrderToggle));
            // Written back before the update runs, so the next call compares against this choice.
            // Without it r would keep its old clause and toggle, and repeat choices would not
            // alternate.
            r.tab0OrderToggle = newResult.tab0OrderToggle;
            r.tab0OrderBy = newResult.tab0OrderBy;
            // The update receives newResult, which carries the resort flag, while the caller gets
            // r back from the final return.
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab0SortByCount) {
            // Coming from statSum the clauses differ, so the toggle below is true whatever
            // r.tab0OrderToggle was.
            newResult.tab0Resort = true;
            newResult.tab0OrderBy = "order by statSumCount";
            newResult.tab0OrderToggle = !((r.tab0OrderBy.equals(newResult.tab0OrderBy)) && (r.tab0OrderToggle));
            r.tab0OrderToggle = newResult.tab0OrderToggle;
            r.tab0OrderBy = newResult.tab0OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab0SortByLastDraw) {
            // The three clause strings are all distinct, so moving between any two of them on tab
            // 0 restarts the toggle at true.
            newResult.tab0Resort = true;
            newResult.tab0OrderBy = "order by lastAppearDrawID";
            newResult.tab0OrderToggle = !((r.tab0OrderBy.equals(newResult.tab0OrderBy)) && (r.tab0OrderToggle));
            r.tab0OrderToggle = newResult.tab0OrderToggle;
            r.tab0OrderBy = newResult.tab0OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab1SortBySum) {
            // Tab 1 has its own clause, toggle and resort fields, so a choice here leaves tab 0's
            // alternation exactly where it was.
            newResult.tab1Resort = true;
            newResult.tab1OrderBy = "order by statSum";
            // Example: r.tab1OrderBy is the lastAppearDrawID clause with toggle false. Choosing
            // sum gives !(false && false) = true, because the clause comparison fails first.
            newResult.tab1OrderToggle = !((r.tab1OrderBy.equals(newResult.tab1OrderBy)) && (r.tab1OrderToggle));
            r.tab1OrderToggle = newResult.tab1OrderToggle;
            r.tab1OrderBy = newResult.tab1OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab1SortByCount) {
            // Same three-step pattern as sum, with the statSumCount clause; only this tab's fields
            // in r and newResult are touched.
            newResult.tab1Resort = true;
            newResult.tab1OrderBy = "order by statSumCount";
            newResult.tab1OrderToggle = !((r.tab1OrderBy.equals(newResult.tab1OrderBy)) && (r.tab1OrderToggle));
            r.tab1OrderToggle = newResult.tab1OrderToggle;
            r.tab1OrderBy = newResult.tab1OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab1SortByLastDraw) {
            // Last of tab 1's three sort choices. As with the others, the update runs on every
            // pick, including a repeat of the current clause.
            newResult.tab1Resort = true;
            newResult.tab1OrderBy = "order by lastAppearDrawID";
            newResult.tab1OrderToggle = !((r.tab1OrderBy.equals(newResult.tab1OrderBy)) && (r.tab1OrderToggle));
            r.tab1OrderToggle = newResult.tab1OrderToggle;
            r.tab1OrderBy = newResult.tab1OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab2SortBySum) {
            // Tab 2's sort choices mirror tab 0's. The write-back into r happens before
            // runUpdateTask, so r already reflects this choice even if the update throws.
            newResult.tab2Resort = true;
            newResult.tab2OrderBy = "order by statSum";
            // Example: r holds the statSum clause with r.tab2OrderToggle true, and sum is chosen,
            // which gives false. The next sum choice gives true again.
            newResult.tab2OrderToggle = !((r.tab2OrderBy.equals(newResult.tab2OrderBy)) && (r.tab2OrderToggle));
            r.tab2OrderToggle = newResult.tab2OrderToggle;
            r.tab2OrderBy = newResult.tab2OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab2SortByCount) {
            // Choosing count after sum on tab 2 compares the statSumCount clause with statSum,
            // finds them unequal, and so sets the toggle to true.
            newResult.tab2Resort = true;
            newResult.tab2OrderBy = "order by statSumCount";
            newResult.tab2OrderToggle = !((r.tab2OrderBy.equals(newResult.tab2OrderBy)) && (r.tab2OrderToggle));
            r.tab2OrderToggle = newResult.tab2OrderToggle;
            r.tab2OrderBy = newResult.tab2OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab2SortByLastDraw) {
            // The lastAppearDrawID clause for tab 2. Like every sort branch it replaces
            // r.tab2OrderBy, so the clause chosen last is what the next call compares against.
            newResult.tab2Resort = true;
            newResult.tab2OrderBy = "order by lastAppearDrawID";
            newResult.tab2OrderToggle = !((r.tab2OrderBy.equals(newResult.tab2OrderBy)) && (r.tab2OrderToggle));
            r.tab2OrderToggle = newResult.tab2OrderToggle;
            r.tab2OrderBy = newResult.tab2OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab3SortBySum) {
            // Tab 3 begins its three sort choices; each sets tab3Resort on the fresh state only,
            // never on r.
            newResult.tab3Resort = true;
            newResult.tab3OrderBy = "order by statSum";
            // The expression is true unless the clause matches and the stored toggle is true, so
            // any choice whose clause differs from the one stored in r always yields true.
            newResult.tab3OrderToggle = !((r.tab3OrderBy.equals(newResult.tab3OrderBy)) && (r.tab3OrderToggle));
            r.tab3OrderToggle = newResult.tab3OrderToggle;
            r.tab3OrderBy = newResult.tab3OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab3SortByCount) {
            // Count sort for tab 3, built the same way; an id for another tab's count sort never
            // reaches these fields.
            newResult.tab3Resort = true;
            newResult.tab3OrderBy = "order by statSumCount";
            newResult.tab3OrderToggle = !((r.tab3OrderBy.equals(newResult.tab3OrderBy)) && (r.tab3OrderToggle));
            r.tab3OrderToggle = newResult.tab3OrderToggle;
            r.tab3OrderBy = newResult.tab3OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab3SortByLastDraw) {
            // lastAppearDrawID for tab 3. Choosing it twice in a row gives true then false when r
            // started with another clause.
            newResult.tab3Resort = true;
            newResult.tab3OrderBy = "order by lastAppearDrawID";
            newResult.tab3OrderToggle = !((r.tab3OrderBy.equals(newResult.tab3OrderBy)) && (r.tab3OrderToggle));
            r.tab3OrderToggle = newResult.tab3OrderToggle;
            r.tab3OrderBy = newResult.tab3OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab4SortBySum) {
            // Tab 4's sort branches repeat the same steps, so a change to the toggle rule has to
            // be made in every branch to keep the tabs consistent.
            newResult.tab4Resort = true;
            newResult.tab4OrderBy = "order by statSum";
            // Example: r.tab4OrderBy equals the statSum clause and r.tab4OrderToggle is false,
            // giving !(true && false) = true.
            newResult.tab4OrderToggle = !((r.tab4OrderBy.equals(newResult.tab4OrderBy)) && (r.tab4OrderToggle));
            r.tab4OrderToggle = newResult.tab4OrderToggle;
            r.tab4OrderBy = newResult.tab4OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab4SortByCount) {
            // Count sort for tab 4. r.tab4OrderBy must hold a non-null string here, as in the
            // other branches, since equals is called on it.
            newResult.tab4Resort = true;
            newResult.tab4OrderBy = "order by statSumCount";
            newResult.tab4OrderToggle = !((r.tab4OrderBy.equals(newResult.tab4OrderBy)) && (r.tab4OrderToggle));
            r.tab4OrderToggle = newResult.tab4OrderToggle;
            r.tab4OrderBy = newResult.tab4OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab4SortByLastDraw) {
            // lastAppearDrawID for tab 4. newResult carries it and the resort flag to the update,
            // while r keeps only the clause and toggle.
            newResult.tab4Resort = true;
            newResult.tab4OrderBy = "order by lastAppearDrawID";
            newResult.tab4OrderToggle = !((r.tab4OrderBy.equals(newResult.tab4OrderBy)) && (r.tab4OrderToggle));
            r.tab4OrderToggle = newResult.tab4OrderToggle;
            r.tab4OrderBy = newResult.tab4OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab5SortBySum) {
            // Tab 5 sort choices. Apart from the field names and clause strings, each branch does
            // exactly the same four steps.
            newResult.tab5Resort = true;
            newResult.tab5OrderBy = "order by statSum";
            // If r.tab5OrderToggle is true and the clause repeats, the result is false and r is
            // overwritten with false, so the following repeat turns it back to true.
            newResult.tab5OrderToggle = !((r.tab5OrderBy.equals(newResult.tab5OrderBy)) && (r.tab5OrderToggle));
            r.tab5OrderToggle = newResult.tab5OrderToggle;
            r.tab5OrderBy = newResult.tab5OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab5SortByCount) {
            // Count clause for tab 5; moving here from lastAppearDrawID makes equals fail, so the
            // toggle is true.
            newResult.tab5Resort = true;
            newResult.tab5OrderBy = "order by statSumCount";
            newResult.tab5OrderToggle = !((r.tab5OrderBy.equals(newResult.tab5OrderBy)) && (r.tab5OrderToggle));
            r.tab5OrderToggle = newResult.tab5OrderToggle;
            r.tab5OrderBy = newResult.tab5OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab5SortByLastDraw) {
            // lastAppearDrawID for tab 5. The update task is called once per choice, whether or
            // not the clause changed.
            newResult.tab5Resort = true;
            newResult.tab5OrderBy = "order by lastAppearDrawID";
            newResult.tab5OrderToggle = !((r.tab5OrderBy.equals(newResult.tab5OrderBy)) && (r.tab5OrderToggle));
            r.tab5OrderToggle = newResult.tab5OrderToggle;
            r.tab5OrderBy = newResult.tab5OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab6SortBySum) {
            // Tab 6 starts here. As elsewhere, newResult's other tabs keep whatever a fresh
            // SelectionState holds, so only tab 6 is marked for resorting by this method.
            newResult.tab6Resort = true;
            newResult.tab6OrderBy = "order by statSum";
            // Example: the first sum choice after count on tab 6 gives true. Choosing sum again
            // gives false, since r now holds statSum and true.
            newResult.tab6OrderToggle = !((r.tab6OrderBy.equals(newResult.tab6OrderBy)) && (r.tab6OrderToggle));
            r.tab6OrderToggle = newResult.tab6OrderToggle;
            r.tab6OrderBy = newResult.tab6OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab6SortByCount) {
            // Count clause for tab 6, stored into r so the next choice on tab 6 compares against
            // statSumCount.
            newResult.tab6Resort = true;
            newResult.tab6OrderBy = "order by statSumCount";
            newResult.tab6OrderToggle = !((r.tab6OrderBy.equals(newResult.tab6OrderBy)) && (r.tab6OrderToggle));
            r.tab6OrderToggle = newResult.tab6OrderToggle;
            r.tab6OrderBy = newResult.tab6OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab6SortByLastDraw) {
            // All five field names in this branch must use tab 6, or the choice would land on
            // another tab's state.
            newResult.tab6Resort = true;
            newResult.tab6OrderBy = "order by lastAppearDrawID";
            newResult.tab6OrderToggle = !((r.tab6OrderBy.equals(newResult.tab6OrderBy)) && (r.tab6OrderToggle));
            r.tab6OrderToggle = newResult.tab6OrderToggle;
            r.tab6OrderBy = newResult.tab6OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab7SortBySum) {
            // Tab 7 sort choices follow. Each returns r afterwards, never null, because only the
            // show-tab branches can return null.
            newResult.tab7Resort = true;
            newResult.tab7OrderBy = "order by statSum";
            // A stored toggle of true with the statSum clause in r makes this false, and a stored
            // false makes it true. A different stored clause makes it true.
            newResult.tab7OrderToggle = !((r.tab7OrderBy.equals(newResult.tab7OrderBy)) && (r.tab7OrderToggle));
            r.tab7OrderToggle = newResult.tab7OrderToggle;
            r.tab7OrderBy = newResult.tab7OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab7SortByCount) {
            // Count for tab 7; the clause written to r replaces whichever of the three was there.
            newResult.tab7Resort = true;
            newResult.tab7OrderBy = "order by statSumCount";
            newResult.tab7OrderToggle = !((r.tab7OrderBy.equals(newResult.tab7OrderBy)) && (r.tab7OrderToggle));
            r.tab7OrderToggle = newResult.tab7OrderToggle;
            r.tab7OrderBy = newResult.tab7OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab7SortByLastDraw) {
            // lastAppearDrawID for tab 7, handed to runUpdateTask with the same selector and
            // result that every branch uses.
            newResult.tab7Resort = true;
            newResult.tab7OrderBy = "order by lastAppearDrawID";
            newResult.tab7OrderToggle = !((r.tab7OrderBy.equals(newResult.tab7OrderBy)) && (r.tab7OrderToggle));
            r.tab7OrderToggle = newResult.tab7OrderToggle;
            r.tab7OrderBy = newResult.tab7OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab8SortBySum) {
            // Tab 8 sort choices. r is updated in place, so any other holder of the same
            // SelectionState sees the new clause and toggle at once.
            newResult.tab8Resort = true;
            newResult.tab8OrderBy = "order by statSum";
            // Example: r.tab8OrderBy is statSumCount with toggle true. Choosing sum gives true,
            // not false, because the clauses differ.
            newResult.tab8OrderToggle = !((r.tab8OrderBy.equals(newResult.tab8OrderBy)) && (r.tab8OrderToggle));
            r.tab8OrderToggle = newResult.tab8OrderToggle;
            r.tab8OrderBy = newResult.tab8OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab8SortByCount) {
            // Count for tab 8; a repeat of this choice while r.tab8OrderToggle is true gives
            // false.
            newResult.tab8Resort = true;
            newResult.tab8OrderBy = "order by statSumCount";
            newResult.tab8OrderToggle = !((r.tab8OrderBy.equals(newResult.tab8OrderBy)) && (r.tab8OrderToggle));
            r.tab8OrderToggle = newResult.tab8OrderToggle;
            r.tab8OrderBy = newResult.tab8OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab8SortByLastDraw) {
            // lastAppearDrawID for tab 8, following the same write-back-then-update order.
            newResult.tab8Resort = true;
            newResult.tab8OrderBy = "order by lastAppearDrawID";
            newResult.tab8OrderToggle = !((r.tab8OrderBy.equals(newResult.tab8OrderBy)) && (r.tab8OrderToggle));
            r.tab8OrderToggle = newResult.tab8OrderToggle;
            r.tab8OrderBy = newResult.tab8OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab9SortBySum) {
            // Tab 9 sort choices, handled exactly like tabs 0 to 8.
            newResult.tab9Resort = true;
            newResult.tab9OrderBy = "order by statSum";
            // Alternation example for tab 9: three consecutive sum choices give true, false, true
            // when r started on another clause.
            newResult.tab9OrderToggle = !((r.tab9OrderBy.equals(newResult.tab9OrderBy)) && (r.tab9OrderToggle));
            r.tab9OrderToggle = newResult.tab9OrderToggle;
            r.tab9OrderBy = newResult.tab9OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab9SortByCount) {
            // Count for tab 9; only the tab9 fields of r change.
            newResult.tab9Resort = true;
            newResult.tab9OrderBy = "order by statSumCount";
            newResult.tab9OrderToggle = !((r.tab9OrderBy.equals(newResult.tab9OrderBy)) && (r.tab9OrderToggle));
            r.tab9OrderToggle = newResult.tab9OrderToggle;
            r.tab9OrderBy = newResult.tab9OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab9SortByLastDraw) {
            // lastAppearDrawID for tab 9; once it is done, control goes to the final return of r.
            newResult.tab9Resort = true;
            newResult.tab9OrderBy = "order by lastAppearDrawID";
            newResult.tab9OrderToggle = !((r.tab9OrderBy.equals(newResult.tab9OrderBy)) && (r.tab9OrderToggle));
            r.tab9OrderToggle = newResult.tab9OrderToggle;
            r.tab9OrderBy = newResult.tab9OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab15SortBySum) {
            // Tabs 15 to 18 are tested here, ahead of tabs 10 to 14. The order of the chain
            // matters only if two ids share a value.
            newResult.tab15Resort = true;
            newResult.tab15OrderBy = "order by statSum";
            // Example for tab 15: with r.tab15OrderBy at lastAppearDrawID, choosing sum gives
            // true, and choosing sum again gives false.
            newResult.tab15OrderToggle = !((r.tab15OrderBy.equals(newResult.tab15OrderBy)) && (r.tab15OrderToggle));
            r.tab15OrderToggle = newResult.tab15OrderToggle;
            r.tab15OrderBy = newResult.tab15OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab15SortByCount) {
            // Count for tab 15; the resort flag set on newResult is what marks tab 15 for the
            // update task.
            newResult.tab15Resort = true;
            newResult.tab15OrderBy = "order by statSumCount";
            newResult.tab15OrderToggle = !((r.tab15OrderBy.equals(newResult.tab15OrderBy)) && (r.tab15OrderToggle));
            r.tab15OrderToggle = newResult.tab15OrderToggle;
            r.tab15OrderBy = newResult.tab15OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab15SortByLastDraw) {
            // lastAppearDrawID for tab 15, written into r before the update is started.
            newResult.tab15Resort = true;
            newResult.tab15OrderBy = "order by lastAppearDrawID";
            newResult.tab15OrderToggle = !((r.tab15OrderBy.equals(newResult.tab15OrderBy)) && (r.tab15OrderToggle));
            r.tab15OrderToggle = newResult.tab15OrderToggle;
            r.tab15OrderBy = newResult.tab15OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab16SortBySum) {
            // Tab 16 sort choices, each touching only tab16 fields.
            newResult.tab16Resort = true;
            newResult.tab16OrderBy = "order by statSum";
            // A repeat sum on tab 16 with a stored toggle of false gives !(true && false) = true.
            newResult.tab16OrderToggle = !((r.tab16OrderBy.equals(newResult.tab16OrderBy)) && (r.tab16OrderToggle));
            r.tab16OrderToggle = newResult.tab16OrderToggle;
            r.tab16OrderBy = newResult.tab16OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab16SortByCount) {
            // Count for tab 16; from any other stored clause the toggle starts at true.
            newResult.tab16Resort = true;
            newResult.tab16OrderBy = "order by statSumCount";
            newResult.tab16OrderToggle = !((r.tab16OrderBy.equals(newResult.tab16OrderBy)) && (r.tab16OrderToggle));
            r.tab16OrderToggle = newResult.tab16OrderToggle;
            r.tab16OrderBy = newResult.tab16OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab16SortByLastDraw) {
            // lastAppearDrawID for tab 16, following the same four steps.
            newResult.tab16Resort = true;
            newResult.tab16OrderBy = "order by lastAppearDrawID";
            newResult.tab16OrderToggle = !((r.tab16OrderBy.equals(newResult.tab16OrderBy)) && (r.tab16OrderToggle));
            r.tab16OrderToggle = newResult.tab16OrderToggle;
            r.tab16OrderBy = newResult.tab16OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab17SortBySum) {
            // Tab 17 sort choices. r.tab17OrderBy must already hold a string, since equals is
            // called on it before anything is written.
            newResult.tab17Resort = true;
            newResult.tab17OrderBy = "order by statSum";
            newResult.tab17OrderToggle = !((r.tab17OrderBy.equals(newResult.tab17OrderBy)) && (r.tab17OrderToggle));
            r.tab17OrderToggle = newResult.tab17OrderToggle;
            r.tab17OrderBy = newResult.tab17OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab17SortByCount) {
            // Count for tab 17; the resort flag goes on newResult only.
            newResult.tab17Resort = true;
            newResult.tab17OrderBy = "order by statSumCount";
            newResult.tab17OrderToggle = !((r.tab17OrderBy.equals(newResult.tab17OrderBy)) && (r.tab17OrderToggle));
            r.tab17OrderToggle = newResult.tab17OrderToggle;
            r.tab17OrderBy = newResult.tab17OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab17SortByLastDraw) {
            // lastAppearDrawID for tab 17; r keeps this clause for the next comparison.
            newResult.tab17Resort = true;
            newResult.tab17OrderBy = "order by lastAppearDrawID";
            newResult.tab17OrderToggle = !((r.tab17OrderBy.equals(newResult.tab17OrderBy)) && (r.tab17OrderToggle));
            r.tab17OrderToggle = newResult.tab17OrderToggle;
            r.tab17OrderBy = newResult.tab17OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab18SortBySum) {
            // Tab 18 sort choices. Like the rest, they never touch groupView or the retained
            // fields copied at the top.
            newResult.tab18Resort = true;
            newResult.tab18OrderBy = "order by statSum";
            newResult.tab18OrderToggle = !((r.tab18OrderBy.equals(newResult.tab18OrderBy)) && (r.tab18OrderToggle));
            r.tab18OrderToggle = newResult.tab18OrderToggle;
            r.tab18OrderBy = newResult.tab18OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab18SortByCount) {
            // Count for tab 18. Example: a stored statSumCount clause with toggle false gives
            // true.
            newResult.tab18Resort = true;
            newResult.tab18OrderBy = "order by statSumCount";
            newResult.tab18OrderToggle = !((r.tab18OrderBy.equals(newResult.tab18OrderBy)) && (r.tab18OrderToggle));
            r.tab18OrderToggle = newResult.tab18OrderToggle;
            r.tab18OrderBy = newResult.tab18OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab18SortByLastDraw) {
            // lastAppearDrawID for tab 18, then the update with newResult.
            newResult.tab18Resort = true;
            newResult.tab18OrderBy = "order by lastAppearDrawID";
            newResult.tab18OrderToggle = !((r.tab18OrderBy.equals(newResult.tab18OrderBy)) && (r.tab18OrderToggle));
            r.tab18OrderToggle = newResult.tab18OrderToggle;
            r.tab18OrderBy = newResult.tab18OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab10SortBySum) {
            // Tab 10's sort choices come after tabs 15 to 18 in the chain but behave the same way.
            newResult.tab10Resort = true;
            newResult.tab10OrderBy = "order by statSum";
            // Example: a stored statSum clause with toggle true, and sum chosen, gives false for
            // tab 10.
            newResult.tab10OrderToggle = !((r.tab10OrderBy.equals(newResult.tab10OrderBy)) && (r.tab10OrderToggle));
            r.tab10OrderToggle = newResult.tab10OrderToggle;
            r.tab10OrderBy = newResult.tab10OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab10SortByCount) {
            // Count for tab 10; only the tab10 fields of r change.
            newResult.tab10Resort = true;
            newResult.tab10OrderBy = "order by statSumCount";
            newResult.tab10OrderToggle = !((r.tab10OrderBy.equals(newResult.tab10OrderBy)) && (r.tab10OrderToggle));
            r.tab10OrderToggle = newResult.tab10OrderToggle;
            r.tab10OrderBy = newResult.tab10OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab10SortByLastDraw) {
            // lastAppearDrawID for tab 10, the last sort branch before the show branches begin.
            newResult.tab10Resort = true;
            newResult.tab10OrderBy = "order by lastAppearDrawID";
            newResult.tab10OrderToggle = !((r.tab10OrderBy.equals(newResult.tab10OrderBy)) && (r.tab10OrderToggle));
            r.tab10OrderToggle = newResult.tab10OrderToggle;
            r.tab10OrderBy = newResult.tab10OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab0) {
            // re-apply the tab's order when isGroupEmpty reports it, then show the tab; null if it cannot be shown
            if (selector.isGroupEmpty(r.groupView, 0)) {
                // newResult is replaced by whatever applyOrderClause returns for tab 0 with false.
                // The next two statements read tab 0's toggle and clause from that returned state,
                // not from the one built above.
                newResult = applyOrderClause(newResult, 0, false);
                // Keeps r in step with the order just applied, so a later sort choice on tab 0
                // compares against it rather than against the older clause.
                r.tab0OrderToggle = newResult.tab0OrderToggle;
                r.tab0OrderBy = newResult.tab0OrderBy;
                // The update runs before the switch is tried, so it has already happened when a
                // failed switch makes the method return null.
                runUpdateTask(newResult, selector, result);
            }
            // switchTab gets the selector's context, r's groupView, a map rebuilt by buildIdMap on
            // each call, and the id itself. Only a false result ends the method early.
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                // Empty statement: on success the chain is left and the method reaches the final
                // return of r.
                ;
            } else return null;
        } else if (id == ItemIds.showTab1) {
            // When isGroupEmpty reports false for group 1, nothing runs here and r is left
            // unchanged; only the switch below is attempted.
            if (selector.isGroupEmpty(r.groupView, 1)) {
                newResult = applyOrderClause(newResult, 1, false);
                r.tab1OrderToggle = newResult.tab1OrderToggle;
                r.tab1OrderBy = newResult.tab1OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            // A false result returns null for tab 1 too, although r may already hold the order
            // applied just above.
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab2) {
            // Tab 2 passes the same number, 2, to both isGroupEmpty and applyOrderClause, and
            // every show branch keeps these two numbers equal.
            if (selector.isGroupEmpty(r.groupView, 2)) {
                newResult = applyOrderClause(newResult, 2, false);
                r.tab2OrderToggle = newResult.tab2OrderToggle;
                r.tab2OrderBy = newResult.tab2OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab3) {
            // Group 3. applyOrderClause always receives false as its last argument in these
            // branches, unlike the sort branches, which set the toggle themselves.
            if (selector.isGroupEmpty(r.groupView, 3)) {
                newResult = applyOrderClause(newResult, 3, false);
                r.tab3OrderToggle = newResult.tab3OrderToggle;
                r.tab3OrderBy = newResult.tab3OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab4) {
            // Group 4. The write-back to r happens only inside this check, so a tab whose group
            // check fails keeps its stored clause and toggle.
            if (selector.isGroupEmpty(r.groupView, 4)) {
                newResult = applyOrderClause(newResult, 4, false);
                r.tab4OrderToggle = newResult.tab4OrderToggle;
                r.tab4OrderBy = newResult.tab4OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab5) {
            // Group 5 follows the same check, update, switch order.
            if (selector.isGroupEmpty(r.groupView, 5)) {
                newResult = applyOrderClause(newResult, 5, false);
                r.tab5OrderToggle = newResult.tab5OrderToggle;
                r.tab5OrderBy = newResult.tab5OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab6) {
            // Group 6. When the check passes, the update task runs even if the tab switch that
            // follows fails.
            if (selector.isGroupEmpty(r.groupView, 6)) {
                newResult = applyOrderClause(newResult, 6, false);
                r.tab6OrderToggle = newResult.tab6OrderToggle;
                r.tab6OrderBy = newResult.tab6OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab7) {
            // Group 7. buildIdMap is called afresh in each switch below, so whatever it does is
            // repeated on every show-tab choice.
            if (selector.isGroupEmpty(r.groupView, 7)) {
                newResult = applyOrderClause(newResult, 7, false);
                r.tab7OrderToggle = newResult.tab7OrderToggle;
                r.tab7OrderBy = newResult.tab7OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab8) {
            // Group 8, handled identically. The show branches never set a resort flag themselves,
            // leaving that to whatever applyOrderClause returns.
            if (selector.isGroupEmpty(r.groupView, 8)) {
                newResult = applyOrderClause(newResult, 8, false);
                r.tab8OrderToggle = newResult.tab8OrderToggle;
                r.tab8OrderBy = newResult.tab8OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab9) {
            // Group 9 with the same steps; r.groupView is read for both the check and the switch.
            if (selector.isGroupEmpty(r.groupView, 9)) {
                newResult = applyOrderClause(newResult, 9, false);
                r.tab9OrderToggle = newResult.tab9OrderToggle;
                r.tab9OrderBy = newResult.tab9OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab15) {
            // Tab 15's show branch comes ahead of tabs 10 to 14 in the chain, matching the order
            // of the sort branches above.
            if (selector.isGroupEmpty(r.groupView, 15)) {
                newResult = applyOrderClause(newResult, 15, false);
                r.tab15OrderToggle = newResult.tab15OrderToggle;
                r.tab15OrderBy = newResult.tab15OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab16) {
            // Group 16; a null return here means the update above, if any, has already run.
            if (selector.isGroupEmpty(r.groupView, 16)) {
                newResult = applyOrderClause(newResult, 16, false);
                r.tab16OrderToggle = newResult.tab16OrderToggle;
                r.tab16OrderBy = newResult.tab16OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab17) {
            // Group 17. isGroupEmpty and applyOrderClause both get 17, and the write-back touches
            // only the tab17 fields of r.
            if (selector.isGroupEmpty(r.groupView, 17)) {
                newResult = applyOrderClause(newResult, 17, false);
                r.tab17OrderToggle = newResult.tab17OrderToggle;
                r.tab17OrderBy = newResult.tab17OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab18) {
            // Group 18; after it the chain goes on to group 10.
            if (selector.isGroupEmpty(r.groupView, 18)) {
                newResult = applyOrderClause(newResult, 18, false);
                r.tab18OrderToggle = newResult.tab18OrderToggle;
                r.tab18OrderBy = newResult.tab18OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab10) {
            // Group 10; the id passed to switchTab is the showTab10 constant that selected this
            // branch.
            if (selector.isGroupEmpty(r.groupView, 10)) {
                newResult = applyOrderClause(newResult, 10, false);
                r.tab10OrderToggle = newResult.tab10OrderToggle;
                r.tab10OrderBy = newResult.tab10OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab11) {
            // From tab 11 on, each tab's show branch sits directly before its three sort branches.
            if (selector.isGroupEmpty(r.groupView, 11)) {
                newResult = applyOrderClause(newResult, 11, false);
                r.tab11OrderToggle = newResult.tab11OrderToggle;
                r.tab11OrderBy = newResult.tab11OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab11SortBySum) {
            // Tab 11 sort choices, placed after its show branch; their place in the chain has no
            // effect while ids are distinct.
            newResult.tab11Resort = true;
            newResult.tab11OrderBy = "order by statSum";
            // Example: r.tab11OrderBy is the statSum clause with toggle true, so choosing sum
            // gives false and stores it.
            newResult.tab11OrderToggle = !((r.tab11OrderBy.equals(newResult.tab11OrderBy)) && (r.tab11OrderToggle));
            r.tab11OrderToggle = newResult.tab11OrderToggle;
            r.tab11OrderBy = newResult.tab11OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab11SortByCount) {
            // Count for tab 11, setting only tab11 fields.
            newResult.tab11Resort = true;
            newResult.tab11OrderBy = "order by statSumCount";
            newResult.tab11OrderToggle = !((r.tab11OrderBy.equals(newResult.tab11OrderBy)) && (r.tab11OrderToggle));
            r.tab11OrderToggle = newResult.tab11OrderToggle;
            r.tab11OrderBy = newResult.tab11OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab11SortByLastDraw) {
            newResult.tab11Resort = true;
            newResult.tab11OrderBy = "order by lastAppearDrawID";
            newResult.tab11OrderToggle = !((r.tab11OrderBy.equals(newResult.tab11OrderBy)) && (r.tab11OrderToggle));
            r.tab11OrderToggle = newResult.tab11OrderToggle;
            r.tab11OrderBy = newResult.tab11OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab12) {
            // Group 12; a successful switch leads to return r, and a failed one to return null.
            if (selector.isGroupEmpty(r.groupView, 12)) {
                newResult = applyOrderClause(newResult, 12, false);
                r.tab12OrderToggle = newResult.tab12OrderToggle;
                r.tab12OrderBy = newResult.tab12OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab12SortBySum) {
            // Tab 12 sort choices. The toggle statement reads r just before the next two
            // statements overwrite it, which is what lets a repeat be detected.
            newResult.tab12Resort = true;
            newResult.tab12OrderBy = "order by statSum";
            newResult.tab12OrderToggle = !((r.tab12OrderBy.equals(newResult.tab12OrderBy)) && (r.tab12OrderToggle));
            r.tab12OrderToggle = newResult.tab12OrderToggle;
            r.tab12OrderBy = newResult.tab12OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab12SortByCount) {
            newResult.tab12Resort = true;
            newResult.tab12OrderBy = "order by statSumCount";
            newResult.tab12OrderToggle = !((r.tab12OrderBy.equals(newResult.tab12OrderBy)) && (r.tab12OrderToggle));
            r.tab12OrderToggle = newResult.tab12OrderToggle;
            r.tab12OrderBy = newResult.tab12OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab12SortByLastDraw) {
            // lastAppearDrawID for tab 12; a stored toggle of false with this same clause gives
            // true.
            newResult.tab12Resort = true;
            newResult.tab12OrderBy = "order by lastAppearDrawID";
            newResult.tab12OrderToggle = !((r.tab12OrderBy.equals(newResult.tab12OrderBy)) && (r.tab12OrderToggle));
            r.tab12OrderToggle = newResult.tab12OrderToggle;
            r.tab12OrderBy = newResult.tab12OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab13) {
            // Group 13, with the same check, update, switch order as the other show branches.
            if (selector.isGroupEmpty(r.groupView, 13)) {
                newResult = applyOrderClause(newResult, 13, false);
                r.tab13OrderToggle = newResult.tab13OrderToggle;
                r.tab13OrderBy = newResult.tab13OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab13SortBySum) {
            // Tab 13 sort choices; switching among the three clauses always yields true.
            newResult.tab13Resort = true;
            newResult.tab13OrderBy = "order by statSum";
            newResult.tab13OrderToggle = !((r.tab13OrderBy.equals(newResult.tab13OrderBy)) && (r.tab13OrderToggle));
            r.tab13OrderToggle = newResult.tab13OrderToggle;
            r.tab13OrderBy = newResult.tab13OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab13SortByCount) {
            newResult.tab13Resort = true;
            newResult.tab13OrderBy = "order by statSumCount";
            newResult.tab13OrderToggle = !((r.tab13OrderBy.equals(newResult.tab13OrderBy)) && (r.tab13OrderToggle));
            r.tab13OrderToggle = newResult.tab13OrderToggle;
            r.tab13OrderBy = newResult.tab13OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab13SortByLastDraw) {
            newResult.tab13Resort = true;
            newResult.tab13OrderBy = "order by lastAppearDrawID";
            newResult.tab13OrderToggle = !((r.tab13OrderBy.equals(newResult.tab13OrderBy)) && (r.tab13OrderToggle));
            r.tab13OrderToggle = newResult.tab13OrderToggle;
            r.tab13OrderBy = newResult.tab13OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab14) {
            // Group 14. After applyOrderClause, r's tab14 toggle and clause come from its returned
            // state.
            if (selector.isGroupEmpty(r.groupView, 14)) {
                newResult = applyOrderClause(newResult, 14, false);
                r.tab14OrderToggle = newResult.tab14OrderToggle;
                r.tab14OrderBy = newResult.tab14OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab14SortBySum) {
            // Tab 14 sort choices; each sets tab14Resort on newResult and leaves r without it.
            newResult.tab14Resort = true;
            newResult.tab14OrderBy = "order by statSum";
            newResult.tab14OrderToggle = !((r.tab14OrderBy.equals(newResult.tab14OrderBy)) && (r.tab14OrderToggle));
            r.tab14OrderToggle = newResult.tab14OrderToggle;
            r.tab14OrderBy = newResult.tab14OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab14SortByCount) {
            // Example: a repeat count choice with a stored toggle of true gives false.
            newResult.tab14Resort = true;
            newResult.tab14OrderBy = "order by statSumCount";
            newResult.tab14OrderToggle = !((r.tab14OrderBy.equals(newResult.tab14OrderBy)) && (r.tab14OrderToggle));
            r.tab14OrderToggle = newResult.tab14OrderToggle;
            r.tab14OrderBy = newResult.tab14OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab14SortByLastDraw) {
            newResult.tab14Resort = true;
            newResult.tab14OrderBy = "order by lastAppearDrawID";
            newResult.tab14OrderToggle = !((r.tab14OrderBy.equals(newResult.tab14OrderBy)) && (r.tab14OrderToggle));
            r.tab14OrderToggle = newResult.tab14OrderToggle;
            r.tab14OrderBy = newResult.tab14OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab19) {
            // Group 19; when the check fails, nothing of r changes in this branch.
            if (selector.isGroupEmpty(r.groupView, 19)) {
                newResult = applyOrderClause(newResult, 19, false);
                r.tab19OrderToggle = newResult.tab19OrderToggle;
                r.tab19OrderBy = newResult.tab19OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab19SortBySum) {
            // Tab 19 sort choices; the clause string written to newResult is what the update task
            // receives for tab 19.
            newResult.tab19Resort = true;
            newResult.tab19OrderBy = "order by statSum";
            newResult.tab19OrderToggle = !((r.tab19OrderBy.equals(newResult.tab19OrderBy)) && (r.tab19OrderToggle));
            r.tab19OrderToggle = newResult.tab19OrderToggle;
            r.tab19OrderBy = newResult.tab19OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab19SortByCount) {
            newResult.tab19Resort = true;
            newResult.tab19OrderBy = "order by statSumCount";
            newResult.tab19OrderToggle = !((r.tab19OrderBy.equals(newResult.tab19OrderBy)) && (r.tab19OrderToggle));
            r.tab19OrderToggle = newResult.tab19OrderToggle;
            r.tab19OrderBy = newResult.tab19OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab19SortByLastDraw) {
            newResult.tab19Resort = true;
            newResult.tab19OrderBy = "order by lastAppearDrawID";
            newResult.tab19OrderToggle = !((r.tab19OrderBy.equals(newResult.tab19OrderBy)) && (r.tab19OrderToggle));
            r.tab19OrderToggle = newResult.tab19OrderToggle;
            r.tab19OrderBy = newResult.tab19OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab20) {
            // Group 20; selector must not be null here, because its context and isGroupEmpty are
            // used.
            if (selector.isGroupEmpty(r.groupView, 20)) {
                newResult = applyOrderClause(newResult, 20, false);
                r.tab20OrderToggle = newResult.tab20OrderToggle;
                r.tab20OrderBy = newResult.tab20OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab20SortBySum) {
            // Tab 20 sort choices. Three consecutive statSum picks starting from another clause
            // give true, false, true.
            newResult.tab20Resort = true;
            newResult.tab20OrderBy = "order by statSum";
            newResult.tab20OrderToggle = !((r.tab20OrderBy.equals(newResult.tab20OrderBy)) && (r.tab20OrderToggle));
            r.tab20OrderToggle = newResult.tab20OrderToggle;
            r.tab20OrderBy = newResult.tab20OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab20SortByCount) {
            newResult.tab20Resort = true;
            newResult.tab20OrderBy = "order by statSumCount";
            newResult.tab20OrderToggle = !((r.tab20OrderBy.equals(newResult.tab20OrderBy)) && (r.tab20OrderToggle));
            r.tab20OrderToggle = newResult.tab20OrderToggle;
            r.tab20OrderBy = newResult.tab20OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab20SortByLastDraw) {
            newResult.tab20Resort = true;
            newResult.tab20OrderBy = "order by lastAppearDrawID";
            newResult.tab20OrderToggle = !((r.tab20OrderBy.equals(newResult.tab20OrderBy)) && (r.tab20OrderToggle));
            r.tab20OrderToggle = newResult.tab20OrderToggle;
            r.tab20OrderBy = newResult.tab20OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab21) {
            // Group 21; false is passed to applyOrderClause, as in all show branches.
            if (selector.isGroupEmpty(r.groupView, 21)) {
                newResult = applyOrderClause(newResult, 21, false);
                r.tab21OrderToggle = newResult.tab21OrderToggle;
                r.tab21OrderBy = newResult.tab21OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab21SortBySum) {
            // Tab 21 sort choices; count or lastAppearDrawID after sum starts the toggle at true.
            newResult.tab21Resort = true;
            newResult.tab21OrderBy = "order by statSum";
            newResult.tab21OrderToggle = !((r.tab21OrderBy.equals(newResult.tab21OrderBy)) && (r.tab21OrderToggle));
            r.tab21OrderToggle = newResult.tab21OrderToggle;
            r.tab21OrderBy = newResult.tab21OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab21SortByCount) {
            newResult.tab21Resort = true;
            newResult.tab21OrderBy = "order by statSumCount";
            newResult.tab21OrderToggle = !((r.tab21OrderBy.equals(newResult.tab21OrderBy)) && (r.tab21OrderToggle));
            r.tab21OrderToggle = newResult.tab21OrderToggle;
            r.tab21OrderBy = newResult.tab21OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab21SortByLastDraw) {
            newResult.tab21Resort = true;
            newResult.tab21OrderBy = "order by lastAppearDrawID";
            newResult.tab21OrderToggle = !((r.tab21OrderBy.equals(newResult.tab21OrderBy)) && (r.tab21OrderToggle));
            r.tab21OrderToggle = newResult.tab21OrderToggle;
            r.tab21OrderBy = newResult.tab21OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab22) {
            // Group 22: the update comes first, then the switch whose result decides between r and
            // null.
            if (selector.isGroupEmpty(r.groupView, 22)) {
                newResult = applyOrderClause(newResult, 22, false);
                r.tab22OrderToggle = newResult.tab22OrderToggle;
                r.tab22OrderBy = newResult.tab22OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab22SortBySum) {
            // Tab 22 sort choices, touching only the tab22 fields of r and newResult.
            newResult.tab22Resort = true;
            newResult.tab22OrderBy = "order by statSum";
            newResult.tab22OrderToggle = !((r.tab22OrderBy.equals(newResult.tab22OrderBy)) && (r.tab22OrderToggle));
            r.tab22OrderToggle = newResult.tab22OrderToggle;
            r.tab22OrderBy = newResult.tab22OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab22SortByCount) {
            newResult.tab22Resort = true;
            newResult.tab22OrderBy = "order by statSumCount";
            newResult.tab22OrderToggle = !((r.tab22OrderBy.equals(newResult.tab22OrderBy)) && (r.tab22OrderToggle));
            r.tab22OrderToggle = newResult.tab22OrderToggle;
            r.tab22OrderBy = newResult.tab22OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab22SortByLastDraw) {
            newResult.tab22Resort = true;
            newResult.tab22OrderBy = "order by lastAppearDrawID";
            newResult.tab22OrderToggle = !((r.tab22OrderBy.equals(newResult.tab22OrderBy)) && (r.tab22OrderToggle));
            r.tab22OrderToggle = newResult.tab22OrderToggle;
            r.tab22OrderBy = newResult.tab22OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab24) {
            // Tab 24's branches come right after tab 22's in the chain; its steps are the same.
            if (selector.isGroupEmpty(r.groupView, 24)) {
                newResult = applyOrderClause(newResult, 24, false);
                r.tab24OrderToggle = newResult.tab24OrderToggle;
                r.tab24OrderBy = newResult.tab24OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab24SortBySum) {
            // Tab 24 sort choices. Example: a stored lastAppearDrawID clause with toggle true,
            // then sum chosen, gives true.
            newResult.tab24Resort = true;
            newResult.tab24OrderBy = "order by statSum";
            newResult.tab24OrderToggle = !((r.tab24OrderBy.equals(newResult.tab24OrderBy)) && (r.tab24OrderToggle));
            r.tab24OrderToggle = newResult.tab24OrderToggle;
            r.tab24OrderBy = newResult.tab24OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab24SortByCount) {
            newResult.tab24Resort = true;
            newResult.tab24OrderBy = "order by statSumCount";
            newResult.tab24OrderToggle = !((r.tab24OrderBy.equals(newResult.tab24OrderBy)) && (r.tab24OrderToggle));
            r.tab24OrderToggle = newResult.tab24OrderToggle;
            r.tab24OrderBy = newResult.tab24OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab24SortByLastDraw) {
            newResult.tab24Resort = true;
            newResult.tab24OrderBy = "order by lastAppearDrawID";
            newResult.tab24OrderToggle = !((r.tab24OrderBy.equals(newResult.tab24OrderBy)) && (r.tab24OrderToggle));
            r.tab24OrderToggle = newResult.tab24OrderToggle;
            r.tab24OrderBy = newResult.tab24OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab26) {
            // Group 26 is tested before group 25, which has no effect while ids differ.
            if (selector.isGroupEmpty(r.groupView, 26)) {
                newResult = applyOrderClause(newResult, 26, false);
                r.tab26OrderToggle = newResult.tab26OrderToggle;
                r.tab26OrderBy = newResult.tab26OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab26SortBySum) {
            // Tab 26 sort choices; r.tab26OrderBy must hold a string before the first of them.
            newResult.tab26Resort = true;
            newResult.tab26OrderBy = "order by statSum";
            newResult.tab26OrderToggle = !((r.tab26OrderBy.equals(newResult.tab26OrderBy)) && (r.tab26OrderToggle));
            r.tab26OrderToggle = newResult.tab26OrderToggle;
            r.tab26OrderBy = newResult.tab26OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab26SortByCount) {
            newResult.tab26Resort = true;
            newResult.tab26OrderBy = "order by statSumCount";
            newResult.tab26OrderToggle = !((r.tab26OrderBy.equals(newResult.tab26OrderBy)) && (r.tab26OrderToggle));
            r.tab26OrderToggle = newResult.tab26OrderToggle;
            r.tab26OrderBy = newResult.tab26OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab26SortByLastDraw) {
            newResult.tab26Resort = true;
            newResult.tab26OrderBy = "order by lastAppearDrawID";
            newResult.tab26OrderToggle = !((r.tab26OrderBy.equals(newResult.tab26OrderBy)) && (r.tab26OrderToggle));
            r.tab26OrderToggle = newResult.tab26OrderToggle;
            r.tab26OrderBy = newResult.tab26OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab25) {
            // Group 25, the last show branch in the chain.
            if (selector.isGroupEmpty(r.groupView, 25)) {
                newResult = applyOrderClause(newResult, 25, false);
                r.tab25OrderToggle = newResult.tab25OrderToggle;
                r.tab25OrderBy = newResult.tab25OrderBy;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.groupView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab25SortBySum) {
            // Tab 25 sort choices, the last branches; an unmatched id skips past them to return r.
            newResult.tab25Resort = true;
            newResult.tab25OrderBy = "order by statSum";
            newResult.tab25OrderToggle = !((r.tab25OrderBy.equals(newResult.tab25OrderBy)) && (r.tab25OrderToggle));
            r.tab25OrderToggle = newResult.tab25OrderToggle;
            r.tab25OrderBy = newResult.tab25OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab25SortByCount) {
            newResult.tab25Resort = true;
            newResult.tab25OrderBy = "order by statSumCount";
            newResult.tab25OrderToggle = !((r.tab25OrderBy.equals(newResult.tab25OrderBy)) && (r.tab25OrderToggle));
            r.tab25OrderToggle = newResult.tab25OrderToggle;
            r.tab25OrderBy = newResult.tab25OrderBy;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab25SortByLastDraw) {
            // Final branch; like every sort branch, it writes r before calling runUpdateTask.
            newResult.tab25Resort = true;
            newResult.tab25OrderBy = "order by lastAppearDrawID";
            newResult.tab25OrderToggle = !((r.tab25OrderBy.equals(newResult.tab25OrderBy)) && (r.tab25OrderToggle));
            r.tab25OrderToggle = newResult.tab25OrderToggle;
            r.tab25OrderBy = newResult.tab25OrderBy;
            runUpdateTask(newResult, selector, result);
        }
        // Reached by every path except a failed switch. This is the caller's own object, carrying
        // any clause and toggle written above, while newResult is not returned.
        return r;
    }
}
