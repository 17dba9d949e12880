package ixrivel.eyeparent.model;

/**
 * A language choice: its position id, shown name and code (1 ja, 2 en, 3 vi).
 */
public class LanguageObject {
    private final int id;
    private final String name;
    private final int code;

    public LanguageObject(int id, String name, int code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
