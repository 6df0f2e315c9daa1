// Stand-in for Open Terrain Generator's LocalWorld: a world OTG generates.
package com.pg85.otg.common;

public interface LocalWorld {
}
