// Stand-in for Minecraft 1.12.2's EntityTameable: an animal a player can tame, with its owner's id and a sitting
// flag its sit task follows; both are saved.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    private boolean tamed;
    private boolean sitting;
    private UUID ownerId;
    protected EntityAISit field_70911_d;

    public EntityTameable(World world) {
        super(world);
    }

    public boolean func_70909_n() {
        return tamed;
    }

    /**
     * Only sets the flag; the game's setTamed also calls setupTamedAI.
     */
    public void func_70903_f(boolean value) {
        tamed = value;
    }

    public boolean func_70906_o() {
        return sitting;
    }

    public void func_70904_g(boolean value) {
        sitting = value;
    }

    public UUID func_184753_b() {
        return ownerId;
    }

    public void func_184754_b(UUID id) {
        ownerId = id;
    }

    public EntityLivingBase func_70902_q() {
        return ownerId == null ? null : field_70170_p.func_152378_a(ownerId);
    }

    public void func_193101_c(EntityPlayer player) {
        func_70903_f(true);
        // No tame-animal advancement fires here, unlike the game.
        func_184754_b(player.func_110124_au());
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74778_a("OwnerUUID", ownerId == null ? "" : ownerId.toString());
        tag.func_74757_a("Sitting", sitting);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        String owner = tag.func_74779_i("OwnerUUID");
        // A malformed id throws here; the game catches it and leaves the animal untamed.
        ownerId = owner.isEmpty() ? null : UUID.fromString(owner);
        tamed = ownerId != null;
        sitting = tag.func_74767_n("Sitting");
        if (field_70911_d != null) field_70911_d.func_75270_a(sitting);
    }
}
