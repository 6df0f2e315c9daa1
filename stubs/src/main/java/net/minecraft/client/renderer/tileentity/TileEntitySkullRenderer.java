// Stand-in for Minecraft 1.12.2's TileEntitySkullRenderer: draws skulls; drawing is a no-op here.
package net.minecraft.client.renderer.tileentity;

import com.mojang.authlib.GameProfile;

import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.EnumFacing;

public class TileEntitySkullRenderer extends TileEntitySpecialRenderer<TileEntitySkull> {
    public static TileEntitySkullRenderer field_147536_b = new TileEntitySkullRenderer();

    public void func_188190_a(float x, float y, float z, EnumFacing facing, float rotation, int skullType,
            GameProfile profile, int destroyStage, float animateTicks) {
    }
}
