// Stand-in for Forge's AnimalTameEvent: posted when a player is about to tame an animal; cancelling stops it.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class AnimalTameEvent extends Event {
    public AnimalTameEvent(EntityAnimal animal, EntityPlayer tamer) {
    }
}
