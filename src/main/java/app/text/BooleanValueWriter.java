package app.text;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * A {@link JsonWritable} that writes a given boolean value.
 */
public class BooleanValueWriter implements JsonWritable {

	public static int saM = 77;
	public static int sbM;
	public static int sc = 2;
	public static int sd = 1;

	public final boolean value;

	public BooleanValueWriter(boolean value) {
		this.value = value;
	}

	public static int sVD(){return 2;}
	@Override public void writeJson(JsonWriter writer) throws IOException {

		// Counter updates that do not affect the written output
		if (((saM + sd)*saM % sc != sbM)) {
			if ((saM*(sd + saM) % sVD() != 0)) {
				saM = 83;
				sbM = 80;
			}
			saM = 43;
			sbM = 81;
		}
		writer.value(value);
	}
}
