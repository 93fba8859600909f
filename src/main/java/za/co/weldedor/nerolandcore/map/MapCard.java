package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A card a module hands the map to draw: a keyword, a few parameters and the
 * actions that are legal for it.
 *
 * @param moduleId    the module that sent it.
 * @param section     what kind of card this is.
 * @param params      key and display value; at most {@link #MAX_PARAMS}
 *                    entries, values cut to {@link #MAX_PARAM_VALUE}.
 * @param actions     action ids offered by this card, duplicates dropped;
 *                    at most {@link #MAX_ACTIONS}.
 */
public record MapCard(
        String moduleId,
        String section,
        Map<String, String> params,
        List<String> actions) {

    /** Shape rule for module ids, sections, parameter keys and action ids. */
    public static final String ID_PATTERN = "[a-z0-9_.-]{1,64}";
    public static final int MAX_PARAMS = 4;
    public static final int MAX_PARAM_VALUE = 64;
    public static final int MAX_ACTIONS = 4;

    static final Pattern ID = Pattern.compile(ID_PATTERN);

    public MapCard {
        require(moduleId, "card module id");
        require(section, "card section");

        Map<String, String> cleanParams = new LinkedHashMap<>();
        if (params != null) {
            // The size is checked before the entries. Map keys are already unique, so nothing here
            // can shrink the count.
            if (params.size() > MAX_PARAMS) {
                throw new IllegalArgumentException(
                        "A map card carries at most " + MAX_PARAMS + " parameters");
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                require(e.getKey(), "card parameter key");
                if (e.getValue() == null) {
                    throw new IllegalArgumentException("A map card parameter needs a value");
                }
                // The map keeps insertion order, and each value is cut to 64 characters through
                // MapLabel.sanitise.
                cleanParams.put(e.getKey(),
                        MapLabel.sanitise(e.getValue(), MAX_PARAM_VALUE));
            }
        }
        // A fresh map behind an unmodifiable view, so later changes to the caller's map do not
        // reach the card.
        params = Collections.unmodifiableMap(cleanParams);

        List<String> cleanActions = new ArrayList<>();
        if (actions != null) {
            for (String action : actions) {
                require(action, "card action id");
                // Duplicates are dropped before the cap is checked. Example: five ids with one
                // repeat pass as four actions.
                if (!cleanActions.contains(action)) cleanActions.add(action);
            }
            if (cleanActions.size() > MAX_ACTIONS) {
                throw new IllegalArgumentException(
                        "A map card offers at most " + MAX_ACTIONS + " actions");
            }
        }
        // An immutable list, so actions() cannot be changed by callers.
        actions = List.copyOf(cleanActions);
    }

    public static MapCard of(String moduleId, String section) {
        return new MapCard(moduleId, section, Map.of(), List.of());
    }

    public MapCard withParam(String key, String value) {
        Map<String, String> next = new LinkedHashMap<>(params);
        // Reusing a key replaces its value. A fifth distinct key, an invalid key or a null value
        // throws in the constructor.
        next.put(key, value);
        return new MapCard(moduleId, section, next, actions);
    }

    public MapCard withAction(String actionId) {
        List<String> next = new ArrayList<>(actions);
        // An id the card already offers is dropped again by the constructor, so adding it changes
        // nothing.
        next.add(actionId);
        return new MapCard(moduleId, section, params, next);
    }

    private static void require(String value, String what) {
        if (value == null || !ID.matcher(value).matches()) {
            throw new IllegalArgumentException(
                    "Invalid map " + what + ": must match " + ID_PATTERN);
        }
    }
}
