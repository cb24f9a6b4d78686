package be.tormenix.identify.model;

/**
 * An ISO code with its display name: a country or a language.
 */
public class ISOData {

    private final String code;
    private final String name;

    /**
     * Code and name are stored as given; neither is checked or normalized.
     */
    public ISOData(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
