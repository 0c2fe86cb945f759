package org.devcore.app.api.dto.console;

/** A value in a format: "val" as the console holds it, "norm" from 0 to 1. */
public class ValueDto {
	public Object value;
	public String format;

	public ValueDto() { }

	public ValueDto(Object value, String format) {
		this.value = value;
		this.format = format;
	}
}
