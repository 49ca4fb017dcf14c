package com.zallafen.android.internal;

import java.util.Iterator;
import java.util.List;

/**
 * Turns the longest comma-grouped number found in a string into an Integer, or returns null when
 * the string has none.
 */
public abstract class LongestNumberParser {
    // Picks the longest run of digits and commas in the input.
    public static final Integer parseLongestNumber(String input) {
        String val;
        // A match must start with a digit, so a leading comma is never included. Commas count
        // toward length, so "1,000" (5 chars) beats "2024" (4).
        IRegexPattern iRegexPattern = new IRegexPattern("[0-9][0-9,]*");
        ScanState matches = IRegexPattern.findMatches(iRegexPattern, input);
        ScanState firstPass = new ScanState(matches, TokenizerImpl.FIRST_PASS, 1);
        List list = IterableListUtils.toList(new ScanState(firstPass, TokenizerImpl.SECOND_PASS, 0));
        Iterator iterator = list.iterator();
        if (!iterator.hasNext()) {
            val = null;
        } else {
            Object next = iterator.next();
            if (!iterator.hasNext()) {
                val = (String) next;
            } else {
                String countedString = (String) next;
                int maxLength = countedString.length();
                while (true) {
                    Object candidate = iterator.next();
                    String candidateString = (String) candidate;
                    int candidateLength = candidateString.length();
                    // The strict comparison keeps the earliest of several equally long matches.
                    if (maxLength < candidateLength) {
                        maxLength = candidateLength;
                        next = candidate;
                    }
                    if (!iterator.hasNext()) {
                        break;
                    }
                }
                val = (String) next;
            }
        }
        // No match returns null without calling the parser.
        if (val != null) {
            return IntParser.parse(val);
        }
        return null;
    }
}
