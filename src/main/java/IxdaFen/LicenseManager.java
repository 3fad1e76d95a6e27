package IxdaFen;

public class LicenseManager {
}
