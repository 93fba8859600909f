package za.co.weldedor.nerolandcore.ore;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.registry.BlockCodecs;

/** The amber sap ore: sap now and then drips from its underside. */
public class DrippingOreBlock extends NeroOreBlock {
	public static final MapCodec<DrippingOreBlock> CODEC = BlockCodecs.simple(DrippingOreBlock::new);

	public DrippingOreBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<DrippingOreBlock> codec() {
		return CODEC;
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// About one drip in ten ticks, from a random point under the block.
		if (random.nextInt(10) == 0) {
			level.addParticle(ParticleTypes.DRIPPING_HONEY, pos.getX() + random.nextDouble(), pos.getY() - 0.05,
					pos.getZ() + random.nextDouble(), 0.0, 0.0, 0.0);
		}
	}
}
