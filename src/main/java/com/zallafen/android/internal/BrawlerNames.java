package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Brawler names as the game shows them, to match recognized text against catalog keys and to type a
 * search. A catalog key spells the name in lower case with underscores for spaces ("el_primo").
 */
public abstract class BrawlerNames {
    /** Localized (Russian) display names by catalog key, from the catalog's name_ru as it is loaded. */
    public static final Map<String, String> localizedNames = new ConcurrentHashMap<>();

    /** The brawler's names: the key with spaces, then its localized name when one is known. */
    public static List<String> aliasesOf(String name) {
        List<String> aliases = new ArrayList<>();
        aliases.add(name.replace('_', ' '));
        String localized = localizedNames.get(name);
        if (localized != null) {
            aliases.add(localized);
        }
        return aliases;
    }

    /** True when the text is one of the brawler's names, e.g. a card title. */
    public static boolean matchesAlias(String known, String text) {
        String key = TextNormalizer.normalizeKey(text);
        for (String alias : aliasesOf(known)) {
            if (key.equals(TextNormalizer.normalizeKey(alias))) {
                return true;
            }
        }
        return false;
    }

    /** True when the text holds one of the brawler's names, e.g. a card's header line. */
    public static boolean matchesBrawler(String name, String text) {
        String key = TextNormalizer.normalizeKey(text);
        for (String alias : aliasesOf(name)) {
            if (key.contains(TextNormalizer.normalizeKey(alias))) {
                return true;
            }
        }
        return false;
    }
}
