package app.text;

// The header part of an EncryptedRecord; nothing reads its contents.
public class SessionHeader {
}
