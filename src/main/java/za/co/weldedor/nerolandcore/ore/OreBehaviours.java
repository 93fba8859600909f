/*
 * Holds at most one OreBehaviour per ore id in a concurrent map. register replaces any earlier
 * behaviour, and get returns null for an ore with no special handling.
 */
package za.co.weldedor.nerolandcore.ore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/** Keyed OreBehaviour registry; absent entry = plain ore. */
public final class OreBehaviours {
	private static final Map<Identifier, OreBehaviour> BEHAVIOURS = new ConcurrentHashMap<>();

	private OreBehaviours() {
	}

	public static void register(Identifier oreId, OreBehaviour behaviour) {
		BEHAVIOURS.put(oreId, behaviour);
	}

	@Nullable
	public static OreBehaviour get(Identifier oreId) {
		return BEHAVIOURS.get(oreId);
	}
}
