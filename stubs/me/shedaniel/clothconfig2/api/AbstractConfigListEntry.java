// Stand-in for Cloth Config's AbstractConfigListEntry, one labelled value on a screen, and for the field builders that make it.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    private final class_2561 label;
    private final Function<String, T> parser;
    // Null while the typed text doesn't parse.
    private T value;
    private Double min;
    private Consumer<T> saveConsumer = saved -> {
    };

    AbstractConfigListEntry(class_2561 label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
    }

    // The screen is not rendered, so it has no reset button and shows no tooltip.
    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public AbstractConfigListEntry<T> setMin(double min) {
        this.min = min;
        return this;
    }

    public AbstractConfigListEntry<T> setTooltip(class_2561 tooltip) {
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return this;
    }

    public class_2561 getLabel() {
        return label;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value from text that a user types into the entry. */
    public void type(String text) {
        try {
            value = parser.apply(text.trim());
        } catch (NumberFormatException e) {
            value = null;
        }
    }

    /** Text that doesn't parse, or a number below the min, blocks the Save button. */
    boolean hasError() {
        return value == null || min != null && (Double) value < min;
    }

    void save() {
        saveConsumer.accept(value);
    }
}
