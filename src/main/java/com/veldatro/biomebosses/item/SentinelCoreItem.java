package com.veldatro.biomebosses.item;

import net.minecraft.world.item.Item;

/** The sentinel's core: rarity, stack size and lore all come from the properties ModRegistry hands it. */
public class SentinelCoreItem extends Item {

    public SentinelCoreItem(Item.Properties properties) {
        super(properties);
    }
}
