package IxdaFen;

public class ProviderPropertySet {
    public ProviderPropertySet(String[] records) {
    }
}
