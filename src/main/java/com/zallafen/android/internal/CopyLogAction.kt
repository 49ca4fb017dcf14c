/*
 * Holds the action behind a log-page control, run through get(), in one of two modes chosen at
 * construction. Mode 0 writes the flag into the screen's problems-only filter, then redraws. Any
 * other mode copies the loaded log lines to the clipboard and shows a toast in Russian or English.
 */
package com.zallafen.android.internal

import kotlin.jvm.internal.Lambda as LambdaBase

/** Mode 0 toggles the log filter and rebuilds the log page; other modes copy the log to the clipboard. */
class CopyLogAction(
    val activity: MainScreen,
    val russian: Boolean,
    val mode: Int
) : LambdaBase<Unit>(0), Provider {
    override fun get() {
        when (mode) {
            0 -> {
                activity.showProblemsOnly = russian
                // The page is rebuilt after the flag is set so that it reflects the new filter,
                // and the status is refreshed last.
                activity.buildLogPage()
                activity.refreshStatus()
            }
            else -> {
                val entries = activity.loadLogLines()
                val hasLog = entries.isNotEmpty()
                val isRu   = russian

                // The clipboard is written only when there are lines, so an empty log leaves the
                // current clip in place; for lines "a" and "b" the clip text is "a\nb".
                val result = if (hasLog) {
                    val clipboard =
                        activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    clipboard.setPrimaryClip(
                        android.content.ClipData.newPlainText(
                            "zallaFen log",
                            entries.joinToString("\n")
                        )
                    )
                    if (isRu) "Журнал скопирован" else "Log copied"
                } else {
                    if (isRu) "Пока нет записей" else "No entries yet"
                }

                // A toast is shown in both branches, so the user always gets feedback.
                android.widget.Toast.makeText(activity, result, android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
}
