// Stand-in for Cloth Config's config screen: not rendered; it holds its entries and saves as its Save button does.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<AbstractConfigListEntry<?>> entries;
    private final Runnable savingRunnable;

    ClothConfigScreen(class_437 parent, class_2561 title, List<AbstractConfigListEntry<?>> entries, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.entries = entries;
        this.savingRunnable = savingRunnable;
    }

    public List<AbstractConfigListEntry<?>> getEntries() {
        return entries;
    }

    /**
     * Refused, returning false, while an entry has an error. Otherwise every entry's save consumer
     * runs, in the order the entries were added, then the saving runnable.
     */
    public boolean save() {
        for (AbstractConfigListEntry<?> entry : entries) {
            if (entry.hasError()) {
                return false;
            }
        }
        entries.forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
        return true;
    }
}
