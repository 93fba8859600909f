/*
 * Declares the mod's menu types through a provider for the menu registry, so the running loader
 * builds them when it registers that registry. The fields are built when the class loads, and the
 * empty init() exists only to force that loading.
 */
package za.co.weldedor.nerolandcore.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.menu.OreReclaimerMenu;
import za.co.weldedor.nerolandcore.menu.TrashCanMenu;
import za.co.weldedor.nerolandcore.registry.RegistrationProvider.RegistryEntry;

/**
 * The mod's menu types.
 */
public final class ModMenuTypes {
    public static final RegistrationProvider<MenuType<?>> MENUS = RegistrationProvider.get(Registries.MENU, WeldedorCoreCommon.MOD_ID);

    /**
     * The key argument is not used; the menu's constructor is the factory the menu type calls to
     * build each menu.
     */
    public static final RegistryEntry<MenuType<TrashCanMenu>> TRASH_CAN =
            MENUS.register("trash_can", key -> new MenuType<>(TrashCanMenu::new));
    public static final RegistryEntry<MenuType<OreReclaimerMenu>> ORE_RECLAIMER =
            MENUS.register("ore_reclaimer", key -> new MenuType<>(OreReclaimerMenu::new));

    private ModMenuTypes() {
    }

    /** Loading this class registers the menu types. */
    public static void init() {
    }
}
