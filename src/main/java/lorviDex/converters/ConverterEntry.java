package lorviDex.converters;

/** One choice of a list converter: its name, its position and the value it stands for. */
public record ConverterEntry(String name, int index, int value) {}
