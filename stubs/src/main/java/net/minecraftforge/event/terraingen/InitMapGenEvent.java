// Stand-in for Forge's InitMapGenEvent: posted on the terrain bus as a chunk generator makes a map generator, so
// mods can put their own in its place.
package net.minecraftforge.event.terraingen;

import net.minecraft.world.gen.MapGenBase;
import net.minecraftforge.fml.common.eventhandler.Event;

public class InitMapGenEvent extends Event {
    public enum EventType { CAVE, MINESHAFT, NETHER_BRIDGE, NETHER_CAVE, RAVINE, SCATTERED_FEATURE, STRONGHOLD, VILLAGE, OCEAN_MONUMENT, WOODLAND_MANSION, END_CITY, CUSTOM }

    private final EventType type;
    private MapGenBase newGen;

    public InitMapGenEvent(EventType type, MapGenBase original) {
        this.type = type;
        this.newGen = original;
    }

    public EventType getType() {
        return type;
    }

    public MapGenBase getNewGen() {
        return newGen;
    }

    public void setNewGen(MapGenBase gen) {
        newGen = gen;
    }
}
