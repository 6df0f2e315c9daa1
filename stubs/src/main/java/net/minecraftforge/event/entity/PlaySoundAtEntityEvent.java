// Stand-in for Forge's PlaySoundAtEntityEvent: a sound an entity is about to play, which handlers may swap or cancel.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class PlaySoundAtEntityEvent extends EntityEvent {
    private SoundEvent sound;

    public PlaySoundAtEntityEvent(Entity entity, SoundEvent sound) {
        super(entity);
        this.sound = sound;
    }

    public SoundEvent getSound() {
        return sound;
    }

    public void setSound(SoundEvent value) {
        sound = value;
    }
}
