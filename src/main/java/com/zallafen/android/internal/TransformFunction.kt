/*
 * Packs many small one-argument functions into one class, with caseIndex picking the body, so each
 * shared companion instance can be passed as a Kotlin Function1 or a Transformer. invoke only
 * forwards to transform. The getters and parsers cast their input to the expected type and throw
 * ClassCastException on anything else. The writers persist a value to preferences, clamping
 * numbers first, and return Unit.
 */
package com.zallafen.android.internal

import android.view.View
import kotlin.jvm.internal.Lambda as LambdaBase

// Single-argument function whose behaviour is selected by [caseIndex]; the SET_ kinds are the
// settings' writers, handed to the switches and number fields as Function1.
class TransformFunction(arity: Int, val caseIndex: Int) : LambdaBase<Any?>(arity), Transformer, (Any?) -> Any? {
        override fun invoke(input: Any?): Any? = transform(input)
        override fun transform(input: Any?): Any? = when (caseIndex) {
            // A pair of "a" and 120 gives "a:5", since the second value is integer-divided by 24.
            0 -> { val l=input as ValuePair<*, *>; val raw=(l.second as Number).toInt(); "${l.first}:${raw/24}" }
            1 -> (input as OcrResult).text
            2 -> (input as OcrResult).text
            3 -> (input as MatchResult).value.replace(",", "")
            4 -> (input as String).length<=6
            5 -> { val s=input as String; s.isNotEmpty() && s[0]=='_' }
            // When crash reporting is initialized, this stamps the check time, then under the
            // reporter's lock bumps the session number, stores the flag and epoch, drops the last
            // crash and clears queued events before applying the setting on the scheduler;
            // otherwise nothing is written.
            6 -> { val wrapper=input as Boolean; if(CrashReporter2.initialized){CrashReporter2.appContext.getSharedPreferences("exit_reports",0).edit().putLong("checked_at",System.currentTimeMillis()).apply(); synchronized(CrashReporter2.instance){CrashReporter2.sessionNumber++; CrashReporter2.enabled=wrapper; CrashReporter2.prefs.edit().putBoolean("enabled",wrapper).putInt("epoch",CrashReporter2.sessionNumber).remove("last_crash").commit(); CrashReporter2.eventQueue.clear()}; CrashReporter2.scheduler.execute(SettingsApplier(wrapper))};Unit}
            // The in-memory flag always changes, but it is persisted only while the client is
            // running.
            7 -> { val wrapper=input as Boolean; ApiClient.enabled=wrapper; if(ApiClient.running)ApiClient.prefs.edit().putBoolean("enabled",wrapper).apply();Unit}
            8 -> { AppPreferences.putBoolean("play_again",input as Boolean);Unit }
            9 -> { AppPreferences.putBoolean("gas_avoidance",input as Boolean);Unit }
            // Negative counts are stored as 0.
            10 -> { val value=(input as Number).toInt();AppPreferences.putInt(if(value>=0) value else 0,"stop_after");Unit }
            // Wins are clamped to 0..100000 before storing.
            11 -> { val value=(input as Number).toInt();AppPreferences.putInt((if(value<0) 0 else value).coerceIn(0,100000),"stop_after_wins");Unit }
            12 -> { AppPreferences.putBoolean("auto_restart_game",input as Boolean);Unit }
            // An empty string stays empty.
            13 -> (input as String).replaceFirstChar { it.uppercase() }
            // Group 1 must hold digits, or toInt throws NumberFormatException.
            14 -> { val m=input as MatchResult; ValuePair(m.groupValues[1].toInt(),m.groupValues[2]) }
            15 -> {
                val view = input as View
                view.performClick()
                Unit
            }
            16 -> { input as View; Unit }
            // Confidences are entered in percent; the detectors' scores run from 0 to 1.
            18, 19, 20, 21 -> { AppPreferences.preferences.edit().putFloat(listOf("entity_confidence","wall_confidence","gas_confidence","state_confidence")[caseIndex-18],(input as Number).toInt().coerceIn(0,100)/100f).apply();Unit }
            // The engine uses at most half the cores, and at least one thread.
            22 -> { AppPreferences.putInt((input as Number).toInt().coerceIn(1,maxOf(1,Runtime.getRuntime().availableProcessors()/2)),"threads");Unit }
            23 -> { AppPreferences.putInt((input as Number).toInt().coerceIn(2,30),"max_fps");Unit }
            // The bot takes a brawler's trophies up to 9999; the new revision makes it reload them.
            24 -> { AppPreferences.putInt((input as Number).toInt().coerceIn(0,9999),"start_trophies");AppPreferences.putInt(AppPreferences.getInt(0,"start_trophies_rev")+1,"start_trophies_rev");Unit }
            else -> (input as Wrapper).wrapped
        }
    /**
     * Each constant is one shared instance; arity 1 matches the one-argument invoke.
     */
    companion object {
        @JvmField val PAIR_TO_MINUTES_TEXT = TransformFunction(1, 0)
        @JvmField val GET_VALUE = TransformFunction(1, 1)
        @JvmField val GET_TEXT = TransformFunction(1, 2)
        @JvmField val STRIP_COMMAS = TransformFunction(1, 3)
        @JvmField val IS_SHORT = TransformFunction(1, 4)
        @JvmField val STARTS_WITH_UNDERSCORE = TransformFunction(1, 5)
        @JvmField val SET_CRASH_REPORTING = TransformFunction(1, 6)
        @JvmField val SET_ENABLED = TransformFunction(1, 7)
        @JvmField val SET_PLAY_AGAIN = TransformFunction(1, 8)
        @JvmField val SET_GAS_AVOIDANCE = TransformFunction(1, 9)
        @JvmField val SET_STOP_AFTER = TransformFunction(1, 10)
        @JvmField val SET_STOP_AFTER_WINS = TransformFunction(1, 11)
        @JvmField val SET_AUTO_RESTART = TransformFunction(1, 12)
        @JvmField val CAPITALIZE = TransformFunction(1, 13)
        @JvmField val PARSE_PAIR = TransformFunction(1, 14)
        @JvmField val CLICK_VIEW = TransformFunction(1, 15)
        @JvmField val NOOP_VIEW = TransformFunction(1, 16)
        @JvmField val GET_INPUT_VALUE = TransformFunction(1, 17)
        @JvmField val SET_ENTITY_CONFIDENCE = TransformFunction(1, 18)
        @JvmField val SET_WALL_CONFIDENCE = TransformFunction(1, 19)
        @JvmField val SET_GAS_CONFIDENCE = TransformFunction(1, 20)
        @JvmField val SET_STATE_CONFIDENCE = TransformFunction(1, 21)
        @JvmField val SET_THREADS = TransformFunction(1, 22)
        @JvmField val SET_MAX_FPS = TransformFunction(1, 23)
        @JvmField val SET_START_TROPHIES = TransformFunction(1, 24)
    }
}
