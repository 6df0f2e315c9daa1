// Stand-in for backportcore's TweakList, written from its callers: the recipes that tweaks add to one kind of recipe
// and the ones they take away, with a count of changes so users know when to rebuild. Nothing tweaks recipes in this
// build, so a list stays as made: nothing added, everything kept.
package com.midezo.backportcore.tweak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public final class TweakList<T> {
    private final List<T> added = new ArrayList<>();
    private final List<Predicate<T>> removed = new ArrayList<>();
    private int changes;

    public List<T> added() {
        return Collections.unmodifiableList(added);
    }

    /** How many times the tweaks have changed. */
    public int changes() {
        return changes;
    }

    /** Whether the tweaks keep this recipe. */
    public boolean keeps(T recipe) {
        for (Predicate<T> removal : removed) {
            if (removal.test(recipe)) return false;
        }
        return true;
    }
}
