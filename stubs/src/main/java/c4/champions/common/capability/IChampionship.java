// Stand-in for Champions' IChampionship: a mob's champion rank, null until Champions ranks it.
package c4.champions.common.capability;

import c4.champions.common.rank.Rank;

public interface IChampionship {
    Rank getRank();

    void setRank(Rank rank);
}
