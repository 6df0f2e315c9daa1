package com.midezo.villagerbackport.bamboo;

import java.util.Locale;
import java.util.Random;

/**
 * A panda's gene. Each panda carries a main and a hidden one; the personality is the main gene,
 * except that the recessive genes (brown and weak) show only when both genes are that one.
 */
public enum PandaGene {
    NORMAL(false),
    LAZY(false),
    WORRIED(false),
    PLAYFUL(false),
    BROWN(true),
    WEAK(true),
    AGGRESSIVE(false);

    private final boolean recessive;

    PandaGene(boolean recessive) {
        this.recessive = recessive;
    }

    /** The synced byte id; an unknown id reads as NORMAL. */
    public static PandaGene byId(byte id) {
        return id >= 0 && id < values().length ? values()[id] : NORMAL;
    }

    public int getId() {
        return ordinal();
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The saved name; an empty or unknown one, as old saves have, reads as NORMAL. */
    public static PandaGene byName(String name) {
        for (PandaGene gene : values()) {
            if (gene.getName().equals(name)) {
                return gene;
            }
        }
        return NORMAL;
    }

    public static PandaGene personality(PandaGene main, PandaGene hidden) {
        if (main.recessive) {
            return main == hidden ? main : NORMAL;
        }
        return main;
    }

    public static PandaGene random(Random random) {
        return values()[random.nextInt(values().length)];
    }
}
