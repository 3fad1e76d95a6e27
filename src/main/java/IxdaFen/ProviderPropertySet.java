package IxdaFen;

/**
 * The connection-property catalogue: 18 strings a property, as ProductInfo's comments describe
 * the offsets.
 */
public class ProviderPropertySet {
    private static final int RECORD = 18;
    private final String[] records;

    public ProviderPropertySet(String[] records) {
        this.records = records;
    }

    public int size() {
        return records.length / RECORD;
    }

    private String field(int index, int offset) {
        return records[index * RECORD + offset];
    }

    public String getName(int index) {
        return field(index, 10);
    }

    public String getDescription(int index) {
        return field(index, 1);
    }

    public String getDefault(int index) {
        return field(index, 4);
    }

    /**
     * The allowed values, without the empty item a trailing comma leaves.
     */
    public String[] getChoices(int index) {
        return field(index, 3).isEmpty() ? new String[0] : field(index, 3).split(",");
    }

    /**
     * The index of the property with this name, ignoring case, or -1.
     */
    public int indexOf(String name) {
        for (int i = 0; i < size(); i++) {
            if (getName(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
