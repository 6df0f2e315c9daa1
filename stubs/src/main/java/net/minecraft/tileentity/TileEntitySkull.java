// Stand-in for Minecraft 1.12.2's TileEntitySkull: the player head's block entity; no profile service here, so a
// profile is taken as given.
package net.minecraft.tileentity;

import com.mojang.authlib.GameProfile;

public class TileEntitySkull extends TileEntity {
    public static GameProfile func_174884_b(GameProfile profile) {
        return profile;
    }
}
