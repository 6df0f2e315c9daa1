package com.midezo.villagerbackport.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Checks whether a block's collision shape covers the small square at the center of its
 * top or bottom face, so a fixture can rest on or hang from it.
 */
public final class CenterSupport {

    /** Bounds of the center square in face coordinates. */
    private static final double LO = 0.4375;

    /**
     * LO and HI are 7/16 and 9/16, a 2/16-wide square centred on 0.5.
     */
    private static final double HI = 0.5625;

    /** Tolerance for shapes that fall just short of the bounds. */
    private static final double EPS = 0.0001;

    private CenterSupport() {
    }

    /**
     * @param neighbor the block on that face; horizontal faces always answer no.
     */
    public static boolean byShape(IBlockAccess world, BlockPos neighbor, EnumFacing face) {
        // Only UP and DOWN are checked; any horizontal face answers false.
        if (face.func_176740_k() != EnumFacing.Axis.Y) {
            return false;
        }

        IBlockState state = world.func_180495_p(neighbor);

        try {
            boolean up = face == EnumFacing.UP;
            double x = neighbor.func_177958_n(), y = neighbor.func_177956_o(), z = neighbor.func_177952_p();
            List<AxisAlignedBB> boxes = new ArrayList<AxisAlignedBB>();

            // With a World, the real collision boxes touching a 0.01-thick slice at the face are
            // gathered. Other accessors give only one bounding box, moved into world coordinates.
            if (world instanceof World) {
                // Collect the boxes touching a thin slice at the center of the face.
                AxisAlignedBB cap = new AxisAlignedBB(x + LO, up ? y + 1.0 - 0.01 : y, z + LO,
                        x + HI, up ? y + 1.0 : y + 0.01, z + HI);
                state.func_185908_a((World) world, neighbor, cap, boxes, null, false);
            } else {
                AxisAlignedBB shape = state.func_185890_d(world, neighbor);
                // A null box or the empty sentinel compared here means there is nothing to rest
                // on.
                if (shape != null && shape != Block.field_185506_k) {
                    boxes.add(shape.func_186670_a(neighbor));
                }
            }

            for (AxisAlignedBB box : boxes) {
                // A box counts only if it reaches the face (top at least y+1-EPS, or bottom at
                // most y+EPS) and spans the whole centre square, with EPS slack on every side.
                boolean reaches = up ? box.field_72337_e >= y + 1.0 - EPS : box.field_72338_b <= y + EPS;
                if (reaches
                        && box.field_72340_a <= x + LO + EPS
                        && box.field_72336_d >= x + HI - EPS
                        && box.field_72339_c <= z + LO + EPS
                        && box.field_72334_f >= z + HI - EPS) {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException exception) {
            return false;
        }
    }
}
