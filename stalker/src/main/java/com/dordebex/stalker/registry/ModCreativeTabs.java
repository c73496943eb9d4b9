/*
 * Registers one creative-mode tab under the "stalker" namespace through a Forge deferred register,
 * so the tab and its item list are built lazily from suppliers rather than when the class loads.
 */
package com.dordebex.stalker.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
			Registries.f_279569_,
			"stalker"
	);

	/**
	 * The builder sits inside a supplier, so the ModItems lookups run only when the registry
	 * creates the tab, after those items exist.
	 */
	public static final RegistryObject<CreativeModeTab> STALKER_TAB = TABS.register(
			"stalker",
			() -> CreativeModeTab.builder()
					.m_257941_(Component.m_237115_("itemGroup.stalker"))
					.m_257737_(() -> ModItems.FLASHLIGHT.get().m_7968_())
					.m_257501_((parameters, output) -> {
						// Items go in this listed order; reordering these calls reorders the tab.
						output.m_246326_(ModItems.FLASHLIGHT.get());
						output.m_246326_(ModItems.STALKER_DETECTOR.get());
						output.m_246326_(ModItems.STARTER_HOUSE_ORB.get());
						output.m_246326_(ModItems.EMERALD_SWORD.get());
						output.m_246326_(ModItems.EMERALD_PICKAXE.get());
						output.m_246326_(ModItems.EMERALD_AXE.get());
						output.m_246326_(ModItems.EMERALD_SHOVEL.get());
						output.m_246326_(ModItems.EMERALD_HOE.get());
						output.m_246326_(ModItems.EMERALD_HELMET.get());
						output.m_246326_(ModItems.EMERALD_CHESTPLATE.get());
						output.m_246326_(ModItems.EMERALD_LEGGINGS.get());
						output.m_246326_(ModItems.EMERALD_BOOTS.get());
						output.m_246326_(ModItems.VILLAGE_GUARD_SPAWN_EGG.get());
					})
					.m_257652_()
	);

	/**
	 * Private constructor keeps this a static holder only.
	 */
	private ModCreativeTabs() {
	}
}
