/*
 * Styles spinner rows with the app palette by taking the TextView that ArrayAdapter builds and
 * restyling it. The mode picks the palette source: mode 0 reads colours and dp sizes from a
 * MainScreen owner, and other modes use UiBuilder constants with a QueueScreen owner. Both
 * overrides cast the owner to the type their mode expects, so a mismatched owner and mode throws
 * ClassCastException on the first row drawn.
 */
package com.zallafen.android.internal

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** Spinner adapter styled with the app palette; mode 0 styles for MainScreen, other modes for QueueScreen. */
class StyledSpinnerAdapter(
    val owner: BasePanel,
    items: List<String>,
    val mode: Int
) : ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, items) {

    /**
     * Builds the collapsed spinner face: restyled text plus a "down" chevron as the end compound
     * drawable.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                val view = super.getView(position, convertView, parent)
                // Mode 0 requires owner to be MainScreen; any other owner throws
                // ClassCastException here.
                val activity = owner as MainScreen
                (view as TextView).apply {
                    setTextColor(activity.textColor)
                    textSize = 15f
                    compoundDrawablePadding = activity.toDp(10)
                    val chevron = IconDrawable("down", activity.mutedColor)
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // first or the chevron draws at zero size.
                    chevron.setBounds(0, 0, activity.toDp(18), activity.toDp(18))
                    setCompoundDrawables(null, null, chevron, null)
                }
                return view
            }
            else -> {
                val view = super.getView(position, convertView, parent)
                (view as TextView).apply {
                    setTextColor(UiBuilder.TEXT_COLOR)
                    textSize = 14f
                    // Allows a long label to wrap onto a second line instead of being cut off
                    // after one.
                    maxLines = 2
                    // Non-zero modes require owner to be QueueScreen.
                    val activity = owner as QueueScreen
                    compoundDrawablePadding = UiBuilder.dp(activity, 10)
                    val chevron = IconDrawable("down", UiBuilder.MUTED_TEXT_COLOR)
                    chevron.setBounds(0, 0, UiBuilder.dp(activity, 18), UiBuilder.dp(activity, 18))
                    setCompoundDrawables(null, null, chevron, null)
                }
                return view
            }
        }
    }

    /**
     * Styles the rows of the open drop-down list, which get no chevron but do get a background and
     * padding.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                val view = super.getDropDownView(position, convertView, parent)
                val activity = owner as MainScreen
                (view as TextView).apply {
                    setTextColor(activity.textColor)
                    setBackgroundColor(activity.cardColor)
                    // Sets 14dp horizontal and 12dp vertical padding, converted through the
                    // owner's own toDp.
                    setPadding(activity.toDp(14), activity.toDp(12), activity.toDp(14), activity.toDp(12))
                }
                return view
            }
            else -> {
                val view = super.getDropDownView(position, convertView, parent)
                (view as TextView).apply {
                    setTextColor(UiBuilder.TEXT_COLOR)
                    setBackgroundColor(UiBuilder.SURFACE_COLOR)
                    textSize = 14f
                    val activity = owner as QueueScreen
                    // Sets 16dp horizontal and 15dp vertical padding, slightly roomier than mode
                    // 0.
                    setPadding(UiBuilder.dp(activity, 16), UiBuilder.dp(activity, 15), UiBuilder.dp(activity, 16), UiBuilder.dp(activity, 15))
                }
                return view
            }
        }
    }
}
