// Stand-in for Champions' RankManager: the ranks, of which the empty one marks a mob that is no champion.
package c4.champions.common.rank;

public final class RankManager {
    private static final Rank EMPTY = new Rank(0);

    private RankManager() {
    }

    public static Rank getEmptyRank() {
        return EMPTY;
    }
}
