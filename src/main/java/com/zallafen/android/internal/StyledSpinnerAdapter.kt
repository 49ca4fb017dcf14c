package com.zallafen.android.internal

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** Spinner adapter styled with the app palette; mode 0 styles for MainActivity2, other modes for SecondaryActivity. */
class StyledSpinnerAdapter(
    val owner: BaseActivity,
    items: List<String>,
    val mode: Int
) : ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                // The view may be a recycled convertView, so every style is reapplied on each
                // call; the TextView cast relies on simple_spinner_item's root being a TextView.
                val view = super.getView(position, convertView, parent)
                // Mode 0 requires owner to be MainActivity2; any other owner throws
                // ClassCastException here.
                val activity = owner as MainActivity2
                (view as TextView).apply {
                    setTextColor(activity.textColor)
                    textSize = 15f
                    compoundDrawablePadding = activity.toDp(10)
                    val chevron = IconDrawable("down", activity.mutedColor)
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to an 18dp square first.
                    chevron.setBounds(0, 0, activity.toDp(18), activity.toDp(18))
                    setCompoundDrawables(null, null, chevron, null)
                }
                return view
            }
            else -> {
                val view = super.getView(position, convertView, parent)
                (view as TextView).apply {
                    setTextColor(Theme.TEXT_COLOR)
                    textSize = 14f
                    maxLines = 2
                    // Non-zero modes require owner to be SecondaryActivity.
                    val activity = owner as SecondaryActivity
                    compoundDrawablePadding = Theme.dp(activity, 10)
                    val chevron = IconDrawable("down", Theme.MUTED_TEXT_COLOR)
                    chevron.setBounds(0, 0, Theme.dp(activity, 18), Theme.dp(activity, 18))
                    setCompoundDrawables(null, null, chevron, null)
                }
                return view
            }
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                val view = super.getDropDownView(position, convertView, parent)
                // Drop-down rows get colour and padding only, with no chevron.
                val activity = owner as MainActivity2
                (view as TextView).apply {
                    setTextColor(activity.textColor)
                    setBackgroundColor(activity.cardColor)
                    setPadding(activity.toDp(14), activity.toDp(12), activity.toDp(14), activity.toDp(12))
                }
                return view
            }
            else -> {
                val view = super.getDropDownView(position, convertView, parent)
                (view as TextView).apply {
                    setTextColor(Theme.TEXT_COLOR)
                    setBackgroundColor(Theme.SURFACE_COLOR)
                    textSize = 14f
                    val activity = owner as SecondaryActivity
                    setPadding(Theme.dp(activity, 16), Theme.dp(activity, 15), Theme.dp(activity, 16), Theme.dp(activity, 15))
                }
                return view
            }
        }
    }
}
