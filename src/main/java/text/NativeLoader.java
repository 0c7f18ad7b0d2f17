package text;

public interface NativeLoader {

    interface Backend {
        void load(String path);

        String[] getSupportedAbis();

        void loadLibrary(String name);

        String unwrapName(String fileName);

        String mapLibraryName(String name);
    }
}
