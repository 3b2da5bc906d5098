/*
 * The mark of the third group of a combinations list (ThirdChoiceKey): the third group's icon,
 * as groupDrawable shows it beside the first two marks (AltNumberConstants, NumberConstants).
 */
package com.jallevo.educatednumbers;

final class DefaultValues {
    static final int LABEL = DrawableIds.groupThreeIcon;
}
