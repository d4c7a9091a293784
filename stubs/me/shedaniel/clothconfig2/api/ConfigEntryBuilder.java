// Stand-in for Cloth Config's ConfigEntryBuilder: starts each kind of entry, which is its own builder.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public AbstractConfigListEntry<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new AbstractConfigListEntry<>(label, value, Boolean::valueOf);
    }

    public AbstractConfigListEntry<Double> startDoubleField(class_2561 label, double value) {
        return new AbstractConfigListEntry<>(label, value, Double::valueOf);
    }

    /** Typed as one text, its lines are separated by commas. */
    public AbstractConfigListEntry<List<String>> startStrList(class_2561 label, List<String> value) {
        return new AbstractConfigListEntry<>(label, value, text -> List.of(text.split(",")));
    }
}
