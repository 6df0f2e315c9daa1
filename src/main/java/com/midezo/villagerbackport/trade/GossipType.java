package com.midezo.villagerbackport.trade;

/** The kinds of 1.14 gossip, with what each counts toward reputation and the most it can hold. */
public enum GossipType {
    MAJOR_NEGATIVE(-5, 100),
    MINOR_NEGATIVE(-1, 200),
    MINOR_POSITIVE(1, 200),
    MAJOR_POSITIVE(5, 100),
    TRADING(1, 25);

    final int weight;
    final int max;

    GossipType(int weight, int max) {
        this.weight = weight;
        this.max = max;
    }
}
