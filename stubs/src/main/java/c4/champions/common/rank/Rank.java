// Stand-in for Champions' Rank: a champion's tier, 0 for an ordinary mob.
package c4.champions.common.rank;

public class Rank {
    private final int tier;

    public Rank(int tier) {
        this.tier = tier;
    }

    public int getTier() {
        return tier;
    }
}
