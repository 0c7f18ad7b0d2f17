package app.text;

import android.support.annotation.NonNull;

/**
 * Resolves named symbols to JSON values.
 */
public abstract class SymbolResolver {
    @NonNull
    public final String name;

    public SymbolResolver(@NonNull String name) {
        this.name = name;
    }

    /**
     * Must return a non-null value for every symbol passed in.
     */
    @NonNull
    public abstract JsonWritable resolveSymbol(@NonNull String symbol);

    public abstract boolean isSupported();
}
