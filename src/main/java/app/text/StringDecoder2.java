package app.text;

public abstract class StringDecoder2 {

    public abstract String decode(String encoded, char key);
}
